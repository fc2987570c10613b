/*
 * Drives an XRecyclerView of 30 fixed-height rows with synthetic scroll-state and touch events and
 * counts the refresh and load-more callbacks it fires. setUp builds the list, its adapter and a
 * listener that bumps two counters, then lays it out at 480x800. The load-more test needs layout()
 * after each scroll or setting change before stopScrolling(), so the checks see the new visible
 * rows. The pull tests send raw ACTION_DOWN, MOVE and UP sequences through drag().
 */
package com.library.xrecyclerview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Pull-to-refresh and load-more as the list screens drive them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XRecyclerViewTest {

    private XRecyclerView list;
    /**
     * Counts onRefresh calls; a fresh instance per test means it starts at 0.
     */
    private int refreshes;
    /**
     * Counts onLoadMore calls, starting at 0 for each test.
     */
    private int loads;

    @Before
    public void setUp() {
        list = new XRecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        // Thirty rows of 100 px make 3000 px of content in an 800 px viewport, so right after
        // setUp the end of the list is off screen.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("item " + position);
            }

            @Override
            public int getItemCount() {
                return 30;
            }
        });
        list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        // Without this first layout no rows exist, and scroll checks would see an empty list.
        layout();
    }

    private void layout() {
        // Exact 480x800 specs fix the viewport, so which rows are visible is predictable.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private void stopScrolling() {
        // Calls the scroll-state hook directly with IDLE; the tests expect load-more to be decided
        // on this transition, without a real fling.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void loadMoreFiresOnceAtTheEndUntilCompleted() {
        stopScrolling();
        assertEquals("not at the end yet", 0, loads);

        // Scrolls to index itemCount + headers count, past the last adapter row, and the following
        // layout() makes that end visible.
        list.scrollToPosition(list.getAdapter().getItemCount() + list.getHeadersCount());
        layout();
        stopScrolling();
        // The second idle event checks that no second load starts while the first is still
        // running, so loads stays 1.
        stopScrolling();
        assertEquals(1, loads);

        // Completing the load re-arms it, so the next idle at the end fires again and loads
        // becomes 2.
        list.loadMoreComplete();
        stopScrolling();
        assertEquals(2, loads);

        list.setNoMore(true);
        stopScrolling();
        assertEquals("no more pages", 2, loads);

        // refreshComplete() comes before disabling load-more so no running refresh state is left
        // to affect the last check.
        list.refreshComplete();
        list.setLoadingMoreEnabled(false);
        layout();
        stopScrolling();
        assertEquals("load-more off", 2, loads);
    }

    @Test
    public void pullingDownAtTheTopRefreshesOnlyPastTheHeader() {
        // A 50 px pull (100 to 150) stays below the refresh threshold.
        drag(100, 150);
        assertEquals("a short pull springs back", 0, refreshes);

        // A 500 px pull passes the header and triggers exactly one refresh.
        drag(100, 600);
        assertEquals(1, refreshes);

        drag(100, 600);
        assertEquals("no second refresh while one runs", 1, refreshes);

        list.refreshComplete();
        list.setPullRefreshEnabled(false);
        drag(100, 600);
        assertEquals("pull-to-refresh off", 1, refreshes);
    }

    @Test
    public void aSlowPullOfAPixelAMoveStillRefreshes() {
        // Step 1 sends 501 moves of 1 px each (100..600), so per-move thresholds cannot block a
        // slow pull.
        drag(100, 600, 1);
        assertEquals(1, refreshes);
    }

    private void drag(float fromY, float toY) {
        drag(fromY, toY, 50);
    }

    private void drag(float fromY, float toY, float step) {
        // Every event shares down time t: moves are stamped t+10 and the up t+20, so only
        // positions differ between calls.
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        // With step 50 from 100 to 600 the loop sends 11 moves; the last lands on 600 because 500
        // is a multiple of 50.
        for (float y = fromY; y <= toY; y += step) {
            list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, toY, 0));
    }
}
