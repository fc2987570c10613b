/*
 * Sends a stat event for a tapped view, then runs the subclass's click handling. The event comes
 * from a LogSendBean stored on the view under StatPage's tag key. For logged-in users it goes to
 * UmengStatUtils; otherwise the bean goes to the shared MxStatController as a log.
 */
package com.mx.talrabex

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.mx.UserManager

public abstract class MxClickListener(private val context: Context) : View.OnClickListener {
    private val controller: MxStatController = MxStatController.getInstance()

    private var tag: LogSendBean? = null

    // Reports the stat event carried in the view's tag, then hands the click on.
    public override fun onClick(v: View) {
        val tag: Any? = v.getTag(StatPage.getTagKey())
        if (tag != null && tag is LogSendBean) {
            this.tag = tag
            if (!TextUtils.isEmpty(this.tag!!.statId)) {
                if (UserManager.getInstance().isLogin()) {
                    val map: Map<String, String> =
                        this.tag!!.statMap
                    // An empty statMap sends only the event id, not an event with no parameters.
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
        // Reached even when the tag is missing, is not a LogSendBean, or has an empty statId, so
        // the subclass sees every click.
        onMxClick(v)
    }

    protected abstract fun onMxClick(view: View)
}
