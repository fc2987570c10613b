/*
 * Builds a small tag label in code: a wrap-content TextView with 2dp padding and 10sp text. Its
 * text color and framed background are chosen by FeatureType. Color and frame come from two
 * parallel when blocks, so adding a FeatureType means extending both.
 */
package com.calvotor.film.widgets

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView

import com.dravenix.common.R
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.calvotor.film.widgets.FeatureType.*

class CinemaTypeView(context: Context?, content: String, featureType: FeatureType = TYPE_DEFAULT) : TextView(context) {

    init {
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // The margin is only on the right, which spaces tags placed next to each other in a
        // LinearLayout parent.
        layoutParams.setMargins(0, 0, ScreenUtils.dip2px(context, 3f), 0)
        setLayoutParams(layoutParams)
        val padding = ScreenUtils.dip2px(context, 2f)
        setPadding(padding, padding, padding, padding)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F)
        // ContextCompat.getColor needs a non-null context, so text color is only set here; the
        // frame background below is set without that check.
        context?.let {
            when (featureType) {
                TYPE_MEET_AND_GREET -> setTextColor(ContextCompat.getColor(it, R.color.color_dbb177))
                TYPE_LAND_RESOURCES -> setTextColor(ContextCompat.getColor(it, R.color.color_8ccce7))
                TYPE_PREMIERE -> setTextColor(ContextCompat.getColor(it, R.color.color_fb4b4f))
                TYPE_DEFAULT -> setTextColor(ContextCompat.getColor(it, R.color.color_9fa4b3))
            }
        }
        when (featureType) {
            TYPE_MEET_AND_GREET -> setBackgroundResource(R.drawable.stroke_dbb177_rectangle_frame)
            TYPE_LAND_RESOURCES -> setBackgroundResource(R.drawable.stroke_8ccce7_rectangle_frame)
            TYPE_PREMIERE -> setBackgroundResource(R.drawable.stroke_fb4b4f_rectangle_frame)
            TYPE_DEFAULT -> setBackgroundResource(R.drawable.stroke_9fa4b3_rectangle_frame)
        }
        setText(content)
    }

}
