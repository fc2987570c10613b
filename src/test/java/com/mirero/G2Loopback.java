/*
 * Starts an HTTP server on a free loopback port and points CalvotorServerAPI.sServerUrl and
 * WandaRestClient at it, so app code makes real requests without a remote host. Tests register
 * fixed JSON with answer(path, json, cookie) or an Answer that computes a reply from the parsed
 * query and form body. Every request is logged in requests, and server-side error reports in
 * serverErrors. Callbacks reach the test through the Robolectric main looper, so tests poll with
 * waitFor. stop() must run after each test to free the port and end the message check that logIn
 * starts.
 */
package com.mirero;

import android.content.Context;
import android.os.Looper;

import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.model.LoginModel;
import com.mirero.app.cinema.net.CalvotorServerAPI;
import com.mirero.sdk.message.MessageCenter;
import com.mirero.sdk.net.http.WandaRestClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Loopback HTTP server that answers the G2 REST paths with given JSON or JSON computed from each
 * request and the test's state, records what it was asked,
 * and is set as CalvotorServerAPI's server; plus a wait that runs the main looper.
 */
public class G2Loopback {

    /**
     * Each entry is "METHOD URI body cookie=<Cookie header>". It is synchronized because the
     * server thread appends while the test thread reads.
     */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Each entry is "code message" as passed to the WandaServerErrorHandler.
     */
    public final List<String> serverErrors = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Maps an exact path, with no query, to {json, Set-Cookie value or null}.
     */
    private final Map<String, String[]> answers = new HashMap<String, String[]>();
    /**
     * Computed answers take precedence over fixed ones for the same path.
     */
    private final Map<String, Answer> computed = new HashMap<String, Answer>();

    /** An answer computed from the request's parameters (query and form body) and the test's state. */
    public interface Answer {
        String answer(Map<String, String> params);
    }
    private final HttpServer server;

    public G2Loopback(Context context) throws IOException {
        // Port 0 lets the system pick a free port, and backlog 0 keeps the default queue length.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The body is read first so form fields can be passed to a computed answer and
                // logged.
                String body = read(exchange.getRequestBody());
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                        + body + " cookie=" + exchange.getRequestHeaders().getFirst("Cookie"));
                // Lookup is by path alone, so any query string still matches the registered
                // answer.
                String[] answer = answers.get(exchange.getRequestURI().getPath());
                Answer compute = computed.get(exchange.getRequestURI().getPath());
                if (compute != null) {
                    // A computed answer never sets a cookie; its second slot is null.
                    answer = new String[] {compute.answer(params(exchange.getRequestURI().getRawQuery(), body)), null};
                }
                // An unregistered path gets an empty body with status 404, as decided below.
                byte[] out = (answer == null ? "" : answer[0]).getBytes("UTF-8");
                if (answer != null && answer[1] != null) {
                    exchange.getResponseHeaders().add("Set-Cookie", answer[1]);
                }
                exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length);
                OutputStream os = exchange.getResponseBody();
                os.write(out);
                os.close();
            }
        });
        server.start();
        // The base URL ends in /filmserver, so registered paths must start with "/filmserver/...".
        CalvotorServerAPI.sServerUrl = "http://" + InetAddress.getLoopbackAddress().getHostAddress()
                + ":" + server.getAddress().getPort() + "/filmserver";
        // Fixed client parameters; getErrorMessage yields "local error N", which tests compare to
        // spot client-side failures by code.
        WandaRestClient.init(context, new WandaRestClient.WandaRestClientParameter() {
            public String getUDID() {
                return "udid";
            }

            public String getClientVersion() {
                return "1";
            }

            public String getErrorMessage(int errCode) {
                return "local error " + errCode;
            }

            public boolean isClientRelease() {
                return true;
            }

            public String getCookiePrimaryIDKey() {
                return "UID";
            }
        }, new WandaRestClient.WandaServerErrorHandler() {
            public void onServerError(int errCode, String errMsg) {
                // Only errors the client reports as coming from the server reach this list.
                serverErrors.add(errCode + " " + errMsg);
            }
        }, false);
    }

    /** Answers path (e.g. "/filmserver/info/films") with json, setting the cookie if given. */
    public void answer(String path, String json, String setCookie) {
        answers.put(path, new String[] {json, setCookie});
    }

    /** Answers path with what compute makes of each request. */
    public void answer(String path, Answer compute) {
        computed.put(path, compute);
    }

    /** Logs user 7 in through the program's LoginModel, as the login page does. */
    public void logIn() throws Exception {
        // Registers the login reply for user 7 with cookie UID=7, so later requests carry that
        // cookie.
        answer("/filmserver/user/login", "{\"status\":0,\"msg\":\"\",\"data\":{\"uid\":\"7\","
                + "\"cinemamemberid\":\"m7\",\"email\":\"\",\"mobile\":\"13800000000\",\"birthday\":\"\","
                + "\"type\":1,\"profile\":{\"nick\":\"小明\",\"sex\":1,\"photo\":{\"url\":\"p.png\"}},"
                + "\"binding\":[]}}", "UID=7; Path=/");
        // Holds -1 until OnAPIFinish writes the status; an array lets the listener write to it.
        final int[] code = {-1};
        CinemaGlobal.getInst().mLoginModel.loginMobile("13800000000", "secret1", "android",
                new LoginModel.OnLoginAPIEventListener() {
                    public void OnAPIInProgress(int step) {
                    }

                    public void OnAPIFinish(int status, String msg) {
                        code[0] = status;
                    }
                });
        // Waits only for status 0; any other status leaves the wait to time out after 10 s.
        waitFor(() -> code[0] == 0);
    }

    /** Stops the server and the message check a log-in started. */
    public void stop() {
        MessageCenter.getInstance().stopAutoCheck();
        server.stop(0);
    }

    /** Runs the main looper until done is true; fails after 10 s. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // 10000 ms deadline, checked before each looper pass.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Running queued main-looper tasks delivers callbacks that the client posts to the
            // main thread; the sleep gives the server thread time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static Map<String, String> params(String query, String body) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        // Query and body are joined with "&" and split into pairs. A part with no "=" or starting
        // with "=" is skipped, and a body key overrides the same query key. Example: query "a=1",
        // body "a=2&b=%20" gives {a=2, b=" "}.
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        // Reads 1 KB chunks until read() returns -1 at end of stream.
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toString("UTF-8");
    }
}
