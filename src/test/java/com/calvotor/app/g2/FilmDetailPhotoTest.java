package com.calvotor.app.g2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.calvotor.app.FilmDetail;
import com.calvotor.app.FilmDetailPhotoActivity;
import com.calvotor.app.MainApp;
import com.calvotor.app.R;
import com.calvotor.app.assist.ShareEditor;
import com.mirero.G2Loopback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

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
        assertEquals("2/3", title.getText().toString());

        ((ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(2);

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
        final long[] until = {System.currentTimeMillis() + 1500};
        G2Loopback.waitFor(() -> System.currentTimeMillis() > until[0]);
        ((ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(1);
        until[0] = System.currentTimeMillis() + 1500;
        G2Loopback.waitFor(() -> System.currentTimeMillis() > until[0]);

        page.findViewById(R.id.iv_to_share).performClick();

        Intent share = shadowOf(page).getNextStartedActivity();
        Field image = ShareEditor.Content.class.getDeclaredField("mImageUrl");
        image.setAccessible(true);
        assertEquals(photos.get(1), image.get(share.getSerializableExtra("share_content")));
    }

    @Test
    public void backOnAFilmOpenedFromOutsideAsksWhetherToLeaveTheApp() throws Exception {
        G2Loopback server = new G2Loopback(RuntimeEnvironment.getApplication());
        try {
            FilmDetail page = Robolectric.buildActivity(FilmDetail.class, FilmDetail.buildIntent(
                    RuntimeEnvironment.getApplication(), "影片", "f1", 1, true)).setup().get();

            page.onBackPressed();

            assertFalse(page.isFinishing());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server.stop();
        }
    }
}
