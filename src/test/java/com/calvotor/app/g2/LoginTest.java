/*
 * Logs in through the login page against a loopback that answers the login path with user 7 and a
 * UID cookie, then checks the shared login model. The test types a phone and a password, taps
 * login, and waits for the page to finish before reading isLogin and the uid.
 */
package com.calvotor.app.g2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.calvotor.app.MainApp;
import com.calvotor.app.R;
import com.calvotor.app.login.Login;
import com.calvotor.app.model.CinemaGlobal;
import com.mirero.G2Loopback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Logging in with phone and password, as seat selection asks before an order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class LoginTest {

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
    public void theServersSessionLogsTheUserIn() throws Exception {
        // The uid 7 in this body is what the login model must report afterwards; the last argument
        // is the cookie sent with the answer.
        server.answer("/filmserver/user/login", "{\"status\":0,\"msg\":\"\",\"data\":{\"uid\":\"7\","
                + "\"cinemamemberid\":\"m7\",\"email\":\"\",\"mobile\":\"13800000000\",\"birthday\":\"\","
                + "\"type\":1,\"profile\":{\"nick\":\"小明\",\"sex\":1,\"photo\":{\"url\":\"p.png\"}},"
                + "\"binding\":[]}}", "UID=7; Path=/");
        server.answer("/filmserver/user/thirdchannel", "{\"status\":0}", null);
        Login page = Robolectric.buildActivity(Login.class).setup().get();

        ((EditText) page.findViewById(R.id.et_login_phone)).setText("13800000000");
        ((EditText) page.findViewById(R.id.et_login_password)).setText("secret1");
        page.findViewById(R.id.btn_login).performClick();
        // The page finishing marks the login as handled, so the model is read only after it.
        G2Loopback.waitFor(page::isFinishing);

        assertTrue(CinemaGlobal.getInst().mLoginModel.isLogin());
        assertEquals("7", CinemaGlobal.getInst().mLoginModel.getUid());
    }
}
