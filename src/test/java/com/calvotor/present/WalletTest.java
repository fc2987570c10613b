/*
 * Runs the member card list presenter against an in-process local backend and checks what it hands
 * to its view. Setup points every API host and the gateway URL at the backend and loads the
 * gateway constants. It then registers session token t1 for user u1 on the backend and stores t1
 * as the login token, so requests go out signed in. The view stub records callbacks into events
 * and cards, and await pumps the main looper until the expected callback shows up.
 */
package com.calvotor.present;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvotor.person.presenter.MemberCardHelper;
import com.calvotor.person.view.IMemberCard;
import com.mx.welnedor.MemberCardViewBean;
import com.dravenix.kotlinframe.manager.PrefsManager;
import com.mx.UserManager;
import com.mx.dalsalio.ConstantGateway;
import com.mx.dalsalio.ServiceUrls;
import com.mx.sellebex.AppConstants;
import com.pridevik.frame.FrameApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import localbackend.LocalBackend;

/**
 * The wallet through the classes its pages drive: the member card list (giving a card or
 * coupons away, run through their screens in PresentScreensTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FrameApplication.class)
public class WalletTest {

    private LocalBackend backend;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = new LocalBackend().start(0);
        // Overwrites every slot of the shared host array, so whichever host index the presenter
        // uses resolves to this backend.
        for (int i = 0; i < UserManager.ApiEndpointHost.hosts.length; i++) UserManager.ApiEndpointHost.hosts[i] = backend.baseUrl();
        ServiceUrls.INSTANCE.setQasGatewayUrl(backend.url("/gateway_info.api"));
        new ConstantGateway().visitGateway(RuntimeEnvironment.getApplication());
        // The backend knows t1 only while this entry exists; the test clears it later to act as a
        // signed-out user.
        backend.sessions.put("t1", "u1");
        PrefsManager.Companion.getInstance().putString(AppConstants.INSTANCE.getLoginTokenKey(), "t1");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls for up to ten seconds, sleeping 10 ms and idling the main looper each round so
     * callbacks posted there run. The final assertion prints the recorded events if it times out.
     */
    private void await(Callable<Boolean> done) throws Exception {
        long until = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < until) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out: " + events, done.call());
    }

    private final List<MemberCardViewBean> cards = new ArrayList<>();

    private final IMemberCard cardList = new IMemberCard() {
        public void showLoadingDialog() { }
        // Recorded as end, the event each request in the test waits on before asserting.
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

        // Clearing the backend sessions makes the stored token t1 unknown, so the second request
        // is expected to reach the failed view.
        events.clear();
        backend.sessions.clear();
        new MemberCardHelper(cardList).requestMemberCardList();
        await(() -> events.contains("end"));
        assertTrue(events.toString(), events.contains("failed"));
    }
}
