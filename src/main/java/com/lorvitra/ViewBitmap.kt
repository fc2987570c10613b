/*
 * Two Android helpers: onClick sets a lambda as the view's click listener and returns the same
 * view, so calls can be chained, and getBitmap turns a drawable resource into a Bitmap.
 */
package com.lorvitra

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Build
import android.view.View

/**
 * Android 中View相关的工具类.
 */
fun View.onClick(method: () -> Unit): View {
    this.setOnClickListener {
        method.invoke()
    }
    return this
}

fun Context.getBitmap(resId: Int): Bitmap? {
    val bitmap: Bitmap?
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // API 21 and above draw the drawable. A drawable without intrinsic size reports -1,
        // which makes createBitmap throw.
        val vectorDrawable = this.getDrawable(resId)
        // On API 21 and above, any drawable, vector ones included, is drawn into a new ARGB_8888
        // bitmap at its intrinsic size.
        bitmap = Bitmap.createBitmap(
                vectorDrawable.intrinsicWidth,
                vectorDrawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Bounds must be set before drawing, because a drawable's default bounds are empty and
        // nothing would be drawn.
        vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
        vectorDrawable.draw(canvas)
    } else {
        // Below API 21 the resource is decoded as an image; decodeResource returns null when it
        // cannot decode it, which is why the result is nullable.
        bitmap = BitmapFactory.decodeResource(resources, resId)
    }

    return bitmap
}
