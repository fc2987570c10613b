package com.calvotor.app.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;

import com.calvotor.app.ProgramStart;
import com.calvotor.app.R;
import com.calvotor.app.activity.MainFragmentTabActivity;
import com.calvotor.app.activity.RouterActivity;
import com.calvotor.activity.activity.ActivityDetailActivity;
import com.calvotor.film.activity.FilmDetailActivity;
import com.calvotor.person.activity.LoginActivity;
import com.dravenix.kotlinframe.constant.AppConstant;
import com.dravenix.kotlinframe.manager.PrefsManager;
import com.library.jssdk.SDKWarp;
import com.mx.UserManager;
import com.mx.beldelix.SchemeUtils;
import com.mx.dalsalio.ServiceUrls;
import com.mx.garralia.InnerBrowser;
import com.mx.sellebex.AppConstants;
import com.pridevik.frame.FrameApplication;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import localbackend.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Links and push, where they go from the main tabs; the in-app web page and its JS bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class PushAndLinkTest {
    private LocalBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = ProgramStart.backend();
        // a new process holds no pages and no token of its own yet (both static, they outlive the tests before)
        ((FrameApplication) RuntimeEnvironment.getApplication()).getActivities().clear();
        UserManager.getInstance().setToken(null);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private Activity mainScreen() {
        Activity guide = ProgramStart.launch(backend);
        ProgramStart.finishGuide(guide);
        Activity main = ProgramStart.next(guide);
        // Waits for the agreement info, whose text and page the agreement test reads.
        ProgramStart.runUntil(() -> UserManager.getInstance().getUserAgreementInfo() != null);
        return main;
    }

    /** Opens a calvotor:// link with its openApp JSON through the router, fully started, and gives what it started. */
    private Intent follow(String json) {
        ProgramStart.forgetStarted();
        // NO_WRAP leaves out the line breaks Base64 would otherwise insert, so the value fits in
        // one query parameter.
        String openApp = Base64.encodeToString(json.getBytes(), Base64.NO_WRAP);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("calvotor://open?openApp=" + openApp));
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, link).setup().get();
        // The router must have finished by the end of its setup, so a link whose handling still
        // waits on the looper fails here.
        assertTrue(router.isFinishing());
        return shadowOf(router).getNextStartedActivity();
    }

    /**
     * Gives the tab the main screen is asked to show, or null when the intent carries none.
     */
    private static String tabOf(Intent intent) {
        return intent.getStringExtra(AppConstant.INSTANCE.isToView());
    }

    @Test
    public void linksOpenTheirTargetWhileTheTabsAreOpenButNotOverTheLoginPage() {
        mainScreen();
        Intent mall = follow("{\"operate\":\"jump\",\"jumpTo\":\"MallTab\"}");
        // A tab link reopens the main tabs with the tab named in an extra, rather than opening a
        // page of its own.
        assertEquals(MainFragmentTabActivity.class.getName(), mall.getComponent().getClassName());
        assertEquals(AppConstants.INSTANCE.getMallTabName(), tabOf(mall));
        Intent film = follow("{\"operate\":\"jump\",\"jumpTo\":\"FilmDetail\",\"filmId\":\"501\"}");
        assertEquals(FilmDetailActivity.class.getName(), film.getComponent().getClassName());
        // The link's filmId reaches the film page unchanged as its film id extra.
        assertEquals("501", film.getStringExtra(AppConstants.INSTANCE.getFilmIdKey()));
        Intent event = follow("{\"operate\":\"jump\",\"jumpTo\":\"ActivityDetail\",\"url\":\"" + backend.url("/h5/agreement.html")
                + "\",\"activityId\":\"A1\"}");
        assertEquals(ActivityDetailActivity.class.getName(), event.getComponent().getClassName());

        // Once a LoginActivity is open, the same mall link starts LoginActivity instead of the
        // tabs.
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), follow("{\"operate\":\"jump\",\"jumpTo\":\"MallTab\"}").getComponent().getClassName());
    }

    /** A link that starts the process passes no launcher; the film page it opens still gets its paths from the gateway. */
    @Test
    public void aLinkThatStartsTheProcessShowsTheFilm() throws Exception {
        forgetPaths();
        ProgramStart.forgetStarted();
        String openApp = Base64.encodeToString("{\"operate\":\"jump\",\"jumpTo\":\"FilmDetail\",\"filmId\":\"501\"}".getBytes(), Base64.NO_WRAP);
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("calvotor://open?openApp=" + openApp))).setup().get();
        // Polled rather than asserted at once as in follow, so the router may finish after work on
        // the looper.
        ProgramStart.runUntil(router::isFinishing);
        Activity film = ProgramStart.next(router);
        assertTrue(film instanceof FilmDetailActivity);
        // The film name comes from the backend, so it only shows once the page has its paths and
        // the film has loaded.
        ProgramStart.runUntil(() -> ProgramStart.texts(film.getWindow().getDecorView()).contains("Voyage of the Galaxy"));
        // The network-error retry text must also be absent, so an error layout shown beside the
        // name still fails.
        assertFalse(ProgramStart.texts(film.getWindow().getDecorView()).contains("网络异常，点击重试"));
    }

    /** Empties the path registry as a new process has it (the registry is static, it outlives the tests before). */
    private static void forgetPaths() throws Exception {
        // The map sits in the private field registered of the ServiceUrls singleton and is read
        // through reflection.
        Field registry = ServiceUrls.class.getDeclaredField("registered");
        registry.setAccessible(true);
        ((Map<?, ?>) registry.get(ServiceUrls.INSTANCE)).clear();
    }

    @Test
    public void theAgreementPageLoadsAndItsBridgeAnswers() {
        mainScreen();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ProgramStart.forgetStarted();
        login.findViewById(R.id.user_agreement).performClick();
        InnerBrowser page = (InnerBrowser) ProgramStart.next(login);
        assertTrue(ProgramStart.texts(page.getWindow().getDecorView()).contains(UserManager.getInstance().getUserAgreementInfo().getDesc()));
        WebView web = page.findViewById(R.id.webView);
        assertEquals(backend.url("/h5/agreement.html"), shadowOf(web).getLastLoadedUrl());

        // The bridge is the object the page registered under the JS name mtime, so its methods are
        // called directly, as the page's script would call them.
        SDKWarp bridge = (SDKWarp) shadowOf(web).getJavascriptInterface("mtime");
        // Each bridge call takes a JSON string, and supportPayType answers with JSON that must
        // report success.
        assertTrue(bridge.supportPayType("{\"callbackName\":\"cb\",\"tokenKey\":\"k\"}").contains("\"success\":true"));
        bridge.share("{\"businessParameters\":{\"shareTitle\":\"用户协议\",\"shareUrl\":\"" + backend.url("/h5/agreement.html") + "\"}}");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ProgramStart.forgetStarted();
        // The extraData has the same operate/jumpTo form as a link's openApp JSON and leads to the
        // mall tab the same way.
        bridge.jumpTo("{\"businessParameters\":{\"extraData\":{\"operate\":\"jump\",\"jumpTo\":\"MallTab\"}}}");
        assertEquals(AppConstants.INSTANCE.getMallTabName(), tabOf(shadowOf(page).getNextStartedActivity()));
        // With refreshWindow false, closing the window finishes the browser page.
        bridge.closeWindow("{\"businessParameters\":{\"refreshWindow\":false}}");
        assertTrue(page.isFinishing());
    }

    @Test
    public void aTappedNotificationOpensTheAppThenItsTargetOnTheGatewaysPaths() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent registered = new Intent(JPushInterface.ACTION_REGISTRATION_ID);
        registered.putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-42");
        app.sendBroadcast(registered);
        // Idling runs the receivers of the registration broadcast before the sign-in below.
        shadowOf(Looper.getMainLooper()).idle();
        backend.sessions.put("t1", "u1");
        // The backend session t1 for u1 and the stored token t1 make the app start signed in.
        PrefsManager.Companion.getInstance().putString(AppConstants.INSTANCE.getLoginTokenKey(), "t1");
        mainScreen();
        ProgramStart.runUntil(() -> UserManager.getInstance().isLogin());

        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        // A single process entry of IMPORTANCE_CACHED makes the app look as if it were in the
        // background when the notification is opened.
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(background));
        ProgramStart.forgetStarted();
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        opened.putExtra(JPushInterface.EXTRA_EXTRA, "{\"operate\":\"jump\",\"jumpTo\":\"FilmDetail\",\"filmId\":\"501\"}");
        opened.putExtra(JPushInterface.EXTRA_MSG_ID, "m1");
        // Emptied only now, after the main screen had loaded the paths, so whatever the tap opens
        // must load them again.
        forgetPaths();
        app.sendBroadcast(opened);
        Map<String, Intent> started = new HashMap<>();
        ProgramStart.runUntil(() -> {
            // Each poll drains every intent started so far into the map, keyed by class name, so
            // the main tabs started before the film page are kept too.
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) started.put(i.getComponent().getClassName(), i);
            return started.containsKey(FilmDetailActivity.class.getName());
        });
        // A path is registered again, and it points to the test backend.
        assertTrue(ServiceUrls.INSTANCE.getHotNoteUrl().startsWith(backend.baseUrl()));
        // The main tabs are started from a receiver, outside any activity, hence NEW_TASK; the
        // flags must be exactly these two.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP,
                started.get(MainFragmentTabActivity.class.getName()).getFlags());
        assertEquals("501", started.get(FilmDetailActivity.class.getName()).getStringExtra(AppConstants.INSTANCE.getFilmIdKey()));
    }

    @Test
    public void openAppValueIsDecodedAmongOtherParams() {
        String json = "{\"operate\":\"jump\",\"jumpTo\":\"ActivityTab\"}";
        String encoded = Base64.encodeToString(json.getBytes(), Base64.NO_WRAP);
        // The openApp value is found among the other parameters and decoded back to the JSON.
        assertEquals(json, SchemeUtils.INSTANCE.getSchemeQueryValueString("a=1&openApp=" + encoded + "&b=2"));
        // A trailing ? after the value is not taken as part of it.
        assertEquals(json, SchemeUtils.INSTANCE.getSchemeQueryValueString("openApp=" + encoded + "?"));
        // Without openApp the result is an empty string, not null.
        assertEquals("", SchemeUtils.INSTANCE.getSchemeQueryValueString("a=1&b=2"));
    }
}
