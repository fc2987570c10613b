package com.calvotor.app.receiver;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.util.Base64;

import com.dravenix.kotlinframe.manager.PrefsManager;
import com.mx.beldelix.SchemeUtils;
import com.mx.sellebex.AppConstants;
import com.pridevik.frame.FrameApplication;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A5: the JPush receiver keeps the registration id; A4: an openApp link's JSON is decoded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FrameApplication.class)
public class PushAndLinkTest {

    @Test
    public void registrationIdIsStoredInPrefs() {
        Intent intent = new Intent(JPushInterface.ACTION_REGISTRATION_ID);
        intent.putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-42");
        new JPushReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
        assertEquals("reg-42", PrefsManager.Companion.getInstance()
                .getString3(AppConstants.INSTANCE.getJgPushRegistrationIdKey()));
    }

    @Test
    public void openAppValueIsDecodedAmongOtherParams() {
        String json = "{\"operate\":\"jump\",\"jumpTo\":\"ActivityTab\"}";
        String encoded = Base64.encodeToString(json.getBytes(), Base64.NO_WRAP);
        assertEquals(json, SchemeUtils.INSTANCE.getSchemeQueryValueString("a=1&openApp=" + encoded + "&b=2"));
        assertEquals(json, SchemeUtils.INSTANCE.getSchemeQueryValueString("openApp=" + encoded + "?"));
    }
}
