/*
 * Drives the login page against the backend of AccountTestBase by typing into its fields and
 * clicking its buttons. It then checks the page result, the signed-in user, the stored token and
 * what the backend logged and holds. SMS codes are counted from the backend log, so each code is
 * awaited before the next step. One test relaunches the program to see a refused token sign the
 * user out.
 */
package com.calvotor.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.calvotor.app.ProgramStart;
import com.calvotor.person.activity.LoginActivity;
import com.dravenix.kotlinframe.manager.PrefsManager;
import com.google.gson.JsonObject;
import com.mx.UserManager;
import com.mx.obrora.TipsDialog;
import com.mx.obrora.VerificationImgDialog;
import com.mx.sellebex.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Log in with phone and SMS code, the image code when the backend asks for it. */
public class LoginTest extends AccountTestBase {

    /**
     * Eleven digits, the valid number; the seven-digit one in the last test is the invalid case.
     */
    private static final String PHONE = "13800000000";

    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * The backend logs one line starting with "SMS code" per code sent, so this counts the codes
     * sent so far.
     */
    private long smsSent() {
        return backend.log().stream().filter(l -> l.startsWith("SMS code")).count();
    }

    /** Waits until the n-th code is sent and the page took in its request id (its countdown starts with it). */
    private void awaitCodeTakenIn(int n) throws Exception {
        // The log count alone could pass before the page stored the answer's request id; the code
        // typed next belongs to that request.
        await(() -> smsSent() == n && smsRequestId(PHONE).equals(UserManager.getInstance().getRequestId()));
    }

    /** Bindings of push devices to users, as the backend holds them. */
    private JsonObject devices() {
        // Falls back to an empty object when the backend has no bindings yet, so the has() checks
        // read false instead of failing.
        return backend.data.has("deviceBindings") ? backend.data.getAsJsonObject("deviceBindings") : new JsonObject();
    }

    /** Logging in binds the push device once; a later start whose token the backend refuses signs out and unbinds it. */
    @Test
    public void logsInWithTheSmsCode() throws Exception {
        // A stored push registration id gives the login a device to bind.
        PrefsManager.Companion.getInstance().putString(AppConstants.INSTANCE.getJgPushRegistrationIdKey(), "reg-7");
        LoginActivity a = open();
        type(a, R.id.login_account_input, PHONE);
        a.findViewById(R.id.login_get_verification_code).performClick();
        awaitCodeTakenIn(1);
        type(a, R.id.login_password_input, smsCode(PHONE));
        a.findViewById(R.id.login_btn).performClick();
        await(a::isFinishing);

        // The page finishes with RESULT_OK, and the stored token maps to user u1 in the backend's
        // sessions.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals("影迷", UserManager.getInstance().getUserInfo().getNickName());
        String token = PrefsManager.Companion.getInstance().getString(AppConstants.INSTANCE.getLoginTokenKey());
        assertEquals("u1", backend.sessions.get(token));
        await(() -> devices().has("reg-7"));
        assertEquals("u1", devices().get("reg-7").getAsString());
        // Exactly one bind call, so logging in binds the device once.
        assertEquals(1, backend.log().stream().filter(l -> l.contains("/messagepush/user_bind_device.api")).count());

        // With the sessions emptied, the stored token is unknown to the backend when the relaunch
        // below presents it.
        backend.sessions.clear();
        Activity guide = ProgramStart.launch(backend);
        ProgramStart.finishGuide(guide);
        ProgramStart.next(guide);
        await(() -> !devices().has("reg-7"));
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void asksForTheImageCodeAfterTwoSmsCodes() throws Exception {
        LoginActivity a = open();
        type(a, R.id.login_account_input, PHONE);
        // Each code is awaited before the next click so the count matches i; the third click then
        // gets the picture dialog instead of a code.
        for (int i = 1; i <= 2; i++) {
            a.findViewById(R.id.login_get_verification_code).performClick();
            awaitCodeTakenIn(i);
        }
        a.findViewById(R.id.login_get_verification_code).performClick();
        Dialog dialog = imageDialog(1);
        // shown at its layout's size: room to type the code, 换一张 inside the window
        View refresh = dialog.findViewById(R.id.tv_verify_refresh);
        // at[0] is the refresh label's left edge in the window. With at[0] = 300 and a width of
        // 120, its right edge at 420 must not pass the decor view's width.
        int[] at = new int[2];
        refresh.getLocationInWindow(at);
        assertTrue(dialog.findViewById(R.id.et_verify_code).getWidth() > 0
                && at[0] + refresh.getWidth() <= dialog.getWindow().getDecorView().getWidth());
        ((EditText) dialog.findViewById(R.id.et_verify_code)).setText("0");
        dialog.findViewById(R.id.ok_btn).performClick();
        await(() -> "图片验证码错误".equals(toastText()));

        // The wrong answer makes a second picture load, so the next dialog is awaited with n = 2.
        Dialog again = imageDialog(2);
        ((EditText) again.findViewById(R.id.et_verify_code)).setText(imageCode());
        again.findViewById(R.id.ok_btn).performClick();
        // The right picture code lets the third SMS code go out.
        awaitCodeTakenIn(3);
    }

    /** The n-th image code's dialog, once it shows the n-th picture the backend drew. */
    private Dialog imageDialog(int n) throws Exception {
        // Returns only when the newest dialog is the picture dialog, exactly n captcha requests
        // are logged and the picture is drawn, so a dialog still showing the previous picture is
        // not returned.
        await(() -> ShadowDialog.getLatestDialog() instanceof VerificationImgDialog
                && backend.log().stream().filter(l -> l.contains("/captcha/")).count() == n
                && ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.iv_verify_img)).getDrawable() != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aWrongCodeOrPhoneLeavesTheUserOut() throws Exception {
        LoginActivity a = open();
        type(a, R.id.login_account_input, "1380000");
        a.findViewById(R.id.login_get_verification_code).performClick();
        // No wait here: the page refuses the short number with a TipsDialog on the click itself.
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipsDialog);

        type(a, R.id.login_account_input, PHONE);
        a.findViewById(R.id.login_get_verification_code).performClick();
        awaitCodeTakenIn(1);
        // Picks a code sure to differ from the issued one: if the backend issued 000000, it types
        // 111111, otherwise 000000.
        type(a, R.id.login_password_input, "000000".equals(smsCode(PHONE)) ? "111111" : "000000");
        a.findViewById(R.id.login_btn).performClick();
        await(() -> "验证码错误".equals(toastText()));
        assertFalse(UserManager.getInstance().isLogin());
        assertFalse(a.isFinishing());
    }
}
