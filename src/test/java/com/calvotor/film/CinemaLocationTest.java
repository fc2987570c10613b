package com.calvotor.film;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.baidu.location.BDLocationService;
import com.calvotor.app.ProgramStart;
import com.dravenix.kotlinframe.manager.PrefsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import localbackend.LocalBackend;

/** The cinema tab of the main screen, started from the launcher, follows the device's position. */
@RunWith(RobolectricTestRunner.class)
public class CinemaLocationTest {
    private LocalBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = ProgramStart.backend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The location service is a process-wide singleton that keeps the client of the first Application: here
        // every test has its own, so the service gets a client of this one, as at a process start.
        BDLocationService service = BDLocationService.Companion.getInstance();
        service.stop();
        Field client = BDLocationService.class.getDeclaredField("client");
        client.setAccessible(true);
        client.set(service, null);
        com.mx.brivono.manager.LocationManager.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** A fix that comes after the list loaded reloads it nearest first. */
    @Test
    public void aFixAfterTheListLoadedReordersTheCinemas() {
        Activity guide = ProgramStart.launch(backend);
        PrefsManager.Companion.getInstance().putString("city_id", "110100");
        ProgramStart.finishGuide(guide);
        Activity main = ProgramStart.next(guide);
        main.findViewById(R.id.home_tab_cinema).performClick();
        View list = main.findViewById(R.id.cinemaRecyclerView);
        ProgramStart.runUntil(() -> ProgramStart.texts(list).contains("北城影城"));
        assertEquals("中心影城", cinemas(list).get(0));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9834);
        fix.setLongitude(116.3162);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        ProgramStart.runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return cinemas(list).get(0).equals("北城影城");
        });
    }

    private static List<String> cinemas(View list) {
        List<String> texts = ProgramStart.texts(list);
        texts.removeIf(text -> !text.endsWith("影城"));
        return texts;
    }
}
