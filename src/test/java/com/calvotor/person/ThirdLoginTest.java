package com.calvotor.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.calvotor.person.activity.BindPhoneActivity;
import com.calvotor.person.activity.LoginActivity;
import com.google.gson.JsonObject;
import com.mx.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** F2: WeChat, QQ and Weibo login, then a phone bound to the account. */
public class ThirdLoginTest extends AccountTestBase {

    @Test
    public void theStandInsAnswerNotInstalledOrFailed() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.login_wechat).performClick();
        assertEquals("请先安装微信", toastText());
        a.findViewById(R.id.login_qq).performClick();
        a.findViewById(R.id.login_weibo).performClick();
        assertFalse(UserManager.getInstance().isLogin());
        assertFalse(a.isFinishing());
    }

    @Test
    public void aWeiboAccountWithoutPhoneBindsOneAndLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(login);
        login.requestThirdLogin("", LoginActivity.Companion.getLOGIN_WEIBO(), "wb-token", "wb-7", 0);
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

        shadow.receiveResult(bind.intent, Activity.RESULT_OK, new Intent());
        assertTrue(login.isFinishing());
        assertTrue(UserManager.getInstance().isLogin());
        JsonObject user = backend.first(backend.list("users"), "mobile", "13900000001");
        assertEquals(user.get("userId").getAsString(), UserManager.getInstance().getUserInfo().getUid());
        assertEquals("3:wb-7", user.getAsJsonArray("binds").get(0).getAsString());
    }
}
