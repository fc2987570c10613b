/*
 * Checks the "my comments" list of MyCommentActivity against a logged-in G2Loopback server. The
 * comments answer builds one film comment whose like count comes from the likes field, and the
 * operate-comment answer adds one to that count when comment k1 is liked. The first test replaces
 * the list answer with two comments, only the first of which has a submit time, to check that a
 * reused row clears its time. The second test opens a row's popup menu and likes the comment from
 * it. In both tests, header rows come before the comment rows, so positions are offset by the
 * header count.
 */
package com.calvotor.app.g2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvotor.app.MainApp;
import com.calvotor.app.MyCommentActivity;
import com.calvotor.app.R;
import com.calvotor.app.util.DialogUtils;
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

/** The member tab's "my comments" lists the user's film comments, and the menu likes one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class MyCommentsTest {

    private G2Loopback server;
    /**
     * The operate handler updates this count while the test thread reads it in a wait condition,
     * so it is volatile.
     */
    private volatile int likes = 2;

    @Before
    public void setUp() throws Exception {
        server = new G2Loopback(RuntimeEnvironment.getApplication());
        server.logIn();
        // Each entry in data is an object keyed by an index string, and the profile's uid echoes
        // the userid parameter of the request.
        server.answer("/filmserver/user/comments", p -> "{\"status\":0,\"data\":[{\"1\":{\"cid\":\"k1\","
                + "\"sourceid\":\"f1\",\"content\":\"好看\",\"filmname\":\"影片\",\"likecnt\":" + likes + ","
                + "\"imageurl\":\"\",\"submittime\":1400000000,\"profile\":{\"uid\":\"" + p.get("userid")
                + "\",\"nick\":\"小明\"}}}]}");
        server.answer("/filmserver/user/operatecomment", p -> {
            // Only operation "1" on comment k1 adds one; for example, a like on k1 takes the count
            // from 2 to 3, and any other request leaves it unchanged.
            likes += "k1".equals(p.get("commentid")) && "1".equals(p.get("operation")) ? 1 : 0;
            return "{\"status\":0}";
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aRowReusedForACommentWithoutATimeShowsNoTime() throws Exception {
        // This answer replaces the one from setUp; the second comment, k2, carries no submittime
        // field.
        server.answer("/filmserver/user/comments", p -> "{\"status\":0,\"data\":[{\"1\":{\"cid\":\"k1\","
                + "\"sourceid\":\"f1\",\"content\":\"好看\",\"filmname\":\"影片\",\"imageurl\":\"\","
                + "\"submittime\":1400000000,\"profile\":{\"uid\":\"7\",\"nick\":\"小明\"}}},{\"2\":{\"cid\":\"k2\","
                + "\"sourceid\":\"f2\",\"content\":\"一般\",\"filmname\":\"影片二\",\"imageurl\":\"\","
                + "\"profile\":{\"uid\":\"7\",\"nick\":\"小明\"}}}]}");
        MyCommentActivity page = Robolectric.buildActivity(MyCommentActivity.class, MyCommentActivity.buildIntent(
                RuntimeEnvironment.getApplication(), MyCommentActivity.MY_COMMENT_FILM_INDEX, "我的评论")).setup().get();
        G2Loopback.waitFor(() -> page.findViewById(R.id.refreshable_list) != null);
        ListView list = ((RefreshableListView) page.findViewById(R.id.refreshable_list)).getRefreshableView();
        // The count must exceed headers plus one, so that both comment rows exist before their
        // views are requested.
        G2Loopback.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + 1);
        int row = list.getHeaderViewsCount();
        // A null convertView makes the adapter inflate a new row, which then shows the first
        // comment's time.
        View timed = list.getAdapter().getView(row, null, list);
        TextView time = (TextView) timed.findViewById(R.id.tv_comment_submit_time);
        assertFalse(time.getText().toString().isEmpty());
        // Passing the timed row as convertView makes the adapter reuse it for k2, and time still
        // points into that reused row, so the next assertion shows whether the old time was
        // cleared.
        list.getAdapter().getView(row + 1, timed, list);

        assertEquals("", time.getText().toString());
    }

    @Test
    public void myFilmCommentIsListedAndLikedFromItsMenu() throws Exception {
        MyCommentActivity page = Robolectric.buildActivity(MyCommentActivity.class, MyCommentActivity.buildIntent(
                RuntimeEnvironment.getApplication(), MyCommentActivity.MY_COMMENT_FILM_INDEX, "我的评论")).setup().get();
        G2Loopback.waitFor(() -> page.findViewById(R.id.refreshable_list) != null);
        ListView list = ((RefreshableListView) page.findViewById(R.id.refreshable_list)).getRefreshableView();
        G2Loopback.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        int row = list.getHeaderViewsCount();
        // The position includes the header rows, so it matches what the list itself would report
        // for a tap on the first comment.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);

        // The tap opens a popup menu, and its ll_content_up item sends the like.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_content_up).performClick();
        // Waiting for the progress dialog to close as well ensures the like request has completed.
        G2Loopback.waitFor(() -> likes == 3 && !DialogUtils.getInstance().getProgressisShowing());

        assertEquals(3, likes);
    }
}
