/*
 * Renders a horizontal RecyclerView as a cover flow. Each child is drawn from its drawing-cache
 * bitmap through a Camera transform that lifts and shifts it more the closer its centre is to the
 * view's centre, with a colour mask bitmap drawn underneath it. getChildDrawingOrder recomputes
 * the centred adapter position on every draw and paints the centre child last. When scrolling
 * stops, CenterScrollListener uses that position to report a change, to pull the list back inside
 * minPosition..maxPosition, or to snap the centre child to mid-screen. Clicks go to the listener
 * as centre or ordinary clicks, depending on whether the tapped position equals the centre one.
 */
package com.library.coverflowrecyclerview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class CoverFlowRecyclerView1 extends RecyclerView {

    private static final String TAG = "CoverFlowRecyclerView";

    /**
     * Camera
     */
    private final Camera leftCamera = new Camera();
    /**
     * The left camera drives the child bitmap's matrix and the right camera drives the mask's.
     * Each is saved in transformLeft or drawSide and restored in applyCameraMatrix, so those calls
     * must stay paired on every draw.
     */
    private final Camera rightCamera = new Camera();

    /**
     * 缩略图位图矩阵
     */
    private final Matrix viewMatrix = new Matrix();
    /**
     * mask位图矩阵
     */
    private final Matrix maskMatrix = new Matrix();

    /**
     * 绘制位图的画笔
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /**
     * Filled once in init from the Activity's default display. Its density picks the depth factor,
     * and widthPixels / 2 is treated as the screen centre when snapping or centring.
     */
    private DisplayMetrics displayMetrics;

    /**
     * 阴影mask
     */
    private Bitmap opaqueMask;
    /**
     * Created lazily by ensureMasks and shared by every child. Once both exist they are not
     * rebuilt for other child sizes until releaseMasks clears them.
     */
    private Bitmap transparentMask;

    /**
     * Adapter position treated as centred. It is rewritten on every getChildDrawingOrder call and
     * read by the click router and the scroll listener.
     */
    private int centerPosition = 0;
    /**
     * 最小位置
     */
    private int minPosition = 0;
    /**
     * 最大位置
     */
    private int maxPosition = 0;
    /**
     * 记录上一次居中的position，来判断回调居中改变事件
     */
    private int lastCenterPosition = 0;

    /**
     * 判断是否初始化完成
     */
    private boolean initialized = false;

    /**
     * Adapter position scrolled to on the first draw; setPosition stores it already shifted by 2.
     */
    private int position;

    private LinearLayoutManager layoutManager;
    private CoverFlowListener coverFlowListener;

    public static final int MODE_NORMAL = 1;//普通
    public static final int MODE_CENTER = 2;//放在中间


    public CoverFlowRecyclerView1(Context context) {
        super(context);
        init();
    }

    public CoverFlowRecyclerView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CoverFlowRecyclerView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs from every constructor, because drawing and scrolling rely on the layout manager,
     * scroll listener and display metrics set here. The Context must be an Activity, or the cast
     * below throws ClassCastException.
     */
    private void init() {
        paint.setAntiAlias(true);
        initLayout();
        // Without this the framework never calls getChildDrawingOrder, so centerPosition would not
        // be updated and the centre child would not be painted last.
        setChildrenDrawingOrderEnabled(true);
        addOnScrollListener(new CenterScrollListener());
        //获取屏幕信息
        displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    //调整动画的绘制
    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Each child is painted as its cached bitmap at its own left/top through viewMatrix, with
        // the mask drawn first at the same place. Returning false reports that nothing more needs
        // redrawing for this child.
        int childTop = child.getTop();
        int childLeft = child.getLeft();
        int childWidth = child.getWidth();
        int childHeight = child.getHeight();
        int halfChildWidth = childWidth / 2;
        int halfChildHeight = childHeight / 2;
        int centerX = getWidth() / 2;
        int childCenterX = childLeft + halfChildWidth;
        // Positive when the child lies left of centre and negative to the right; only its
        // magnitude is used afterwards.
        int offsetFromCenter = centerX - childCenterX;
        //绘制child
        Bitmap viewBitmap = getViewBitmap(child);
        // The masks are sized from the first suitable bitmap seen, so this call has an effect only
        // until both exist.
        ensureMasks(child, viewBitmap.getWidth(), viewBitmap.getHeight());
        //缩略图的3D变换
        transformLeft(offsetFromCenter, centerX, halfChildWidth, halfChildHeight, childWidth, childLeft, childTop);
        //绘制阴影mask
        drawSide(canvas, child, offsetFromCenter, centerX, halfChildWidth, halfChildHeight, childWidth, childLeft, childTop);
        // Drawn after drawSide, so the child bitmap sits on top of the mask.
        canvas.drawBitmap(viewBitmap, viewMatrix, paint);
        return false;
    }

    private void ensureMasks(View child, int width, int opaqueHeight) {
        if (opaqueMask == null || transparentMask == null) {
            // bitmap的高度=全部高度-倒影高度
            int transparentHeight = 0;
            // Only a ViewGroup with at least two children gets masks, and their height excludes
            // the second child. For example, a 400px bitmap with a 100px second child gives
            // 300px-tall masks. A zero or negative result leaves both masks null.
            if (child != null && child instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) child;
                if (viewGroup.getChildCount() > 1) {
                    //高度= 界面高度-第二个子视图的高度
                    transparentHeight = opaqueHeight - viewGroup.getChildAt(1).getHeight();
                    if (width > 0 && transparentHeight > 0) {
                        opaqueMask = createColorBitmap("#FFFFFFFF", width, transparentHeight);
                        transparentMask = createColorBitmap("#00000000", width, transparentHeight);
                    }
                }
            }
        }
    }

    /**
     * 设置缩略图位图的变换矩阵
     */
    private void transformLeft(int offsetFromCenter, int centerX, int halfChildWidth, int halfChildHeight, int parentChildWidth, int childLeft, int chileTop) {
        // Distance from centre, capped at half the view width, so children far off behave like one
        // at the edge.
        int offset = Math.abs(offsetFromCenter);
        offset = Math.min(centerX, offset);
        leftCamera.save();

        // Only children within one child width of the centre are moved; others keep the identity
        // matrix produced by save/restore. Both translate terms are negative and grow toward the
        // centre. With width 300 and density 3 (factor 0.6), offset 0 gives y -39 and z -180,
        // while offset 150 gives y -19.5 and z -90.
        if (offset < parentChildWidth) {

            float deeped = 0.0f;
            // Depth factor by screen density: below 2 gives 1.2, from 2 up to 2.5 gives 0.9, from
            // 2.5 up to 3.5 gives 0.6, and 3.5 and up gives 0.45.
            if (displayMetrics.density >= 2 && displayMetrics.density < 2.5) {
                //mid eq
                deeped = 0.9f;
            } else if (displayMetrics.density >= 2.5 && displayMetrics.density < 3.5) {
                //hight eq
                deeped = 0.6f;
            } else if (displayMetrics.density >= 3.5) {
                //hight eq
                deeped = 0.45f;
            } else {
                //low eq
                deeped = 1.2f;
            }
            leftCamera.translate(0f, (offset - parentChildWidth) * 0.13f, deeped * (offset - parentChildWidth));
        }

        //设置位图变换矩阵
        applyCameraMatrix(leftCamera, viewMatrix, childLeft, chileTop, halfChildWidth, halfChildHeight);


    }

    /**
     * 绘制阴影mask
     */
    private void drawSide(Canvas canvas, View child, int offsetFromCenter, int centerX, int halfChildWidth, int halfChildHeight, int parentChildWidth, int childLeft, int chileTop) {
        int offset = Math.abs(offsetFromCenter);
        offset = Math.min(centerX, offset);
        rightCamera.save();

        // Same threshold and translation as transformLeft, applied to the mask camera so the mask
        // follows the bitmap. Toggling the second child's visibility happens during drawing and
        // affects that child's next layout and draw.
        if (offset < parentChildWidth) {
            float deeped = 0.0f;
            if (displayMetrics.density >= 2 && displayMetrics.density < 2.5) {
                //mid eq
                deeped = 0.9f;
            } else if (displayMetrics.density >= 2.5 && displayMetrics.density < 3.5) {
                //hight eq
                deeped = 0.6f;
            } else if (displayMetrics.density >= 3.5) {
                //hight eq
                deeped = 0.45f;
            } else {
                //low eq
                deeped = 1.2f;
            }

            rightCamera.translate(0.0f, (offset - parentChildWidth) * 0.13f, deeped * (offset - parentChildWidth));
            drawOpaqueMask(canvas, child, childLeft, chileTop, halfChildWidth, halfChildHeight);
        } else {
            drawTransparentMask(canvas, child, childLeft, chileTop, halfChildWidth, halfChildHeight);
        }

    }

    /**
     * 绘制mask
     */
    private void drawOpaqueMask(Canvas canvas, View child, int childLeft, int chileTop, int halfChildWidth, int halfChildHeight) {
        applyCameraMatrix(rightCamera, maskMatrix, childLeft, chileTop, halfChildWidth, halfChildHeight);
        if (opaqueMask != null) {
            canvas.drawBitmap(opaqueMask, maskMatrix, paint);
        }
        setReflectionHidden(child, true);
    }

    private void drawTransparentMask(Canvas canvas, View child, int childLeft, int chileTop, int halfChildWidth, int halfChildHeight) {
        applyCameraMatrix(rightCamera, maskMatrix, childLeft, chileTop, halfChildWidth, halfChildHeight);
        if (transparentMask != null) {
            canvas.drawBitmap(transparentMask, maskMatrix, paint);
        }
        setReflectionHidden(child, false);
    }

    /**
     * Does nothing unless the child is a ViewGroup with at least two children. Only the child at
     * index 1 is toggled, and GONE also removes it from layout.
     */
    private void setReflectionHidden(View child, boolean hidden) {
        if (child != null && child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 1) {
            ViewGroup viewGroup = (ViewGroup) child;
            if (hidden) {
                viewGroup.getChildAt(1).setVisibility(View.GONE);
            } else {
                viewGroup.getChildAt(1).setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Reads the camera's matrix and restores the camera, undoing the save made just before. The
     * pre/post translate by half the child size makes the 3D transform pivot on the child's centre
     * rather than its top-left. The last translate moves the result to the child's position in
     * this view.
     */
    private void applyCameraMatrix(Camera c, Matrix m, int left, int top, int halfWidth, int halfHeight) {
        //获取camera中保存的图形变换矩阵
        c.getMatrix(m);
        //恢复camera状态
        c.restore();
        //左移，预操作
        m.preTranslate(-halfWidth, -halfHeight);
        //后移矩阵的操作
        m.postTranslate(halfWidth, halfHeight);
        m.postTranslate(left, top);
    }

    private Bitmap getViewBitmap(View child) {
        // Reuses the child's drawing cache, turning caching on and building it on first use. The
        // bitmap belongs to the child's cache and is not recycled here.
        Bitmap bm = child.getDrawingCache();
        if (bm == null) {
            child.setDrawingCacheEnabled(true);
            child.buildDrawingCache();
            bm = child.getDrawingCache();
        }
        return bm;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Half the child count; with 5 children it is 2.
        int center = childCount / 2;
        // centerPosition is refreshed on every call, i.e. during every draw, as findFirstVisibleItemPosition() plus half the
        // child count.
        centerPosition = layoutManager.findFirstVisibleItemPosition() + center;
        // minPosition = center is taken once, on the first call; maxPosition =
        // getAdapter().getItemCount() - minPosition - 1 on every call, so items the adapter gains
        // later can be centred. For example, center 2 and a count of 20 give 2 and 17.
        if (!initialized) {
            minPosition = center;
            initialized = true;
            // Runs once, on the first draw, when the adapter and layout exist, to jump to the
            // position given to setPosition.
            scrollToPosition(getPosition());
        }
        maxPosition = getAdapter().getItemCount() - minPosition - 1;
        // Maps the draw order so the centre child goes last and children right of it are drawn
        // from the far end inward. With 5 children and center 2, i = 0,1,2,3,4 returns 0,1,4,3,2.
        if (i > center)
            i = childCount - 1 - i + center;
        else if (i == center)
            i = childCount - 1;
        return i;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Stores the value plus 2, never below 2: setPosition(3) stores 5 and setPosition(-5) stores
     * 2.
     */
    public void setPosition(int position) {
        position = position + 2;
        this.position = position >= 2 ? position : 2;
    }


    /**
     * Each call registers one more ItemClickListener, so repeated calls deliver each click once
     * per registration. The scroll listener also calls coverFlowListener without a null check, so
     * this must be set before the first scroll comes to rest.
     */
    public void setCoverFlowListener(final CoverFlowListener listener) {
        this.coverFlowListener = listener;
        addOnItemTouchListener(new ItemClickListener(getContext(), new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Compares against the adapter position computed during the most recent draw.
                if (centerPosition == position)
                    listener.onCenterItemClick(view, position);
                else
                    listener.onItemClick(view, position);
            }
        }));
    }

    /**
     * 居中显示某个item
     */
    public void centerItem(int index) {
        // Positions outside minPosition..maxPosition are ignored. Both bounds are set during
        // drawing, so before the first draw only index 0 passes.
        if (index > maxPosition || index < minPosition) {
            return;
        }

        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        int lastVisibleItem2 = lastVisibleItem - 1;
        int deltaPositions = index - lastVisibleItem;
        int deltaPositions2 = index - firstVisibleItem;

        // Requires the last visible position to be at least 1, so that there are two items to
        // measure spacing from.
        if (lastVisibleItem2 >= 0) {
            int offset;
            //如果要操作的目标在当前屏幕上，则
            View newCurView = getChildAt(deltaPositions2);
            // getChildAt gives null when the target is not among the laid-out children. Its centre
            // is then extrapolated from the spacing of the last two visible views. For example, a
            // last view at x 800 and width 200, with the previous one at 550, gives spacing 250. A
            // target two past the last is then at 800 + 100 + 2*250 = 1400.
            if (newCurView == null) {
                View lastView = getChildAt(lastVisibleItem - firstVisibleItem);
                View lastView2 = getChildAt(lastVisibleItem2 - firstVisibleItem);
                int lastViewX = getViewX(lastView);
                int lastDistance = lastViewX - getViewX(lastView2);
                offset = lastViewX + lastView.getWidth() / 2 + deltaPositions * lastDistance;
            } else {
                offset = getViewX(newCurView) + newCurView.getWidth() / 2;
            }
            // Turns the target's window x into a distance from screen centre; 1400 on a
            // 1080px-wide screen scrolls by 860.
            offset = offset - displayMetrics.widthPixels / 2;
            final int finalOffset = offset;
            // Posted so the scroll starts after the current call, such as the scroll-state
            // callback that triggered it, has returned.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollBy(finalOffset, 0);
                }
            });
        }
    }


    /**
     * Window coordinates, matching the display-width centre used by centerItem and the scroll
     * listener.
     */
    private int getViewX(View v) {
        int[] location = new int[2];
        v.getLocationInWindow(location);
        return location[0];
    }

    private void initLayout() {

        int mode = RecyclerView.HORIZONTAL;
        layoutManager = new LinearLayoutManager(getContext(), mode, false);
        // Pixel offsets of left 30, top 35, right 30 and bottom 35, given in the decoration's
        // left, top, right, bottom argument order.
        SpacingDecoration spacingDecoration1 = new SpacingDecoration(30, 35, 30, 35);
        this.setLayoutManager(layoutManager);
        this.addItemDecoration(spacingDecoration1);
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }


    /**
     * Recycles and clears both masks; ensureMasks rebuilds them on the next draw of a child that
     * has a second view.
     */
    public void releaseMasks() {
        recycleBitmap(opaqueMask);
        recycleBitmap(transparentMask);
        opaqueMask = null;
        transparentMask = null;
    }


    /**
     * Returns a new ARGB_8888 bitmap filled with the parsed colour.
     */
    private Bitmap createColorBitmap(String color, int width, int height) {
        Bitmap bitmap;
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.parseColor(color));
        return bitmap;
    }

    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }


    /**
     * Acts only when scrolling reaches the idle state (0). It first reports a changed centre, then
     * either pulls the list back within range via centerItem or snaps the current centre child to
     * screen centre.
     */
    public class CenterScrollListener extends RecyclerView.OnScrollListener {


        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // 滚动停止
            if (0 == newState) {
                // Notifies only on change, using the centerPosition from the most recent draw.
                if (lastCenterPosition != centerPosition) {
                    coverFlowListener.onCenterChanged(centerPosition);
                    lastCenterPosition = centerPosition;
                }
                //超出限定位置
                if (centerPosition > maxPosition) {
                    centerItem(maxPosition);
                } else if (centerPosition < minPosition) {
                    centerItem(minPosition);
                } else {
                    //确定布局
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    View newCurView = getChildAt(centerPosition - firstVisibleItem);
                    if (newCurView != null) {
                        int[] location = new int[2];
                        newCurView.getLocationInWindow(location);
                        // Signed pixel distance between the child's centre and screen centre; it
                        // is positive when the child sits right of centre.
                        int tempVelocity = location[0] + newCurView.getWidth() / 2 - displayMetrics.widthPixels / 2;
                        CoverFlowRecyclerView1.this.smoothScrollBy(tempVelocity, 0);
                    }
                }
            }
        }
    }


    public interface CoverFlowListener {
        void onCenterChanged(int position);

        void onItemClick(View view, int position);

        void onCenterItemClick(View view, int position);
    }

    private class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int spaceLeft;
        private int spaceRight;
        private int spaceTop;
        private int spaceBottom;

        SpacingDecoration(int left, int top, int right, int bottom) {
            spaceLeft = left;
            spaceTop = top;
            spaceRight = right;
            spaceBottom = bottom;
        }

        /**
         * 为id不为0的item设置四周间距
         */
        @Override
        public void getItemOffsets(Rect outRect, View view,
                RecyclerView parent, RecyclerView.State s) {

            // Views whose id is 0 get no spacing. Any other id, including View.NO_ID for a view
            // whose id was never set, gets all four offsets.
            if (view.getId() != 0) {
                outRect.left = spaceLeft;
                outRect.top = spaceTop;
                outRect.right = spaceRight;
                outRect.bottom = spaceBottom;
            }
        }
    }
}
