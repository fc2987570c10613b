/*
 * Tests CinemaProvider for the hot-film list against G2Loopback. update() on the model's remote
 * URI makes the provider fetch a page, store it and post a HotFilmModel.Response on the default
 * EventBus. onEvent collects those responses, and refresh() waits until a new one arrives. A query
 * on the local URI then reads the stored rows. setUp registers the provider before subscribing,
 * and tearDown unsubscribes before stopping the server.
 */
package com.mirero.app.cinema;

import android.content.ContentResolver;
import android.database.Cursor;

import com.mirero.G2Loopback;
import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.list.HotFilmModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A list model served by the provider: update asks the server, query reads what was stored. */
@RunWith(RobolectricTestRunner.class)
public class CinemaProviderTest {

    /**
     * Selection and arguments give cityid 1, cinemaid 2, type 1; the first request is checked for
     * cinemaid=2.
     */
    private static final String SELECTION = "cityid =? AND cinemaid =? AND type =? ";
    private static final String[] ARGS = {"1", "2", "1"};

    /**
     * One response per update, in arrival order; test assertions index into it by count of updates
     * so far.
     */
    private final List<HotFilmModel.Response> responses = new ArrayList<HotFilmModel.Response>();
    private G2Loopback server;
    private ContentResolver resolver;

    /**
     * Public onEvent is the method the default EventBus calls for each posted
     * HotFilmModel.Response.
     */
    public void onEvent(HotFilmModel.Response response) {
        responses.add(response);
    }

    @Before
    public void setUp() throws Exception {
        server = new G2Loopback(RuntimeEnvironment.getApplication());
        // Registers the provider with its class name as authority, so the resolver routes the
        // model URIs to it.
        Robolectric.setupContentProvider(CinemaProvider.class, CinemaProvider.class.getName());
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus is a shared singleton; unregistering stops it holding this instance
        // between tests.
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /**
     * Builds a status-0 reply whose rows get fid f0, f1... and the given names with the other
     * fields empty. With no names it gives an empty data array.
     */
    private static String films(String... names) {
        StringBuilder sb = new StringBuilder("{\"status\":0,\"data\":[");
        for (int i = 0; i < names.length; i++) {
            sb.append(i > 0 ? "," : "").append("{\"fid\":\"f").append(i).append("\",\"name\":\"")
                    .append(names[i]).append("\",\"engname\":\"\",\"showdate\":\"\",\"summary\":\"\","
                    + "\"description\":\"\",\"producecrop\":\"\",\"starring\":\"\",\"director\":\"\","
                    + "\"type\":\"\",\"area\":\"\",\"language\":\"\"}");
        }
        return sb.append("]}").toString();
    }

    private List<String> storedNames() {
        Cursor c = resolver.query(CinemaProvider.getLocalUri(HotFilmModel.class, false),
                new String[] {"_id", "Name"}, null, null, "_id ASC");
        List<String> names = new ArrayList<String>();
        while (c.moveToNext()) {
            names.add(c.getString(1));
        }
        c.close();
        return names;
    }

    private void refresh(boolean loadMore) throws Exception {
        final int before = responses.size();
        // update() returns before the server answers, so success is judged by a new response
        // arriving; loadMore selects appending over replacing.
        resolver.update(CinemaProvider.getUri(HotFilmModel.class, loadMore), null, SELECTION, ARGS);
        G2Loopback.waitFor(() -> responses.size() > before);
    }

    @Test
    public void firstPageReplacesTheStoredListAndFurtherPagesAddToIt() throws Exception {
        server.answer("/filmserver/info/films", films("甲", "乙"), null);
        refresh(false);
        assertEquals(ModelResponse.TYPE_OK, responses.get(0).mType);
        assertEquals(2, responses.get(0).mCount);
        assertEquals("[甲, 乙]", storedNames().toString());
        assertTrue(server.requests.get(0).contains("cinemaid=2"));

        server.answer("/filmserver/info/films", films("丙"), null);
        refresh(true);
        assertEquals("[甲, 乙, 丙]", storedNames().toString());

        // A plain refresh replaces the stored list: the server still answers [丙], so two rows
        // become one.
        refresh(false);
        assertEquals("[丙]", storedNames().toString());

        server.answer("/filmserver/info/films", films(), null);
        refresh(true);
        // An empty page on load-more is the fourth response and reports no more data.
        assertEquals(ModelResponse.TYPE_NO_MORE_DATA, responses.get(3).mType);

        server.answer("/filmserver/info/films", "{\"status\":500,\"msg\":\"忙\"}", null);
        refresh(false);
        assertEquals(ModelResponse.TYPE_API_ERROR, responses.get(4).mType);
        // A failed refresh (status 500) leaves the stored rows untouched.
        assertEquals("[丙]", storedNames().toString());
    }
}
