/*
 * Checks profile edits against a logged-in G2Loopback server whose update-profile endpoint records
 * the field each test cares about. setUp's answer records the nickname, and the preference and
 * email tests replace it with their own. Every test presses the title bar's right button to save,
 * and the page finishing marks the save as done. The last test has the server refuse the first
 * email save and accept the second, then checks that both requests carried the same email.
 */
package com.calvotor.app.g2;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.GridView;

import com.calvotor.app.MainApp;
import com.calvotor.app.R;
import com.calvotor.app.assist.ChoiceViewingPreferencesActivity;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.profile.ProfileChangeEmail;
import com.calvotor.app.profile.ProfileChangeNickName;
import com.mirero.app.cinema.model.UserInformation;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A new nickname or email, opened from the profile page, is saved on the server (and the nickname in the user). */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class ProfileTest {

    private G2Loopback server;
    /**
     * These fields are written by server handlers and read on the test thread, so they are
     * volatile.
     */
    private volatile String nick;
    private volatile String preferences;
    private volatile String mail;

    @Before
    public void setUp() throws Exception {
        server = new G2Loopback(RuntimeEnvironment.getApplication());
        server.logIn();
        server.answer("/filmserver/user/updateprofile", p -> {
            nick = p.get("nick");
            return "{\"status\":0}";
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aFilmPreferenceChosenByAUserWithoutAnyIsSaved() throws Exception {
        // The two configured film types fill the grid in order, so position 1 is the second name.
        server.answer("/filmserver/info/configures", "{\"status\":0,\"data\":[{\"name\":\"动作\"},{\"name\":\"喜剧\"}]}", null);
        server.answer("/filmserver/user/updateprofile", p -> {
            preferences = p.get("viewingpreferences");
            return "{\"status\":0}";
        });
        ChoiceViewingPreferencesActivity page = Robolectric.buildActivity(ChoiceViewingPreferencesActivity.class,
                ChoiceViewingPreferencesActivity.buildIntent(RuntimeEnvironment.getApplication(), new UserInformation()))
                .setup().get();
        GridView grid = (GridView) page.findViewById(R.id.grid_view_choice_preference_film);
        G2Loopback.waitFor(() -> grid.getAdapter() != null);
        // Choosing position 1 selects the second type, which the save must send as the only
        // preference.
        grid.performItemClick(null, 1, 1);
        page.findViewById(R.id.title_bar_right_btn).performClick();
        // The page finishes only after saving, so the recorded value is ready once it does.
        G2Loopback.waitFor(page::isFinishing);

        assertEquals("喜剧", preferences);
    }

    @Test
    public void aNewNicknameIsSavedOnTheServerAndInTheUser() throws Exception {
        ProfileChangeNickName page = Robolectric.buildActivity(ProfileChangeNickName.class,
                ProfileChangeNickName.buildIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((EditText) page.findViewById(R.id.et_profile_nick)).setText("大明");
        page.findViewById(R.id.title_bar_right_btn).performClick();
        G2Loopback.waitFor(page::isFinishing);

        assertEquals("大明", nick);
        // Besides the server, the logged-in user in CinemaGlobal must hold the new nickname.
        assertEquals("大明", CinemaGlobal.getInst().mUserModel.getUser().getNick());
    }

    @Test
    public void aFirstEmailTypedByAUserWithoutOneIsSaved() throws Exception {
        server.answer("/filmserver/user/updateprofile", p -> {
            mail = p.get("mail");
            return "{\"status\":0}";
        });
        ProfileChangeEmail page = Robolectric.buildActivity(ProfileChangeEmail.class,
                ProfileChangeEmail.buildIntent(RuntimeEnvironment.getApplication(), new UserInformation()))
                .setup().get();
        ((EditText) page.findViewById(R.id.et_profile_email)).setText("ming-li@mail.example.info");
        page.findViewById(R.id.title_bar_right_btn).performClick();
        G2Loopback.waitFor(page::isFinishing);

        assertEquals("ming-li@mail.example.info", mail);
    }

    @Test
    public void anEmailTheServerRefusedIsSentAgainAtTheNextSave() throws Exception {
        List<String> sent = Collections.synchronizedList(new ArrayList<String>());
        server.answer("/filmserver/user/updateprofile", p -> {
            sent.add(p.get("mail"));
            // The first request gets status 1 with a message and every later one succeeds.
            return sent.size() == 1 ? "{\"status\":1,\"msg\":\"请稍后再试\"}" : "{\"status\":0}";
        });
        UserInformation user = new UserInformation();
        user.setEmail("old@example.com");
        ProfileChangeEmail page = Robolectric.buildActivity(ProfileChangeEmail.class,
                ProfileChangeEmail.buildIntent(RuntimeEnvironment.getApplication(), user)).setup().get();
        ((EditText) page.findViewById(R.id.et_profile_email)).setText("ming@example.com");
        page.findViewById(R.id.title_bar_right_btn).performClick();
        // The refusal's message must appear as a toast before the second save.
        G2Loopback.waitFor(() -> ShadowToast.showedToast("请稍后再试"));
        page.findViewById(R.id.title_bar_right_btn).performClick();
        G2Loopback.waitFor(page::isFinishing);

        // Both requests must carry the typed email, so a refused save does not lose it.
        assertEquals(Arrays.asList("ming@example.com", "ming@example.com"), sent);
    }
}
