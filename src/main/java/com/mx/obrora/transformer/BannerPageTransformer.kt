package com.mx.obrora.transformer

import android.support.v4.view.ViewPager
import android.view.View

/** Shrinks the banner pages beside the current one, so the current page stands out. */
class BannerPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        // A pager not yet laid out (width 0) reports NaN, which takes the outer pages' scale.
        val scale = if (position >= -1 && position <= 1) MIN_SCALE + (1 - Math.abs(position)) * (1 - MIN_SCALE) else MIN_SCALE
        page.scaleX = scale
        page.scaleY = scale
    }

    companion object {
        private const val MIN_SCALE = 0.85f
    }
}
