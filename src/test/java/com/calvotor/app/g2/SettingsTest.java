/*
 * Opens Settings, taps the check-version row, and has the loopback server answer with a chosen
 * client version. A very high version must start the update dialog activity, while version 0 must
 * show the current-version toast and start nothing. Both tests share checkVersion, which installs
 * the reply before building the page so the request sent on the click gets it.
 */
package com.calvotor.app.g2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calvotor.app.MainApp;
import com.calvotor.app.R;
import com.calvotor.app.assist.Settings;
import com.calvotor.app.assist.VersionUpdateDialogActivity;
import com.mirero.G2Loopback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The settings page the program's "me" page opens: checking for a newer version. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class SettingsTest {

    private G2Loopback server;

    @Before
    public void setUp() throws Exception {
        server = new G2Loopback(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns once the request has been sent. The reply may still be in progress, so each caller
     * then waits for its own outcome.
     */
    private Settings checkVersion(int serverVersion) throws Exception {
        server.answer("/filmserver/util/checkupdate", "{\"status\":0,\"clientversion\":" + serverVersion
                + ",\"changelog\":\"修复问题\",\"url\":\"http://x/app.apk\",\"iscompatible\":1}", null);
        Settings page = Robolectric.buildActivity(Settings.class).setup().get();
        page.findViewById(R.id.rl_settings_check_version).performClick();
        G2Loopback.waitFor(() -> !server.requests.isEmpty());
        G2Loopback.waitFor(() -> true);
        return page;
    }

    @Test
    public void aNewerVersionIsOffered() throws Exception {
        // Integer.MAX_VALUE is higher than any int version number the app can have, so this always
        // counts as newer.
        Settings page = checkVersion(Integer.MAX_VALUE);
        // Peeking does not consume the started intent, so getNextStartedActivity below still
        // returns it.
        G2Loopback.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);

        Intent offer = shadowOf(page).getNextStartedActivity();
        assertEquals(VersionUpdateDialogActivity.class.getName(), offer.getComponent().getClassName());
    }

    @Test
    public void theSameVersionIsReportedCurrent() throws Exception {
        Settings page = checkVersion(0);
        G2Loopback.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(page.getString(R.string.cinema_settings_current_version_prompt), ShadowToast.getTextOfLatestToast());
        // Confirms that reporting the current version does not also open the update dialog.
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
