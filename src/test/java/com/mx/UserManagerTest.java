/*
 * Exercises the UserManager singleton: token lookup from memory or preferences, and hot-note red
 * dots by type. Since every test shares one instance, the @After method clears the login flag,
 * user info, token and notes.
 */
package com.mx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravenix.kotlinframe.manager.PrefsManager;
import com.mx.dramevik.HotNote;
import com.mx.sellebex.AppConstants;
import com.pridevik.frame.FrameApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** The signed-in user's state that every screen reads, and the Me tab's red dots. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FrameApplication.class)
public class UserManagerTest {
    /**
     * A singleton, so state set here persists into later tests unless cleared.
     */
    private final UserManager user = UserManager.getInstance();

    @After
    public void logOut() {
        user.isLogin = false;
        user.userInfo = null;
        user.setToken(null);
        user.setHotNote(null);
    }

    @Test
    public void tokenOfAnEarlierRunComesFromPrefs() {
        // With no in-memory token, getToken falls back to the saved preference.
        PrefsManager.Companion.getInstance().putString(AppConstants.INSTANCE.getLoginTokenKey(), "saved");
        assertEquals("saved", user.getToken());

        // An in-memory token takes precedence over the preference.
        user.setToken("fresh");
        assertEquals("fresh", user.getToken());

        user.setToken(null);
        // Both sources must be cleared before getToken returns null.
        PrefsManager.Companion.getInstance().putString(AppConstants.INSTANCE.getLoginTokenKey(), null);
        assertNull(user.getToken());
    }

    @Test
    public void hotNotesShowUntilHidden() {
        // Only a message-type note is added, so the wallet type reads false.
        HotNote.NoteInfo message = new HotNote.NoteInfo();
        message.setType(AppConstants.INSTANCE.getHotNoteTypeMessage());
        HotNote note = new HotNote();
        note.setMyNoteInfos(new ArrayList<>(Arrays.asList(message)));
        user.setHotNote(note);

        assertTrue(user.getHotNoteInfo().getHotNoteByType(AppConstants.INSTANCE.getHotNoteTypeMessage()));
        assertFalse(user.getHotNoteInfo().getHotNoteByType(AppConstants.INSTANCE.getHotNoteTypeWallet()));

        // Hiding by type turns that type's dot off.
        user.getHotNoteInfo().hideHotNoteByType(AppConstants.INSTANCE.getHotNoteTypeMessage());
        assertFalse(user.getHotNoteInfo().getHotNoteByType(AppConstants.INSTANCE.getHotNoteTypeMessage()));
    }
}
