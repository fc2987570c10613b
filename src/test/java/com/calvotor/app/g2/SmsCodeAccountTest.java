/*
 * Fakes the account server with two maps: codes holds the latest SMS code sent to each phone, and
 * accounts holds the password of each registered phone. The checkuserexist, smsauthcode, register
 * and fastregister handlers read and write these maps. signUp accepts an account only when its
 * checkcode matches the stored code. The tests drive the Register and NoLoginBuyTicket pages
 * through their views, then check the maps and the next started activity.
 */
package com.calvotor.app.g2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.calvotor.app.MainApp;
import com.calvotor.app.R;
import com.calvotor.app.login.Login;
import com.calvotor.app.login.NoLoginBuyTicket;
import com.calvotor.app.login.Register;
import com.calvotor.app.trade.TicketStub;
import com.mirero.G2Loopback;
import com.mirero.app.cinema.model.NoLoginUserModel;
import com.mirero.app.cinema.model.util.OrderSeatBoxingUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Registering and buying without an account: the server sends an SMS code to the phone and
 * takes the account only with that code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class SmsCodeAccountTest {

    private G2Loopback server;
    /**
     * Maps phone to the last code sent. A new request for the same phone replaces the earlier
     * code.
     */
    private final Map<String, String> codes = new HashMap<String, String>();
    /**
     * Maps phone to password for accounts taken by signUp. A test can preload it so a phone
     * already counts as registered.
     */
    private final Map<String, String> accounts = new HashMap<String, String>();

    @Before
    public void setUp() throws Exception {
        server = new G2Loopback(RuntimeEnvironment.getApplication());
        // isexist is 1 only when the "value" parameter is a phone already in accounts.
        server.answer("/filmserver/user/checkuserexist", p ->
                "{\"status\":0,\"isexist\":" + (accounts.containsKey(p.get("value")) ? 1 : 0) + "}");
        server.answer("/filmserver/user/smsauthcode", p -> {
            // The code is 100000 + size * 7919. The first request gives "100000", and the second
            // gives "107919", even when it is a repeat for the same phone, because size counts
            // that phone too. The test reads the code from this map.
            codes.put(p.get("mobile"), String.valueOf(100000 + codes.size() * 7919));
            return "{\"status\":0,\"code\":\"\"}";
        });
        // Registering answers with the user under "data", while fastregister below answers under
        // "user".
        server.answer("/filmserver/user/register", p -> signUp(p, "data"));
        server.answer("/filmserver/user/fastregister", p -> signUp(p, "user"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Takes the account, answered under key, when the code is the one sent to the phone. */
    private String signUp(Map<String, String> p, String key) {
        // If no code was ever requested for the phone, codes.get returns null and the comparison
        // fails, giving the error reply.
        if (!p.get("checkcode").equals(codes.get(p.get("mobile")))) {
            return "{\"status\":1,\"msg\":\"验证码错误\"}";
        }
        accounts.put(p.get("mobile"), p.get("password"));
        // uid is 7 plus the account count after the put, so the first account gets "8".
        return "{\"status\":0,\"" + key + "\":{\"uid\":\"" + (7 + accounts.size()) + "\",\"cinemamemberid\":\"\",\"email\":\"\","
                + "\"mobile\":\"" + p.get("mobile") + "\",\"birthday\":\"\",\"type\":1,\"profile\":{\"nick\":\"\",\"sex\":1,"
                + "\"photo\":{\"url\":\"\"}},\"binding\":[]}}";
    }

    @Test
    public void aNewPhoneRegistersWithTheCodeSentToItAndGoesBackToLogin() throws Exception {
        Register page = Robolectric.buildActivity(Register.class,
                Register.buildIntent(RuntimeEnvironment.getApplication(), "", 1)).setup().get();
        ((EditText) page.findViewById(R.id.et_register_first_phone)).setText("13800000002");
        ((CheckBox) page.findViewById(R.id.cb_register_first_protocal)).setChecked(true);
        ((EditText) page.findViewById(R.id.et_image_code)).setText("ab12");
        page.findViewById(R.id.btn_register_first_nextstep).performClick();
        // The SMS code field appears once the first step has been accepted.
        G2Loopback.waitFor(() -> page.findViewById(R.id.et_sms_authcode) != null);

        ((EditText) page.findViewById(R.id.et_sms_authcode)).setText("999999");
        ((EditText) page.findViewById(R.id.et_register_first_inputpwd)).setText("abc12345");
        ((EditText) page.findViewById(R.id.et_register_second_inputpwd)).setText("abc12345");
        // 999999 can never match a generated code, because 999999 - 100000 = 899999 is not a
        // multiple of 7919.
        page.findViewById(R.id.btn_register_submit).performClick();
        G2Loopback.waitFor(() -> ShadowToast.showedToast("验证码错误"));
        // After a wrong code the page stays open and no account is stored.
        assertFalse(page.isFinishing());
        assertFalse(accounts.containsKey("13800000002"));

        ((EditText) page.findViewById(R.id.et_sms_authcode)).setText(codes.get("13800000002"));
        // Submits again with the code the smsauthcode handler stored for this phone.
        page.findViewById(R.id.btn_register_submit).performClick();
        G2Loopback.waitFor(page::isFinishing);

        assertTrue(accounts.containsKey("13800000002"));
        assertEquals(Login.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPhoneAlreadyRegisteredGoesBackToLoginWithThatPhone() throws Exception {
        // Preloading the phone makes checkuserexist answer isexist 1.
        accounts.put("13800000004", "abc12345");
        Register page = Robolectric.buildActivity(Register.class,
                Register.buildIntent(RuntimeEnvironment.getApplication(), "", 1)).setup().get();
        ((EditText) page.findViewById(R.id.et_register_first_phone)).setText("13800000004");
        ((CheckBox) page.findViewById(R.id.cb_register_first_protocal)).setChecked(true);
        ((EditText) page.findViewById(R.id.et_image_code)).setText("ab12");
        page.findViewById(R.id.btn_register_first_nextstep).performClick();
        // Waits until a dialog exists and has its action button.
        G2Loopback.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_action) != null);

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_action).performClick();
        assertTrue(page.isFinishing());
        // The result intent hands the typed phone back to the caller.
        assertEquals("13800000004", shadowOf(page).getResultIntent().getStringExtra(Register.REGISTER_INTENT_EXTRA_PHONE_NUMBER));
    }

    @Test
    public void withoutAnAccountTheSmsCodeRegistersThePhoneAndTheChosenSeatsGoOnToTheOrder() throws Exception {
        ArrayList<OrderSeatBoxingUtils.OrderSeat> seats = new ArrayList<OrderSeatBoxingUtils.OrderSeat>();
        seats.add(new OrderSeatBoxingUtils.OrderSeat("5", "3"));
        // Seeds the no-login model with show s1 and one seat before the page is built. The order
        // intent checked at the end must carry s1.
        NoLoginUserModel.getInstanse().setShowId("s1");
        NoLoginUserModel.getInstanse().setOrderSeatList(seats);
        NoLoginBuyTicket page = Robolectric.buildActivity(NoLoginBuyTicket.class).setup().get();
        ((EditText) page.findViewById(R.id.et_login_phone)).setText("13800000003");
        page.findViewById(R.id.btn_verify_code).performClick();
        // the code is typed once the page took in the answer (its countdown started)
        G2Loopback.waitFor(() -> !page.findViewById(R.id.btn_verify_code).isEnabled());

        ((EditText) page.findViewById(R.id.et_login_authcode)).setText(codes.get("13800000003"));
        page.findViewById(R.id.btn_submit_buy).performClick();
        G2Loopback.waitFor(page::isFinishing);

        assertTrue(accounts.containsKey("13800000003"));
        // Buying without an account leaves the model in its no-login state.
        assertTrue(NoLoginUserModel.getInstanse().isNoLoginStatue());
        Intent order = shadowOf(page).getNextStartedActivity();
        assertEquals(TicketStub.class.getName(), order.getComponent().getClassName());
        assertEquals("s1", order.getStringExtra(TicketStub.INTENT_EXTRA_SHOW_ID));
    }

    @Test
    public void aPhoneThatIsNotElevenDigitsGetsNoCode() throws Exception {
        NoLoginBuyTicket page = Robolectric.buildActivity(NoLoginBuyTicket.class).setup().get();
        ((EditText) page.findViewById(R.id.et_login_phone)).setText("1380000000");
        // "1380000000" has ten digits, one short.
        page.findViewById(R.id.btn_verify_code).performClick();
        G2Loopback.waitFor(() -> true);

        TextView shown = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content);
        assertEquals(page.getString(R.string.cinema_login_mob_error), shown.getText().toString());
        // No request was sent, so the number was rejected on the page itself.
        assertTrue(server.requests.isEmpty());
    }
}
