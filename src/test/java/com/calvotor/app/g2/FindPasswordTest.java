/*
 * Walks the two-step password reset page against canned server answers. The first step takes a
 * phone and an image code, and its next-step click leads to the step with the SMS code and the new
 * password typed twice. One test submits and checks the reset request; the other recreates the
 * page between the steps and expects step one back.
 */
package com.calvotor.app.g2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.calvotor.app.MainApp;
import com.calvotor.app.R;
import com.calvotor.app.login.FindPassword;
import com.mirero.G2Loopback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A registered phone gets an SMS code and sets a new password with it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class FindPasswordTest {

    private G2Loopback server;

    @Before
    public void setUp() throws Exception {
        server = new G2Loopback(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aRegisteredPhoneResetsItsPasswordWithTheSmsCode() throws Exception {
        // The phone check, the SMS code and the reset paths each get a success status, so the flow
        // can move past each step.
        server.answer("/filmserver/user/checkuserexist", "{\"status\":0,\"isexist\":1}", null);
        server.answer("/filmserver/user/smsauthcode", "{\"status\":0,\"code\":\"\"}", null);
        server.answer("/filmserver/user/resetpassword", "{\"status\":0}", null);
        FindPassword page = Robolectric.buildActivity(FindPassword.class).setup().get();
        ((EditText) page.findViewById(R.id.et_findpwd_first_phone)).setText("13800000001");
        ((EditText) page.findViewById(R.id.et_image_code)).setText("ab12");
        page.findViewById(R.id.btn_findpwd_first_nextstep).performClick();
        // The SMS code field appearing marks the switch to the second step.
        G2Loopback.waitFor(() -> page.findViewById(R.id.et_sms_authcode) != null);

        ((EditText) page.findViewById(R.id.et_sms_authcode)).setText("123456");
        ((EditText) page.findViewById(R.id.et_register_first_inputpwd)).setText("abc12345");
        ((EditText) page.findViewById(R.id.et_register_second_inputpwd)).setText("abc12345");
        page.findViewById(R.id.btn_register_submit).performClick();
        // The page finishes after the reset is answered, which ends the wait.
        G2Loopback.waitFor(page::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The reset is the last request sent, and its recorded text must name both the reset path
        // and the phone typed in step one.
        String reset = server.requests.get(server.requests.size() - 1);
        assertTrue(reset, reset.contains("/user/resetpassword") && reset.contains("13800000001"));
    }

    @Test
    public void aRecreatedPageShowsOneStepOnly() throws Exception {
        server.answer("/filmserver/user/checkuserexist", "{\"status\":0,\"isexist\":1}", null);
        server.answer("/filmserver/user/smsauthcode", "{\"status\":0,\"code\":\"\"}", null);
        ActivityController<FindPassword> controller = Robolectric.buildActivity(FindPassword.class).setup();
        FindPassword page = controller.get();
        ((EditText) page.findViewById(R.id.et_findpwd_first_phone)).setText("13800000001");
        ((EditText) page.findViewById(R.id.et_image_code)).setText("ab12");
        page.findViewById(R.id.btn_findpwd_first_nextstep).performClick();
        G2Loopback.waitFor(() -> page.findViewById(R.id.et_sms_authcode) != null);

        // Recreating through the same controller rebuilds the activity as after a configuration
        // change. The rebuilt page must show step one's phone field and no SMS field.
        FindPassword again = controller.recreate().get();
        G2Loopback.waitFor(() -> again.findViewById(R.id.et_findpwd_first_phone) != null);
        assertNull(again.findViewById(R.id.et_sms_authcode));
    }
}
