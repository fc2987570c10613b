/*
 * Drives the splash screen, the Home tabs and the member tab. splashOpens builds the splash,
 * advances the main looper by 1.1 s, asserts the splash finished and returns the class it started.
 * shown returns the first visible fragment on Home, which tells which tab is open. No server
 * replies are installed, but a loopback server is created and stopped around each test.
 */
package com.calvotor.app.g2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;

import com.calvotor.app.Home;
import com.calvotor.app.MainApp;
import com.calvotor.app.MainEntrance;
import com.calvotor.app.R;
import com.calvotor.app.assist.GuideActivity;
import com.calvotor.app.assist.Settings;
import com.calvotor.app.fragments.HomeMember;
import com.calvotor.app.login.Login;
import com.calvotor.app.fragments.HomeTicket;
import com.calvotor.app.fragments.HomeWallet;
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

import java.time.Duration;

/** The splash, the home tabs and the member tab of the G2 program. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class StartAndTabsTest {

    private G2Loopback server;

    @Before
    public void setUp() throws Exception {
        server = new G2Loopback(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String splashOpens() {
        MainEntrance splash = Robolectric.buildActivity(MainEntrance.class).setup().get();
        // Advances the paused main looper by 1100 ms of fake time, running tasks posted to run
        // within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theSplashOpensTheGuideUntilACinemaIsChosenThenHome() {
        // With no cinema-selected preference, the splash goes to the guide.
        assertEquals(GuideActivity.class.getName(), splashOpens());

        // commit writes synchronously, so the second splash sees the flag.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(MainEntrance.CINEMA_SELECTED_KEY, true).commit();
        assertEquals(Home.class.getName(), splashOpens());
    }

    @Test
    public void leavingDuringTheSplashOpensNothingAfterwards() {
        // Back is pressed and the activity is destroyed before the 1100 ms pass, so any delayed
        // step runs after leaving.
        ActivityController<MainEntrance> controller = Robolectric.buildActivity(MainEntrance.class).setup();
        MainEntrance splash = controller.get();
        splash.onBackPressed();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Nothing was started once the delay passed.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void homeOpensOnTheTicketTabAndSwitchesTabs() throws Exception {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // The ticket tab is the first one visible.
        G2Loopback.waitFor(() -> shown(home) instanceof HomeTicket);

        ((RadioButton) home.findViewById(R.id.rb_tab_wallet)).setChecked(true);
        G2Loopback.waitFor(() -> shown(home) instanceof HomeWallet);
    }

    @Test
    public void theMemberTabOpensSettingsButSendsALoggedOutUserToLogin() throws Exception {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        ((RadioButton) home.findViewById(R.id.rb_tab_member)).setChecked(true);
        G2Loopback.waitFor(() -> shown(home) instanceof HomeMember);
        // The member fragment's root view, where its buttons are looked up.
        View member = shown(home).getView();

        member.findViewById(R.id.title_bar_right_btn).performClick();
        assertEquals(Settings.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        member.findViewById(R.id.rl_member_film_ticket).performClick();
        // No account is logged in, so the film-ticket row sends the user to Login.
        assertEquals(Login.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns the first visible fragment in the manager's order, or null while none is visible.
     * The callers' instanceof checks are false on null, so waitFor keeps trying.
     */
    private static Fragment shown(Home home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }
}
