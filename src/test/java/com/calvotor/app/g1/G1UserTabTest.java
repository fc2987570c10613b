/*
 * Plays the server side of the user tab's account screens: each public method here is picked by
 * the base class's proxy by name and argument count and runs on the HTTP server's thread, not the
 * main thread. The methods read and change the maps and lists declared beside them (members,
 * codes, passwords, orders, comments, messages, photos). Each test fills that state first, opens
 * the user tab, and clicks through the screens of the tab group. It then awaits a change on the
 * server side, in the local database or on screen, because answers arrive on another thread.
 */
package com.calvotor.app.g1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvotor.app.R;
import com.calvotor.app.activity.user.LoginActivity;
import com.calvotor.app.activity.user.MyCommentActivity;
import com.calvotor.app.activity.user.MyMessageActivity;
import com.calvotor.app.activity.user.MyOrderActivity;
import com.calvotor.app.activity.user.OrderDetailsActivity;
import com.calvotor.app.activity.user.UserBaseActivityGroup;
import com.calvotor.app.data.bean.buyticket.CustomOrderBean;
import com.calvotor.app.util.SendBroadcastUtil;
import com.calvotor.app.customview.PullToRefreshListView;
import com.mivarel.film.mobile.hessian.member.entity.ResultFilmCommentBean;
import com.mivarel.film.mobile.hessian.message.entity.MessageResult;
import com.mivarel.film.mobile.hessian.message.entity.WD20_Message;
import com.mivarel.film.mobile.hessian.payment.entity.OrderBean;
import com.mivarel.film.mobile.hessian.payment.entity.ResultOrdersBean;
import com.mivarel.film.mobile.module.interaction.entity.WD20_CommentEntity;
import com.calvotor.app.activity.user.ModifyMobileNumActivity;
import com.calvotor.app.activity.user.ModifyPassActivity;
import com.calvotor.app.activity.user.ModifyUserInfoActivity;
import com.calvotor.app.activity.user.RegisterActivity;
import com.calvotor.app.activity.user.UserMainActivity;
import com.calvotor.app.activity.user.WeiboBindActivity;
import com.weibo.tencent.api.OAuthV1;
import com.calvotor.app.business.dao.user.UserDao;
import com.mivarel.film.mobile.hessian.member.entity.LoginBean;
import com.mivarel.film.mobile.hessian.member.entity.MemberBean;
import com.mivarel.film.mobile.hessian.member.entity.MemberResult;
import com.mivarel.film.mobile.hessian.member.entity.ResultTorFBean;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** I8: the user tab's account jobs against the members the server holds. */
public class G1UserTabTest extends G1TestBase {

    /** Members by mobile number. The password travels encrypted with a key whose private half the app does not hold, so it is not compared. */
    private final Map<String, MemberBean> members = new HashMap<String, MemberBean>();

    /**
     * Looks the member up by the mobile number typed on the login screen; an unknown number or a
     * missing password gives result code "0" with the refusal text the login test waits for as a
     * toast, otherwise code "1" carries the stored member.
     */
    public MemberResult login_bySelf(LoginBean login, String cityCode, String stats) {
        MemberResult result = new MemberResult();
        MemberBean member = members.get(login.getH_MobileNo());
        if (member == null || login.getH_Pass() == null) {
            result.setResultCode("0");
            result.setResultDesc("账号不存在");
        } else {
            result.setResultCode("1");
            result.setMemberBean(member);
        }
        return result;
    }

    /** SMS codes sent, by mobile number (the code is made here and read by the test, as the SMS would be). */
    private final Map<String, String> codes = new ConcurrentHashMap<String, String>();

    /**
     * The code depends on how many numbers have codes and how many members exist before the put.
     * For example, with one member and no codes the first request stores 600037; asking again for
     * the same number overwrites it with 600074, so only the latest code matches.
     */
    public ResultTorFBean resendConfirmCode_bySelf(String mobile) {
        codes.put(mobile, String.valueOf(600000 + 37 * (codes.size() + members.size())));
        ResultTorFBean result = new ResultTorFBean();
        result.setResultCode("1");
        result.set_w_flag("1");
        return result;
    }

    /**
     * Synchronized together with resetMobileNo21_bySelf because both change the plain HashMap of
     * members. The code is checked before the duplicate number, so a wrong code on a taken number
     * reports the code. A new member's id counts up from the map size: with no members the first
     * is "U1", and its nickname starts as the mobile number.
     */
    public synchronized MemberResult register22_bySelf(LoginBean login) {
        MemberResult result = new MemberResult();
        if (!login.getH_checkNum().equals(codes.get(login.getH_MobileNo()))) {
            result.setResultCode("0");
            result.setResultDesc("验证码错误");
        } else if (members.containsKey(login.getH_MobileNo())) {
            result.setResultCode("0");
            result.setResultDesc("该手机号已注册");
        } else {
            MemberBean member = member();
            member.setH_userId("U" + (members.size() + 1));
            member.setH_mobileNo(login.getH_MobileNo());
            member.setH_Nickname(login.getH_MobileNo());
            member.setH_citycode(login.getH_CityCode());
            members.put(login.getH_MobileNo(), member);
            result.setResultCode("1");
            result.setMemberBean(member);
        }
        return result;
    }

    /**
     * New passwords by mobile number; only recorded, so a test can see that a password change
     * reached the server.
     */
    private final Map<String, String> passwords = new ConcurrentHashMap<String, String>();

    /**
     * Builds the yes/no answer with result code and _w_flag set alike ("1" or "0"); desc may be
     * null on success.
     */
    private static ResultTorFBean flag(boolean done, String desc) {
        ResultTorFBean result = new ResultTorFBean();
        result.setResultCode(done ? "1" : "0");
        result.setResultDesc(desc);
        result.set_w_flag(done ? "1" : "0");
        return result;
    }

    /**
     * Linear search by user id, null when absent; modifyMember_bySelf and QueryOwnComments_bySelf
     * dereference the result, so every test that reaches them first puts the signed-in member into
     * members.
     */
    private MemberBean memberById(String userId) {
        for (MemberBean member : members.values()) {
            if (member.getH_userId().equals(userId)) {
                return member;
            }
        }
        return null;
    }

    /**
     * Copies only nickname, name and gender onto the stored member. Tests put their own MemberBean
     * instance in the map, so they can assert on that instance directly.
     */
    public ResultTorFBean modifyMember_bySelf(MemberBean changed) {
        MemberBean member = memberById(changed.getH_userId());
        member.setH_Nickname(changed.getH_Nickname());
        member.setH_Name(changed.getH_Name());
        member.setH_Gender(changed.getH_Gender());
        return flag(true, null);
    }

    /**
     * Sends the code to the new number; resetMobileNo21_bySelf checks it under that new number.
     */
    public ResultTorFBean requireResetMobileNo21_bySelf(LoginBean login) {
        return resendConfirmCode_bySelf(login.getH_MobileNo());
    }

    /**
     * Finds the member by business number and re-keys the map under the new mobile number. It
     * returns straight after changing the map, so the loop over values() never continues after the
     * map was changed.
     */
    public synchronized ResultTorFBean resetMobileNo21_bySelf(LoginBean login) {
        if (!login.getH_checkNum().equals(codes.get(login.getH_MobileNo()))) {
            return flag(false, "验证码错误");
        }
        for (MemberBean member : members.values()) {
            if (member.getH_businessNo().equals(login.getH_businessNo())) {
                members.remove(member.getH_mobileNo());
                member.setH_mobileNo(login.getH_MobileNo());
                members.put(login.getH_MobileNo(), member);
                return flag(true, null);
            }
        }
        return flag(false, "会员不存在");
    }

    /**
     * Accepts any known mobile number with both passwords present; the old password is not
     * compared.
     */
    public ResultTorFBean modifyPass_bySelf(String mobile, String oldPass, String newPass) {
        if (!members.containsKey(mobile) || oldPass == null || newPass == null) {
            return flag(false, "修改失败");
        }
        passwords.put(mobile, newPass);
        return flag(true, null);
    }

    @Test
    public void profilePasswordAndMobileChangesReachTheMember() throws Exception {
        // signIn stores the member locally; putting the same instance into members lets the server
        // find and change it.
        MemberBean member = signIn();
        members.put(member.getH_mobileNo(), member);
        final ActivityGroup tab = openTab(R.id.main_tab_user);
        final UserMainActivity main = screen(tab, UserMainActivity.CLASSNAME);

        main.findViewById(R.id.modifyUserInfo).performClick();
        ModifyUserInfoActivity info = screen(tab, ModifyUserInfoActivity.CLASSNAME);
        ((EditText) info.findViewById(R.id.nickName)).setText("影迷乙");
        ((EditText) info.findViewById(R.id.name)).setText("张三");
        info.findViewById(R.id.save).performClick();
        // The app writes the new nickname into its local user table after the server agrees; the
        // name is then checked on the server's own instance.
        await(() -> "影迷乙".equals(new UserDao(app).query().getNickName()));
        assertEquals("张三", member.getH_Name());

        main.findViewById(R.id.forgetPassLayout).performClick();
        ModifyPassActivity pass = screen(tab, ModifyPassActivity.CLASSNAME);
        ((EditText) pass.findViewById(R.id.oldPass)).setText("secret1");
        ((EditText) pass.findViewById(R.id.newPass)).setText("secret2");
        ((EditText) pass.findViewById(R.id.affirmPass)).setText("secret2");
        pass.findViewById(R.id.save).performClick();
        // the page goes back once it took in the answer; the next page opens after that
        await(() -> screen(tab, ModifyPassActivity.CLASSNAME) == null);
        // Stored under the old number, because the mobile change comes later in this test.
        assertTrue(passwords.containsKey("13800000001"));

        // No earlier request made a code, so with one member the request below stores 600037 for
        // the new number.
        main.findViewById(R.id.modifyBindingMobile).performClick();
        ModifyMobileNumActivity mobile = screen(tab, ModifyMobileNumActivity.CLASSNAME);
        ((EditText) mobile.findViewById(R.id.mobileNum)).setText("13600000006");
        mobile.findViewById(R.id.getCheckCodeLayout).performClick();
        // the code is typed once the page took in the answer (its countdown shows)
        await(() -> ((TextView) mobile.findViewById(R.id.countDown)).getText().length() > 0);
        ((EditText) mobile.findViewById(R.id.checkCode)).setText(codes.get("13600000006"));
        mobile.findViewById(R.id.save).performClick();
        // The member is re-keyed under the new number; the same id "U1" shows that no second
        // member was made.
        await(() -> members.containsKey("13600000006"));
        assertEquals("U1", members.get("13600000006").getH_userId());
    }

    /** The weibo binding page takes no other app's sign-in; its own QQ sign-in is traded off the main thread and answered on it. */
    @Test
    public void weiboBindingTakesOnlyTheAppsOwnSignIns() throws Exception {
        // A signed-in member is needed before the binding page can be opened from the user's main
        // screen.
        signIn();
        ActivityGroup tab = openTab(R.id.main_tab_user);
        ((UserMainActivity) screen(tab, UserMainActivity.CLASSNAME)).findViewById(R.id.weiboBindingLayout).performClick();
        assertTrue(screen(tab, WeiboBindActivity.CLASSNAME) != null);
        // Comes from another package holding none of the app's permissions, so the success toast
        // must not appear.
        sendFromOtherApp(new Intent("sinaWeiboSuccess").putExtra("type", "1"));
        assertFalse(ShadowToast.showedToast(app.getString(R.string.user_sinaweibo_auth_success)));

        // Sent by the app itself; awaiting the error toast shows that the broadcast was taken in
        // and its result came back to the main thread.
        app.sendBroadcast(new Intent("qqWeiboSuccess").putExtra("oauth", new OAuthV1()));
        await(() -> ShadowToast.showedToast(app.getString(R.string.user_qqweibo_auth_error)));
    }

    /**
     * The member already has a name and gender "M" locally and on the server, so only the gender
     * button changes before saving.
     */
    @Test
    public void aChangeOfTheGenderAloneIsSaved() throws Exception {
        MemberBean member = member();
        member.setH_Name("张三");
        member.setH_Gender("M");
        new UserDao(app).insert(member);
        members.put(member.getH_mobileNo(), member);
        final ActivityGroup tab = openTab(R.id.main_tab_user);
        final UserMainActivity main = screen(tab, UserMainActivity.CLASSNAME);

        main.findViewById(R.id.modifyUserInfo).performClick();
        ModifyUserInfoActivity info = screen(tab, ModifyUserInfoActivity.CLASSNAME);
        info.findViewById(R.id.sexF).performClick();
        info.findViewById(R.id.save).performClick();
        // Awaited on the server's instance, since the save runs on the server's thread.
        await(() -> "F".equals(member.getH_Gender()));
    }

    /**
     * No code was ever requested for the new number, so codes holds nothing for it and "600000"
     * can't equal it; the stored number must stay unchanged.
     */
    @Test
    public void aMobileChangeWithACodeNeverAskedForIsRefusedByTheServer() throws Exception {
        MemberBean member = signIn();
        members.put(member.getH_mobileNo(), member);
        final ActivityGroup tab = openTab(R.id.main_tab_user);
        ((UserMainActivity) screen(tab, UserMainActivity.CLASSNAME)).findViewById(R.id.modifyBindingMobile).performClick();
        ModifyMobileNumActivity mobile = screen(tab, ModifyMobileNumActivity.CLASSNAME);
        ((EditText) mobile.findViewById(R.id.mobileNum)).setText("13600000006");
        ((EditText) mobile.findViewById(R.id.checkCode)).setText("600000");
        mobile.findViewById(R.id.save).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13800000001", member.getH_mobileNo());
    }

    /** What each member has: orders, comments and messages, by user id. */
    private final List<OrderBean> orders = new ArrayList<OrderBean>();
    private final List<WD20_CommentEntity> comments = new ArrayList<WD20_CommentEntity>();
    private final Map<String, List<WD20_Message>> messages = new HashMap<String, List<WD20_Message>>();

    /**
     * Filters by user id only; state, page and pageSize are ignored, so all of a member's orders
     * come back as one page.
     */
    public ResultOrdersBean doQueryOrders_bySelf(String userId, String state, String page, String pageSize) {
        List<OrderBean> own = new ArrayList<OrderBean>();
        for (OrderBean order : orders) {
            if (order.getH_userId().equals(userId)) {
                own.add(order);
            }
        }
        ResultOrdersBean result = new ResultOrdersBean();
        result.setResultCode("1");
        result.setW_beanList(own);
        return result;
    }

    /**
     * Comments are matched by the nickname of the member with that id, not by id, so renaming a
     * member changes which comments count as theirs.
     */
    public ResultFilmCommentBean QueryOwnComments_bySelf(String userId, String page, String pageSize) {
        List<WD20_CommentEntity> own = new ArrayList<WD20_CommentEntity>();
        for (WD20_CommentEntity comment : comments) {
            if (comment.getNickName().equals(memberById(userId).getH_Nickname())) {
                own.add(comment);
            }
        }
        ResultFilmCommentBean result = new ResultFilmCommentBean();
        result.setResultCode("1");
        result.setW_beanList(own);
        return result;
    }

    /**
     * A user with no entry gets an empty list rather than null.
     */
    public MessageResult doqueryUserMessages_bySelf(String userId, String page, String pageSize, String lastNum) {
        MessageResult result = new MessageResult();
        result.setResultCode("1");
        result.setMessages(messages.containsKey(userId) ? messages.get(userId) : new ArrayList<WD20_Message>());
        return result;
    }

    /**
     * -1 until the list has an adapter, so an await on a row count keeps waiting while loading. A
     * ListView with header or footer views reports an adapter whose count includes them, so both
     * are subtracted to count only data rows.
     */
    private static int rows(View list) {
        ListView rows = ((PullToRefreshListView) list).getRefreshableView();
        return rows.getAdapter() == null ? -1 : rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
    }

    /**
     * Fills data for two members so that each list must filter: orders S1 and S3 belong to U1 (2
     * rows), three of the four comments carry U1's nickname (3 rows), and U1 has one message.
     */
    @Test
    public void theMembersOrdersCommentsAndMessagesAreListed() throws Exception {
        MemberBean member = signIn();
        members.put(member.getH_mobileNo(), member);
        MemberBean other = member();
        other.setH_userId("U2");
        other.setH_Nickname("观众乙");
        members.put("13900000002", other);
        // Each pair is an order number and its owner's user id.
        for (String[] o : new String[][] { { "S1", "U1" }, { "S2", "U2" }, { "S3", "U1" } }) {
            OrderBean order = new OrderBean();
            order.setH_snId(o[0]);
            order.setH_userId(o[1]);
            order.setH_state("1");
            order.setH_filmName("影片" + o[0]);
            orders.add(order);
        }
        // Review ids and contents are numbered by the list size before each add: R0 to R3.
        for (String nick : new String[] { "观众甲", "观众乙", "观众甲", "观众甲" }) {
            WD20_CommentEntity comment = new WD20_CommentEntity();
            comment.setReviewId("R" + comments.size());
            comment.setNickName(nick);
            comment.setReviewContent("评论" + comments.size());
            comments.add(comment);
        }
        WD20_Message message = new WD20_Message();
        message.set_w_content("您的订单已出票");
        message.set_w_type("1");
        messages.put("U1", new ArrayList<WD20_Message>(Arrays.asList(message)));

        final ActivityGroup tab = openTab(R.id.main_tab_user);
        final UserMainActivity main = screen(tab, UserMainActivity.CLASSNAME);
        main.findViewById(R.id.myOrderLayout).performClick();
        final MyOrderActivity myOrders = screen(tab, MyOrderActivity.CLASSNAME);
        // Each list loads from the server after its page opens, so the counts are awaited rather
        // than read at once.
        await(() -> rows(myOrders.findViewById(R.id.orderListview)) == 2);

        main.findViewById(R.id.myCommentLayout).performClick();
        final MyCommentActivity myComments = screen(tab, MyCommentActivity.CLASSNAME);
        await(() -> rows(myComments.findViewById(R.id.commentListview)) == 3);

        main.findViewById(R.id.messageCentreLayout).performClick();
        final MyMessageActivity myMessages = screen(tab, MyMessageActivity.CLASSNAME);
        await(() -> rows(myMessages.findViewById(R.id.messagesListView)) == 1);
    }

    @Test
    public void aCommentOnAFilmTheMemberDislikedSaysSo() throws Exception {
        // The comment's nickname is the signed-in member's, so QueryOwnComments_bySelf returns it;
        // isBuy "1" and like "2" are the fields the row's label is expected to reflect.
        MemberBean member = signIn();
        members.put(member.getH_mobileNo(), member);
        WD20_CommentEntity comment = new WD20_CommentEntity();
        comment.setReviewId("R0");
        comment.setNickName(member.getH_Nickname());
        comment.setReviewContent("不好看");
        comment.setIsBuy("1");
        comment.setLike("2");
        comments.add(comment);

        final ActivityGroup tab = openTab(R.id.main_tab_user);
        screen(tab, UserMainActivity.CLASSNAME).findViewById(R.id.myCommentLayout).performClick();
        final MyCommentActivity myComments = screen(tab, MyCommentActivity.CLASSNAME);
        await(() -> rows(myComments.findViewById(R.id.commentListview)) == 1);
        ListView list = ((PullToRefreshListView) myComments.findViewById(R.id.commentListview)).getRefreshableView();
        // The position after the header views is the first data row; the row is built fresh from
        // the adapter to read its label.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);

        assertEquals("不喜欢", ((TextView) row.findViewById(R.id.likeOrUnLike)).getText().toString());
    }

    /** Taps the row of the order with the given number and returns the order the details page opened with. */
    private static OrderBean openOrder(ActivityGroup tab, MyOrderActivity myOrders, String snId) {
        // Scans every adapter position, headers included, skipping items that are not orders; the
        // matching row is clicked with a null view.
        ListView list = ((PullToRefreshListView) myOrders.findViewById(R.id.orderListview)).getRefreshableView();
        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            Object item = list.getAdapter().getItem(position);
            if (item instanceof OrderBean && snId.equals(((OrderBean) item).getH_snId())) {
                list.performItemClick(null, position, 0);
            }
        }
        // The details page must have opened under its class name, otherwise details is null; the
        // order is the first in the CustomOrderBean extra it received.
        OrderDetailsActivity details = screen(tab, OrderDetailsActivity.CLASSNAME);
        return ((CustomOrderBean) details.getIntent().getSerializableExtra("customOrderBean")).getOrderBeans().get(0);
    }

    @Test
    public void afterAReloadOfTheOrdersATappedRowOpensItsOwnOrder() throws Exception {
        signIn();
        for (String snId : new String[] { "S1", "S3" }) {
            OrderBean order = new OrderBean();
            order.setH_snId(snId);
            order.setH_userId("U1");
            order.setH_state("1");
            order.setH_filmName("影片" + snId);
            orders.add(order);
        }
        // Two orders for U1 only, so the list should show exactly two rows before and after the
        // reload.
        final UserBaseActivityGroup tab = (UserBaseActivityGroup) openTab(R.id.main_tab_user);
        ((UserMainActivity) screen(tab, UserMainActivity.CLASSNAME)).findViewById(R.id.myOrderLayout).performClick();
        final MyOrderActivity myOrders = screen(tab, MyOrderActivity.CLASSNAME);
        await(() -> rows(myOrders.findViewById(R.id.orderListview)) == 2);
        assertEquals("S1", openOrder(tab, myOrders, "S1").getH_snId());
        // the program is left for another app and taken up again while the details show
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pause, stop, restart, start and resume are driven on the tab group's parent, the main
        // tabbed screen, as when the user leaves the app and returns.
        instrumentation.callActivityOnPause(tab.getParent());
        instrumentation.callActivityOnStop(tab.getParent());
        instrumentation.callActivityOnRestart(tab.getParent());
        instrumentation.callActivityOnStart(tab.getParent());
        instrumentation.callActivityOnResume(tab.getParent());
        // Back on the group closes the details page and returns to the orders list.
        tab.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();

        // the payment news makes the orders page load its list again from the first page
        SendBroadcastUtil.sendBroadcast(app, "nowPay", "type", false);
        // Two queries are the first load plus the reload; waiting for the row count as well makes
        // sure the new list is on screen before a row is tapped.
        await(() -> Collections.frequency(calls, "doQueryOrders_bySelf") == 2
                && rows(myOrders.findViewById(R.id.orderListview)) == 2);
        assertEquals("S1", openOrder(tab, myOrders, "S1").getH_snId());
    }

    /** Photos received, by user id: their length. */
    private final Map<String, Integer> photos = new ConcurrentHashMap<String, Integer>();

    /**
     * Records the received length, or -1 when the byte count and the stated length differ; the
     * answer's doFunName carries the avatar address built from the user id.
     */
    public ResultTorFBean uploadUserPhoto_bySelf(String userId, String fileName, byte[] body, int length) {
        photos.put(userId, body.length == length ? length : -1);
        ResultTorFBean result = flag(true, null);
        result.setDoFunName("http://localhost/head/" + userId + ".jpg");
        return result;
    }

    @Test
    public void aPhotoFromTheCameraBecomesTheAvatar() throws Exception {
        signIn();
        ActivityGroup tab = openTab(R.id.main_tab_user);
        UserMainActivity main = screen(tab, UserMainActivity.CLASSNAME);
        main.findViewById(R.id.headImage).performClick();
        // The first item of the chooser dialog starts the camera, as the next assertion on the
        // started intent checks.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(app).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        ((ShadowActivity) Shadow.extract(tab)).receiveResult(camera, Activity.RESULT_OK, photo);
        await(() -> photos.containsKey("U1"));
        // A positive value means the upload arrived with a non-empty body that matched its stated
        // length.
        assertTrue(photos.get("U1") > 0);
    }

    @Test
    public void registeringNeedsTheSmsCodeSentToTheNumber() throws Exception {
        // No member is signed in and none is stored, so the code request below stores 600000 for
        // this number.
        final ActivityGroup tab = openTab(R.id.main_tab_user);
        ((UserMainActivity) screen(tab, UserMainActivity.CLASSNAME)).findViewById(R.id.register).performClick();
        RegisterActivity register = screen(tab, RegisterActivity.CLASSNAME);
        ((EditText) register.findViewById(R.id.mobileNum)).setText("13700000007");
        register.findViewById(R.id.getCheckCodeLayout).performClick();
        await(() -> ((TextView) register.findViewById(R.id.countDown)).getText().length() > 0);
        ((EditText) register.findViewById(R.id.pass)).setText("secret1");
        ((EditText) register.findViewById(R.id.affirmPass)).setText("secret1");

        ((EditText) register.findViewById(R.id.checkCode)).setText("000000");
        // "000000" differs from the stored code, so the server refuses and nothing is written
        // locally.
        register.findViewById(R.id.register).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(new UserDao(app).query());

        ((EditText) register.findViewById(R.id.checkCode)).setText(codes.get("13700000007"));
        register.findViewById(R.id.register).performClick();
        // With the right code the member is created and saved locally, which this awaits.
        await(() -> new UserDao(app).query() != null);
        assertEquals("13700000007", new UserDao(app).query().getMobileNo());
        // The city code is the one the app sent, taken from the city the base setup stored as
        // chosen.
        assertEquals("110100", members.get("13700000007").getH_citycode());
    }

    @Test
    public void loginWithAnUnknownNumberIsRefusedAndWithAMembersNumberSignsIn() throws Exception {
        // The member is known to the server but not stored locally, so the app starts signed out.
        MemberBean member = member();
        members.put(member.getH_mobileNo(), member);
        final ActivityGroup tab = openTab(R.id.main_tab_user);
        UserMainActivity main = screen(tab, UserMainActivity.CLASSNAME);
        main.findViewById(R.id.loginOrLoginOut).performClick();
        final LoginActivity login = screen(tab, LoginActivity.CLASSNAME);

        ((EditText) login.findViewById(R.id.account)).setText("13900000009");
        ((EditText) login.findViewById(R.id.pass)).setText("secret1");
        login.findViewById(R.id.login).performClick();
        // The number is unknown to the server, so the refusal text comes back as a toast and
        // nothing is stored.
        await(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(new UserDao(app).query());

        ((EditText) login.findViewById(R.id.account)).setText(member.getH_mobileNo());
        // The password typed earlier is still in its field; only the account changes to the
        // member's number.
        login.findViewById(R.id.login).performClick();
        await(() -> new UserDao(app).query() != null);
        assertEquals("U1", new UserDao(app).query().getUserId());
        // Running queued main-thread work lets the user main screen show the member's nickname
        // before it is read.
        idle();
        assertEquals("观众甲", ((TextView) main.findViewById(R.id.nickName)).getText().toString());
    }
}
