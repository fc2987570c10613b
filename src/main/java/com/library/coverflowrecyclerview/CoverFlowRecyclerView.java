/*
 * A horizontal cover-flow list built on RecyclerView. Each child is captured into a bitmap and
 * kept in one of two position-indexed caches, with the adapter choosing which one through
 * Completable. The bitmap is drawn through a Camera translation that grows as the child nears the
 * view's centre, and a plain reflection bitmap is painted under it. getChildDrawingOrder finds the
 * child nearest the screen centre, records its adapter position in centeredIndex and draws it
 * last. When scrolling stops, the scroll listener uses that value to report the position, pull it
 * back into minPosition..maxPosition, snap it to the centre and finally blur its bitmap into this
 * view's background. setAdapter must run before drawing, since it creates the caches and the
 * Completable that drawChild reads.
 */
package com.library.coverflowrecyclerview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.mx.beldelix.BlurUtils;

import java.util.Arrays;

/**
 * drawChild and the scroll code share layout state: every child draw refreshes childWidth and
 * halfChildWidth, and the centring and snapping code reads them as the size of every item.
 */
public class CoverFlowRecyclerView extends RecyclerView {

    /**
     * Scales the vertical move of a near-centre child, transY = (distance - childWidth) * 0.14.
     * For example, a centred 200 px child moves by -28 px.
     */
    private final float translateRatio = 0.14f;
    /**
     * Divided by the display density in computeMetrics to give skewFactor, the depth applied per
     * pixel of distance.
     */
    private final float skewBase = 1.22f;

    /**
     * Half the display width in pixels, rounded. It is the target for centring and snapping,
     * unlike the view width that drawChild uses.
     */
    private int screenCenterX;
    private float skewFactor;

    /**
     * Start position as stored by setPosition, already shifted by two. It is read only on the
     * first drawing pass.
     */
    private int position;
    /**
     * Adapter position of the child nearest the centre, rewritten on every getChildDrawingOrder
     * call.
     */
    private int centeredIndex;
    /**
     * Last position passed to onScrollSettled. It starts at 0, so a first settle on position 0 is
     * not reported.
     */
    private int lastNotifiedPosition;

    /**
     * Centring bounds set by updateRange: 2 and itemCount - 3, e.g. 2..7 for ten items. With fewer
     * than five items the max is below the min, so scrollToCenter rejects every position.
     */
    private int minPosition;
    private int maxPosition;
    /**
     * Limits the initial scrollToPosition to the first getChildDrawingOrder call.
     */
    private boolean initialized = false;

    /**
     * The cover and the reflection get separate cameras and matrices, so each keeps its own
     * save/restore pairing within one drawChild call.
     */
    private Camera camera;
    private Camera reflectionCamera;
    private Matrix matrix;
    private Matrix reflectionMatrix;
    private Paint paint;
    /**
     * Created once by createReflection and shared by every child until clearReflection recycles
     * it.
     */
    private Bitmap reflectionBitmap;

    private LinearLayoutManager linearLayoutManager;
    private int childWidth;
    private int halfChildWidth;

    private CoverFlowListener listener;
    private Completable completable;
    /**
     * Completable.usesPreferredCache decides which of these two caches receives a new capture for
     * a position.
     */
    private BitmapCache preferredCache;
    private BitmapCache fallbackCache;

    /**
     * Height each position had at its last capture, with 0 meaning never captured.
     */
    private HeightCache heightCache;

    public CoverFlowRecyclerView(Context context) {
        super(context);
        init();
    }

    public CoverFlowRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CoverFlowRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * computeMetrics runs first because drawing and scrolling read screenCenterX and skewFactor.
     * Drawing order must be enabled, or getChildDrawingOrder is never consulted.
     */
    private void init() {
        camera = new Camera();
        reflectionCamera = new Camera();
        matrix = new Matrix();
        reflectionMatrix = new Matrix();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        computeMetrics();
        setupLayoutManager();
        setupItemClick();
        setupScrollListener();
        setChildrenDrawingOrderEnabled(true);
        setItemViewCacheSize(20);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    // Children are drawn from cached bitmaps through a camera transform instead of the default drawing.
    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        int top = child.getTop();
        int left = child.getLeft();
        childWidth = child.getWidth();
        int height = child.getHeight();
        int halfHeight = height >> 1;
        halfChildWidth = childWidth >> 1;
        int centerX = getWidth() >> 1;
        // Positive when the child's centre lies left of the view's centre, negative when it lies
        // right. For example, width 1080, child left 300 and child width 200 give 540 - 400 = 140.
        int offsetFromCenter = centerX - (halfChildWidth + left);
        int position = getLayoutManager().getPosition(child);
        // Fetching the bitmap also recaptures it when the child's height has changed.
        Bitmap bitmap = getChildBitmap(child, position);
        if (bitmap != null) {
            createReflection(child, bitmap.getWidth(), bitmap.getHeight());
        }
        // The reflection is drawn before the cover bitmap, so the cover paints over it.
        applyCoverTransform(offsetFromCenter, centerX, halfChildWidth, halfHeight, childWidth, left, top);
        drawTransformedChild(canvas, child, position, offsetFromCenter, centerX, halfChildWidth, halfHeight, childWidth, left, top);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, paint);
        }
        // Returns false to report that no invalidate was issued.
        return false;
    }

    /**
     * Builds the single shared reflection. It needs a ViewGroup child with at least two children,
     * and its height is the bitmap height minus child index 1's height, e.g. 300 - 60 = 240 px.
     * Any failed check leaves the field null, so a later draw tries again.
     */
    private void createReflection(View child, int bitmapWidth, int bitmapHeight) {
        if (reflectionBitmap != null) {
            return;
        }
        if (child == null) {
            return;
        }
        if (!(child instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) child;
        int childCount = viewGroup.getChildCount();
        if (childCount <= 1) {
            return;
        }
        View titleView = viewGroup.getChildAt(1);
        int reflectionHeight = bitmapHeight - titleView.getHeight();
        if (bitmapWidth <= 0 || reflectionHeight <= 0) {
            return;
        }
        reflectionBitmap = createColorBitmap("#FFFFFFFF", bitmapWidth, reflectionHeight);
    }

    /**
     * Only children closer than one child width are moved; over runs from -childWidth at the
     * centre to 0 at the edge of that band. With width 200 and density 2, a distance of 50 gives
     * over -150, transY -21 and transZ -91.5.
     */
    private void applyCoverTransform(int offsetFromCenter, int centerX, int halfChildWidth, int halfHeight, int childWidth, int left, int top) {
        int offset = Math.abs(offsetFromCenter);
        // Clamping to centerX caps the distance for children far outside the view.
        offset = Math.min(centerX, offset);
        // This save is balanced by the restore inside applyCameraMatrix, whether or not translate
        // ran.
        camera.save();
        if (offset < childWidth) {
            int over = offset - childWidth;
            float transY = over * translateRatio;
            float transZ = over * skewFactor;
            camera.translate(0f, transY, transZ);
        }
        applyCameraMatrix(camera, matrix, left, top, halfChildWidth, halfHeight);
    }

    /**
     * Uses the same distance test as applyCoverTransform. Inside the band it draws the reflection
     * and hides the title view; outside it, it undoes the camera save here and shows the title
     * view.
     */
    private void drawTransformedChild(Canvas canvas, View child, int position, int offsetFromCenter, int centerX, int halfChildWidth, int halfHeight, int childWidth, int left, int top) {
        int offset = Math.abs(offsetFromCenter);
        offset = Math.min(centerX, offset);
        reflectionCamera.save();
        if (offset < childWidth) {
            int over = offset - childWidth;
            float transY = over * translateRatio;
            float transZ = over * skewFactor;
            reflectionCamera.translate(0f, transY, transZ);
            drawReflection(canvas, child, position, left, top, halfChildWidth, halfHeight);
        } else {
            reflectionCamera.restore();
            setReflectionVisible(child, position, false);
        }
    }

    private void drawReflection(Canvas canvas, View child, int position, int left, int top, int halfChildWidth, int halfHeight) {
        applyCameraMatrix(reflectionCamera, reflectionMatrix, left, top, halfChildWidth, halfHeight);
        if (reflectionBitmap != null) {
            canvas.drawBitmap(reflectionBitmap, reflectionMatrix, paint);
        }
        setReflectionVisible(child, position, true);
    }

    private void setReflectionVisible(View child, int position, boolean visible) {
        if (child == null) {
            return;
        }
        if (!(child instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) child;
        if (viewGroup.getChildCount() <= 1) {
            return;
        }
        // "visible" refers to the drawn reflection. While it is drawn, child index 1 is hidden;
        // otherwise it is shown again.
        if (visible) {
            viewGroup.getChildAt(1).setVisibility(GONE);
        } else {
            viewGroup.getChildAt(1).setVisibility(VISIBLE);
        }
    }

    /**
     * Reads the camera's transform and then restores the camera. It moves the pivot to the child's
     * centre by shifting minus half the size before and plus half after, then places the result at
     * the child's left and top inside this view.
     */
    private void applyCameraMatrix(Camera targetCamera, Matrix targetMatrix, int left, int top, int halfChildWidth, int halfHeight) {
        targetCamera.getMatrix(targetMatrix);
        targetCamera.restore();
        targetMatrix.preTranslate(-halfChildWidth, -halfHeight);
        targetMatrix.postTranslate(halfChildWidth, halfHeight);
        targetMatrix.postTranslate(left, top);
    }

    /**
     * Checks the preferred cache first and returns any live bitmap found there. On a miss,
     * positions the adapter marks preferred are captured straight into it; others are looked up in
     * the fallback cache and captured into it if missing. A capture that yields null is tried
     * again on the next draw.
     */
    private Bitmap getChildBitmap(View child, int position) {
        updateHeightCache(child, position);
        Bitmap bitmap = preferredCache.get(position);
        if (bitmap == null || bitmap.isRecycled()) {
            if (completable.usesPreferredCache(position)) {
                bitmap = captureView(child);
                preferredCache.put(position, bitmap);
            } else {
                bitmap = fallbackCache.get(position);
                if (bitmap == null || bitmap.isRecycled()) {
                    bitmap = captureView(child);
                    fallbackCache.put(position, bitmap);
                }
            }
        }
        return bitmap;
    }

    // Recaptures the child's bitmap when its height has changed since the last capture.
    private void updateHeightCache(View child, int position) {
        // HeightCache returns 0 for unseen positions, so a child's first draw with a non-zero
        // height always captures. For example, a first height of 320 differs from 0, so the child
        // is captured and 320 is stored.
        int height = child.getHeight();
        int cached = heightCache.get(position);
        if (cached != height) {
            Bitmap bitmap = captureView(child);
            if (completable.usesPreferredCache(position)) {
                preferredCache.put(position, bitmap);
            } else {
                fallbackCache.put(position, bitmap);
            }
            heightCache.put(position, height);
        }
    }

    private Bitmap captureView(View child) {
        // The returned bitmap is a copy of the view's drawing cache. Enabling the cache here keeps
        // it for later draws.
        Bitmap bitmap = child.getDrawingCache();
        // When no drawing cache exists yet, it is enabled and built; if the result is still null,
        // null is returned.
        if (bitmap == null) {
            child.setDrawingCacheEnabled(true);
            child.buildDrawingCache();
            bitmap = child.getDrawingCache();
        }
        // The copy is an immutable ARGB_8888 bitmap.
        return bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    private void setupLayoutManager() {
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Items whose id is not 0 get 30 px on the left and right and 35 px on the top and bottom.
        OffsetDecoration decoration = new OffsetDecoration(30, 35, 30, 35);
        setLayoutManager(linearLayoutManager);
        addItemDecoration(decoration);
    }

    public void setCoverFlowListener(CoverFlowListener listener) {
        this.listener = listener;
    }

    /**
     * Scrolls so the given adapter position sits at screenCenterX. Positions outside
     * minPosition..maxPosition are ignored, and so is the call when previousPosition is below 0,
     * e.g. when no item is visible.
     */
    public void scrollToCenter(int position) {
        if (position > maxPosition || position < minPosition) {
            return;
        }
        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
        int previousPosition = lastPosition - 1;
        int offsetFromLast = position - lastPosition;
        int offsetFromFirst = position - firstPosition;
        if (previousPosition < 0) {
            return;
        }
        View child = getChildAt(offsetFromFirst);
        int left;
        if (child == null) {
            // Target is off screen: extrapolate its position from the spacing of the last two children.
            View lastChild = getChildAt(lastPosition - firstPosition);
            View previousChild = getChildAt(previousPosition - firstPosition);
            if (lastChild == null || previousChild == null) {
                left = 0;
            } else {
                int lastLeft = lastChild.getLeft();
                int previousLeft = previousChild.getLeft();
                int step = lastLeft - previousLeft;
                // Example: last left 800, previous left 560, step 240, half width 100 and a target
                // three past the last give 800 + 100 + 720 = 1620.
                int target = lastLeft + halfChildWidth + offsetFromLast * step;
                left = target;
            }
        } else {
            int childLeft = child.getLeft();
            // A visible target is measured directly from its own centre.
            left = childLeft + halfChildWidth;
        }
        // For example, a target centre of 1620 with screenCenterX 540 gives a scroll of 1080.
        final int offset = left - screenCenterX;
        if (offset != 0) {
            // Posting defers the scroll past the current pass. new Handler() binds to the calling
            // thread's Looper, so this must be called on a thread that has one, normally the main
            // thread.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollBy(offset, 0);
                }
            });
        }
    }

    private int getWindowLeft(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[0];
    }

    public int getPosition() {
        return position;
    }

    /**
     * Stores position plus two, never below 2, matching minPosition: 0 becomes 2, -5 becomes 2 and
     * 3 becomes 5. getPosition returns the shifted value.
     */
    public void setPosition(int position) {
        int adjusted = position + 2;
        this.position = adjusted < 2 ? 2 : adjusted;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // A null adapter clears completable but leaves the earlier caches in place.
        if (adapter == null) {
            completable = null;
            return;
        }
        // The caches start at the item count at this moment and grow as needed. The adapter must
        // implement Completable, and the caches are already replaced when the exception is thrown.
        int itemCount = adapter.getItemCount();
        fallbackCache = new BitmapCache(itemCount);
        preferredCache = new BitmapCache(itemCount);
        heightCache = new HeightCache(itemCount);
        if (!(adapter instanceof Completable)) {
            completable = null;
            throw new RuntimeException("must implement interface Completable!");
        }
        completable = (Completable) adapter;
        updateRange();
    }

    private void updateRange() {
        minPosition = 2;
        // The last centrable position is three below the item count, e.g. 7 for ten items.
        maxPosition = getAdapter().getItemCount() - 3;
    }

    // Draws the centered child last so it overlaps its neighbours.
    @Override
    protected int getChildDrawingOrder(int childCount, int index) {
        int centerIndex = findCenterIndex(childCount, index);
        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        centeredIndex = firstPosition + centerIndex;
        // The range follows the adapter's count on every draw, so items it gains after setAdapter
        // can be centred.
        updateRange();
        if (!initialized) {
            initialized = true;
            // The first drawing pass jumps to the start position from setPosition without
            // animation.
            scrollToPosition(getPosition());
        }
        // Example with five children and centre index 2: indices 0..4 map to children 0, 1, 4, 3,
        // 2. Left children are drawn from the left, right children from the right, and the centre
        // child last.
        if (index > centerIndex) {
            return childCount - 1 - index + centerIndex;
        }
        if (index == centerIndex) {
            return childCount - 1;
        }
        return index;
    }

    /**
     * An odd count takes the middle child as-is. An even count compares the centres of the two
     * middle children with screenCenterX, e.g. indices 1 and 2 for four children, and a tie goes
     * to the left one. A count of 0 or less returns index unchanged.
     */
    private int findCenterIndex(int childCount, int index) {
        if (childCount <= 0) {
            return index;
        }
        int mid = childCount >> 1;
        int centerIndex = mid;
        if (childCount % 2 == 0) {
            int leftIndex = mid - 1;
            View leftView = getChildAt(leftIndex);
            View rightView = getChildAt(mid);
            int leftPos = (leftView.getLeft() + leftView.getRight()) >> 1;
            int rightPos = (rightView.getLeft() + rightView.getRight()) >> 1;
            int leftDiff = Math.abs(leftPos - screenCenterX);
            int rightDiff = Math.abs(rightPos - screenCenterX);
            centerIndex = leftDiff <= rightDiff ? leftIndex : mid;
        }
        return centerIndex;
    }

    private void setupItemClick() {
        // A tap on the position recorded as centred reports onItemCentered, and a tap on any other
        // position reports onItemClicked. Nothing happens when no listener is set.
        addOnItemTouchListener(new ItemClickListener(getContext(), new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (centeredIndex == position) {
                    if (listener != null) {
                        listener.onItemCentered(view, position);
                    }
                } else {
                    if (listener != null) {
                        listener.onItemClicked(view, position);
                    }
                }
            }
        }));
    }

    private void setupScrollListener() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle state is handled: it reports a changed centred position, pulls an
                // out-of-range position back to the nearest bound, or else snaps the centred child
                // to the centre. The snap's own settle then finds an offset of 0 and starts the
                // blur, so the blur runs only once a child is exactly centred.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (lastNotifiedPosition != centeredIndex) {
                        if (listener != null) {
                            listener.onScrollSettled(centeredIndex);
                        }
                        lastNotifiedPosition = centeredIndex;
                    }
                    if (centeredIndex > maxPosition) {
                        scrollToCenter(maxPosition);
                        return;
                    }
                    if (centeredIndex < minPosition) {
                        scrollToCenter(minPosition);
                        return;
                    }
                    int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int offsetFromFirst = centeredIndex - firstPosition;
                    // The layout manager's child index is the adapter position minus the first
                    // visible position.
                    View child = getLayoutManager().getChildAt(offsetFromFirst);
                    if (child == null) {
                        return;
                    }
                    int centerX = child.getLeft() + halfChildWidth;
                    // For example, child left 420 and half width 100 give 520, so with
                    // screenCenterX 540 the offset is -20.
                    final int offset = centerX - screenCenterX;
                    if (offset != 0) {
                        smoothScrollBy(offset, 0);
                    } else {
                        blurBackground(centeredIndex);
                    }
                }
            }
        });
    }

    private void blurBackground(int position) {
        // A null result from the caches is still passed on, and the task then sets a plain
        // background colour instead.
        Bitmap bitmap = getCachedBitmap(position);
        BlurTask blurTask = new BlurTask(getResources());
        blurTask.execute(bitmap);
    }

    private Bitmap getCachedBitmap(int position) {
        Bitmap bitmap = preferredCache.get(position);
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = fallbackCache.get(position);
            if (bitmap == null || bitmap.isRecycled()) {
                return null;
            }
        }
        return bitmap;
    }

    /**
     * Blurs the bitmap on a background thread, and onPostExecute applies the result as this view's
     * background on the main thread.
     */
    private class BlurTask extends AsyncTask<Bitmap, String, Drawable> {

        private Resources resources;

        BlurTask(Resources res) {
            this.resources = res;
        }

        @Override
        protected Drawable doInBackground(Bitmap... bitmaps) {
            return blur(bitmaps);
        }

        @Override
        protected void onPostExecute(Drawable result) {
            applyBackground(result);
        }

        protected Drawable blur(Bitmap... params) {
            Drawable drawable = null;
            if (params != null && params.length >= 1) {
                Bitmap bitmap = params[0];
                if (bitmap != null) {
                    bitmap = BlurUtils.blur(bitmap, 20);
                    drawable = new BitmapDrawable(resources, bitmap);
                    // The filter tints the blurred image with the same colour string that serves
                    // as the fallback background.
                    drawable.setColorFilter(Color.parseColor("#44000000"), PorterDuff.Mode.SRC_OVER);
                }
            }
            return drawable;
        }

        protected void applyBackground(Drawable result) {
            if (result == null) {
                setBackgroundColor(Color.parseColor("#44000000"));
            } else {
                // setBackground exists from API 16; older versions use setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    setBackground(result);
                } else {
                    setBackgroundDrawable(result);
                }
            }
        }
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. The centre is
     * rounded: width 1080 gives 540 and width 1081 gives 541. skewFactor is 1.22 / density, e.g.
     * 0.61 at density 2.
     */
    private void computeMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenCenterX = (int) (metrics.widthPixels / 2f + 0.5f);
        skewFactor = skewBase / metrics.density;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return linearLayoutManager;
    }

    private Bitmap createColorBitmap(String color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        int androidColor = Color.parseColor(color);
        bitmap.eraseColor(androidColor);
        return bitmap;
    }

    /**
     * Recycles the shared reflection and nulls it, so the next drawChild with a suitable child
     * creates a new one.
     */
    public void clearReflection() {
        recycleBitmap(reflectionBitmap);
        reflectionBitmap = null;
        System.gc();
    }

    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        bitmap.recycle();
    }

    /**
     * Array indexed by adapter position. Unset slots hold null, and a get past the end returns
     * null instead of throwing.
     */
    private class BitmapCache {

        private Bitmap[] bitmaps;
        private int size;

        BitmapCache(int size) {
            this.size = size;
            bitmaps = new Bitmap[size];
        }

        public void put(int position, Bitmap bitmap) {
            // Negative positions are clamped to the first slot; positions past the end grow the array.
            if (position < 0) {
                position = 0;
            }
            // For example, size 10 and put(14) grow the array to 15, with the new slots null.
            if (position >= size) {
                size = position + 1;
                bitmaps = Arrays.copyOf(bitmaps, size);
            }
            bitmaps[position] = bitmap;
        }

        public Bitmap get(int position) {
            if (position < 0) {
                position = 0;
            }
            if (position >= size) {
                return null;
            }
            return bitmaps[position];
        }
    }

    /**
     * Follows the same growth rules as BitmapCache, but unknown positions read as 0, which
     * updateHeightCache treats as never captured. A child whose real height is 0 is therefore not
     * recaptured by that check.
     */
    private class HeightCache {
        private int[] heights;
        private int size;

        HeightCache(int size) {
            this.size = size;
            heights = new int[size];
        }

        public void put(int position, int height) {
            if (position < 0) {
                position = 0;
            }
            if (position >= size) {
                size = position + 1;
                heights = Arrays.copyOf(heights, size);
            }
            heights[position] = height;
        }

        public int get(int position) {
            if (position < 0) {
                position = 0;
            }
            if (position >= size) {
                return 0;
            }
            return heights[position];
        }
    }

    private class OffsetDecoration extends ItemDecoration {

        private int leftOffset;
        private int topOffset;
        private int rightOffset;
        private int bottomOffset;

        OffsetDecoration(int leftOffset, int topOffset, int rightOffset, int bottomOffset) {
            this.leftOffset = leftOffset;
            this.topOffset = topOffset;
            this.rightOffset = rightOffset;
            this.bottomOffset = bottomOffset;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            int tag = view.getId();
            // Views whose id is 0 keep zero offsets.
            if (tag == 0) {
                return;
            }
            outRect.left = leftOffset;
            outRect.top = topOffset;
            outRect.right = rightOffset;
            outRect.bottom = bottomOffset;
        }
    }

    /**
     * onScrollSettled receives centeredIndex when scrolling stops on a new position. The two item
     * methods split taps by whether the tapped position is the centred one.
     */
    public interface CoverFlowListener {

        void onScrollSettled(int position);

        void onItemClicked(View view, int position);

        void onItemCentered(View view, int position);
    }

    /**
     * The adapter must implement this, or setAdapter throws.
     */
    public interface Completable {
        /**
         * True sends captures for the position to the preferred cache, and false sends them to the
         * fallback cache.
         */
        boolean usesPreferredCache(int position);
    }
}
