package com.calvotor.film;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravenix.kotlinframe.manager.PrefsManager;
import com.mx.dalsalio.ConstantGateway;
import com.mx.dalsalio.ServiceUrls;

import org.junit.After;
import org.junit.Before;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The city and cinema pages against the backend replacement: its batch path too, the city Beijing stored. */
public abstract class CinemaTestBase extends TicketTestBase {

    @Before
    public void inBeijing() {
        ServiceUrls.INSTANCE.setQasBatchUrl(backend.url("/batch_request.api"));
        new ConstantGateway().visitGateway(app);
        prefs().putString("city_id", "110100");
        prefs().putString("city_name", "北京");
    }

    /** The prefs outlive the test in PrefsManager's context: the next test starts with none of this one's choices. */
    @After
    public void forgetChoices() {
        prefs().clear();
    }


    static PrefsManager prefs() {
        return PrefsManager.Companion.getInstance();
    }

    /** Lets the main looper run, its clock moving on, until the condition holds; fails after ten seconds. */
    static void settle(Callable<Boolean> condition) throws Exception {
        long until = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < until);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The shown text view whose text is or begins with the given text. */
    static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the text, or the nearest of its parents that takes taps. */
    static void click(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
