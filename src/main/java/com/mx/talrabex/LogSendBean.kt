package com.mx.talrabex

import android.content.Context
import android.view.View
import java.util.HashMap

/**
 * 只单纯的控件统计信息
 */
class LogSendBean {
    /**
     * 统计id
     */
    var statId: String? = null
    /**
     * 扩展字段
     */
    var statMap = HashMap<String, String>()


    constructor(statId: String) {
        this.statId = statId
    }


    constructor(statId: String, statMap: HashMap<String, String>) {
        this.statId = statId
        // Keeps the caller's map itself, not a copy.
        this.statMap = statMap
    }


    companion object {

        /**
         * 创建一个统计的实例
         *
         * @param statId 统计id
         * @return 统计的实例
         */
        fun create(statId: String): LogSendBean {
            return LogSendBean(statId)
        }

        /**
         * 创建一个统计的实例
         *
         * @param statId  统计id
         * @param statMap 扩展字段
         * @return 统计的实例
         */
        fun create(statId: String, statMap: HashMap<String, String>): LogSendBean {
            return LogSendBean(statId, statMap)
        }


        /**
         * 返回事件
         *
         * @param context 上下文
         * @param statId  统计id
         */
        fun backEvent(context: Context, statId: String) {
            // The view is never attached; it only carries the bean to the listener under this tag
            // id.
            val v = View(context)
            v.setTag(StatEvent.StatPage.tagId(), create(statId))
            // onMxClick is empty, so onClick here does only the listener's own work.
            object : MxClickListener(context) {
                /**
                 * 点击回调
                 *
                 * @param view view
                 */
                override fun onMxClick(view: View) {

                }
            }.onClick(v)
        }
    }

}
