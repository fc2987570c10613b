/*
 * Builds a classic pull-to-refresh frame around an empty content view and lays it out at 480 by
 * 800. It then replays touch drags to check when refresh starts and where the content sits
 * afterwards. The handler allows refresh only while contentAtTop is true and counts onRefreshBegin
 * calls in refreshes.
 */
package com.library.ptr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** The film tab's pull-to-refresh: pull past 1.2 headers and release to refresh. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PtrFrameLayoutTest {

    private PtrClassicFrameLayout frame;
    private View content;
    private int refreshes;
    private boolean contentAtTop = true;

    @Before
    public void setUp() {
        frame = new PtrClassicFrameLayout(RuntimeEnvironment.getApplication());
        content = new FrameLayout(frame.getContext());
        frame.addView(content);
        // Called directly because the frame is built in code rather than inflated.
        frame.onFinishInflate();
        frame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout f, View c, View header) {
                return contentAtTop;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout f) {
                refreshes++;
            }
        });
        frame.setResistance(1.7f);
        frame.setRatioOfHeaderHeightToRefresh(1.2f);
        frame.setKeepHeaderWhenRefresh(true);
        // Measuring and laying out gives the header a real height, which the tests use as their
        // drag unit.
        frame.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, 480, 800);
    }

    private void drag(float distance) {
        drag(distance, 10);
    }

    /**
     * Sends a down at y=100, a move every step pixels up to 100 + distance, and an up there. With
     * step 10 and distance 90 that is moves at 110 through 190.
     */
    private void drag(float distance, float step) {
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (float y = 100 + step; y <= 100 + distance; y += step) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 100 + distance, 0));
    }

    private void settle() {
        // Advances the main looper by two seconds so scroll-back and keep-header movements can
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
    }

    @Test
    public void releasePastTheRefreshOffsetRefreshesOnce() {
        int header = frame.getHeaderView().getMeasuredHeight();
        drag(header);
        settle();
        // One header of drag is expected to stay under 1.2 headers of offset once resistance
        // applies; three headers is expected to pass it.
        assertEquals("the resisted pull stays short of 1.2 headers", 0, refreshes);
        assertEquals(0, content.getTop());

        drag(header * 3);
        // Refresh begins on release, before any settling.
        assertEquals(1, refreshes);
        assertTrue(frame.isRefreshing());
        settle();
        assertEquals("the header stays while refreshing", header, content.getTop());

        frame.refreshComplete();
        settle();
        assertFalse(frame.isRefreshing());
        assertEquals(0, content.getTop());

        // With the handler refusing, a long pull must not start a second refresh.
        contentAtTop = false;
        drag(header * 3);
        assertEquals("content not at its top", 1, refreshes);
    }

    @Test
    public void aSlowPullOfAPixelAMoveStillRefreshes() {
        drag(frame.getHeaderView().getMeasuredHeight() * 3, 1);
        assertEquals(1, refreshes);
    }
}
