package com.calvotor.person;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calvotor.app.ProgramStart;
import com.dravenix.kotlinframe.constant.AppConstant;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mx.UserManager;
import com.mx.beldelix.UserInfoUtils;
import com.mx.dalsalio.ConstantGateway;
import com.mx.dalsalio.ServiceUrls;
import com.mx.dramevik.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import localbackend.LocalBackend;

/**
 * The account pages under the program's Application against the backend replacement: started on a
 * free port, the settings pointed at it as the program's start does, found through the app's own
 * gateway visit, with nobody signed in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AccountTestBase {

    protected LocalBackend backend;
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        UserInfoUtils.INSTANCE.clearUserInfo(app);
        backend = ProgramStart.backend();
        AppConstant.INSTANCE.setImgProxy(null);
        new ConstantGateway().visitGateway(app);
        await(() -> ServiceUrls.INSTANCE.userInfoUrl().startsWith(backend.baseUrl()));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long until = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < until);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast, shown in the app's own toast view. */
    protected static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        return view == null ? null : ((TextView) view.findViewById(R.id.toast_tv)).getText().toString();
    }

    /** The last SMS code the backend wrote to its log for that phone. */
    protected String smsCode(String phone) {
        return lastInLog("SMS code (\\d+) to " + phone);
    }

    /** The request id of the last SMS code the backend sent to that phone. */
    protected String smsRequestId(String phone) {
        return lastInLog("SMS code \\d+ to " + phone + " \\(requestId (\\w+)\\)");
    }

    protected String imageCode() {
        return lastInLog("image code (\\d+) for");
    }

    private String lastInLog(String pattern) {
        List<String> log = backend.log();
        Pattern p = Pattern.compile(pattern);
        for (int i = log.size() - 1; i >= 0; i--) {
            Matcher m = p.matcher(log.get(i));
            if (m.find()) return m.group(1);
        }
        throw new AssertionError("not in the backend log: " + pattern);
    }

    /** Signs in with the phone as the login page does, and keeps the user as the app does after it. */
    protected UserInfo signIn(String phone) {
        JsonObject sent = answer("/user/login_verify_code.api", "phone", phone);
        JsonObject login = answer("/user/login.api", "phone", phone, "requestId", sent.get("requestID").getAsString(),
                "vcode", smsCode(phone));
        UserInfo info = new Gson().fromJson(login, UserInfo.class);
        UserManager.getInstance().setToken(info.getToken());
        UserInfoUtils.INSTANCE.setUserValue(app, info);
        return info;
    }

    protected JsonObject answer(String path, String... params) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < params.length; i += 2) map.put(params[i], params[i + 1]);
        return (JsonObject) backend.answer(new LocalBackend.Request(path, map, new HashMap<>()));
    }

    /** The user of the seed, as the backend holds it now. */
    protected JsonObject seedUser() {
        return backend.first(backend.list("users"), "userId", "u1");
    }
}
