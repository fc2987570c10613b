/*
 * Drives the content tab end to end against canned server replies. Home is opened, the content tab
 * selected and the first article row tapped, and the FilmContentDetail that the tap starts is
 * built from its intent. The jxs reply is rebuilt on every request from the fields type and likes,
 * so a test can change the article kind before opening it and can see the count that the operatejx
 * handler raised. The fields are volatile because the handler lambdas write them while the test
 * thread polls.
 */
package com.calvotor.app.g2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calvotor.app.FilmContentDetail;
import com.calvotor.app.Home;
import com.calvotor.app.MainApp;
import com.calvotor.app.R;
import com.calvotor.app.fragments.HomeContent;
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
import org.robolectric.shadows.ShadowDialog;

/** The content tab lists the curated articles, one opens, a like is counted by the server and a comment sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class ContentFeedTest {

    private G2Loopback server;
    /**
     * Starts at 5, so a single like must show 6.
     */
    private volatile int likes = 5;
    /**
     * Article type written into the jxs reply: 2 by default, and 1 in the sharing test, whose
     * article shows a WebView.
     */
    private volatile int type = 2;
    /**
     * Image URL that the commentjx handler received; it stays null until a comment is sent.
     */
    private volatile String image;

    @Before
    public void setUp() throws Exception {
        server = new G2Loopback(RuntimeEnvironment.getApplication());
        server.logIn();
        server.answer("/filmserver/info/jxs", p -> "{\"status\":0,\"data\":[{\"type\":" + type + ",\"jid\":\"j1\",\"title\":\"影评\","
                + "\"summary\":\"好片\",\"url\":\"http://127.0.0.1/j1\",\"commentcnt\":0,\"isliked\":0,\"likecnt\":"
                + likes + ",\"createtime\":1400000000}]}");
        server.answer("/filmserver/system/pvuvrecord", "{\"status\":0}", null);
        server.answer("/filmserver/user/operatejx", p -> {
            // Only a like on j1 (operation 1) raises the count; any other source or operation
            // leaves it unchanged.
            likes += "j1".equals(p.get("sourceid")) && "1".equals(p.get("operation")) ? 1 : 0;
            return "{\"status\":0}";
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anArticleOpensFromTheContentTabAndItsLikeIsCounted() throws Exception {
        FilmContentDetail article = openTheArticle();
        G2Loopback.waitFor(() -> article.findViewById(R.id.ll_content_up) != null);
        article.findViewById(R.id.ll_content_up).performClick();
        TextView count = (TextView) article.findViewById(R.id.tv_content_up_count);
        // Holds until the server has counted the like, the page shows 6 and the progress dialog is
        // gone, so the click is followed to its end.
        G2Loopback.waitFor(() -> likes == 6 && "6".contentEquals(count.getText())
                && !DialogUtils.getInstance().getProgressisShowing());
    }

    @Test
    public void aPhotoStillShownAfterTheUploadMenuIsCancelledIsSentWithTheComment() throws Exception {
        server.answer("/filmserver/util/picupload", "{\"status\":0,\"picname\":\"p1.jpg\"}", null);
        server.answer("/filmserver/user/commentjx", p -> {
            image = p.get("imageurl");
            return "{\"status\":0}";
        });
        FilmContentDetail article = openTheArticle();
        G2Loopback.waitFor(() -> article.findViewById(R.id.et_content_comment) != null);
        article.findViewById(R.id.et_content_comment).performClick();
        Dialog comment = ShadowDialog.getLatestDialog();
        View upload = comment.findViewById(R.id.smiley_displayer).findViewById(R.id.iv_upload_photo);
        upload.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pick_photo).performClick();
        // Delivers the picker's result as if the started activity had returned RESULT_OK with an 8
        // by 8 bitmap in the data extra.
        shadowOf(article).receiveResult(shadowOf(article).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // Opens the upload menu a second time and cancels it. The photo already picked must
        // survive that, so the comment has to carry the uploaded name p1.jpg.
        upload.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        ((EditText) comment.findViewById(R.id.et_content_comment)).setText("写得真好");
        comment.findViewById(R.id.ibtn_comment).performClick();
        // image is only set by the commentjx handler, so a non-null value means the comment
        // request arrived.
        G2Loopback.waitFor(() -> image != null);

        assertEquals("p1.jpg", image);
    }

    @Test
    public void eachArticleSharesThePhotoItsOwnPageNames() throws Exception {
        type = 1;
        // Opens a fresh article for each photo and feeds its WebView client a contenttoolbar URL
        // naming that photo. Each article must report its own photo, so the second pass must give
        // p2.jpg, not p1.jpg.
        for (String photo : new String[] {"p1.jpg", "p2.jpg"}) {
            FilmContentDetail article = openTheArticle();
            G2Loopback.waitFor(() -> article.findViewById(R.id.browser_web) != null);
            WebView page = (WebView) article.findViewById(R.id.browser_web);
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                    "http://127.0.0.1/contenttoolbar?photourl=" + photo + "&commentcnt=0&likecnt=5&isliked=0");
            // Runs the work posted by the URL handler before the photo URL is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(photo, article.geContentPhotoUrl());
        }
    }

    /** Opens the listed article from the content tab, as the user taps it. */
    private FilmContentDetail openTheArticle() throws Exception {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        ((RadioButton) home.findViewById(R.id.rb_tab_content)).setChecked(true);
        // Checking the tab's radio button switches fragments; the test polls until the visible one
        // is HomeContent.
        G2Loopback.waitFor(() -> shown(home) instanceof HomeContent);
        View tab = shown(home).getView();
        G2Loopback.waitFor(() -> tab.findViewById(R.id.refreshable_list) != null);
        ListView list = ((RefreshableListView) tab.findViewById(R.id.refreshable_list)).getRefreshableView();
        // Waits for a row beyond the headers, that is, for the jxs reply to be listed. The first
        // such row's index equals the header count.
        G2Loopback.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(FilmContentDetail.class.getName(), opened.getComponent().getClassName());
        // Robolectric only records the started intent, so the detail activity is built from it by
        // hand.
        return Robolectric.buildActivity(FilmContentDetail.class, opened).setup().get();
    }

    /**
     * Returns the first visible fragment in the manager's order, or null when none is visible. The
     * instanceof check in the caller's wait is false for null, so it keeps polling.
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
