/*
 * Stand-in for Glide 4 (com.bumptech.glide): one image request. On a loader thread it fetches the
 * model's bytes, decodes them no larger than the target needs, applies the options'
 * transformation and keeps the result in memory; on the main thread it shows the placeholder,
 * then the image (or the error image) in the view, or hands the image to the target.
 */
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.IOException;
import java.nio.ByteBuffer;

public class RequestBuilder<T> {

    private static final String TAG = "Glide";

    private final Glide glide;
    private final Class<T> resourceClass;
    private final boolean gif;
    private final RequestOptions options;
    private String model;

    RequestBuilder(Glide glide, Class<T> resourceClass, boolean gif, RequestOptions options) {
        this.glide = glide;
        this.resourceClass = resourceClass;
        this.gif = gif;
        this.options = options;
    }

    /** The image's URL, file path or content/resource URI. */
    public RequestBuilder<T> load(String model) {
        this.model = model;
        return this;
    }

    /** Shows the image in view, sized to the view once it is laid out; a newer request into view replaces this one. */
    public void into(final ImageView view) {
        final Job job = new Job(view, null);
        glide.track(view, job);
        if (options.getPlaceholderId() != 0) {
            view.setImageResource(options.getPlaceholderId());
        } else {
            view.setImageDrawable(null);
        }
        if (size(view, true) > 0 && size(view, false) > 0) {
            job.start(size(view, true), size(view, false));
            return;
        }
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int w = size(view, true);
                int h = size(view, false);
                if (w > 0 && h > 0) {
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    job.start(w, h);
                }
                return true;
            }
        });
    }

    /** Hands the image, at its own size, to target. */
    public void into(SimpleTarget<T> target) {
        new Job(null, target).start(0, 0);
    }

    /** The view's laid-out width (or height), else its fixed layout size, else 0. */
    private static int size(ImageView view, boolean width) {
        int size = width ? view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()
                : view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        if (size > 0) {
            return size;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int fixed = params == null ? 0 : width ? params.width : params.height;
        return Math.max(0, fixed);
    }

    private final class Job implements Runnable {

        private final ImageView view;
        private final SimpleTarget<T> target;
        private int width;
        private int height;
        private String cacheKey;

        Job(ImageView view, SimpleTarget<T> target) {
            this.view = view;
            this.target = target;
        }

        void start(int width, int height) {
            if (view != null && !glide.isCurrent(view, this)) {
                return; // a newer request owns the view
            }
            this.width = width;
            this.height = height;
            Transformation<Bitmap> transformation = options.getTransformation();
            cacheKey = model + '|' + (transformation == null ? "" : transformation.getId()) + '|' + width + 'x' + height;
            Bitmap cached = animated() ? null : glide.getMemoryCache().get(cacheKey);
            if (cached != null) {
                deliver(cached);
            } else {
                glide.execute(this);
            }
        }

        private boolean animated() {
            return gif && !options.isDontAnimate() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
        }

        @Override
        public void run() {
            Object result;
            try {
                if (model == null) {
                    throw new IOException("no model");
                }
                byte[] data = glide.fetch(model, options.getDiskCacheStrategy() != null);
                result = animated() ? decodeAnimated(data) : transform(decode(data));
                if (result instanceof Bitmap) {
                    glide.getMemoryCache().put(cacheKey, (Bitmap) result);
                }
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "load failed: " + model, e);
                result = null;
            }
            final Object resource = result;
            glide.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    deliver(resource);
                }
            });
        }

        /** Decoded no smaller than the target, halving while both sides stay at or above it. */
        private Bitmap decode(byte[] data) throws IOException {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
            int sample = 1;
            if (width > 0 && height > 0) {
                while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
                    sample *= 2;
                }
            }
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inSampleSize = sample;
            decode.inMutable = true;
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decode);
            if (bitmap == null) {
                throw new IOException("not an image: " + model);
            }
            return bitmap;
        }

        private Drawable decodeAnimated(byte[] data) throws IOException {
            return ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(data)));
        }

        private Bitmap transform(Bitmap bitmap) {
            Transformation<Bitmap> transformation = options.getTransformation();
            if (transformation == null) {
                return bitmap;
            }
            Resource<Bitmap> source = BitmapResource.obtain(bitmap, glide.getBitmapPool());
            Resource<Bitmap> result = transformation.transform(source,
                    width > 0 ? width : bitmap.getWidth(), height > 0 ? height : bitmap.getHeight());
            if (result != source && result.get() != bitmap) {
                source.recycle();
            }
            return result.get();
        }

        /** On the main thread: shows or hands on resource (a Bitmap or Drawable), or the error image when null. */
        private void deliver(Object resource) {
            if (view != null) {
                if (!glide.untrack(view, this)) {
                    return; // replaced by a newer request into the same view
                }
                if (resource == null) {
                    if (options.getErrorId() != 0) {
                        view.setImageResource(options.getErrorId());
                    }
                } else if (resource instanceof Bitmap) {
                    view.setImageBitmap((Bitmap) resource);
                } else {
                    view.setImageDrawable((Drawable) resource);
                    if (resource instanceof Animatable) {
                        ((Animatable) resource).start();
                    }
                }
                return;
            }
            if (resource == null) {
                return;
            }
            Object value = resource;
            if (resourceClass == Drawable.class && resource instanceof Bitmap) {
                value = new BitmapDrawable(glide.getContext().getResources(), (Bitmap) resource);
            }
            target.onResourceReady(resourceClass.cast(value), null);
        }
    }
}
