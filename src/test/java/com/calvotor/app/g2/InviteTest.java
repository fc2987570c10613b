/*
 * Covers the watch-film invitation pages against a logged-in loopback server. setUp signs in and
 * answers the accept path by recording each invite id with the sender's uid and reason. The tests
 * open the invite detail, the invite list pages and the home invite tab, wait for rows or toasts,
 * then check intents, views, the recorded acceptance, or rows read back from the content provider.
 * inviteTabList finds the tab's list once its fragment has a view, and storedContact serves one
 * invite with contact fields and reads them back from the local store.
 */
package com.calvotor.app.g2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calvotor.app.Home;
import com.calvotor.app.InvitingDetailAcitivity;
import com.calvotor.app.MainApp;
import com.calvotor.app.R;
import com.calvotor.app.WatchMovInviteActivity;
import com.calvotor.app.fragments.InvitingContent;
import com.calvotor.app.fragments.list.WatchMovInviteList;
import com.calvotor.app.model.CinemaGlobal;
import com.mirero.G2Loopback;
import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.InvitingMovieInformation;
import com.mirero.app.cinema.model.list.AgreeWatchMovInviteModel;
import com.mirero.app.cinema.model.list.SuccessWatchMovInviteModel;
import com.mirero.sdk.model.AbstractModel;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** An invitation to watch a film, opened from the invite list, is accepted on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class InviteTest {

    private G2Loopback server;
    /**
     * Maps invite id to "uid reason". It is a synchronized map because it is written from the
     * loopback's answer and read by the test.
     */
    private final Map<String, String> accepted = Collections.synchronizedMap(new HashMap<String, String>());

    @Before
    public void setUp() throws Exception {
        server = new G2Loopback(RuntimeEnvironment.getApplication());
        server.logIn();
        // Answers the accept request by recording its inviteid, uid and agreedeclaration, then
        // returns a plain success, so the test can check what was sent.
        server.answer("/filmserver/filminvite/inviteagree", p -> {
            accepted.put(p.get("inviteid"), p.get("uid") + " " + p.get("agreedeclaration"));
            return "{\"status\":0}";
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anInvitationIsAcceptedByTheUser() throws Exception {
        // Invitation i1 comes from invitor 9 and is not yet agreed. Its fields are set one by one
        // because the detail page is built from this object, passed in through the intent.
        InvitingMovieInformation invite = new InvitingMovieInformation();
        invite.setInviteId("i1");
        invite.setInvitorId("9");
        invite.setNickName("小红");
        invite.setType("1");
        invite.setState(0);
        invite.setAgreeState("0");
        invite.setInviteDobjRange("0");
        invite.setSex(2);
        invite.setPayer(1);
        invite.setLevel("1");
        invite.setBirth("");
        invite.setDatingtime("1400030000");
        invite.setIssueDate("1400000000");
        invite.setCinemaName("影城");
        invite.setFilmId("f1");
        invite.setFilmName("影片");
        invite.setDeclaration("一起看");
        invite.setFilmPhoto("");
        invite.setPhotoUrl("");
        InvitingDetailAcitivity page = Robolectric.buildActivity(InvitingDetailAcitivity.class,
                InvitingDetailAcitivity.buildIntent(RuntimeEnvironment.getApplication(), invite, 0)).setup().get();
        G2Loopback.waitFor(() -> page.findViewById(R.id.btn_invite_select) != null);

        // The select button opens a dialog. The reason typed there and the dialog's action button
        // send the accept request.
        page.findViewById(R.id.btn_invite_select).performClick();
        Dialog request = ShadowDialog.getLatestDialog();
        ((TextView) request.findViewById(R.id.et_dialog_reason)).setText("想去");
        request.findViewById(R.id.btn_dialog_action).performClick();
        String agreed = page.getString(R.string.cinema_invite_agree_success);
        // The success toast marks the server's answer as handled, so the map is read only after it
        // appears.
        G2Loopback.waitFor(() -> ShadowToast.showedToast(agreed));

        // 7 is the uid the logged-in session sends and 想去 is the typed reason, joined by the
        // answer registered in setUp.
        assertEquals("7 想去", accepted.get("i1"));
    }

    @Test
    public void myInviteOpensItsDetailWithTheViewAndUnreadCounts() throws Exception {
        // A single invite, i2, whose viewcount and unreadagreecount arrive as the strings "5" and
        // "2". The assertions below expect the numbers 5 and 2 on the opened invite.
        server.answer("/filmserver/filminvite/queryinvitelist", "{\"status\":0,\"totalrecordnum\":1,\"data\":[{"
                + "\"invitedobjrange\":0,\"sex\":1,\"declaration\":\"一起看\",\"filmid\":\"f1\",\"state\":0,"
                + "\"invitedagegroup\":0,\"cinemaid\":\"c1\",\"photo\":{\"url\":\"\"},\"filmphoto\":\"\",\"id\":\"i2\","
                + "\"level\":\"1\",\"weixin\":\"\",\"payer\":0,\"issuedate\":\"1400000000\",\"datingtime\":\"1400030000\","
                + "\"filmname\":\"影片\",\"cinemaname\":\"影城\",\"invitorid\":\"7\",\"qq\":\"\",\"mobile\":\"\","
                + "\"viewcount\":\"5\",\"unreadagreecount\":\"2\",\"agreecount\":\"3\",\"nickname\":\"小明\","
                + "\"birth\":\"\",\"agreestate\":\"0\",\"inviteds\":[]}]}", null);
        server.answer("/filmserver/user/member", "{\"status\":0,\"data\":{\"level\":\"1\",\"point\":0}}", null);
        // The test waits until the shared member model holds the served member before building the
        // page.
        G2Loopback.waitFor(() -> CinemaGlobal.getInst().mMemberModel.getMember() != null);
        WatchMovInviteActivity page = Robolectric.buildActivity(WatchMovInviteActivity.class, WatchMovInviteActivity
                .buildIntent(RuntimeEnvironment.getApplication(), WatchMovInviteActivity.WATCH_MOV_INVITE_INTENT_INDEX,
                        "我的邀请")).setup().get();
        ListView list = ((RefreshableListView) page.findViewById(R.id.refreshable_list)).getRefreshableView();
        // A count above the header views means at least one invite row is shown, not just the
        // list's headers.
        G2Loopback.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        // The row's tap, as the list's swipe gesture reports it.
        ((WatchMovInviteList) page.getCurrentFragment()).onSingleTopClick(0);

        // The started intent carries the tapped invite as a serializable extra, read back under
        // its key.
        InvitingMovieInformation opened = (InvitingMovieInformation) shadowOf(page).getNextStartedActivity()
                .getSerializableExtra("invitingmovieinformation");
        assertEquals("i2", opened.getInviteId());
        assertEquals(5, opened.getViewCount());
        assertEquals(2, opened.getUnReadAgreeCount());
    }

    @Test
    public void aResponderWithoutAPhotoIsListedOnTheInviteDetail() throws Exception {
        // One responder, a1, whose entry has no photo field. The invite below leaves its nickname,
        // cinema name and film name unset.
        server.answer("/filmserver/filminvite/queryinvitedetaillist", "{\"status\":0,\"totalrecordnum\":1,"
                + "\"data\":[{\"id\":\"a1\",\"userid\":\"8\",\"nickname\":\"小李\",\"sex\":1,\"state\":\"1\","
                + "\"level\":\"1\",\"agreetime\":\"1400010000\",\"declaration\":\"好\",\"birth\":\"\"}]}", null);
        InvitingMovieInformation invite = new InvitingMovieInformation();
        invite.setInviteId("i3");
        invite.setInvitorId("7");
        invite.setType("1");
        invite.setState(0);
        invite.setSex(2);
        invite.setPayer(1);
        invite.setAgreeState("0");
        invite.setInviteDobjRange("0");
        invite.setLevel("1");
        invite.setBirth("");
        invite.setDatingtime("1400030000");
        invite.setIssueDate("1400000000");
        invite.setFilmPhoto("");
        invite.setPhotoUrl("");
        InvitingDetailAcitivity page = Robolectric.buildActivity(InvitingDetailAcitivity.class,
                InvitingDetailAcitivity.buildIntent(RuntimeEnvironment.getApplication(), invite, 0)).setup().get();
        ListView list = ((RefreshableListView) page.findViewById(R.id.refreshable_list)).getRefreshableView();

        // The wait is the only check here: the test passes once a responder row appears past the
        // headers.
        G2Loopback.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
    }

    @Test
    public void anInviteOnTheInviteTabShowsTheNamesOfThoseItInvites() throws Exception {
        // Invite i4 has invitedobjrange 5 and one invited user, 小李; the tab row must show that
        // name in the range field.
        server.answer("/filmserver/filminvite/indexinvitelist", "{\"status\":0,\"totalrecordnum\":1,\"data\":[{"
                + "\"type\":\"1\",\"rcnt\":\"1\",\"wmi\":[{\"invitedobjrange\":5,\"sex\":1,\"declaration\":\"一起看\","
                + "\"filmid\":\"f1\",\"state\":0,\"invitedagegroup\":0,\"cinemaid\":\"c1\",\"photo\":{\"url\":\"\"},"
                + "\"filmphoto\":\"\",\"id\":\"i4\",\"level\":\"1\",\"weixin\":\"\",\"payer\":0,\"issuedate\":\"1400000000\","
                + "\"datingtime\":\"1400030000\",\"filmname\":\"影片\",\"cinemaname\":\"影城\",\"invitorid\":\"9\","
                + "\"qq\":\"\",\"mobile\":\"\",\"agreestate\":\"0\",\"birth\":\"\",\"viewcount\":\"1\","
                + "\"unreadagreecount\":\"0\",\"agreecount\":\"0\",\"nickname\":\"小红\","
                + "\"inviteds\":[{\"nick\":\"小李\",\"uid\":\"8\"}]}]}]}", null);
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        ((RadioButton) home.findViewById(R.id.rb_tab_invite)).setChecked(true);
        // inviteTabList is called again on each pass because the tab's fragment and its view may
        // not exist yet right after the tab is checked.
        G2Loopback.waitFor(() -> inviteTabList(home) != null && inviteTabList(home).getAdapter() != null
                && inviteTabList(home).getAdapter().getCount() > inviteTabList(home).getHeaderViewsCount());
        ListView list = inviteTabList(home);

        // Position getHeaderViewsCount() is the first invite row after the headers.
        TextView invited = (TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list)
                .findViewById(R.id.tv_invite_obj_range);
        assertEquals("小李", invited.getText().toString());
    }

    @Test
    public void anAgreedInviteKeepsTheWeChatIdAndTheMobile() throws Exception {
        // Arrays.asList prints as [wx9, 13900000009], so this compares the stored WeChat id and
        // mobile in that order.
        assertEquals("[wx9, 13900000009]", storedContact(WatchMovInviteActivity.AGREE_WATCH_MOV_INVITE_INTENT_INDEX,
                AgreeWatchMovInviteModel.class).toString());
    }

    @Test
    public void aSucceededInviteKeepsTheWeChatIdAndTheMobile() throws Exception {
        // The same check, for the succeeded-invite list and its model.
        assertEquals("[wx9, 13900000009]", storedContact(WatchMovInviteActivity.SUCCESS_WATCH_MOV_INVITE_INDEX,
                SuccessWatchMovInviteModel.class).toString());
    }

    /** The list on the invite tab once that tab is shown, else null. */
    private static ListView inviteTabList(Home home) {
        // Returns the first InvitingContent fragment that already has a view; until one has a
        // view, null comes back.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof InvitingContent && f.getView() != null) {
                return ((RefreshableListView) f.getView().findViewById(R.id.refreshable_list)).getRefreshableView();
            }
        }
        return null;
    }

    /** Opens the invite list at index, as served with a WeChat id and a mobile, and reads both back from its store. */
    private List<String> storedContact(int index, Class<? extends AbstractModel> model) throws Exception {
        // Invite i5, in state 2 with agreestate 1, carries weixin wx9 and mobile 13900000009, the
        // two values read back from the store below.
        server.answer("/filmserver/filminvite/queryinvitelist", "{\"status\":0,\"totalrecordnum\":1,\"data\":[{"
                + "\"invitedobjrange\":0,\"sex\":1,\"declaration\":\"一起看\",\"filmid\":\"f1\",\"state\":2,"
                + "\"invitedagegroup\":0,\"cinemaid\":\"c1\",\"photo\":{\"url\":\"\"},\"filmphoto\":\"\",\"id\":\"i5\","
                + "\"level\":\"1\",\"weixin\":\"wx9\",\"payer\":0,\"issuedate\":\"1400000000\",\"datingtime\":\"1400030000\","
                + "\"filmname\":\"影片\",\"cinemaname\":\"影城\",\"invitorid\":\"9\",\"qq\":\"\",\"mobile\":\"13900000009\","
                + "\"viewcount\":\"5\",\"unreadagreecount\":\"0\",\"agreecount\":\"1\",\"nickname\":\"小红\","
                + "\"birth\":\"\",\"agreestate\":\"1\",\"inviteds\":[]}]}", null);
        server.answer("/filmserver/user/member", "{\"status\":0,\"data\":{\"level\":\"1\",\"point\":0}}", null);
        G2Loopback.waitFor(() -> CinemaGlobal.getInst().mMemberModel.getMember() != null);
        WatchMovInviteActivity page = Robolectric.buildActivity(WatchMovInviteActivity.class, WatchMovInviteActivity
                .buildIntent(RuntimeEnvironment.getApplication(), index, "我的邀请")).setup().get();
        ListView list = ((RefreshableListView) page.findViewById(R.id.refreshable_list)).getRefreshableView();
        // Rows past the headers mean the served invite has been loaded, so the store should hold
        // it when queried.
        G2Loopback.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());

        // Queries the local URI for the given model, asking for the WeiXin and Mobile columns in
        // that order, and reads the first row before closing the cursor.
        Cursor c = page.getContentResolver().query(CinemaProvider.getLocalUri(model, false),
                new String[] {"WeiXin", "Mobile"}, null, null, null);
        c.moveToFirst();
        List<String> contact = Arrays.asList(c.getString(0), c.getString(1));
        c.close();
        return contact;
    }
}
