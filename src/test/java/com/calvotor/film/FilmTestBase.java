package com.calvotor.film;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calvotor.app.ProgramStart;
import com.calvotor.film.activity.FilmDetailActivity;
import com.dravenix.kotlinframe.manager.PrefsManager;
import com.mx.sellebex.AppConstants;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** The film pages against the backend replacement, in Beijing, with u1 signed in. */
public abstract class FilmTestBase extends TicketTestBase {

    /** The film's page as the lists open it, once its detail has shown. */
    protected FilmDetailActivity detail(String filmId) throws Exception {
        PrefsManager.Companion.getInstance().putString(AppConstants.INSTANCE.getCityIdKey(), "110100");
        FilmDetailActivity page = Robolectric.buildActivity(FilmDetailActivity.class,
                new Intent().putExtra(AppConstants.INSTANCE.getFilmIdKey(), filmId)).setup().visible().get();
        TextView name = page.findViewById(R.id.tv_film_name_cn);
        await(() -> name.getText().length() > 0);
        return page;
    }

    @After
    public void forgetCity() {
        PrefsManager.Companion.getInstance().remove(AppConstants.INSTANCE.getCityIdKey());
    }

    /** Taps the view and shows the page the tap starts. */
    protected static Activity open(Activity from, View view) throws Exception {
        ShadowActivity shadow = shadowOf(from);
        view.performClick();
        await(() -> shadow.peekNextStartedActivity() != null);
        Intent intent = shadow.getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /** The texts the page shows. */
    protected static List<String> texts(Activity page) {
        return ProgramStart.texts(page.getWindow().getDecorView());
    }

    /** Lines of the backend's log that hold the text. */
    protected int logged(String text) {
        int n = 0;
        for (String line : backend.log()) if (line.contains(text)) n++;
        return n;
    }

    /** Lets the answers already given reach the page. */
    protected static void settle() throws Exception {
        long until = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > until);
    }
}
