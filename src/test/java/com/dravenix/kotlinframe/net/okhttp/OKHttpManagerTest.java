/*
 * Drives the request manager and the raw HttpClient against a JDK HttpServer bound to a loopback
 * port. The /ok route records the raw query and the MX-API header before replying with fixed JSON,
 * and /fail answers 500 with no body. Each callback appends its name to events, so a test can
 * compare the whole call order in one assertion. awaitEnd pumps the main looper until end appears.
 * A port with no listener gives the connection-failure case.
 */
package com.dravenix.kotlinframe.net.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dravenix.kotlinframe.net.okhttp.callback.Callback;
import com.okhttp.HttpClient;
import com.pridevik.frame.FrameApplication;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/** The request jobs' callback order and wire form, against a loopback server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FrameApplication.class)
public class OKHttpManagerTest {

    /**
     * Field names match the keys of the /ok reply, so Gson fills name with x and count with 3.
     */
    public static class Reply {
        String name;
        int count;
    }

    private HttpServer server;
    private String base;
    private final List<String> events = new ArrayList<>();
    /**
     * Volatile because the server thread writes these and the test thread reads them after
     * awaitEnd.
     */
    private volatile String seenQuery;
    private volatile String seenHeader;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", exchange -> {
            seenQuery = exchange.getRequestURI().getRawQuery();
            seenHeader = exchange.getRequestHeaders().getFirst("MX-API");
            byte[] body = "{\"name\":\"x\",\"count\":3}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/fail", exchange -> {
            // A length of -1 sends no response body, so the client sees only the 500 status.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Stores the parsed reply in out[0] so the test can inspect it after the call finishes.
     */
    private Callback<Reply> recorder(final Reply[] out) {
        return new Callback<Reply>() {
            @Override
            public void onBegin() {
                events.add("begin");
            }

            @Override
            public void onResponse(Reply response, int id) {
                out[0] = response;
                events.add("response");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                events.add("error");
            }

            @Override
            public void onNetError(Exception e, int id) {
                events.add("netError");
            }

            @Override
            public void onEnd() {
                events.add("end");
            }
        };
    }

    /**
     * Returns silently after ten seconds with no assertion of its own; a missing end then shows up
     * in the event-order check that follows.
     */
    private void awaitEnd() throws InterruptedException {
        long until = System.currentTimeMillis() + 10000;
        while (!events.contains("end") && System.currentTimeMillis() < until) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void getWithParams_parsesAnswerAndSignsRequest() throws Exception {
        Reply[] reply = new Reply[1];
        HashMap<String, String> params = new HashMap<>();
        // The space must reach the server as %20 in the raw query, not as a plus sign.
        params.put("q", "a b");
        OKHttpManager.INSTANCE.getWithParams(this, base + "/ok", params, recorder(reply));
        awaitEnd();

        assertEquals("[begin, response, end]", events.toString());
        assertEquals("x", reply[0].name);
        assertEquals(3, reply[0].count);
        assertEquals("q=a%20b", seenQuery);
        // The MX-API header is itself JSON, carrying appId 2 and a check field of 32 lowercase hex
        // characters.
        JsonObject header = new Gson().fromJson(seenHeader, JsonObject.class);
        assertEquals(2, header.get("appId").getAsInt());
        assertTrue(header.get("check").getAsString().matches("[0-9a-f]{32}"));
    }

    @Test
    public void httpFailureGoesToOnError() throws Exception {
        // A 500 is still a completed HTTP exchange, so it is expected in onError rather than
        // onNetError.
        OKHttpManager.INSTANCE.postWithParams(this, base + "/fail", new HashMap<String, String>(), recorder(new Reply[1]));
        awaitEnd();
        assertEquals("[begin, error, end]", events.toString());
    }

    @Test
    public void noConnectionGoesToOnNetError() throws Exception {
        int closedPort;
        // Binding to port 0 and then closing the socket leaves a port with nothing listening, so
        // the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        OKHttpManager.INSTANCE.get(this, "http://127.0.0.1:" + closedPort + "/x", recorder(new Reply[1]));
        awaitEnd();
        assertEquals("[begin, netError, end]", events.toString());
    }

    @Test
    public void httpClientParsesIntoTheEntryTypeOfARawCallback() throws Exception {
        final Object[] got = new Object[1];
        HttpClient.Api api = new HttpClient.Api() {
            public String getUrl() {
                return base + "/ok";
            }

            public boolean isPost() {
                return true;
            }

            public Type getResponseType() {
                return Reply.class;
            }
        };
        // This callback type has no onBegin, so the expected order starts at response. The Reply
        // type comes from the Api's getResponseType.
        HttpClient.request(this, api, new com.okhttp.callback.Callback() {
            @Override
            public void onResponse(Object response, int id) {
                got[0] = response;
                events.add("response");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                events.add("error");
            }

            @Override
            public void onNetError(int id) {
                events.add("netError");
            }

            @Override
            public void onEnd() {
                events.add("end");
            }
        });
        awaitEnd();
        assertEquals("[response, end]", events.toString());
        assertEquals("x", ((Reply) got[0]).name);
    }
}
