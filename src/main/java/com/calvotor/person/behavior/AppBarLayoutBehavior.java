/*
 * Stops the app bar from following nested scrolls once a touch lands while a fling is still
 * running. onNestedPreScroll sets flinging when the scroll type equals TYPE_FLING. The next
 * intercepted touch then turns that into scrollBlocked, and both scroll callbacks skip super until
 * onStopNestedScroll clears both flags.
 */
package com.calvotor.person.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class AppBarLayoutBehavior extends AppBarLayout.Behavior {

  private static final int TYPE_FLING = 1;

  private boolean scrollBlocked;
  private boolean flinging;

  public AppBarLayoutBehavior() {
    super();
  }

  public AppBarLayoutBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
    // This is reset on every intercepted touch, so a block is only set again while a fling is
    // still reported.
    scrollBlocked = false;
    if (flinging) {
      scrollBlocked = true;
    }
    return super.onInterceptTouchEvent(parent, child, ev);
  }

  @Override
  public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child,
      View target, int dx, int dy, int[] consumed, int type) {
    if (type == TYPE_FLING) {
      flinging = true;
    }
    // While the scroll is blocked, super is skipped and consumed is left as the caller passed it
    // in.
    if (!scrollBlocked) {
      super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }
  }

  @Override
  public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
      int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
    if (!scrollBlocked) {
      super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }
  }

  @Override
  public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
    // Both flags are cleared after super runs, so the next gesture starts unblocked.
    super.onStopNestedScroll(coordinatorLayout, abl, target, type);
    flinging = false;
    scrollBlocked = false;
  }
}
