/*
 * Runs the login page's third-party sign-in flows under Robolectric: the WeChat, QQ and Weibo
 * buttons with WeChat absent, a WeChat authorization answer sent through the WeChat SDK into the
 * app's WeChat page, and a QQ answer handed straight to the page's listener. The WeChat page
 * leaves its code in LoginActivity's companion THIRD_RESULT_CODE, and the login page acts on it
 * once it is paused and resumed. The QQ path, for an account with no phone, goes through
 * BindPhoneActivity for a result before the user is signed in.
 */
package com.calvotor.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.calvotor.app.wxapi.WXEntryActivity;
import com.calvotor.person.activity.BindPhoneActivity;
import com.calvotor.person.activity.LoginActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mx.UserManager;
import com.mx.beldelix.UserInfoUtils;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

/** WeChat, QQ and Weibo login, then a phone bound to the account. */
public class ThirdLoginTest extends AccountTestBase {

    @Test
    public void withoutTheAppsTheUserIsToldAndStaysSignedOut() {
        // The page is made visible because isShown is only true for views in a window whose
        // ancestors are all shown.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        assertTrue(a.findViewById(R.id.login_wechat).isShown() && a.findViewById(R.id.login_qq).isShown()
                && a.findViewById(R.id.login_weibo).isShown());
        // No com.tencent.mm package is installed here, so the WeChat tap ends in the
        // install-WeChat toast.
        a.findViewById(R.id.login_wechat).performClick();
        assertEquals("请先安装微信", toastText());
        a.findViewById(R.id.login_qq).performClick();
        a.findViewById(R.id.login_weibo).performClick();
        // Runs what the QQ and Weibo taps posted to the main looper, so the check below sees their
        // effect: the latest toast is still the WeChat one, and no login happened.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先安装微信", toastText());
        assertFalse(UserManager.getInstance().isLogin());
        assertFalse(a.isFinishing());
    }

    /** WeChat's answer, sent as WeChat sends it, to the app's WeChat page. */
    private WXEntryActivity answerFromWeChat(BaseResp resp) {
        Bundle bundle = new Bundle();
        // Resp.toBundle writes the answer's fields, such as errCode and code, into the bundle that
        // travels in the SDK's message.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // The SDK starts the target package's page, and Robolectric only records that start; the
        // recorded intent is then replayed into a real WXEntryActivity.
        MMessageActV2.send(app, args);
        Intent sent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(WXEntryActivity.class, sent).setup().get();
    }

    @Test
    public void theWeChatPageHandsOnlyAGrantedCodeToTheLoginPage() {
        SendAuth.Resp granted = new SendAuth.Resp();
        granted.errCode = BaseResp.ErrCode.ERR_OK;
        granted.code = "wx-code-7";
        WXEntryActivity page = answerFromWeChat(granted);
        assertTrue(page.isFinishing());
        // A granted answer leaves its code in the login page's static companion field and closes
        // the WeChat page.
        assertEquals("wx-code-7", LoginActivity.Companion.getTHIRD_RESULT_CODE());

        SendAuth.Resp denied = new SendAuth.Resp();
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        assertTrue(answerFromWeChat(denied).isFinishing());
        // A denied answer also closes the page but sets the static code back to null, so the
        // earlier wx-code-7 does not linger for a later login.
        assertNull(LoginActivity.Companion.getTHIRD_RESULT_CODE());
    }

    @Test
    public void aWeChatCodeSignsInOnce() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("0123")};
        // Registers a com.tencent.mm package with a signature so the login page treats WeChat as
        // installed and its tap goes on to authorization.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        JsonArray binds = new JsonArray();
        // The seeded user u1 gets a bind entry built from wx-code-8, the code the granted answer
        // below carries, so the backend's sign-in with that code finds u1.
        binds.add("1:wx_wx-code-8");
        seedUser().add("binds", binds);
        SendAuth.Resp granted = new SendAuth.Resp();
        granted.errCode = BaseResp.ErrCode.ERR_OK;
        granted.code = "wx-code-8";

        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.get().findViewById(R.id.login_wechat).performClick();
        answerFromWeChat(granted);
        // The answer arrives while the login page is in the background; pausing and resuming it is
        // what makes it read THIRD_RESULT_CODE and sign in.
        login.pause().resume();
        await(login.get()::isFinishing);
        assertEquals("u1", UserManager.getInstance().getUserInfo().getUid());

        // signed out, WeChat tapped again and left with no answer: the code it gave last time is refused
        UserInfoUtils.INSTANCE.clearUserInfo(app);
        // After clearing the stored user info, no token is left, so the next page starts signed
        // out.
        assertNull(UserManager.getInstance().getToken());
        ActivityController<LoginActivity> again = Robolectric.buildActivity(LoginActivity.class).setup();
        again.get().findViewById(R.id.login_wechat).performClick();
        again.pause().resume();
        // With no new answer, the resume reuses the code from last time, which the backend now
        // refuses with the authorization-expired toast.
        await(() -> "微信授权已失效，请重新授权".equals(toastText()));
        assertFalse(UserManager.getInstance().isLogin());
        assertFalse(again.get().isFinishing());
    }

    @Test
    public void aQqAccountWithoutPhoneBindsOneAndLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(login);
        login.findViewById(R.id.login_qq).performClick();
        // QQ's answer, as its SDK hands it to the page's listener
        Field listener = LoginActivity.class.getDeclaredField("qqLoginListener");
        // The listener field is private, so it is opened by reflection to call onComplete as the
        // QQ SDK would.
        listener.setAccessible(true);
        ((IUiListener) listener.get(login)).onComplete(new JSONObject()
                .put("openid", "qq-7").put("access_token", "qq-token").put("expires_in", 7776000));
        // With no phone on the QQ account, the login page starts the bind-phone page for a result
        // rather than finishing.
        await(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult bind = shadow.getNextStartedActivityForResult();
        assertEquals(BindPhoneActivity.class.getName(), bind.intent.getComponent().getClassName());

        BindPhoneActivity b = Robolectric.buildActivity(BindPhoneActivity.class, bind.intent).setup().get();
        ((EditText) b.findViewById(R.id.bind_phone_input)).setText("13900000001");
        b.findViewById(R.id.bind_get_code).performClick();
        await(() -> "验证码已发送".equals(toastText()));
        ((EditText) b.findViewById(R.id.bind_code_input)).setText(smsCode("13900000001"));
        b.findViewById(R.id.bind_btn).performClick();
        await(b::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());

        // Handing RESULT_OK back to the login page makes it finish with the user signed in.
        shadow.receiveResult(bind.intent, Activity.RESULT_OK, new Intent());
        assertTrue(login.isFinishing());
        assertTrue(UserManager.getInstance().isLogin());
        JsonObject user = backend.first(backend.list("users"), "mobile", "13900000001");
        assertEquals(user.get("userId").getAsString(), UserManager.getInstance().getUserInfo().getUid());
        // The new user's first bind entry holds the QQ openid qq-7 behind the prefix 2.
        assertEquals("2:qq-7", user.getAsJsonArray("binds").get(0).getAsString());
    }
}
