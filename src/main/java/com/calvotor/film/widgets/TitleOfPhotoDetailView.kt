/*
 * Binds a photo-detail title bar found inside rootView: tapping the back view sends TYPE_BACK to
 * the optional callback, and setTitleText writes the label into the title view.
 */
package com.calvotor.film.widgets

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.dravenix.kotlinframe.base.BaseActivity
import com.mx.obrora.BaseTitleView
import com.calvotor.film.R

class TitleOfPhotoDetailView(var context: BaseActivity, var rootView: View, var callback: BaseTitleView.ITitleViewActionListener?) : BaseTitleView() {

    private val back: View
    /**
     * Nullable, so a layout without R.id.title turns setTitleText into a no-op.
     */
    private val title: TextView? = rootView.findViewById(R.id.title)

    init {
        back = rootView.findViewById(R.id.back)
        back.setOnClickListener {
            callback?.onAction(ActionType.TYPE_BACK)
        }
    }

    fun setTitleText(label: String) {
        title?.let {
            if (TextUtils.isEmpty(label)) {
                it.text = ""
            } else {
                it.text = label
            }
        }
    }

}
