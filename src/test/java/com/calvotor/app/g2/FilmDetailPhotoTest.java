package com.calvotor.app.g2;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.calvotor.app.FilmDetailPhotoActivity;
import com.calvotor.app.MainApp;
import com.calvotor.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** The program's photo list page (the G2 photo viewer): paging through a film's stills. */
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
}
