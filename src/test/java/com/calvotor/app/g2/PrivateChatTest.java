/*
 * Tests the private chat page against a logged-in G2Loopback server that keeps the conversation in
 * the said list. Reading messages returns said newest first, marking them read records the userid
 * parameter, and sending appends a new message from user 7. The test opens the chat with user 9,
 * waits until the message is shown and marked read, sends a reply through the compose dialog, and
 * checks that the list and the server both gained one message from 7 to 9.
 */
package com.calvotor.app.g2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.calvotor.app.MainApp;
import com.calvotor.app.PrivateMessageActivity;
import com.calvotor.app.R;
import com.mirero.G2Loopback;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The private chat with another user shows what was said, marks it read and sends a reply. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class PrivateChatTest {

    private G2Loopback server;
    /**
     * Message JSON strings in the order they were said, oldest first; synchronized because
     * handlers and the test both touch it.
     */
    private final List<String> said = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Empty until the read endpoint is called, and volatile because the test thread polls it.
     */
    private volatile String readBy = "";

    @Before
    public void setUp() throws Exception {
        server = new G2Loopback(RuntimeEnvironment.getApplication());
        server.logIn();
        // The opening message goes from user 9 to user 7, so there is something to show and mark
        // read.
        said.add(message("9", "7", "一起看电影吗"));
        server.answer("/filmserver/user/getpersonalmessages", p -> {
            // The list is copied before reversing so that said itself stays oldest first; renddate
            // echoes the request's enddate.
            List<String> newestFirst = new ArrayList<String>(said);
            Collections.reverse(newestFirst);
            return "{\"status\":0,\"rstartdate\":0,\"renddate\":" + p.get("enddate") + ",\"data\":"
                    + newestFirst + "}";
        });
        server.answer("/filmserver/user/readmessages", p -> {
            readBy = p.get("userid");
            return "{\"status\":0}";
        });
        server.answer("/filmserver/user/sendpersonalmessage", p -> {
            // The reply is stored with sender 7 and the userid parameter as receiver.
            said.add(message("7", p.get("userid"), p.get("content")));
            return "{\"status\":0}";
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * mid and createtime come from the list size at call time, so the first message gets m0 at
     * 1400000000 and the reply m1 at 1400000001.
     */
    private String message(String from, String to, String content) {
        return "{\"mid\":\"m" + said.size() + "\",\"createtime\":" + (1400000000 + said.size()) + ",\"content\":\""
                + content + "\",\"title\":\"\",\"senduserid\":\"" + from + "\",\"receiveruserid\":\"" + to
                + "\",\"sendusernick\":\"\",\"receiverusernick\":\"\",\"isread\":\"0\","
                + "\"senduserphotourl\":\"\",\"receiveruserphotourl\":\"\"}";
    }

    @Test
    public void theChatIsShownMarkedReadAndAReplyIsSent() throws Exception {
        PrivateMessageActivity chat = Robolectric.buildActivity(PrivateMessageActivity.class,
                PrivateMessageActivity.buildIntent(RuntimeEnvironment.getApplication(), "9", "小红")).setup().get();
        G2Loopback.waitFor(() -> chat.findViewById(R.id.refreshable_list) != null);
        ListView list = ((RefreshableListView) chat.findViewById(R.id.refreshable_list)).getRefreshableView();
        // Both conditions are needed: rows shown and the read mark sent for user 9.
        G2Loopback.waitFor(() -> list.getAdapter().getCount() > 0 && "9".equals(readBy));
        int shown = list.getAdapter().getCount();

        chat.findViewById(R.id.et_content).performClick();
        Dialog compose = ShadowDialog.getLatestDialog();
        ((EditText) compose.findViewById(R.id.et_content_comment)).setText("好啊");
        shadowOf(chat).setCurrentFocus(chat.findViewById(R.id.et_content));
        compose.findViewById(R.id.ibtn_comment).performClick();
        // One extra row means the reply was sent and the list reloaded.
        G2Loopback.waitFor(() -> list.getAdapter().getCount() == shown + 1);

        assertEquals(2, said.size());
        // The second stored message must go from user 7 to user 9.
        assertTrue(said.get(1), said.get(1).contains("\"senduserid\":\"7\",\"receiveruserid\":\"9\""));
    }
}
