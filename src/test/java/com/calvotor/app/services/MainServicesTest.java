/*
 * Serves the Hessian interface from an HTTP server on the loopback address, sending every call to
 * serve, and points MainHessianService at it through a system property. Each test starts
 * MainServices and runs a FilmDetailThread on the test thread. It then pumps the main looper until
 * the service's answer broadcasts reach the receiver registered in setUp. The server handles calls
 * on its own thread, so the test steers it through the volatile gate and fail fields and reads
 * what it got from calls. Every test gets a new server port and client; tearDown destroys the
 * service, stops the server and clears the property.
 */
package com.calvotor.app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.calvotor.app.MApplication;
import com.calvotor.app.business.request.film.FilmDetailThread;
import com.calvotor.app.data.bean.film.CustomFilmBeanResult;
import com.calvotor.app.data.bean.film.DoQueryFilmInfo_bySelfBean;
import com.calvotor.app.net.MainHessianService;
import com.caucho.hessian.io.Hessian2Output;
import com.caucho.hessian.io.HessianInput;
import com.caucho.hessian.server.HessianSkeleton;
import com.mivarel.film.mobile.hessian.IHessianService;
import com.mivarel.film.mobile.hessian.show.entity.FilmBean;
import com.mivarel.film.mobile.hessian.show.entity.FilmBeanResult;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The G1 request flow: a request thread's broadcast reaches MainServices, which calls a Hessian
 * server on this machine and answers with the broadcast the screens read.
 */
@RunWith(HessianTestRunner.class)
@Config(application = MApplication.class)
public class MainServicesTest {

    private HttpServer server;
    /**
     * Holds one entry per server call: the method name, first argument, a comma, then the second
     * argument, as in doQueryFilmInfo22_bySelfF100,U7.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * When set, each call waits in serve until the latch is counted down or five seconds pass.
     */
    private volatile CountDownLatch gate;
    /**
     * When true, serve throws, and the service answers with the _exception broadcast.
     */
    private volatile boolean fail;
    /**
     * Filled by the receiver on the main looper, so it only grows while the looper is idled.
     */
    private final List<Intent> received = new ArrayList<>();
    private ServiceController<MainServices> service;

    /** What the test's server answers to doQueryFilmInfo22_bySelf. */
    private Object serve(Method method, Object[] args) throws Exception {
        // Reads two arguments, so every method served must take at least two: the film key, then
        // the user id.
        calls.add(method.getName() + args[0] + "," + args[1]);
        if (gate != null) {
            // A timeout is ignored: await returns false and the call goes on, so a gate left
            // closed delays the call by five seconds but never hangs the server.
            gate.await(5, TimeUnit.SECONDS);
        }
        if (fail) {
            throw new IllegalStateException("server error");
        }
        FilmBean film = new FilmBean();
        film.set_h_filmPK((String) args[0]);
        // The name is built from the key, F100 giving 影片F100, so the test can tell the film came
        // from this call.
        film.set_h_filmName("影片" + args[0]);
        FilmBeanResult result = new FilmBeanResult();
        result.setResultCode("1");
        result.setFilm(film);
        return result;
    }

    @Before
    public void setUp() throws Exception {
        // Hessian finds its serializers through the thread's context class loader
        Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
        // Every method of IHessianService, whatever its name, is handled by serve.
        IHessianService impl = (IHessianService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { IHessianService.class }, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        return serve(method, args);
                    }
                });
        final HessianSkeleton skeleton = new HessianSkeleton(impl, IHessianService.class);
        // Port 0 lets the system pick a free port, which is read back below for the URL; backlog 0
        // takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/cinema/hessian", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    // the served Hessian client reads every reply as Hessian 2, whatever it asked for
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    Hessian2Output reply = new Hessian2Output(out);
                    // The reply is buffered so its length is known before sendResponseHeaders,
                    // which must come before the body.
                    skeleton.invoke(new HessianInput(exchange.getRequestBody()), reply);
                    reply.close();
                    exchange.sendResponseHeaders(200, out.size());
                    OutputStream body = exchange.getResponseBody();
                    body.write(out.toByteArray());
                    body.close();
                } catch (Exception e) {
                    // On any failure the exchange closes without a reply, so the client gets no
                    // answer body.
                    exchange.close();
                }
            }
        });
        server.start();
        System.setProperty(MainHessianService.URL_PROPERTY,
                "http://localhost:" + server.getAddress().getPort() + "/cinema/hessian");
        // the service keeps one Hessian client for the process: make it anew for this server
        Field instance = MainHessianService.class.getDeclaredField("_hessianService");
        instance.setAccessible(true);
        // The field is static, so null stands in for the object; the next client is made for the
        // URL set above.
        instance.set(null, null);

        IntentFilter filter = new IntentFilter();
        // Listens for one action per outcome: answer, error and no network.
        for (String suffix : new String[] { "_result", "_exception", "_notnetwork" }) {
            filter.addAction("doQueryFilmInfo_bySelf" + suffix);
        }
        // Registered on the application, whose broadcasts are delivered on the main looper.
        app().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, filter);
    }

    @After
    public void tearDown() {
        // Null when a test fails before starting the service.
        if (service != null) {
            service.destroy();
        }
        server.stop(0);
        // Cleared so the URL does not carry over to later tests in the same JVM.
        System.clearProperty(MainHessianService.URL_PROPERTY);
    }

    private static MApplication app() {
        return (MApplication) RuntimeEnvironment.getApplication();
    }

    private void startService() {
        service = Robolectric.buildService(MainServices.class).create();
    }

    private DoQueryFilmInfo_bySelfBean requestFilm(String timestamp) {
        DoQueryFilmInfo_bySelfBean bean = new DoQueryFilmInfo_bySelfBean();
        bean.setFilmPk("F100");
        bean.setUserId("U7");
        bean.setTimestamp(timestamp);
        // run is called on the test thread instead of starting a new thread.
        new FilmDetailThread(app(), false, bean).run();
        return bean;
    }

    /** Runs the main looper until an answer arrives or two seconds pass. */
    private void awaitAnswers(int count) throws InterruptedException {
        // Returns without failing on timeout, so callers assert the count themselves.
        long end = System.currentTimeMillis() + 2000;
        while (received.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void filmDetailIsAnsweredThroughHessian() throws Exception {
        startService();
        assertTrue(app().get_mainServices().isNetWork());
        requestFilm("t1");
        awaitAnswers(1);

        assertEquals(1, received.size());
        Intent answer = received.get(0);
        assertEquals("doQueryFilmInfo_bySelf_result", answer.getAction());
        CustomFilmBeanResult result = (CustomFilmBeanResult) answer.getSerializableExtra("customFilmBeanResult");
        assertEquals("t1", result.getTimestamp());
        assertEquals("1", result.getFilmBeanResult().getResultCode());
        assertEquals("影片F100", result.getFilmBeanResult().getFilm().get_h_filmName());
        // Expects exactly one server call, carrying the bean's film key and user id.
        assertEquals("[doQueryFilmInfo22_bySelfF100,U7]", calls.toString());
    }

    @Test
    public void failedCancelledAndOfflineRequests() throws Exception {
        startService();
        fail = true;
        requestFilm("t1");
        awaitAnswers(1);
        assertEquals("doQueryFilmInfo_bySelf_exception", received.get(0).getAction());

        // a request cancelled while the server works gets no answer
        fail = false;
        gate = new CountDownLatch(1);
        requestFilm("t2");
        long end = System.currentTimeMillis() + 2000;
        // Waits until the server holds the second call, so the cancel below arrives while the
        // server is working.
        while (calls.size() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // With true and a null bean, the thread sends the cancel; it too runs on the test thread.
        new FilmDetailThread(app(), true, null).run();
        shadowOf(Looper.getMainLooper()).idle();
        // The gate is released only after the cancel was delivered. awaitAnswers then waits its
        // full two seconds, since no second answer should come.
        gate.countDown();
        awaitAnswers(2);
        assertEquals(1, received.size());

        // without a network the service answers at once, without calling the server
        service.destroy();
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        startService();
        assertFalse(app().get_mainServices().isNetWork());
        requestFilm("t3");
        awaitAnswers(2);
        assertEquals("doQueryFilmInfo_bySelf_notnetwork", received.get(1).getAction());
        // Still two calls: the offline request never reached the server.
        assertEquals(2, calls.size());
    }

    @Test
    public void dayShowsAreReportedStaleAfterTheValidityTime() {
        startService();
        app().get_mainServices().startDayShowsValidateDataThread();
        // Advances the looper clock to one second short of the validity time, so no stale
        // broadcast yet. One more second reaches it exactly, and the broadcast is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MainServices.VALIDATE_DATA_TIME - 1000));
        assertFalse(broadcast("doQueryCinemaDayShows_bySelf_time"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(broadcast("doQueryCinemaDayShows_bySelf_time"));
    }

    private static boolean broadcast(String action) {
        // Looks through every broadcast the application has sent in this test.
        for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }
}
