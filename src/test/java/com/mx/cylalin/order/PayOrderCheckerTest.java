/*
 * Runs PayOrderChecker against a local HttpServer that serves the two order endpoints. The release
 * endpoint always answers bizCode 0, and the is-pay endpoint hands out queued JSON answers, one
 * per request. Each test queues statuses, starts a check for order 42 on a fresh activity, pumps
 * the main looper until the listener records an outcome, then asserts on what was recorded.
 */
package com.mx.cylalin.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.mx.dalsalio.ServiceUrls;
import com.pridevik.frame.FrameApplication;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

/**
 * An order is paid only once the backend released it: the pay status is polled while it reads 10,
 * 30 lets the payment go on, any other status refuses it with the backend's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FrameApplication.class)
public class PayOrderCheckerTest {
    private HttpServer server;
    /**
     * Answers for is_pay.api in request order. poll() yields null once the deque is empty, so a
     * test must queue every status the checker will ask for.
     */
    private final Deque<String> payStatus = new ArrayDeque<>();
    /**
     * The listener appends here, and the wait loop in check() ends as soon as the list holds one
     * entry.
     */
    private final List<String> results = new ArrayList<>();
    private final PayCallbackListener listener = new PayCallbackListener() {
        @Override
        public void onSuccess() {
            results.add("success");
        }

        @Override
        public void onFailed(String result) {
            results.add("failed: " + result);
        }
    };

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below so both URLs point at
        // it.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/order/release_pay.api", exchange -> answer(exchange, "{\"bizCode\":0}"));
        server.createContext("/order/is_pay.api", exchange -> answer(exchange, payStatus.poll()));
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        ServiceUrls.INSTANCE.setReleasePayUrl(base + "/order/release_pay.api");
        ServiceUrls.INSTANCE.setIsPayUrl(base + "/order/is_pay.api");
    }

    private static void answer(com.sun.net.httpserver.HttpExchange exchange, String json) throws java.io.IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @After
    public void stopBackend() {
        server.stop(0);
    }

    /**
     * Sleeps briefly and advances the paused main looper by 100 ms so posted and delayed work
     * runs. It stops when a result arrives or 10 seconds pass; on timeout the assertions see an
     * empty list.
     */
    private void check() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayOrderChecker.getInstance(activity, listener).execute("42");
        long until = System.currentTimeMillis() + 10000;
        while (results.isEmpty() && System.currentTimeMillis() < until) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void payableOnceTheStatusLeavesWaiting() throws Exception {
        // Status 10 keeps the checker polling, and the second answer, 30, ends it with success, so
        // both queued entries get consumed.
        payStatus.addAll(Arrays.asList("{\"bizCode\":0,\"status\":10}", "{\"bizCode\":0,\"status\":30}"));
        check();
        assertEquals(Arrays.asList("success"), results);
        assertEquals("both polls were made", 0, payStatus.size());
    }

    @Test
    public void refusedWithTheBackendsMessage() throws Exception {
        payStatus.add("{\"bizCode\":0,\"status\":20,\"bizMsg\":\"订单已超时\"}");
        check();
        assertEquals(Arrays.asList("failed: 订单已超时"), results);
    }
}
