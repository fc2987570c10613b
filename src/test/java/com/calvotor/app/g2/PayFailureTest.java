/*
 * Checks the failed-payment page, PayFailure, in two ways of opening it. With an error message
 * passed in the intent, the page shows that message and hides the service-phone button. With the
 * ticket-code failure type from buildIntent, it shows the matching string, and the button starts a
 * direct call to the service number.
 */
package com.calvotor.app.g2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calvotor.app.MainApp;
import com.calvotor.app.R;
import com.calvotor.app.trade.PayFailure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The failed-payment page the program opens after its pay check reports a failure. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class PayFailureTest {

    @Test
    public void showsTheServersErrorThatTheProgramPasses() {
        // The intent is built by hand with the order_id and error_msg extras the program passes
        // after its pay check.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayFailure.class);
        intent.putExtra("order_id", "o1");
        intent.putExtra("error_msg", "银行卡余额不足");
        PayFailure page = Robolectric.buildActivity(PayFailure.class, intent).setup().get();

        assertEquals("银行卡余额不足", ((TextView) page.findViewById(R.id.fail_msg)).getText().toString());
        // When the server's message is shown, the service-phone button must be hidden.
        assertEquals(View.GONE, page.findViewById(R.id.btn_service_phone).getVisibility());
    }

    @Test
    public void aMissingTicketCodeOffersTheServiceLine() {
        PayFailure page = Robolectric.buildActivity(PayFailure.class, PayFailure.buildIntent(
                RuntimeEnvironment.getApplication(), PayFailure.FAIL_TYPE_BY_QUERY_TICKET_CODE)).setup().get();
        // The failure type alone selects the message shown, taken from the app's strings.
        assertEquals(page.getString(R.string.cinema_assist_pay_failure_type_query_code),
                ((TextView) page.findViewById(R.id.fail_msg)).getText().toString());

        page.findViewById(R.id.btn_service_phone).performClick();

        Intent call = shadowOf(page).getNextStartedActivity();
        // ACTION_CALL starts the call directly instead of opening the dialer, and its data is a
        // tel: URI of the service number.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + page.getString(R.string.cinema_settings_service_phone), call.getDataString());
    }
}
