/*
 * Runs ConstantGateway against a local HttpServer whose gateway_info.api answer names this server
 * as the misc, card and, optionally, log host, then checks which endpoint URLs moved. Setup sets
 * the image proxy to "qas" and points the QAS gateway URL at the server. restore() puts back the
 * saved host table, gateway URL and proxy, because these live in singletons and static arrays that
 * other tests read. Tests wait for the asynchronous answer by idling the main looper in a loop
 * bounded to 10 seconds.
 */
package com.mx.dalsalio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravenix.kotlinframe.constant.AppConstant;
import com.mx.UserManager;
import com.mx.api.ApiConstants;
import com.pridevik.frame.FrameApplication;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

/** The gateway picks the hosts every endpoint is built on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FrameApplication.class)
public class ConstantGatewayTest {
    /**
     * A copy taken before each test; restore() writes it back element by element into the same
     * shared array.
     */
    private final String[] hosts = UserManager.ApiEndpointHost.hosts.clone();
    private final String gateway = ServiceUrls.INSTANCE.getQasGatewayUrl();
    private HttpServer server;
    private String local;
    /**
     * Read on the server's handler thread, hence volatile; when false, the answer leaves out
     * logApiHost.
     */
    private volatile boolean withLogHost = true;

    @Before
    public void startGateway() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        local = "127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/gateway_info.api", exchange -> {
            byte[] body = ("{\"localDnsInfo\":{\"miscApiHost\":\"" + local + "\",\"cardApiHost\":\"" + local
                    + (withLogHost ? "\",\"logApiHost\":\"" + local : "") + "\"}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        AppConstant.INSTANCE.setImgProxy("qas");
        ServiceUrls.INSTANCE.setQasGatewayUrl("http://" + local + "/gateway_info.api");
    }

    @After
    public void restore() {
        server.stop(0);
        System.arraycopy(hosts, 0, UserManager.ApiEndpointHost.hosts, 0, hosts.length);
        ServiceUrls.INSTANCE.setQasGatewayUrl(gateway);
        AppConstant.INSTANCE.setImgProxy(null);
    }

    @Test
    public void gatewayAnswerMovesTheNamedServicesOnly() throws Exception {
        // Saved before the visit so the last assertion can show the user host stayed unchanged.
        String userHost = UserManager.ApiEndpointHost.hosts[ConstantGateway.Companion.getURL_USER()];
        new ConstantGateway().visitGateway(RuntimeEnvironment.getApplication());
        // Before the answer, endpoints are registered on the hosts already known.
        assertEquals(hosts[0] + "/homepage/city.api", ServiceUrls.INSTANCE.cityListUrl());
        assertEquals(ServiceUrls.INSTANCE.getQasBatchUrl(), UserManager.getBatchUrl());

        long until = System.currentTimeMillis() + 10000;
        // Waits until host slot 0 takes the gateway's host, giving up after 10 seconds so the
        // assertions below fail rather than hang.
        while (!UserManager.ApiEndpointHost.hosts[0].equals("http://" + local) && System.currentTimeMillis() < until) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("http://" + local + "/homepage/city.api", ServiceUrls.INSTANCE.cityListUrl());
        assertEquals("http://" + local + "/homepage/city.api", ApiConstants.CITY_LIST.getUrl());
        assertEquals("http://" + local + "/card/create.api", ApiConstants.CREATE_CARD_ORDER.getUrl());
        assertEquals("http://" + local + "/m", ServiceUrls.ApiUrls.INSTANCE.getLogUrl());
        // The user service is not in the answer, so it stays where it was.
        assertEquals(userHost + "/user/user_info.api", ServiceUrls.INSTANCE.userInfoUrl());
    }

    @Test
    public void answerWithoutLogHostKeepsTheLogUrl() throws Exception {
        visitAndWait();
        // The second answer omits logApiHost, and the log URL set by the first visit must survive
        // it.
        withLogHost = false;
        visitAndWait();
        assertEquals("http://" + local + "/m", ServiceUrls.ApiUrls.INSTANCE.getLogUrl());
    }

    private void visitAndWait() throws InterruptedException {
        AtomicBoolean answered = new AtomicBoolean();
        // The callback marks the answer as handled, so the wait does not depend on any host
        // changing, which matters when the answer lacks a log host.
        new ConstantGateway().visitGateway(RuntimeEnvironment.getApplication(), () -> {
            answered.set(true);
            return Unit.INSTANCE;
        });
        long until = System.currentTimeMillis() + 10000;
        while (!answered.get() && System.currentTimeMillis() < until) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
