/*
 * Drives the film tab through G1TestBase's screens, with films, comments, likes and reminders kept
 * in this test's fields and the public methods below building the answers from them. Each test
 * adds its films first, since the film list answer is built from that list. Most tests sign in and
 * then go from the posters to the list to a film's details. awaitSaved keeps a test from going on
 * while the threads that store answered films are still running. The comment and share tests also
 * send the weibo sign-in broadcasts and check the toasts, and two of them stop and restart the
 * tab's screens to check that nothing is answered twice.
 */
package com.calvotor.app.g1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.calvotor.app.R;
import com.calvotor.app.activity.film.FilmDetailActivity;
import com.calvotor.app.activity.film.FilmListActivity;
import com.calvotor.app.activity.film.FilmMainActivity;
import com.calvotor.app.activity.film.FilmPhotosActivity;
import com.calvotor.app.activity.film.FilmPosterActivity;
import com.calvotor.app.activity.film.SendCommentActivity;
import com.calvotor.app.business.dao.film.FilmPosterDao;
import com.calvotor.app.business.film.SaveFilmBaseThread;
import com.calvotor.app.business.film.SaveFilmDetailThread;
import com.calvotor.app.customview.FilmTextView;
import com.calvotor.app.customview.PullToRefreshListView;
import com.calvotor.app.util.DisplayUtil;
import com.mivarel.film.mobile.hessian.Result;
import com.mivarel.film.mobile.hessian.comment.entity.CommentEntityResult;
import com.mivarel.film.mobile.hessian.member.entity.ResultTorFBean;
import com.mivarel.film.mobile.hessian.show.entity.FilmBean;
import com.mivarel.film.mobile.hessian.show.entity.FilmBeanResult;
import com.mivarel.film.mobile.hessian.show.entity.FilmResult;
import com.mivarel.film.mobile.module.basicinfo.entity.WD20_FilmImgEntity;
import com.mivarel.film.mobile.module.basicinfo.entity.WD20_ImageObject;
import com.mivarel.film.mobile.module.interaction.entity.WD20_CommentEntity;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;
import com.weibo.tencent.api.OAuthV1;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * I3 and I4: the film tab shows the city's films as posters and as a list, opens one's details with
 * its comments and photos, records a like, reminds of a coming film and sends a comment.
 */
public class G1FilmTabTest extends G1TestBase {

    /**
     * Films the backend knows; each test adds its own before the tab opens.
     */
    private final List<FilmBean> films = new ArrayList<FilmBean>();
    /**
     * Comments sent through the comment answer, in order.
     */
    private final List<WD20_CommentEntity> submitted = new ArrayList<WD20_CommentEntity>();
    /**
     * Reminders, keyed by user id and film pk joined with a slash.
     */
    private final Set<String> reminders = ConcurrentHashMap.newKeySet();
    /**
     * The latest score per user and film, keyed like the reminders.
     */
    private final Map<String, String> likes = new ConcurrentHashMap<String, String>();

    /**
     * A film now showing, state 1, with an empty comment list and a like value of 90; tests change
     * its state or comments where they need to.
     */
    private static FilmBean film(String pk, String name, String cityCode) {
        FilmBean film = new FilmBean();
        film.set_h_filmPK(pk);
        film.set_h_filmName(name);
        film.set_w_cityCode(cityCode);
        film.set_w_filmState("1");
        film.set_h_dimensional("3D");
        film.set_h_viewFocus("看点：" + name);
        film.set_h_regisseur("导演");
        film.set_h_leading("主演");
        film.set_h_filmDetailInfo("剧情");
        film.set_w_like("90");
        film.set_h_comments(new ArrayList<WD20_CommentEntity>());
        return film;
    }

    /**
     * Films of other cities are left out; the rest are split by state, 1 into hot films and
     * anything else into coming ones.
     */
    public FilmResult doQueryHotFilmAndCity22_wifi_bySelf(String cityCode, String userId) {
        FilmResult result = new FilmResult();
        result.setResultCode("1");
        result.setDate("2026-12-16");
        List<FilmBean> hot = new ArrayList<FilmBean>();
        List<FilmBean> coming = new ArrayList<FilmBean>();
        for (FilmBean film : films) {
            if (film.get_w_cityCode().equals(cityCode)) {
                (film.get_w_filmState().equals("1") ? hot : coming).add(film);
            }
        }
        result.setHotFilms(hot);
        result.setWillFilms(coming);
        // The number of coming films: with W1 coming and F1 showing, this is 1.
        result.setWillOrder(String.valueOf(coming.size()));
        return result;
    }

    /**
     * The first film with the pk wins; an unknown pk is refused with result code 0.
     */
    public FilmBeanResult doQueryFilmInfo22_bySelf(String filmPk, String userId) {
        FilmBeanResult result = new FilmBeanResult();
        for (FilmBean film : films) {
            if (film.get_h_filmPK().equals(filmPk)) {
                result.setResultCode("1");
                result.setFilm(film);
                return result;
            }
        }
        result.setResultCode("0");
        result.setResultDesc("影片不存在");
        return result;
    }

    /**
     * Later scores for the same user and film replace earlier ones.
     */
    public Result doScoreFilm_bySelf(String filmPk, String userId, String score) {
        likes.put(userId + "/" + filmPk, score);
        Result result = new Result();
        result.setResultCode("1");
        return result;
    }

    public CommentEntityResult doSubmitFilmComment_bySelf(String filmPk, String content, String userId, String nickName) {
        WD20_CommentEntity comment = new WD20_CommentEntity();
        // Ids start at R100 and go up with each comment, so they never meet the R1 that tests give
        // to comments inside a film.
        comment.setReviewId("R" + (submitted.size() + 100));
        comment.setFilmPK(filmPk);
        comment.setNickName(nickName);
        comment.setReviewContent(content);
        submitted.add(comment);
        CommentEntityResult result = new CommentEntityResult();
        result.setResultCode("1");
        // The answer holds only the new comment; the film's own comment list is left as it was.
        result.setComments(new ArrayList<WD20_CommentEntity>(Arrays.asList(comment)));
        return result;
    }

    /**
     * Type 1 adds the reminder, any other type removes it; the answer's flag is always 1 either
     * way.
     */
    public ResultTorFBean payOrCancelAttention_bySelf(String userId, String filmPk, String type) {
        if (type.equals("1")) {
            reminders.add(userId + "/" + filmPk);
        } else {
            reminders.remove(userId + "/" + filmPk);
        }
        ResultTorFBean result = new ResultTorFBean();
        result.setResultCode("1");
        result.set_w_flag("1");
        return result;
    }

    /**
     * Waits for the threads that store the answered films: the database helper is shared and each
     * call closes it, so a screen's own query meanwhile could find it closed.
     */
    private static void awaitSaved() throws InterruptedException {
        await(() -> {
            // Every live thread in the JVM is checked, so storing threads started by any screen
            // are caught.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if ((thread instanceof SaveFilmBaseThread || thread instanceof SaveFilmDetailThread) && thread.isAlive()) {
                    return false;
                }
            }
            return true;
        });
    }

    /** The details of the first film, reached through the film tab's list. */
    private FilmDetailActivity openDetail(ActivityGroup tab) throws Exception {
        // Screens within the tab are looked up on the film tab's own group, while the details
        // screen is looked up on the outer tab.
        final FilmMainActivity main = screen(tab, FilmMainActivity.CLASSNAME);
        await(() -> screen(main, FilmPosterActivity.CLASSNAME) != null);
        // The posters come first, and this switch changes them to the list.
        main.findViewById(R.id.filmShowType).performClick();
        await(() -> screen(main, FilmListActivity.CLASSNAME) != null);
        FilmListActivity list = screen(main, FilmListActivity.CLASSNAME);
        list.onChildClick((ExpandableListView) list.findViewById(R.id.filmListView), null, 0, 0, 0);
        final FilmDetailActivity detail = screen(tab, FilmDetailActivity.CLASSNAME);
        await(() -> detail.findViewById(R.id.commentNum) != null);
        // Returns only when no storing thread is left, so later steps do not run into the shared
        // database helper while it is being closed.
        awaitSaved();
        return detail;
    }

    @Test
    public void filmTabListsOpensDetailWithPhotosAndRecordsALike() throws Exception {
        // One film in the signed-in city with one comment and two photos, plus F2 in another city,
        // which must not be listed.
        FilmBean shown = film("F1", "长城之恋", "110100");
        WD20_CommentEntity comment = new WD20_CommentEntity();
        comment.setReviewId("R1");
        comment.setReviewContent("好看");
        shown.get_h_comments().add(comment);
        shown.set_h_commentNum("1");
        WD20_FilmImgEntity photo = new WD20_FilmImgEntity();
        photo.set_h_imgUrl("http://localhost/none.jpg");
        // The same photo object appears twice; the gallery still counts two entries.
        shown.set_h_picList(new ArrayList<WD20_FilmImgEntity>(Arrays.asList(photo, photo)));
        films.add(shown);
        films.add(film("F2", "外地影片", "310100"));
        // Signs in as the user the like is stored under, U1, as the assertion below shows.
        signIn();

        ActivityGroup tab = openTab(R.id.main_tab_film);
        final FilmMainActivity main = screen(tab, FilmMainActivity.CLASSNAME);
        // on Wi-Fi the films show as posters first, then as a list at the switch's click
        await(() -> screen(main, FilmPosterActivity.CLASSNAME) != null);
        FilmPosterActivity poster = screen(main, FilmPosterActivity.CLASSNAME);
        assertEquals("看点：长城之恋", ((TextView) poster.findViewById(R.id.filmViewFocus)).getText().toString());
        main.findViewById(R.id.filmShowType).performClick();
        await(() -> screen(main, FilmListActivity.CLASSNAME) != null);
        FilmListActivity list = screen(main, FilmListActivity.CLASSNAME);
        ExpandableListView listView = (ExpandableListView) list.findViewById(R.id.filmListView);
        // Only F1 is listed; F2 belongs to another city.
        assertEquals(1, listView.getExpandableListAdapter().getChildrenCount(0));

        list.onChildClick(listView, null, 0, 0, 0);
        final FilmDetailActivity detail = screen(tab, FilmDetailActivity.CLASSNAME);
        await(() -> detail.findViewById(R.id.commentNum) != null
                && "1".equals(((TextView) detail.findViewById(R.id.commentNum)).getText().toString()));
        assertEquals("长城之恋", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        ListView comments = ((PullToRefreshListView) detail.findViewById(R.id.filmComments)).getRefreshableView();
        // the details above the comments are the list's header
        assertEquals(1, comments.getAdapter().getCount() - comments.getHeaderViewsCount());

        // The like click is made only after storing ends, for the database reason given at
        // awaitSaved.
        awaitSaved();
        final Button like = (Button) detail.findViewById(R.id.likeFilm);
        like.performClick();
        // The button turns unclickable once the like is answered, which is the signal that the
        // score has been recorded.
        await(() -> !like.isClickable());
        assertEquals("1", likes.get("U1/F1"));
        assertEquals("我喜欢", like.getText().toString());

        detail.findViewById(R.id.filmImageLayout).performClick();
        FilmPhotosActivity photos = screen(tab, FilmPhotosActivity.CLASSNAME);
        // One gallery entry for each photo in the film's list.
        assertEquals(2, ((Gallery) photos.findViewById(R.id.filmPhotos)).getAdapter().getCount());
    }

    @Test
    public void anotherAppsBroadcastOpensNoFilm() throws Exception {
        films.add(film("F1", "长城之恋", "110100"));
        // This test does not sign in; the broadcast below only needs the tab to be running.
        ActivityGroup tab = openTab(R.id.main_tab_film);
        final FilmMainActivity main = screen(tab, FilmMainActivity.CLASSNAME);
        await(() -> screen(main, FilmPosterActivity.CLASSNAME) != null);
        awaitSaved();
        sendFromOtherApp(new Intent("toFilmDetailActivity").putExtra("filmPk", "F1"));
        // A broadcast from another app must not open the film's details in the tab.
        assertNull(screen(tab, FilmDetailActivity.CLASSNAME));
    }

    @Test
    public void aFilmWithOnePosterImageIsStoredForLaterStarts() throws Exception {
        FilmBean shown = film("F1", "长城之恋", "110100");
        WD20_ImageObject poster = new WD20_ImageObject();
        poster.set_h_imgUrl("http://localhost/poster.jpg");
        shown.set_w_imgList(new ArrayList<WD20_ImageObject>(Arrays.asList(poster)));
        films.add(shown);
        ActivityGroup tab = openTab(R.id.main_tab_film);
        final FilmMainActivity main = screen(tab, FilmMainActivity.CLASSNAME);
        await(() -> screen(main, FilmPosterActivity.CLASSNAME) != null);
        awaitSaved();
        // The poster URL is stored under the film's pk, which is how later starts can read it
        // back.
        assertEquals("http://localhost/poster.jpg", new FilmPosterDao(app).querys().get("F1").get(0).get_h_imgUrl());
    }

    @Test
    public void theDetailsDrawTheWholeStory() throws Exception {
        films.add(film("F1", "长城之恋", "110100"));
        signIn();
        FilmDetailActivity detail = openDetail(openTab(R.id.main_tab_film));
        FilmTextView story = (FilmTextView) detail.findViewById(R.id.filmInfo);
        // the story draws its own lines, as wide as its whole text within the width the row offers
        story.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        Paint font = new Paint(Paint.ANTI_ALIAS_FLAG);
        font.setTextSize(DisplayUtil.sp2px(13, app.getResources().getDisplayMetrics().scaledDensity));
        // With a 480 pixel limit and a short text, the width is the text's own width at 13 sp,
        // rounded up.
        assertEquals((int) Math.ceil(font.measureText("剧情")), story.getMeasuredWidth());
        story.layout(0, 0, story.getMeasuredWidth(), story.getMeasuredHeight());
        // Drawing into a bitmap of the measured size must not throw.
        story.draw(new Canvas(Bitmap.createBitmap(story.getWidth(), story.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void aCommentSentFromTheDetailsIsStoredAndListed() throws Exception {
        films.add(film("F1", "长城之恋", "110100"));
        commentFromTheDetails("画面很美的一部影片");
        assertEquals("观众甲", submitted.get(0).getNickName());
        assertEquals("F1", submitted.get(0).getFilmPK());
        assertEquals("画面很美的一部影片", submitted.get(0).getReviewContent());
    }

    @Test
    public void aCommentOnAFilmTheServerGaveNoCommentListIsListed() throws Exception {
        FilmBean film = film("F1", "长城之恋", "110100");
        // the setter would store an empty list; the server's answer carries none
        ReflectionHelpers.setField(film, "_h_comments", null);
        films.add(film);
        // Passes once the new comment appears, even though the film came with a null comment list.
        commentFromTheDetails("第一条评论");
    }

    @Test
    public void aCommentByAViewerWhoDislikedTheFilmSaysSo() throws Exception {
        FilmBean film = film("F1", "长城之恋", "110100");
        WD20_CommentEntity comment = new WD20_CommentEntity();
        comment.setReviewId("R1");
        comment.setReviewContent("不好看");
        // These values on a comment make its row read as a dislike, as the assertion below shows.
        comment.setIsBuy("1");
        comment.setLike("2");
        film.get_h_comments().add(comment);
        films.add(film);
        signIn();
        FilmDetailActivity detail = openDetail(openTab(R.id.main_tab_film));
        ListView comments = ((PullToRefreshListView) detail.findViewById(R.id.filmComments)).getRefreshableView();
        // The first row after the headers is the film's only comment.
        View row = comments.getAdapter().getView(comments.getHeaderViewsCount(), null, comments);

        assertEquals("不喜欢", ((TextView) row.findViewById(R.id.likeOrUnLike)).getText().toString());
    }

    /** Signs in, sends text as a comment from the first film's details and waits until it is listed there. */
    private void commentFromTheDetails(String text) throws Exception {
        signIn();
        ActivityGroup tab = openTab(R.id.main_tab_film);
        FilmDetailActivity detail = openDetail(tab);
        final ListView comments = ((PullToRefreshListView) detail.findViewById(R.id.filmComments)).getRefreshableView();
        // The count includes the list's header, so exactly one more means the new comment was
        // listed.
        final int before = comments.getAdapter().getCount();

        detail.findViewById(R.id.editComment).performClick();
        SendCommentActivity send = screen(tab, SendCommentActivity.CLASSNAME);
        ((EditText) send.findViewById(R.id.content)).setText(text);
        send.findViewById(R.id.send).performClick();
        await(() -> comments.getAdapter().getCount() == before + 1);
    }

    /** After a failed QQ and a good Sina sign-in on the comment page, the comment goes to Sina alone, as the icons show. */
    @Test
    public void aCommentIsSharedWhereTheWeiboSignInSucceeded() throws Exception {
        films.add(film("F1", "长城之恋", "110100"));
        signIn();
        ActivityGroup tab = openTab(R.id.main_tab_film);
        openDetail(tab).findViewById(R.id.editComment).performClick();
        SendCommentActivity send = screen(tab, SendCommentActivity.CLASSNAME);
        // An empty OAuthV1 fails the QQ sign-in, as the error toast awaited next shows.
        app.sendBroadcast(new Intent("qqWeiboSuccess").putExtra("oauth", new OAuthV1()));
        await(() -> ShadowToast.showedToast(app.getString(R.string.user_qqweibo_auth_error)));
        // Type 1 marks the Sina sign-in as succeeded, as the success toast awaited next shows.
        app.sendBroadcast(new Intent("sinaWeiboSuccess").putExtra("type", "1"));
        await(() -> ShadowToast.showedToast(app.getString(R.string.user_sinaweibo_auth_success)));

        ((EditText) send.findViewById(R.id.content)).setText("画面很美的一部影片");
        send.findViewById(R.id.send).performClick();
        // the Sina stand-in answers every post as not sent
        await(() -> ShadowToast.showedToast(app.getString(R.string.share_sian_fail)));
        // No QQ failure toast means no post was sent to QQ, so the failed sign-in left sharing
        // there off.
        assertFalse(ShadowToast.showedToast(app.getString(R.string.share_qq_fail)));
    }

    /** A passed sign-in through the Tencent weibo app turns sharing there on at once, as the lit icon shows. */
    @Test
    public void aCommentIsSharedToTencentOnceItsAppSignInPassed() throws Exception {
        films.add(film("F1", "长城之恋", "110100"));
        signIn();
        ActivityGroup tab = openTab(R.id.main_tab_film);
        openDetail(tab).findViewById(R.id.editComment).performClick();
        SendCommentActivity send = screen(tab, SendCommentActivity.CLASSNAME);
        send.findViewById(R.id.qqShare).performClick();
        // the stand-in has no Tencent weibo app; its listener gets the answer the app gives
        WeiboToken token = new WeiboToken();
        token.accessToken = "QT1";
        // The listener is the one the share click stored in AuthHelper's static field, so it must
        // be read after that click.
        ReflectionHelpers.<OnAuthListener>getStaticField(AuthHelper.class, "listener").onAuthPassed("观众甲", token);

        ((EditText) send.findViewById(R.id.content)).setText("画面很美的一部影片");
        send.findViewById(R.id.send).performClick();
        // the Tencent stand-in answers every post as not sent
        await(() -> ShadowToast.showedToast(app.getString(R.string.share_qq_fail)));
    }

    /** Stopped and started again (as behind a sign-in page), the comment page still lists a sent comment once. */
    @Test
    public void aCommentSentAfterTheCommentPageWasStoppedIsListedOnce() throws Exception {
        films.add(film("F1", "长城之恋", "110100"));
        signIn();
        ActivityGroup tab = openTab(R.id.main_tab_film);
        FilmDetailActivity detail = openDetail(tab);
        final ListView comments = ((PullToRefreshListView) detail.findViewById(R.id.filmComments)).getRefreshableView();
        final int before = comments.getAdapter().getCount();
        detail.findViewById(R.id.editComment).performClick();
        SendCommentActivity send = screen(tab, SendCommentActivity.CLASSNAME);
        // Stopping and restarting the screens here must not make the comment page answer twice
        // afterwards.
        stopAndStart(tab);

        ((EditText) send.findViewById(R.id.content)).setText("画面很美的一部影片");
        send.findViewById(R.id.send).performClick();
        await(() -> comments.getAdapter().getCount() > before);
        // Lets any second listing arrive before counting, so a duplicate would be caught.
        idle();
        assertEquals(before + 1, comments.getAdapter().getCount());
    }

    /** The same on the film's share page: a sign-in is answered once. */
    @Test
    public void aSignInAfterTheFilmSharePageWasStoppedIsAnsweredOnce() throws Exception {
        films.add(film("F1", "长城之恋", "110100"));
        signIn();
        ActivityGroup tab = openTab(R.id.main_tab_film);
        openDetail(tab).findViewById(R.id.filmShare).performClick();
        stopAndStart(tab);

        // Counts the toasts before the sign-in, so a doubled answer would show as two new toasts.
        int before = ShadowToast.shownToastCount();
        app.sendBroadcast(new Intent("sinaWeiboSuccess").putExtra("type", "1"));
        await(() -> ShadowToast.showedToast(app.getString(R.string.user_sinaweibo_auth_success)));
        idle();
        assertEquals(before + 1, ShadowToast.shownToastCount());
    }

    /** Stops the tab's screens and starts them again, as the main screen's pause, stop and resume hand on to them. */
    private static void stopAndStart(ActivityGroup tab) {
        LocalActivityManager screens = ((ActivityGroup) tab.getParent()).getLocalActivityManager();
        // Pauses without finishing, then stops and resumes, in the order the main screen hands
        // these calls on to its tabs.
        screens.dispatchPause(false);
        screens.dispatchStop();
        screens.dispatchResume();
    }

    @Test
    public void aComingFilmIsRemindedAndTheReminderCancelled() throws Exception {
        FilmBean coming = film("W1", "即将上映", "110100");
        // State 0 makes W1 a coming film, listed apart from F1.
        coming.set_w_filmState("0");
        films.add(coming);
        films.add(film("F1", "长城之恋", "110100"));
        signIn();
        ActivityGroup tab = openTab(R.id.main_tab_film);
        final FilmMainActivity main = screen(tab, FilmMainActivity.CLASSNAME);
        await(() -> screen(main, FilmPosterActivity.CLASSNAME) != null);
        // The details then carry the reminder button, so the list's first child is the coming film
        // W1.
        main.onCheckedChanged(false);
        main.findViewById(R.id.filmShowType).performClick();
        await(() -> screen(main, FilmListActivity.CLASSNAME) != null);
        FilmListActivity list = screen(main, FilmListActivity.CLASSNAME);
        list.onChildClick((ExpandableListView) list.findViewById(R.id.filmListView), null, 0, 0, 0);
        final FilmDetailActivity detail = screen(tab, FilmDetailActivity.CLASSNAME);
        // the details, with the reminder button, show once the film's information is answered
        await(() -> detail.findViewById(R.id.buyTicket) != null && "remind".equals(detail.findViewById(R.id.buyTicket).getTag()));
        final Button remind = (Button) detail.findViewById(R.id.buyTicket);
        awaitSaved();

        remind.performClick();
        await(() -> "cancelRemind".equals(remind.getTag()));
        // Only this user's reminder for W1 is held; the second click removes it again.
        assertEquals(Collections.singleton("U1/W1"), reminders);
        remind.performClick();
        await(() -> "remind".equals(remind.getTag()));
        assertEquals(0, reminders.size());
    }
}
