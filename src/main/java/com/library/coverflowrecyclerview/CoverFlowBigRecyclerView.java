/*
 * Renders a horizontal RecyclerView as a cover flow. Instead of drawing each child view, drawChild
 * draws a cached bitmap snapshot of it, which a Camera pushes toward the viewer the closer its
 * center is to the middle, with a mask image drawn behind items near the middle.
 * getChildDrawingOrder draws the middle child last and, as it runs, records selectedPosition. When
 * scrolling stops, that position is reported to a CoverFlowListener and snapped to the center
 * within minPosition and maxPosition. Snapshots live in two per-position caches chosen by the
 * adapter's Completable.isLoaded, so setAdapter must receive an adapter that implements
 * Completable.
 */
package com.library.coverflowrecyclerview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.dravenix.kotlinframe.utils.ScreenUtils;
import com.mx.beldelix.BlurUtils;

public class CoverFlowBigRecyclerView extends RecyclerView {

    /**
     * Bounds of selectable adapter positions, set by updateScrollBounds to 2 and item count minus
     * 3; with 10 items the idle handler keeps the selection within 2 to 7.
     */
    private int minPosition;
    private int maxPosition;
    /**
     * Half the display width in pixels, from initMetrics; findCenterChildIndex and the snapping
     * code measure against it, while drawChild measures against half this view's own width.
     */
    private int centerX;
    /**
     * camera and matrix place the snapshot, itemCamera and itemMatrix place the mask, so the two
     * can carry different offsets within one drawChild call.
     */
    private Camera camera;
    private Camera itemCamera;
    private Matrix matrix;
    private Matrix itemMatrix;
    private Paint paint;
    /**
     * Stored as the requested position plus 2 and used as the scroll target on the first
     * drawing-order pass.
     */
    private int position;
    /**
     * bitmapCache holds snapshots taken while Completable.isLoaded is false, selectedBitmapCache
     * those taken once it is true; both are indexed by adapter position.
     */
    private BitmapCache bitmapCache;
    private BitmapCache selectedBitmapCache;
    private Bitmap maskBitmap;
    /**
     * Last captured height per position; a different height triggers a new snapshot.
     */
    private HeightCache heightCache;
    /**
     * Width of the child drawn most recently; the snapping code uses its half to find item
     * centers, so those centers are exact only when items share one width.
     */
    private int itemWidth;
    private int halfItemWidth;
    private CoverFlowListener coverFlowListener;
    private LinearLayoutManager layoutManager;
    private Completable completable;
    /**
     * Adapter position of the child drawn last, the middle one, recomputed on every drawing-order
     * call.
     */
    private int selectedPosition;
    /**
      * 记录最后回调到外面的position
      * 主要是避免重复回调，保存上一次的位置（center）
      */
    private int lastNotifiedPosition;
    private final float sideScale = 0.14f;
    private final float depthFactor = 1.22f;
    /**
     * depthFactor divided by display density; turns a pixel distance from center into a Camera z
     * offset.
     */
    private float depthScale;
    /**
     * Lets the first getChildDrawingOrder call scroll once to getPosition().
     */
    private boolean initialScrollDone = false;

    public CoverFlowBigRecyclerView(Context context) {
        super(context);
        initialize();
    }

    public CoverFlowBigRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public CoverFlowBigRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        camera = new Camera();
        itemCamera = new Camera();
        matrix = new Matrix();
        itemMatrix = new Matrix();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // Must run before drawing, since it sets centerX and depthScale.
        initMetrics();
        setupLayoutManager();
        setupTouchListener();
        setupScrollListener();
        // Without this, getChildDrawingOrder is never consulted and the middle item would not be
        // drawn on top.
        setChildrenDrawingOrderEnabled(true);
        setItemViewCacheSize(20);
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
    }

    /**
     * Never calls super.drawChild, so the child view itself is not drawn; its snapshot is drawn
     * through matrix instead. Returning false reports that no invalidation was issued.
     */
    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child == null) {
            return false;
        }
        int top = child.getTop();
        int left = child.getLeft();
        itemWidth = child.getWidth();
        int halfHeight = child.getHeight() / 2;
        halfItemWidth = itemWidth / 2;
        // Local center from this view's width, shadowing the display-based field centerX.
        int centerX = getWidth() / 2;
        // Example: view width 1080 and a 300 px child at left 240 give center 540 and child center
        // 390, so delta is 150.
        int delta = centerX - (left + halfItemWidth);
        int adapterPosition = getLayoutManager().getPosition(child);
        // Must precede getItemBitmap: it rebuilds the caches when the item count changed, so
        // positions index arrays of the current size.
        ensureCacheSize();
        Bitmap bitmap = getItemBitmap(child, adapterPosition);
        if (bitmap != null) {
            // Only the first non-null snapshot sizes the mask.
            createMask(child, bitmap.getWidth(), bitmap.getHeight());
        }
        // Sets matrix for the snapshot; drawCoverItem then draws the mask before the snapshot, so
        // the mask lies beneath it.
        applyCameraTransform(delta, centerX, halfItemWidth, halfHeight, itemWidth, left, top);
        drawCoverItem(canvas, child, adapterPosition, delta, centerX, halfItemWidth, halfHeight, itemWidth, left, top);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, paint);
        }
        return false;
    }

    /**
     * Drops every cached snapshot and height when the adapter's count differs from the cache size,
     * then recomputes the scroll bounds; with no adapter it does nothing.
     */
    private void ensureCacheSize() {
        Adapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        if (bitmapCache == null || bitmapCache.size != count) {
            bitmapCache = new BitmapCache(count);
            selectedBitmapCache = new BitmapCache(count);
            heightCache = new HeightCache(count);
            updateScrollBounds();
        }
    }

    private void createMask(View child, int width, int height) {
        if (maskBitmap != null) {
            return;
        }
        // Built once; later calls return early until release clears it. The mask is dip2px(26)
        // wider and dip2px(32) taller than the snapshot.
        maskBitmap = createBitmapFromResource(
                R.drawable.ic_cover_mask,
                width + ScreenUtils.INSTANCE.dip2px(getContext(), 26),
                height + ScreenUtils.INSTANCE.dip2px(getContext(), 32));
    }

    /**
     * Renders the drawable stretched to w by h into a new ARGB_8888 bitmap.
     */
    private Bitmap createBitmapFromResource(@DrawableRes int res, int w, int h) {
        Drawable drawable = getResources().getDrawable(res);
        drawable.setBounds(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Uses the drawable's intrinsic size, so a drawable without one (reporting -1) makes
     * createBitmap throw; opaque drawables get RGB_565, others ARGB_8888.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private void applyCameraTransform(int delta, int centerX, int halfItemWidth, int halfHeight, int itemWidth, int left, int top) {
        int adbDelta = Math.min(centerX, Math.abs(delta));
        // This save pairs with the restore inside applyCameraMatrix, even when no translation is
        // applied.
        camera.save();
        if (adbDelta < itemWidth) {
            // The z offset grows as the item approaches the center
            float translate = (adbDelta - itemWidth) * depthScale;
            // The offset is negative, moving the snapshot toward the viewer. Item width 300 and
            // density 3 give depthScale about 0.407, so a centered item gets z about -122 and one
            // 150 px off about -61; items one width or more away get none.
            camera.translate(0, 0, translate);
        }
        applyCameraMatrix(camera, matrix, left, top, halfItemWidth, halfHeight);
    }

    /**
     * Draws the mask only for items closer than one item width to the center, with the same z
     * shift as the snapshot plus dip2px(13) on x and y.
     */
    private void drawCoverItem(Canvas canvas, View child, int adapterPosition, int delta, int centerX, int halfItemWidth, int halfHeight, int itemWidth, int left, int top) {
        int adbDelta = Math.min(centerX, Math.abs(delta));
        if (adbDelta < itemWidth) {
            // Saved only in this branch, matching the restore in applyCameraMatrix, which is also
            // only reached here.
            itemCamera.save();
            // The z offset grows as the item approaches the center
            float translate = (adbDelta - itemWidth) * depthScale;
            itemCamera.translate(-ScreenUtils.INSTANCE.dip2px(getContext(), 13),ScreenUtils.INSTANCE.dip2px(getContext(), 13), translate);
            drawCoverItemBitmap(canvas, child, adapterPosition, left, top, halfItemWidth, halfHeight);
        }
    }

    private void drawCoverItemBitmap(Canvas canvas, View child, int adapterPosition, int left, int top, int halfItemWidth, int halfHeight) {
        applyCameraMatrix(itemCamera, itemMatrix, left, top, halfItemWidth, halfHeight);
        if (maskBitmap != null) {
            canvas.drawBitmap(maskBitmap, itemMatrix, paint);
        }
    }

    /**
     * Hides the second child of a ViewGroup item when opaque is true and shows it otherwise; other
     * views are ignored.
     */
    private void setChildVisibility(View child, int position, boolean opaque) {
        if (child == null || !(child instanceof ViewGroup)) {
            return;
        }
        ViewGroup vg = ((ViewGroup) child);
        if (opaque) {
            vg.getChildAt(1).setVisibility(View.GONE);
        } else {
            vg.getChildAt(1).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the Camera state into matrix and restores it. Pre and post translating by the half
     * sizes pivots the 3D transform on the item's center, not its top-left corner; the last
     * translate moves it to the child's left and top.
     */
    private void applyCameraMatrix(Camera camera, Matrix matrix, int deltaX, int deltaY, int w, int h) {
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-w, -h);
        matrix.postTranslate(w, h);
        matrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Prefers selectedBitmapCache whatever the load state. When that is empty, a loaded item is
     * captured into it, and an unloaded one is read from or captured into bitmapCache, so an item
     * first drawn before loading is captured once more after isLoaded turns true.
     */
    private Bitmap getItemBitmap(View child, int adapterPosition) {
        updateBitmapCache(child, adapterPosition);
        Bitmap bitmap = selectedBitmapCache.get(adapterPosition);
        if (bitmap == null || bitmap.isRecycled()) {
            if (completable.isLoaded(adapterPosition)) {
                bitmap = captureView(child);
                selectedBitmapCache.put(adapterPosition, bitmap);
            } else {
                bitmap = bitmapCache.get(adapterPosition);
                if (bitmap == null || bitmap.isRecycled()) {
                    bitmap = captureView(child);
                    bitmapCache.put(adapterPosition, bitmap);
                }
            }
        }
        return bitmap;

    }

    /**
     * heightCache starts at 0, so the first draw of a position with nonzero height always
     * captures; afterwards only a height change recaptures, not new content at the same height.
     */
    private void updateBitmapCache(View child, int adapterPosition) {
        int h = child.getHeight();
        if (heightCache.get(adapterPosition) != h) {
            Bitmap bitmap = captureView(child);
            if (completable.isLoaded(adapterPosition)) {
                selectedBitmapCache.put(adapterPosition, bitmap);
            } else {
                bitmapCache.put(adapterPosition, bitmap);
            }
            heightCache.put(adapterPosition, h);
        }
    }

    /**
     * The returned bitmap is a copy of the view's drawing cache, so rebuilding that cache does not
     * change it; cached entries are still checked with isRecycled.
     */
    private Bitmap captureView(View child) {
        // Builds the drawing cache only when none exists and leaves caching enabled afterwards.
        Bitmap bitmap = child.getDrawingCache();
        if (bitmap == null) {
            child.setDrawingCacheEnabled(true);
            child.buildDrawingCache();
            bitmap = child.getDrawingCache();
        }
        return bitmap == null ? null : bitmap.copy(bitmap.getConfig(), false);
    }

    private  void setupLayoutManager() {
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Adds dip2px(40) above and dip2px(45) below each item, with no horizontal gap.
        SpacingDecoration spacingDecoration = new SpacingDecoration(
                0,
                ScreenUtils.INSTANCE.dip2px(getContext(), 40),
                0,
                ScreenUtils.INSTANCE.dip2px(getContext(), 45));
        setLayoutManager(layoutManager);
        addItemDecoration(spacingDecoration);
    }

    public void setCoverFlowListener(CoverFlowListener coverFlowListener) {
        this.coverFlowListener = coverFlowListener;
    }

    private int getViewLeftInWindow(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[0];
    }

    public int getPosition() {
        return position;
    }

    /**
     * Example: setPosition(4) stores 6, setPosition(0) stores 2, and setPosition(-5) is raised to
     * 2.
     */
    public void setPosition(int position) {
        this.position = position + 2;
        if (this.position < 2) {
            this.position = 2;
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The adapter is already attached when the Completable check below throws.
        super.setAdapter(adapter);
        // A null adapter keeps the existing caches and completable.
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        // Caches are sized from the item count at this moment and are resized when drawing finds
        // that the count has changed.
        bitmapCache = new BitmapCache(count);
        selectedBitmapCache = new BitmapCache(count);
        heightCache = new HeightCache(count);
        if (adapter instanceof Completable) {
            this.completable = (Completable) adapter;
        } else {
            this.completable = null;
            throw new RuntimeException("must implement interface Completable!");
        }
        updateScrollBounds();
    }

    /**
     * Example: 10 items give 2 to 7. With fewer than 5 items maxPosition falls below minPosition,
     * and scrollToCenter rejects every position.
     */
    private void updateScrollBounds() {
        minPosition = 2;
        maxPosition = getAdapter().getItemCount() - 3;

    }

    /**
     * Picks the child drawn at step drawIndex: children left of the middle in order, those right
     * of it in reverse, the middle last. With 5 children and middle 2, steps 0 to 4 draw children
     * 0, 1, 4, 3, 2, so nearer items cover farther ones.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int drawIndex) {
        int centerPosition = findCenterChildIndex(childCount, drawIndex);
       //getChildAt 并不是从0 开始的，而是从当前的recyclerview的内容开始
        //例如，如果当前，只显示了5个item，getChildcount返回的是5，getChildAt，其实是从
        //最开始的值，firstVisibleItem开始的，所以selectedPositon就有这个+centerposition
        selectedPosition = layoutManager.findFirstVisibleItemPosition() + centerPosition;
        // Runs once, on the first drawing pass, with the shifted position from setPosition.
        if (!initialScrollDone) {
            initialScrollDone = true;
            scrollToPosition(getPosition());
        }
        if (drawIndex > centerPosition) {
            return childCount - 1 - drawIndex + centerPosition;
        } else if (drawIndex == centerPosition) {
            return childCount - 1;
        }
        //注意这里呀，没有else了，还有一种情况是drawindex<centerpostion
        return drawIndex;
    }

    // 如果是双数，就意味着中心没有孩子，所以要去找其左边和右边
    private int findCenterChildIndex(int childCount, int defCenter) {
        // Odd counts take the middle index, e.g. 2 of 5. Even counts compare the centers of
        // children half-1 and half with centerX, ties going left: centers 390 and 690 with centerX
        // 540 are both 150 away, so index 1 wins.
        if (childCount <= 0) return defCenter;
        int center = defCenter;
        int half = childCount >> 1;
        if (childCount % 2 == 0) {
            center = half - 1;
            View l = getChildAt(center);
            View r = getChildAt(half);
            int lpX = (l.getLeft() + l.getRight()) >> 1;
            int rpX = (r.getLeft() + r.getRight()) >> 1;
            int ld = Math.abs(lpX - centerX);
            int rd = Math.abs(rpX - centerX);
            if (ld <= rd) {
                return center;
            } else {
                return half;
            }
        }
        return half;
    }

    private void setupScrollListener() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only once scrolling stops: reports a new selection once, then snaps it. A
                // selection outside the bounds scrolls to the nearest bound; otherwise the
                // selected item is nudged until its center meets centerX.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // lastNotifiedPosition starts at 0, so a first stop on position 0 is not
                    // reported.
                    if (lastNotifiedPosition != selectedPosition) {
                        if (coverFlowListener != null) {
                            coverFlowListener.onItemSelected(selectedPosition);
                        }
                        lastNotifiedPosition = selectedPosition;
                    }
                    if (selectedPosition > maxPosition) {
                        scrollToCenter(maxPosition);
                    } else if (selectedPosition < minPosition) {
                        scrollToCenter(minPosition);
                    } else {
                        int firstPositoin = layoutManager.findFirstVisibleItemPosition();
                        // Children are indexed from the first visible position, hence the
                        // subtraction; the result is null when the selection has no attached
                        // child.
                        View selectedItemView = getLayoutManager().getChildAt(selectedPosition - firstPositoin);
                        if (selectedItemView == null) {
                            return;
                        }
                        // Example: left 240, halfItemWidth 150, centerX 540 give delta -150,
                        // scrolling back 150 px so the item moves right onto the center.
                        int delta = selectedItemView.getLeft() + halfItemWidth - centerX;
                        if (delta != 0) {
                            smoothScrollBy(delta, 0);
                        }
                    }
                }
            }
        });
    }

    /**
     * Positions outside the bounds are ignored. A visible target uses its own left edge; an
     * unattached one is extrapolated from the gap between the last two visible children.
     */
    public void scrollToCenter(int position) {
        if (position > maxPosition || position < minPosition) {
            return;
        }
        int firstPositoin = layoutManager.findFirstVisibleItemPosition();
        int lastPositoin = layoutManager.findLastVisibleItemPosition();
        int lastBeforePositoin = lastPositoin - 1;
        int offset = position - lastPositoin;
        int myOffset = position - firstPositoin;
        // Fewer than two visible children leave no gap to extrapolate from.
        if (lastBeforePositoin < 0) {
            return;
        }
        // getChildAt returns null for an index outside the attached children, which sends targets
        // beyond the visible range to the extrapolation.
        View selectedItemView = getChildAt(myOffset);
        int dx = 0;
        if (selectedItemView == null) {
            View lastView = getChildAt(lastPositoin - firstPositoin);
            View lastBeforeView = getChildAt(lastBeforePositoin - firstPositoin);
            if (lastView != null && lastBeforeView != null) {
                int x = lastView.getLeft();
                int delta = x - lastBeforeView.getLeft();
                // Example: last left 900, previous left 600, so step 300; with halfItemWidth 150
                // and the target two past the last, dx = 900 + 150 + 600 = 1650, and centerX 540
                // gives a scroll of 1110. A target before the first visible item gives a negative
                // offset and extrapolates leftward.
                dx = x + halfItemWidth + offset * delta;
            }
        } else {
            int x = selectedItemView.getLeft();
            dx = x + halfItemWidth;
        }
        // Positive delta means the target's center is right of centerX, so the content scrolls
        // forward.
        final int delta = dx - centerX;
        if (delta != 0) {
            // Defer the scroll to the next message loop iteration
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollBy(delta, 0);
                }
            });
        }
    }

    private void setupTouchListener() {
        addOnItemTouchListener(new ItemClickListener(getContext(), new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Uses the selection from the last drawing pass: a tap on the middle item goes to
                // onSelectedItemClick, any other tap to onItemClick.
                if (selectedPosition == position) {
                    if (coverFlowListener != null) {
                        coverFlowListener.onSelectedItemClick(v, position);
                    }
                } else {
                    if (coverFlowListener != null) {
                        coverFlowListener.onItemClick(v, position);
                    }
                }
            }
        }));
    }

    /**
     * The snapshot may be null; BlurTask then falls back to a solid background color.
     */
    private void blurBackground(int position) {
        Bitmap bitmap = getCachedBitmap(position);
        new BlurTask(getResources()).execute(bitmap);
    }

    /**
     * Same preference order as getItemBitmap, but never captures: returns null when neither cache
     * holds a live bitmap.
     */
    private Bitmap getCachedBitmap(int position) {
        Bitmap bitmap = selectedBitmapCache.get(position);
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = bitmapCache.get(position);
            if (bitmap == null || bitmap.isRecycled()) {
                return null;
            }
        }
        return bitmap;
    }

    private void initMetrics() {
        // The context is cast to Activity, so any other context throws ClassCastException.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Rounds half the width: 1080 px gives 540, 1081 gives 541 (540.5 + 0.5, truncated).
        centerX = (int) ((float) (displayMetrics.widthPixels) / 2.0F + 0.5F);
        // Example: density 3 gives about 0.407.
        depthScale = depthFactor / displayMetrics.density;
    }

    /**
     * Returns the horizontal manager from setupLayoutManager; drawChild and the scroll code rely
     * on it being that LinearLayoutManager.
     */
    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for an unparseable value.
     */
    private Bitmap createSolidBitmap(String colorValue, int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.parseColor(colorValue));
        return bitmap;
    }

    /**
     * Blurs a snapshot in doInBackground, off the main thread, and sets the result as this view's
     * background in onPostExecute, which runs on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    private class BlurTask extends AsyncTask<Bitmap, Void, Drawable> {

        private Resources resources;

        BlurTask(Resources resources) {
            this.resources = resources;
        }

        @Override
        protected Drawable doInBackground(Bitmap... bitmaps) {
            return blur(bitmaps);
        }

        @Override
        protected void onPostExecute(Drawable drawable) {
            applyBackground(drawable);
        }

        protected Drawable blur(Bitmap... bitmaps) {
            if (bitmaps == null || bitmaps.length < 1 || bitmaps[0] == null) {
                return null;
            }
            Bitmap source = bitmaps[0];
            // The blurred bitmap is wrapped with the view's Resources and tinted with the same
            // color applyBackground falls back to.
            Bitmap blurredBitmap = BlurUtils.cropAndBlur(source, 20);
            Drawable drawable = new BitmapDrawable(resources, blurredBitmap);
            drawable.setColorFilter(Color.parseColor("#44000000"), PorterDuff.Mode.SRC_OVER);
            return drawable;
        }

        protected void applyBackground(Drawable drawable) {
            if (drawable == null) {
                // A null drawable, meaning there was no snapshot to blur, gives a plain background
                // of that color.
                setBackgroundColor(Color.parseColor("#44000000"));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setBackground(drawable);
            } else {
                setBackgroundDrawable(drawable);
            }
        }
    }

    /**
     * onItemSelected fires when scrolling stops on a new selection; the two click methods split
     * taps by whether the tapped position equals the current selection.
     */
    public interface CoverFlowListener {
        void onItemSelected(int position);

        void onItemClick(View v, int position);

        void onSelectedItemClick(View v, int position);
    }

    /**
     * Fixed-size array by adapter position; out-of-range positions are clamped to the nearest end,
     * so with size 10 a put at 12 overwrites slot 9.
     */
    private class BitmapCache {

        private int size;
        private Bitmap[] bitmaps;

        BitmapCache(final int size) {
            this.size = size;
            bitmaps = new Bitmap[size];
        }

        public void put(int position, Bitmap bitmap) {
            if (position < 0) {
                position = 0;
            } else if (position >= size) {
                position = size - 1;
            }
            bitmaps[position] = bitmap;
        }

        public Bitmap get(int position) {
            if (position < 0) {
                position = 0;
            } else if (position >= size) {
                position = size - 1;
            }
            return bitmaps[position];
        }
    }

    /**
     * Same clamping as BitmapCache; unset entries read as 0.
     */
    private class HeightCache {

        private int size;
        private int[] heights;

        HeightCache(final int size) {
            this.size = size;
            heights = new int[size];
        }

        public void put(int position, int height) {
            if (position < 0) {
                position = 0;
            } else if (position >= size) {
                position = size - 1;
            }
            heights[position] = height;
        }

        public int get(int position) {
            if (position < 0) {
                position = 0;
            } else if (position >= size) {
                position = size - 1;
            }
            return heights[position];
        }
    }

    /**
     * Because maskBitmap is null again, drawChild recreates the mask on its next pass.
     */
    public void release() {
        // Only the mask is recycled here. The snapshot caches hold copies of the item views'
        // drawing caches and are left to the garbage collector.
        recycleBitmap(maskBitmap);
        maskBitmap = null;
        // Only requests a collection; the runtime may ignore it.
        System.gc();
    }

    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Must be implemented by the adapter; isLoaded decides which snapshot cache a position uses.
     */
    public interface Completable {
        boolean isLoaded(int itemPosition);
    }
    private class SpacingDecoration extends RecyclerView.ItemDecoration {

        private int left;
        private int top;
        private int right;
        private int bottom;

        SpacingDecoration(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            // Views with id 0 get no spacing.
            if (view.getId() == 0) {
                return;
            }
            outRect.left = left;
            outRect.top = top;
            outRect.right = right;
            outRect.bottom = bottom;
        }
    }

}
