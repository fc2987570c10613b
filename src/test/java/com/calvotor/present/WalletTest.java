package com.calvotor.present;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.calvotor.present.presenter.CouponTransferPresenter;
import com.calvotor.present.presenter.MemberCardTransferPresenter;
import com.calvotor.present.transfer.MemberCardTransferModel;
import com.calvotor.present.view.ICouponTransferView;
import com.calvotor.present.view.IMemberCardTransferView;
import com.calvotor.person.presenter.MemberCardHelper;
import com.calvotor.person.view.IMemberCard;
import com.mx.welnedor.MemberCardViewBean;
import com.dravenix.kotlinframe.manager.PrefsManager;
import com.dravenix.kotlinframe.net.okhttp.callback.Callback;
import com.google.gson.JsonObject;
import com.mx.UserManager;
import com.mx.cylalin.AuthenticationHelper;
import com.mx.dalsalio.ConstantGateway;
import com.mx.dalsalio.ServiceUrls;
import com.mx.dramevik.BindCardGetSms;
import com.mx.dramevik.ShareMiniProgramParam;
import com.mx.sellebex.AppConstants;
import com.pridevik.frame.FrameApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import localbackend.LocalBackend;

/**
 * The wallet jobs through the classes its pages drive: E1 the member card list, E6/E7 a member card and
 * coupons given to another phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FrameApplication.class)
public class WalletTest {

    /** The page a request is made from; the present pages are such activities. */
    public static class Host extends com.dravenix.kotlinframe.base.BaseActivity {
        @Override
        protected void createView(Bundle savedInstanceState) { }
    }

    private LocalBackend backend;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = new LocalBackend().start(0);
        for (int i = 0; i < UserManager.ApiEndpointHost.hosts.length; i++) UserManager.ApiEndpointHost.hosts[i] = backend.baseUrl();
        ServiceUrls.INSTANCE.setQasGatewayUrl(backend.url("/gateway_info.api"));
        new ConstantGateway().visitGateway(RuntimeEnvironment.getApplication());
        backend.sessions.put("t1", "u1");
        PrefsManager.Companion.getInstance().putString(AppConstants.INSTANCE.getLoginTokenKey(), "t1");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void await(Callable<Boolean> done) throws Exception {
        long until = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < until) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out: " + events, done.call());
    }

    /** The last code the backend logged after the given words, with the id logged beside it. */
    private String[] logged(String words) {
        String[] found = null;
        Pattern pattern = Pattern.compile(words + " (\\d+) .*\\((?:context_id|requestId) (\\w+)\\)");
        for (String line : backend.log()) {
            Matcher m = pattern.matcher(line);
            if (m.find()) found = new String[]{m.group(1), m.group(2)};
        }
        return found;
    }

    private String owner(String array, String idField, String id) {
        return backend.first(backend.list(array), idField, id).get("userId").getAsString();
    }

    private final ICouponTransferView couponView = new ICouponTransferView() {
        public void showLoading() { }
        public void hideLoading() { events.add("end"); }
        public void showToast(String msg) { events.add("toast " + msg); }
        public void onSuccess() { events.add("success"); }
        public void onShareCodeReady() { events.add("share code"); }
        public void shareMiniProgram(ShareMiniProgramParam param, String shareCode) { events.add("share " + shareCode); }
    };

    private final List<MemberCardViewBean> cards = new ArrayList<>();

    private final IMemberCard cardList = new IMemberCard() {
        public void showLoadingDialog() { }
        public void dismissLoadingDialog() { events.add("end"); }
        public void showLoadingFailedView() { events.add("failed"); }
        public void showDataEmptyView() { events.add("empty"); }
        public void showNetErrorView() { events.add("net error"); }
        public void refreshUI(ArrayList<MemberCardViewBean> list) { cards.addAll(list); }
    };

    @Test
    public void theWalletListsTheUsersCardsAndAsksASignedOutUserToSignIn() throws Exception {
        new MemberCardHelper(cardList).requestMemberCardList();
        await(() -> events.contains("end"));
        assertEquals(1, cards.size());
        assertEquals("C100001", cards.get(0).getMemberCardNo());
        assertTrue(cards.get(0).getMemberCardDescription2(), cards.get(0).getMemberCardDescription2().startsWith("余额：200"));

        events.clear();
        backend.sessions.clear();
        new MemberCardHelper(cardList).requestMemberCardList();
        await(() -> events.contains("end"));
        assertTrue(events.toString(), events.contains("failed"));
    }

    @Test
    public void couponsGoToTheFriendsPhoneWithTheSecurityCode() throws Exception {
        Activity activity = Robolectric.buildActivity(Host.class).get();
        new AuthenticationHelper(activity).sendShortMessage(null, null);
        await(() -> logged("security code") != null);
        String[] code = logged("security code");

        CouponTransferPresenter presenter = new CouponTransferPresenter(couponView);
        presenter.requestPhonePresent("Q2001", "13900000001", "送你", "000000", code[1]);
        await(() -> events.contains("end"));
        assertEquals("u1", owner("coupons", "couponId", "Q2001"));
        assertTrue(events.toString(), events.contains("toast 验证码错误"));

        events.clear();
        presenter.requestPhonePresent("Q2001", "13900000001", "送你", code[0], code[1]);
        await(() -> events.contains("end"));
        assertTrue(events.toString(), events.contains("success"));
        JsonObject friend = backend.first(backend.list("users"), "mobile", "13900000001");
        assertEquals(friend.get("userId").getAsString(), owner("coupons", "couponId", "Q2001"));

        // once given, the coupon is no longer the giver's to give
        events.clear();
        presenter.requestPhonePresent("Q2001", "13900000002", "", code[0], code[1]);
        await(() -> events.contains("end"));
        assertTrue(events.toString(), events.contains("toast 优惠券不存在"));
    }

    @Test
    public void aCardMovesToAnotherPhoneOnlyWithItsSmsCode() throws Exception {
        Host activity = Robolectric.buildActivity(Host.class).get();
        HashMap<String, String> params = new HashMap<>();
        params.put("card_no", "C100001");
        params.put("mobile", "13800000000");
        final String[] contextId = new String[1];
        new MemberCardTransferModel().requestVerificate(activity, 1, params, new Callback<BindCardGetSms>() {
            @Override
            public void onResponse(BindCardGetSms response, int id) {
                contextId[0] = response.getRes().getContext_id();
            }
        });
        await(() -> contextId[0] != null);
        String code = logged("card sms code")[0];

        MemberCardTransferPresenter presenter = new MemberCardTransferPresenter(new IMemberCardTransferView() {
            public void showLoading() { }
            public void hideLoading() { events.add("end"); }
            public void showError(String msg) { events.add("error " + msg); }
            public void showToast(String msg) { events.add("toast " + msg); }
            public void onLockSuccess() { events.add("locked"); }
            public void onSuccess() { events.add("success"); }
            public void shareMiniProgram(ShareMiniProgramParam param, String lockCardId) { events.add("share"); }
        });
        presenter.requestCardTransferEnd(activity, "C100001", "13900000001", "", null, "999999", contextId[0]);
        await(() -> events.contains("end"));
        assertTrue(events.toString(), events.contains("toast 验证码错误"));
        assertEquals("u1", owner("cards", "cardNo", "C100001"));

        events.clear();
        presenter.requestCardTransferEnd(activity, "C100001", "13900000001", "", null, code, contextId[0]);
        await(() -> events.contains("end"));
        assertTrue(events.toString(), events.contains("success"));
        JsonObject friend = backend.first(backend.list("users"), "mobile", "13900000001");
        assertEquals(friend.get("userId").getAsString(), owner("cards", "cardNo", "C100001"));
    }
}
