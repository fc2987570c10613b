/*
 * Maps a film show type code ("5", "6" or "7") to a background drawable, text color, label and
 * top-rounded shape. Unknown codes give 0 or an empty string. setFilmShowTypeStyle applies the
 * first three to a TextView and skips any 0 result.
 */
package com.calvotor.film.helper

import android.content.Context
import android.support.v4.content.ContextCompat
import android.widget.TextView
import com.calvotor.film.R

object FilmShowTypeResource {

    fun setFilmShowTypeStyle(context:Context,showType: String,textView: TextView) {
            val showTypeBackground = getDrawableIdByFilmShowType(showType)
            // 0 marks an unknown type, so the view keeps its current background.
            if(showTypeBackground != 0){
                textView.setBackgroundResource(showTypeBackground)
            }
            val showTypeTextColor = getTextColorByFilmShowType(context,showType)
            // For unknown types the text color is left unchanged.
            if(showTypeTextColor != 0){
                textView.setTextColor(showTypeTextColor)
            }
            // The label is always assigned, so an unknown type clears the text.
            textView.text = getShowTypeName(showType)
    }

    fun getDrawableIdByFilmShowType(showType: String):Int {
        when (showType) {
            "5" -> return R.drawable.bg_corner_2px_dbb177
            "6" -> return  R.drawable.stroke_8ccce7_rectangle_radious_2px_frame
            "7" -> return R.drawable.bg_fb4b4f_strick_frame
            else -> return 0
        }
    }

    fun getShowTypeName(showType: String):String {
        when (showType) {
            "5" -> return "见面会"
            "6" -> return  "点映"
            "7" -> return "首映礼"
            else -> return ""
        }
    }

    /**
     * 类型5-见面会 6-点映 7-首映礼
     */

    fun getTextColorByFilmShowType(context: Context, showType: String):Int {
        when (showType) {
            "5" -> return ContextCompat.getColor(context, R.color.color_dbb177)
            "6" ->  return ContextCompat.getColor(context, R.color.color_8ccce7)
            "7" -> return ContextCompat.getColor(context, R.color.color_fb4b4f)
            else -> return 0
        }
    }

    /**
     * Not used by setFilmShowTypeStyle. Like the other lookups, it returns 0 for unknown codes.
     */
    fun getResourceByFilmShowType(showType: String):Int{
        when(showType){
            "5" -> return R.drawable.shape_dbb177_top_r2
            "6" -> return R.drawable.shape_8ccce7_top_r2
            "7" -> return R.drawable.shape_fb4b4f_top_r2
            else -> return 0
        }
    }

}
