/*
 * Fakes the relationship server with a set of followed user ids. userdetail reports isattention
 * and a fan count of 3, plus 1 when the user is followed. updaterelationships adds or removes the
 * target id according to oper. Each test opens another user's page, waits for the count of 3, taps
 * follow, confirms the dialog, and waits for 4. The second test first opens a page for a different
 * user over the first one.
 */
package com.calvotor.app.g2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.calvotor.app.MainApp;
import com.calvotor.app.OtherPagerActivity;
import com.calvotor.app.R;
import com.mirero.G2Loopback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Another user's page shows their fans, and following them adds the user to those fans. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class SocialProfileTest {

    private G2Loopback server;
    /**
     * A synchronized wrapper, so updates from the request handlers and reads by the test are
     * serialized.
     */
    private final Set<String> follows = Collections.synchronizedSet(new HashSet<String>());

    @Before
    public void setUp() throws Exception {
        server = new G2Loopback(RuntimeEnvironment.getApplication());
        server.logIn();
        server.answer("/filmserver/user/userdetail", p -> {
            // The reply is derived from the set, so a detail request sent after a follow reports
            // the new state.
            boolean followed = follows.contains(p.get("userid"));
            // fancount is 3 before a follow and 4 after, which is what the tests wait for.
            return "{\"status\":0,\"userdetail\":{\"uid\":\"" + p.get("userid") + "\",\"cinemamemberid\":\"\","
                    + "\"email\":\"\",\"mobile\":\"\",\"birthday\":\"\",\"type\":1,\"nick\":\"小红\",\"sex\":2,"
                    + "\"level\":\"1\",\"canmodifybirthday\":0,\"viewingpreferences\":\"\",\"job\":\"\",\"incoming\":\"\","
                    + "\"children\":\"0\",\"marriage\":\"\",\"buyticketway\":\"\",\"gotowandaway\":\"\","
                    + "\"usersignature\":\"\",\"location\":\"\",\"isopenfavoritecinema\":\"0\",\"favoritecinema\":\"\","
                    + "\"isopenseenfilmlist\":\"0\",\"isattention\":" + (followed ? 1 : 0) + ",\"isfan\":0,"
                    + "\"fancount\":" + (3 + (followed ? 1 : 0)) + ",\"attentioncount\":0}}";
        });
        server.answer("/filmserver/user/hasseenfilms", "{\"status\":0,\"data\":[]}", null);
        server.answer("/filmserver/user/updaterelationships", p -> {
            // Only oper "1" follows. Any other value, including a missing one, unfollows.
            if ("1".equals(p.get("oper"))) {
                follows.add(p.get("touserid"));
            } else {
                follows.remove(p.get("touserid"));
            }
            return "{\"status\":0}";
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void followingAnotherUserCountsAmongTheirFans() throws Exception {
        OtherPagerActivity page = Robolectric.buildActivity(OtherPagerActivity.class,
                OtherPagerActivity.buildIntent(RuntimeEnvironment.getApplication(), "9", 0)).setup().get();
        TextView fans = (TextView) page.findViewById(R.id.tv_fans_count);
        // contentEquals compares the expected string with the TextView's CharSequence, so
        // formatting spans do not matter.
        G2Loopback.waitFor(() -> page.getString(R.string.cinema_my_page_fans_count, 3).contentEquals(fans.getText()));

        page.findViewById(R.id.ll_attention).performClick();
        // Following is confirmed through the dialog's action button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_action).performClick();
        G2Loopback.waitFor(() -> page.getString(R.string.cinema_my_page_fans_count, 4).contentEquals(fans.getText()));

        assertTrue(follows.contains("9"));
    }

    @Test
    public void aPageLeftOpenBehindAnotherFollowsItsOwnUser() throws Exception {
        OtherPagerActivity first = Robolectric.buildActivity(OtherPagerActivity.class,
                OtherPagerActivity.buildIntent(RuntimeEnvironment.getApplication(), "9", 0)).setup().get();
        TextView fans = (TextView) first.findViewById(R.id.tv_fans_count);
        G2Loopback.waitFor(() -> first.getString(R.string.cinema_my_page_fans_count, 3).contentEquals(fans.getText()));
        // A second page for user "8" is built and set up but not kept. It only needs to exist
        // while the first page follows.
        Robolectric.buildActivity(OtherPagerActivity.class,
                OtherPagerActivity.buildIntent(RuntimeEnvironment.getApplication(), "8", 0)).setup();

        first.findViewById(R.id.ll_attention).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_action).performClick();
        G2Loopback.waitFor(() -> first.getString(R.string.cinema_my_page_fans_count, 4).contentEquals(fans.getText()));

        // The set holds exactly "9", so the follow went to the first page's user and not to "8".
        assertEquals(Collections.singleton("9"), follows);
    }
}
