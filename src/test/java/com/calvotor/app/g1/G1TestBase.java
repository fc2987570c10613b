package com.calvotor.app.g1;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.calvotor.app.MApplication;
import com.calvotor.app.activity.MainActivity;
import com.calvotor.app.business.dao.CityAndCinemaDao;
import com.calvotor.app.business.dao.user.UserDao;
import com.calvotor.app.constant.FileDirAndPath;
import com.calvotor.app.data.bean.CityBean;
import com.calvotor.app.db.DataBaseUtil;
import com.calvotor.app.net.MainHessianService;
import com.calvotor.app.services.HessianTestRunner;
import com.calvotor.app.services.MainServices;
import com.calvotor.app.util.SharedPreferencesUtil;
import com.calvotor.app.xml.SaxXmlService;
import com.calvotor.app.xml.SaxXmlServiceImpl;
import com.caucho.hessian.io.Hessian2Output;
import com.caucho.hessian.io.HessianInput;
import com.caucho.hessian.server.HessianSkeleton;
import com.mivarel.film.mobile.hessian.IHessianService;
import com.mivarel.film.mobile.hessian.cityciname.entity.DictBean;
import com.mivarel.film.mobile.hessian.member.entity.MemberBean;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.xml.parsers.SAXParserFactory;

/**
 * The G1 program as it runs: MainServices talking Hessian to a server on this machine, and the
 * tabbed MainActivity. The server answers each call with the test's own public method of the same
 * name, computed from the test's state; calls lists the names it was asked for.
 */
@RunWith(HessianTestRunner.class)
@Config(application = MApplication.class,
        shadows = { G1TestBase.ShadowChildActivity.class, G1TestBase.ShadowChildActivityGroup.class,
                G1TestBase.ShadowChildTabActivity.class })
public abstract class G1TestBase {

    /** Robolectric answers getParent() from a field only its own setParent sets; a screen started by a group reads the parent the platform gave it. */
    @Implements(Activity.class)
    public static class ShadowChildActivity extends ShadowActivity {
        @Implementation
        protected Activity getParent() {
            return ReflectionHelpers.getField(realActivity, "mParent");
        }
    }

    /** The same for groups and the tab screen (a class's shadow must extend its superclass's). */
    @Implements(ActivityGroup.class)
    public static class ShadowChildActivityGroup extends ShadowChildActivity {
    }

    @Implements(TabActivity.class)
    public static class ShadowChildTabActivity extends ShadowChildActivityGroup {
    }

    protected MApplication app;
    protected final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;
    private ServiceController<MainServices> service;

    @Before
    public void startServerAndService() throws Exception {
        app = (MApplication) RuntimeEnvironment.getApplication();
        // the tab groups start their screens through LocalActivityManager, which launches them
        // through ActivityThread; its SDK-sandbox check needs a package manager call the sandbox
        // does not answer, so that check's flag is turned off
        Class<?> flags = Class.forName("com.android.sdksandbox.flags.Flags");
        Class<?> fakeFlags = Class.forName("com.android.sdksandbox.flags.FakeFeatureFlagsImpl");
        Object fake = fakeFlags.newInstance();
        fakeFlags.getMethod("setFlag", String.class, boolean.class).invoke(fake,
                flags.getField("FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT").get(null), false);
        ReflectionHelpers.setStaticField(flags, "FEATURE_FLAGS", fake);
        Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
        final Object answers = this;
        IHessianService impl = (IHessianService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { IHessianService.class }, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        calls.add(method.getName());
                        for (Method own : answers.getClass().getMethods()) {
                            if (own.getName().equals(method.getName())
                                    && own.getParameterTypes().length == method.getParameterTypes().length) {
                                try {
                                    return own.invoke(answers, args);
                                } catch (InvocationTargetException e) {
                                    throw e.getCause();
                                }
                            }
                        }
                        throw new UnsupportedOperationException(method.getName());
                    }
                });
        final HessianSkeleton skeleton = new HessianSkeleton(impl, IHessianService.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/cinema/hessian", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    Hessian2Output reply = new Hessian2Output(out);
                    skeleton.invoke(new HessianInput(exchange.getRequestBody()), reply);
                    reply.close();
                    exchange.sendResponseHeaders(200, out.size());
                    OutputStream body = exchange.getResponseBody();
                    body.write(out.toByteArray());
                    body.close();
                } catch (Exception e) {
                    exchange.close();
                }
            }
        });
        server.start();
        System.setProperty(MainHessianService.URL_PROPERTY,
                "http://localhost:" + server.getAddress().getPort() + "/cinema/hessian");
        java.lang.reflect.Field instance = MainHessianService.class.getDeclaredField("_hessianService");
        instance.setAccessible(true);
        instance.set(null, null);
        // the device is on Wi-Fi
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        service = Robolectric.buildService(MainServices.class).create();
        // the database helper is kept in a static field: open this test's database, not the last one's
        ReflectionHelpers.setStaticField(DataBaseUtil.class, "_db", null);

        // the city chosen on the first start (first bundled city, 北京, with its first cinema)
        CityBean city = app.get_letterAndCityBean().get_cityBeans().get(0);
        city.set_cinemaCount("2");
        new CityAndCinemaDao(app).insert(city, city.get_cinemaBeans().get(0));
        SharedPreferencesUtil preferences = new SharedPreferencesUtil(app);
        preferences.putString("isCity", "1");
        preferences.putString("isUse", "1");
    }

    @After
    public void stopServerAndService() {
        service.destroy();
        server.stop(0);
        System.clearProperty(MainHessianService.URL_PROPERTY);
    }

    /** Stores a signed-in member as login does. */
    protected MemberBean signIn() {
        MemberBean member = member();
        new UserDao(app).insert(member);
        return member;
    }

    /** The member the tests sign in as. */
    protected static MemberBean member() {
        MemberBean member = new MemberBean();
        member.setH_userId("U1");
        member.setH_Nickname("观众甲");
        member.setH_mobileNo("13800000001");
        member.setH_token("T1");
        member.setH_businessNo("B1");
        member.setH_State("1");
        member.setH_level("1");
        member.setH_userType("1");
        member.setH_messageNum("0");
        member.setH_onPayOrderNum("0");
        member.setH_point("100");
        return member;
    }

    /**
     * Starts the tabbed main screen and switches to the tab of the given button. Robolectric's
     * TabHost records a tab's content intent without starting it; this starts it under the tab's
     * tag, as the platform's TabHost does.
     */
    protected ActivityGroup openTab(int buttonId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(buttonId)).setChecked(true);
        TabHost host = main.getTabHost();
        String tag = host.getCurrentTabTag();
        ShadowTabHost.ShadowTabSpec spec = Shadow.extract(shadowOf(host).getSpecByTag(tag));
        main.getLocalActivityManager().startActivity(tag, spec.getContentAsIntent());
        idle();
        return (ActivityGroup) main.getLocalActivityManager().getActivity(tag);
    }

    /** The screen a tab group (or a screen holding screens) started under the given name. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T screen(ActivityGroup group, String name) {
        return (T) group.getLocalActivityManager().getActivity(name);
    }

    /** Answers the dialog shown last, once the progress dialogs before it are gone. */
    protected static void clickDialogButton(int which) throws InterruptedException {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        idle();
    }

    /** Sends the broadcast as another installed app would: from its own package, holding none of the app's permissions. */
    protected void sendFromOtherApp(Intent intent) throws Exception {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        shadowOf(app.getPackageManager()).installPackage(other);
        app.createPackageContext(other.packageName, 0).sendBroadcast(intent);
        idle();
    }

    /**
     * The server's update sent no cities and no cinemas: the lists it wrote hold none and the
     * application's cache is empty, so the next screen reads them again (with the platform's parser).
     */
    protected static void writeNoCitiesOrCinemas(MApplication app) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(FileDirAndPath.Xml.XMLDIR).mkdirs();
        SaxXmlService xml = new SaxXmlServiceImpl();
        xml.createCityOrCinemaXml(new ArrayList<DictBean>(), FileDirAndPath.Xml.CITYESXMLPATH);
        xml.createCityOrCinemaXml(new ArrayList<DictBean>(), FileDirAndPath.Xml.CINEMAXMLPATH);
        app.set_letterAndCityBean(null);
        System.setProperty(SAXParserFactory.class.getName(), G1MoreTabTest.PlatformSaxParserFactory.class.getName());
    }

    /** Undoes {@link #writeNoCitiesOrCinemas}. */
    protected static void removeCityAndCinemaLists() {
        System.clearProperty(SAXParserFactory.class.getName());
        new File(FileDirAndPath.Xml.CITYESXMLPATH).delete();
        new File(FileDirAndPath.Xml.CINEMAXMLPATH).delete();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers come from the server's thread). */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
