/*
 * Item-click counterpart of MxClickListener for AdapterView rows, with the same reporting
 * branches. Each click reads a LogSendBean from the clicked row's view under StatPage's tag key.
 * With a non-empty statId, it reports to UmengStatUtils when a user is logged in, or passes the
 * bean to the shared MxStatController otherwise. It then forwards all four click arguments to the
 * subclass.
 */
package com.mx.talrabex

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import com.mx.UserManager

public abstract class MxItemClickListener(private val context: Context) :
    AdapterView.OnItemClickListener {
    private val controller: MxStatController = MxStatController.getInstance()

    /**
     * Holds the last bean seen; a click whose tag is not a LogSendBean leaves the previous one in
     * place.
     */
    private var tag: LogSendBean? = null

    // Reports the stat event carried in the item view's tag, then hands the click on.
    public override fun onItemClick(
        parent: AdapterView<*>, view: View,
        position: Int, id: Long
    ) {
        val tag: Any? = view.getTag(StatPage.getTagKey())
        if (tag != null && tag is LogSendBean) {
            this.tag = tag
            if (!TextUtils.isEmpty(this.tag!!.statId)) {
                if (UserManager.getInstance().isLogin()) {
                    val map: Map<String, String> =
                        this.tag!!.statMap
                    if (map.size > 0) {
                        UmengStatUtils.onEventWithMap(
                            context,
                            this.tag!!.statId.toString(),
                            map
                        )
                    } else {
                        UmengStatUtils.onEvent(context, this.tag!!.statId.toString())
                    }
                } else {
                    controller.sendLog(this.tag!!)
                }
            }
        }
        // Called on every item click, whether or not anything was reported.
        onMxItemClickListener(parent, view, position, id)
    }

    protected abstract fun onMxItemClickListener(
        parent: AdapterView<*>, view: View,
        position: Int, id: Long
    )
}
