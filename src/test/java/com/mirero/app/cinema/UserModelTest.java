/*
 * Logs in through UserAPILogin against G2Loopback and checks the parsed reply, the POST form and
 * cookie handling. It then checks that a newly built UserModel restores the stored profile without
 * another request, and that clearing the object and cookie leaves no user. setUp clears cookies
 * under "api.cinema.example" so a UID from another test cannot be present.
 */
package com.mirero.app.cinema;

import com.mirero.G2Loopback;
import com.mirero.app.cinema.model.UserModel;
import com.mirero.app.cinema.net.UserAPILogin;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Login: the session cookie and the profile outlive the model that got them. */
@RunWith(RobolectricTestRunner.class)
public class UserModelTest {

    /**
     * A login reply for uid 7 with one binding entry, so mBindList must have size 1.
     */
    private static final String LOGIN = "{\"status\":0,\"msg\":\"\",\"data\":{\"uid\":\"7\","
            + "\"cinemamemberid\":\"m7\",\"email\":\"\",\"mobile\":\"13800000000\",\"birthday\":\"\","
            + "\"type\":1,\"profile\":{\"nick\":\"小明\",\"sex\":1,\"photo\":{\"url\":\"p.png\"}},"
            + "\"binding\":[{\"uid\":\"w1\",\"type\":3,\"accesstoken\":\"t\"}]}}";

    private G2Loopback server;
    private BasicResponse result;

    @Before
    public void setUp() throws Exception {
        server = new G2Loopback(RuntimeEnvironment.getApplication());
        WandaRestClient.clearCookie("api.cinema.example");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginStoresTheProfileLocallyAndTheUidCookie() throws Exception {
        server.answer("/filmserver/user/login", LOGIN, "UID=7; Path=/");
        UserModel model = new UserModel(RuntimeEnvironment.getApplication());
        UserAPILogin api = new UserAPILogin("13800000000", "secret", "android", model);
        // Building the handler ties the callback to api; the instance is not kept anywhere else.
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                result = response;
            }
        });
        WandaRestClient.execute(api);
        G2Loopback.waitFor(() -> result != null);

        assertEquals(0, result.status);
        assertEquals(1, ((UserAPILogin.LoginAPIResponse) result).mBindList.size());
        assertTrue(server.requests.get(0).startsWith("POST "));
        // The form body carries the password as this hex digest, not as the typed text.
        assertTrue(server.requests.get(0).contains("password=5eb65d433a752f20d1da4eb86c784c8a"));
        // No cookie existed yet, so the login request went out without one.
        assertTrue(server.requests.get(0).endsWith("cookie=null"));
        assertEquals("7", WandaRestClient.getUid("api.cinema.example"));
        assertTrue(model.isReady());

        // A second model built after login reads the profile stored by the first, with no request:
        // the count stays 1.
        UserModel restored = new UserModel(RuntimeEnvironment.getApplication());
        assertEquals("7", restored.getUser().getUid());
        assertEquals("小明", restored.getUser().getNick());
        assertTrue(server.requests.size() == 1);

        restored.clearObject();
        WandaRestClient.clearCookie("api.cinema.example");
        // After clearObject and clearing the cookie, a fresh model has no user.
        assertNull(new UserModel(RuntimeEnvironment.getApplication()).getUser());
    }
}
