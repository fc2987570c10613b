/*
 * Shows a bitmap in an ImageView, either as loaded or cut to a centred circle, and can fade it in.
 * display picks the bitmap by the shape, sets it on the view, then starts the animation. toCircle
 * builds a new square bitmap and paints the centre of the source into it as a disc.
 */
package com.mirero.sdk.imageloader.display;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

/**
 * Shows a loaded bitmap in an ImageView in a shape and with an animation.
 */
public class BitmapDisplayerImpl {

    private static final int FADE_IN_MILLIS = 300;

    private final DisplayShape mShape;

    private final DisplayAnim mAnim;

    public BitmapDisplayerImpl(DisplayShape shape, DisplayAnim anim) {
        mShape = shape;
        mAnim = anim;
    }

    /** The bitmap the view shows: bitmap itself, or its circle cut. */
    public Bitmap display(Bitmap bitmap, ImageView imageView) {
        // For CIRCLE a new bitmap is drawn. The input is left as it is, and the caller gets back
        // what the view actually shows.
        Bitmap shown = mShape == DisplayShape.CIRCLE ? toCircle(bitmap) : bitmap;
        imageView.setImageBitmap(shown);
        if (mAnim == DisplayAnim.FADE_IN) {
            // Alpha runs from 0 (transparent) to 1 (opaque). It starts after setImageBitmap, so
            // the fade shows the new image.
            AlphaAnimation fade = new AlphaAnimation(0, 1);
            fade.setDuration(FADE_IN_MILLIS);
            imageView.startAnimation(fade);
        }
        return shown;
    }

    private static Bitmap toCircle(Bitmap bitmap) {
        // The side of the square is the shorter edge; a 200x100 bitmap gives 100.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        android.graphics.Matrix m = new android.graphics.Matrix();
        // This centres the square window on the source. For 200x100 the shift is (-50, 0), so
        // source columns 50 to 149 are drawn.
        m.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(m);
        paint.setShader(shader);
        // The disc fills the square. Corners outside it keep the new bitmap's transparent pixels.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }
}
