package com.mirero.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/** Bitmaps to and from bytes, for passing images in intents. */
public class BitmapUtils {

    /** The bitmap as PNG bytes; with needRecycle the bitmap is recycled afterwards. */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            bmp.recycle();
        }
        return out.toByteArray();
    }

    /** The bitmap that bytes encode; null for null or undecodable bytes. */
    public static Bitmap fromByteArray(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
