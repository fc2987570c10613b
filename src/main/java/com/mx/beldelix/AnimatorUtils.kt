/*
 * Animates an add-to-cart tap. A bitmap copy of the tapped view is placed on the window's decor
 * view at the view's window position, then moved onto the cart's centre while shrinking to 0.2
 * scale over 500 ms. When that flight ends, the copy is removed, the optional badge scales to 1.3
 * and back over 200 ms, and the optional listener receives the flight's Animator.
 */
package com.mx.beldelix

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

object AnimatorUtils {
    /**
     * Called once per flight, after the copy is removed and the badge bounce has started.
     */
    interface MyAnimationEndListener {
        fun onAnimationEnd(animation: Animator)
    }

    /**
     * Flies a copy of the tapped view to the shopping cart, then lets the cart badge bounce and
     * calls listener once the flight has ended.
     */
    fun startAddCartAnimation(activity: Activity, from: View, badge: View?, cart: View, listener: MyAnimationEndListener?) {
        val root = activity.window.decorView as ViewGroup
        val start = IntArray(2).also { from.getLocationInWindow(it) }
        val end = IntArray(2).also { cart.getLocationInWindow(it) }
        val flying = ImageView(activity)
        // The drawing cache is enabled only for the snapshot. createBitmap copies it, so the image
        // stays valid after the cache is turned off. If no cache is produced, the copy shows no
        // image.
        from.isDrawingCacheEnabled = true
        from.drawingCache?.let { flying.setImageBitmap(android.graphics.Bitmap.createBitmap(it)) }
        from.isDrawingCacheEnabled = false
        root.addView(flying, ViewGroup.LayoutParams(from.width, from.height))
        // The window coordinates can be used directly as x and y because the copy sits on the
        // decor view.
        flying.x = start[0].toFloat()
        flying.y = start[1].toFloat()
        // Centres the copy on the cart. For example, a cart at x 600 and 100 wide with a view 60
        // wide gives 600 + 20 = 620.
        val targetX = end[0] + (cart.width - from.width) / 2f
        val targetY = end[1] + (cart.height - from.height) / 2f
        AnimatorSet().apply {
            playTogether(
                    ObjectAnimator.ofFloat(flying, View.X, flying.x, targetX),
                    ObjectAnimator.ofFloat(flying, View.Y, flying.y, targetY),
                    ObjectAnimator.ofFloat(flying, View.SCALE_X, 1f, 0.2f),
                    ObjectAnimator.ofFloat(flying, View.SCALE_Y, 1f, 0.2f))
            duration = 500
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    root.removeView(flying)
                    badge?.let {
                        AnimatorSet().apply {
                            playTogether(ObjectAnimator.ofFloat(it, View.SCALE_X, 1f, 1.3f, 1f),
                                    ObjectAnimator.ofFloat(it, View.SCALE_Y, 1f, 1.3f, 1f))
                            duration = 200
                            start()
                        }
                    }
                    listener?.onAnimationEnd(animation)
                }
            })
            start()
        }
    }
}
