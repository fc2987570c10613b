/*
 * Stand-in for Glide 4 (com.bumptech.glide): the settings of a request — placeholder, error image,
 * the one bitmap transformation (each crop call replaces the last), disk caching and animation.
 * Also the built-in crops.
 */
package com.bumptech.glide.request;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class RequestOptions {

    private int placeholderId;
    private int errorId;
    private Transformation<Bitmap> transformation;
    private DiskCacheStrategy diskCacheStrategy;
    private boolean dontAnimate;

    /** Shown while loading. */
    public RequestOptions placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    /** Shown when loading fails. */
    public RequestOptions error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    /** Scaled to cover the target, the overflow cut off evenly. */
    public RequestOptions centerCrop() {
        return transform(new Crop("CenterCrop", false, false));
    }

    /** Scaled to fit inside the target, keeping its shape. */
    public RequestOptions fitCenter() {
        return transform(new Crop("FitCenter", true, false));
    }

    /** The centre cut to a circle as wide as the target's shorter side. */
    public RequestOptions circleCrop() {
        return transform(new Crop("CircleCrop", false, true));
    }

    /** Animated images are shown still. */
    public RequestOptions dontAnimate() {
        dontAnimate = true;
        return this;
    }

    /** Applied to the decoded bitmap, replacing any crop set before. */
    public RequestOptions transform(Transformation<Bitmap> transformation) {
        this.transformation = transformation;
        return this;
    }

    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        diskCacheStrategy = strategy;
        return this;
    }

    public int getPlaceholderId() {
        return placeholderId;
    }

    public int getErrorId() {
        return errorId;
    }

    public Transformation<Bitmap> getTransformation() {
        return transformation;
    }

    public DiskCacheStrategy getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public boolean isDontAnimate() {
        return dontAnimate;
    }

    /** The built-in crops: scale by the covering (or, fitting, the inner) factor, centred. */
    private static final class Crop implements Transformation<Bitmap> {

        private final String id;
        private final boolean fit;
        private final boolean circle;

        Crop(String id, boolean fit, boolean circle) {
            this.id = id;
            this.fit = fit;
            this.circle = circle;
        }

        @Override
        public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
            Bitmap src = resource.get();
            int sw = src.getWidth();
            int sh = src.getHeight();
            int w = outWidth > 0 ? outWidth : sw;
            int h = outHeight > 0 ? outHeight : sh;
            if (circle) {
                w = h = Math.min(w, h);
            }
            float scale = fit ? Math.min((float) w / sw, (float) h / sh) : Math.max((float) w / sw, (float) h / sh);
            if (fit) {
                w = Math.max(1, Math.round(sw * scale));
                h = Math.max(1, Math.round(sh * scale));
            }
            if (!circle && w == sw && h == sh) {
                return resource;
            }
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate((w - sw * scale) / 2f, (h - sh * scale) / 2f);
            Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            if (circle) {
                BitmapShader shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                shader.setLocalMatrix(matrix);
                paint.setShader(shader);
                canvas.drawCircle(w / 2f, h / 2f, w / 2f, paint);
            } else {
                canvas.drawBitmap(src, matrix, paint);
            }
            return BitmapResource.obtain(out, null);
        }

        @Override
        public String getId() {
            return id;
        }
    }
}
