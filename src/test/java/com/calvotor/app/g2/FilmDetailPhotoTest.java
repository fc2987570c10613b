/*
 * Holds four independent tests around film pictures. FilmDetailPhotoActivity is opened through its
 * buildIntent with a film id, a photo list and a start index, and its title shows the position
 * over the count. One test pages through it, and another checks which photo sharing hands to
 * ShareEditor. A third runs two concurrent disc-cached ImageLoader loads of one URL against a
 * local HttpServer that stalls mid-body. The last presses back on a FilmDetail page whose final
 * buildIntent argument is true.
 */
package com.calvotor.app.g2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.calvotor.app.FilmDetail;
import com.calvotor.app.FilmDetailPhotoActivity;
import com.calvotor.app.MainApp;
import com.calvotor.app.R;
import com.calvotor.app.assist.ShareEditor;
import com.mirero.G2Loopback;
import com.mirero.sdk.imageloader.DisplayImageOptions;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.sdk.imageloader.assist.FailReason;
import com.mirero.sdk.imageloader.listener.ImageLoadingListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** The program's film detail page and its photo list page (the G2 photo viewer): paging through a film's stills. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class FilmDetailPhotoTest {

    @Test
    public void opensAtTheChosenPhotoAndCountsAsItPages() {
        ArrayList<String> photos = new ArrayList<String>(Arrays.asList("a.jpg", "b.jpg", "c.jpg"));
        FilmDetailPhotoActivity page = Robolectric.buildActivity(FilmDetailPhotoActivity.class,
                FilmDetailPhotoActivity.buildIntent(RuntimeEnvironment.getApplication(), "f1", photos, 1))
                .setup().get();
        TextView title = (TextView) page.findViewById(R.id.title_bar_title);
        // Start index 1 is the second photo, so the title is 1 + 1 over the list size of 3.
        assertEquals("2/3", title.getText().toString());

        ((ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(2);

        // The title follows the pager to the last photo.
        assertEquals("3/3", title.getText().toString());
    }

    @Test
    public void sharingSendsThePhotoOnScreenNotTheOnePreloadedBesideIt() throws Exception {
        ArrayList<String> photos = new ArrayList<String>();
        for (String name : new String[] {"a", "b", "c"}) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            photos.add("file://" + file.getPath());
        }
        FilmDetailPhotoActivity page = Robolectric.buildActivity(FilmDetailPhotoActivity.class,
                FilmDetailPhotoActivity.buildIntent(RuntimeEnvironment.getApplication(), "f1", photos, 0))
                .setup().get();
        // waitFor serves here as a plain 1.5 second pause that lets the pages load. The deadline
        // lives in an array so the lambda can read a value that is reassigned below.
        final long[] until = {System.currentTimeMillis() + 1500};
        G2Loopback.waitFor(() -> System.currentTimeMillis() > until[0]);
        ((ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(1);
        until[0] = System.currentTimeMillis() + 1500;
        G2Loopback.waitFor(() -> System.currentTimeMillis() > until[0]);

        // Page 1 is on screen while pages 0 and 2 sit loaded beside it. The share intent's
        // ShareEditor.Content must carry photos.get(1), and because mImageUrl is private it is
        // read by reflection.
        page.findViewById(R.id.iv_to_share).performClick();

        Intent share = shadowOf(page).getNextStartedActivity();
        Field image = ShareEditor.Content.class.getDeclaredField("mImageUrl");
        image.setAccessible(true);
        assertEquals(photos.get(1), image.get(share.getSerializableExtra("share_content")));
    }

    @Test
    public void twoLoadsOfOneNewPictureAtOnceBothGetIt() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] body = png.toByteArray();
        // The barrier of two makes each handler thread wait after writing half the body until the
        // other thread gets there, so both downloads are in progress at once. await times out
        // after five seconds, and the exception is rethrown as an IOException.
        final CyclicBarrier bothHalfway = new CyclicBarrier(2);
        // Port 0 picks a free port on the loopback address. The cached thread pool lets the two
        // exchanges run at the same time, which the barrier needs in order to be released.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        // each answer stops halfway until both downloads are writing their files
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body, 0, body.length / 2);
            out.flush();
            try {
                bothHalfway.await(5, TimeUnit.SECONDS);
                // Keeps both partial downloads open a little longer before the rest is written.
                Thread.sleep(300);
            } catch (Exception e) {
                throw new IOException(e);
            }
            // Writes the second half. For an odd length this part takes the extra byte; for
            // example, 101 bytes split into 50 and 51.
            out.write(body, body.length / 2, body.length - body.length / 2);
            out.close();
        });
        server.start();
        try {
            String uri = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                    + server.getAddress().getPort() + "/p.png";
            // Listener callbacks may come from loader threads, so the results list is
            // synchronized.
            final List<String> results = Collections.synchronizedList(new ArrayList<String>());
            ImageLoadingListener listener = new ImageLoadingListener() {
                public void onLoadingStarted(String imageUri, View view) {
                }

                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    results.add("failed");
                }

                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    results.add("loaded");
                }

                public void onLoadingCancelled(String imageUri, View view) {
                }
            };
            // Both loads use cacheOnDisc(true) for the same URI.
            DisplayImageOptions onDisc = new DisplayImageOptions.Builder().cacheOnDisc(true).build();
            ImageLoader.getInstance().loadImage(uri, onDisc, listener);
            ImageLoader.getInstance().loadImage(uri, onDisc, listener);
            G2Loopback.waitFor(() -> results.size() == 2);
            // Neither load may report failed.
            assertEquals(Arrays.asList("loaded", "loaded"), results);
        } finally {
            // stop(0) closes the server at once, including when an assertion has failed.
            server.stop(0);
        }
    }

    @Test
    public void backOnAFilmOpenedFromOutsideAsksWhetherToLeaveTheApp() throws Exception {
        G2Loopback server = new G2Loopback(RuntimeEnvironment.getApplication());
        try {
            FilmDetail page = Robolectric.buildActivity(FilmDetail.class, FilmDetail.buildIntent(
                    RuntimeEnvironment.getApplication(), "影片", "f1", 1, true)).setup().get();

            // Back must not finish the page; instead the latest dialog Robolectric tracked must be
            // showing.
            page.onBackPressed();

            assertFalse(page.isFinishing());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server.stop();
        }
    }
}
