/*
 * Gives the refresh frame a ready-made text header. Each constructor chains to the three-argument
 * one, which builds a ClassicHeader, installs it as the header view and registers it as a UI
 * handler, so one object is both laid out above the content and told of every stage. The header
 * only swaps its text: the pull prompt on reset and prepare, the running text on begin and the
 * done text on complete. While a finger pulls in the prepare stage, it switches between the pull
 * and release prompts as the pull crosses the refresh offset.
 */
package com.library.ptr;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.ptr.indicator.PtrIndicator;
import com.library.ptr.util.LocalDisplay;

/**
 * A PtrFrameLayout with its own text header, which tells the user to pull, to release, that the
 * refresh runs and that it is done.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ClassicHeader header = new ClassicHeader(context);
        setHeaderView(header);
        addPtrUIHandler(header);
    }

    private static class ClassicHeader extends TextView implements PtrUIHandler {

        ClassicHeader(Context context) {
            super(context);
            // Must run before dp2px below, or the 60 dp height is scaled with the default density
            // of 1.
            LocalDisplay.init(context);
            setGravity(Gravity.CENTER);
            setTextColor(Color.parseColor("#999999"));
            setLayoutParams(new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(60)));
            setText("下拉刷新");
        }

        @Override
        public void onUIReset(PtrFrameLayout frame) {
            setText("下拉刷新");
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
            setText("下拉刷新");
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
            setText("正在刷新...");
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
            setText("刷新完成");
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
            // Only a touching pull in prepare changes the text here, so the begin and complete
            // texts stay put while the close animation moves the header.
            if (status == PtrFrameLayout.PTR_STATUS_PREPARE && isUnderTouch) {
                setText(ptrIndicator.isOverOffsetToRefresh() ? "释放立即刷新" : "下拉刷新");
            }
        }
    }
}
