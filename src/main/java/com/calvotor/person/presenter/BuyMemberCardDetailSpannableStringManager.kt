/*
 * Formats two texts for the member-card detail screen. Each fills a string resource with a value
 * and then styles that value inside the result using SpannableString spans. Both methods find the
 * value by searching the formatted text, and both accept a null TextView, in which case nothing is
 * displayed.
 */
package com.calvotor.person.presenter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.widget.TextView
import com.library.format.PriceFormatter
import com.dravenix.kotlinframe.utils.ResourcesUtils
import com.calvotor.person.PersonResources

object BuyMemberCardDetailSpannableStringManager {

    fun setSupportCinemaCount(textView: TextView?, count: Int) {
        // Zero or negative counts leave the TextView untouched, so it keeps whatever text it had
        // before.
        if (count <= 0) return

        val text = ResourcesUtils.getString(PersonResources.StringRes.person_card_detail_support_cinema_count_format, count)
        val spannable = SpannableString(text)
        // indexOf returns the first match, and the span covers exactly the digits of the count.
        val start = text.indexOf(count.toString())
        val color = ResourcesUtils.getColor(PersonResources.Color2.color_dbb177)
        val colorSpan = ForegroundColorSpan(color)

        spannable.setSpan(colorSpan, start, start + count.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView?.text = spannable
    }

    fun setTotalPriceSpannable(textView: TextView?, totalPrice: Int) {
        val total = PriceFormatter.format(totalPrice)
        val totalText = ResourcesUtils.getString(PersonResources.StringRes.person_card_detail_totalPrice_format, total)
        val spannable = SpannableString(totalText)
        val start = totalText.indexOf(total)

        // A start of 0, or -1 when the price is not found, sets plain unstyled text. A positive
        // start lets both spans begin one character earlier, so they also cover the character just
        // before the price.
        if (start <= 0) textView?.text = totalText
        else {
            val color = ResourcesUtils.getColor(PersonResources.Color2.color_dbb177)
            val colorSpan = ForegroundColorSpan(color)
            val relativeSizeSpan = RelativeSizeSpan(1.47058823f)
            spannable.setSpan(colorSpan, start - 1, start + total.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(relativeSizeSpan, start - 1, start + total.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView?.text = spannable
        }
    }

}
