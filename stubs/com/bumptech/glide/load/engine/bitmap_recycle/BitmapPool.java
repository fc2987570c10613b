/*
 * Stand-in for Glide (com.bumptech.glide): mutable bitmaps that no view shows any more, kept to be
 * drawn on again instead of allocating new ones.
 */
package com.bumptech.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Iterator;
import java.util.LinkedList;

public class BitmapPool {

    private final long maxBytes;
    private final LinkedList<Bitmap> bitmaps = new LinkedList<Bitmap>();
    private long bytes;

    public BitmapPool(long maxBytes) {
        this.maxBytes = maxBytes;
    }

    /** A cleared pooled bitmap of exactly this size and config, or null when there is none. */
    public synchronized Bitmap get(int width, int height, Bitmap.Config config) {
        for (Iterator<Bitmap> it = bitmaps.iterator(); it.hasNext(); ) {
            Bitmap bitmap = it.next();
            if (bitmap.getWidth() == width && bitmap.getHeight() == height && bitmap.getConfig() == config) {
                it.remove();
                bytes -= bitmap.getByteCount();
                bitmap.eraseColor(Color.TRANSPARENT);
                return bitmap;
            }
        }
        return null;
    }

    /** Keeps bitmap for reuse; the oldest go when the pool is full. Only mutable bitmaps can be drawn on. */
    public synchronized void put(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || !bitmap.isMutable() || bitmap.getByteCount() > maxBytes
                || bitmaps.contains(bitmap)) {
            return;
        }
        bitmaps.addFirst(bitmap);
        bytes += bitmap.getByteCount();
        while (bytes > maxBytes) {
            bytes -= bitmaps.removeLast().getByteCount();
        }
    }
}
