/*
 * Runs real WandaRestClient requests against G2Loopback, a closed port and a raw socket that cuts
 * a reply short. run() resets result, attaches a callback that records the response and its
 * thread, executes the API and polls the main looper until the callback fires. The tests cover
 * reply parsing, Set-Cookie storage, server-error reporting, local error codes from the client's
 * getErrorMessage, and refusal of a login-only call before a UID cookie exists.
 */
package com.mirero.sdk.net.http;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.mirero.G2Loopback;
import com.mirero.app.cinema.net.CalvotorServerAPI;
import com.mirero.app.cinema.net.InfoAPIHotFilm;
import com.mirero.app.cinema.net.UserApiWallet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WandaRestClientTest {

    /**
     * One film with duration 120, used to check that numeric fields parse into Integer.
     */
    private static final String FILM = "{\"fid\":\"f1\",\"name\":\"影片\",\"engname\":\"Film\","
            + "\"showdate\":\"2014-05-01\",\"summary\":\"s\",\"description\":\"d\",\"producecrop\":\"p\","
            + "\"starring\":\"a\",\"director\":\"b\",\"type\":\"t\",\"area\":\"c\",\"language\":\"l\","
            + "\"duration\":120,\"isnew\":1}";

    private G2Loopback server;
    private BasicResponse result;
    /**
     * Thread that ran the callback, compared with the main looper's thread.
     */
    private Thread resultThread;

    @Before
    public void setUp() throws Exception {
        server = new G2Loopback(RuntimeEnvironment.getApplication());
        WandaRestClient.clearCookie("api.cinema.example");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void run(WandaServerAPI api) throws Exception {
        // Reset so the wait below cannot end on an earlier test's result.
        result = null;
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                result = response;
                resultThread = Thread.currentThread();
            }
        });
        WandaRestClient.execute(api);
        G2Loopback.waitFor(() -> result != null);
    }

    private static InfoAPIHotFilm hotFilms() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("cityid", "1");
        params.put("cinemaid", "2");
        // type is an Integer 1 and must still show as "type=1" in the query.
        params.put("type", 1);
        return new InfoAPIHotFilm(params);
    }

    @Test
    public void parsedAnswerArrivesOnMainThreadAndItsCookieIsKept() throws Exception {
        server.answer("/filmserver/info/films", "{\"status\":0,\"msg\":\"\",\"data\":[" + FILM + "]}",
                "UID=42; Path=/");

        run(hotFilms());

        assertSame(Looper.getMainLooper().getThread(), resultThread);
        InfoAPIHotFilm.InfoAPIHotFilmResponse films = (InfoAPIHotFilm.InfoAPIHotFilmResponse) result;
        assertEquals(1, films.mList.size());
        assertEquals("影片", films.mList.get(0).getName());
        assertEquals(Integer.valueOf(120), films.mList.get(0).getDuration());
        String request = server.requests.get(0);
        assertTrue(request, request.startsWith("GET /filmserver/info/films?clientid=2001&clienttype=2&verifycode="));
        // API parameters follow the client ones in map order, which is not fixed, so each is
        // checked with contains.
        assertTrue(request, request.contains("&cityid=1") && request.contains("&type=1"));
        assertEquals("42", WandaRestClient.getUid("api.cinema.example"));
        // The UID is found both from the bare host and from the full base URL.
        assertEquals("42", WandaRestClient.getUid("http://api.cinema.example/filmserver"));
    }

    @Test
    public void serverErrorStatusGoesToTheErrorHandlerAndTheCallback() throws Exception {
        // A non-zero status reaches both the server error handler and the callback with its
        // message.
        server.answer("/filmserver/info/films", "{\"status\":13010,\"msg\":\"请重新登录\"}", null);

        run(hotFilms());

        assertEquals(13010, result.status);
        assertEquals("请重新登录", result.msg);
        assertEquals("13010 请重新登录", server.serverErrors.get(0));
    }

    @Test
    public void unreachableServerAndUnreadableAnswerGiveLocalErrors() throws Exception {
        server.answer("/filmserver/info/films", "not json", null);
        run(hotFilms());
        assertTrue(result.status < 0);
        // An unparsable body maps to local error 2.
        assertEquals("local error 2", result.msg);

        // Binding and closing a socket yields a port where nothing listens, so the connection is
        // refused.
        ServerSocket closed = new ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close();
        CalvotorServerAPI.sServerUrl = "http://localhost:" + port + "/filmserver";
        run(hotFilms());
        assertTrue(result.status < 0);
        // A refused connection maps to local error 0, and local errors never reach serverErrors.
        assertEquals("local error 0", result.msg);
        assertTrue(server.serverErrors.isEmpty());
    }

    @Test
    public void answerCutOffMidBodyStillReachesTheCallback() throws Exception {
        final ServerSocket cut = new ServerSocket(0);
        new Thread(() -> {
            try (Socket s = cut.accept()) {
                // Reads the request once before answering. The reply then promises 100 bytes but
                // sends 5, and closing the socket cuts it off.
                s.getInputStream().read(new byte[4096]);
                s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"sta".getBytes("UTF-8"));
            } catch (IOException ignored) {
            }
        }).start();
        CalvotorServerAPI.sServerUrl = "http://localhost:" + cut.getLocalPort() + "/filmserver";
        run(hotFilms());
        cut.close();
        assertEquals("local error 0", result.msg);
    }

    @Test
    public void requestNeedingLoginIsRefusedLocallyUntilTheUidCookieIsThere() throws Exception {
        server.answer("/filmserver/user/wallet", "{\"status\":0,\"data\":{}}", null);

        run(new UserApiWallet());
        // Without a UID cookie the wallet call fails locally with code 4 and never reaches the
        // server.
        assertEquals("local error 4", result.msg);
        assertTrue(server.requests.isEmpty());

        // The films reply sets UID=7. The wallet request that follows is requests[1] and must
        // carry that cookie.
        server.answer("/filmserver/info/films", "{\"status\":0,\"data\":[]}", "UID=7; Path=/");
        run(hotFilms());
        run(new UserApiWallet());
        assertEquals(0, result.status);
        String request = server.requests.get(1);
        assertTrue(request, request.startsWith("GET /filmserver/user/wallet?") && request.endsWith("cookie=UID=7"));
    }
}
