/*
 * Shows a list of cities in a RecyclerView, each row optionally preceded by a letter header, and
 * acts as a SectionIndexer for index-bar jumps. setData stores the list, rebuilds the section
 * letters from the rows' sort keys, then refreshes the view. getPositionForSection maps a section
 * back to the first header row with that letter. Each row binds its header and name, and a tap on
 * the name logs a stat event before passing the city to the registered listener.
 */
package com.calvotor.film.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SectionIndexer
import android.widget.TextView
import com.library.xheaderlayoutrecyclerview.HeaderLayout
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.welnedor.CityListViewBean
import com.calvotor.film.R

class CityListAdapter(private val context: Context) : RecyclerView.Adapter<CityListAdapter.Holder>(),
    SectionIndexer {

    /**
     * Section labels handed to SectionIndexer callers: null until setData first runs, then one
     * single-character string per character of mSections.
     */
    private var sections: Array<String>? = null

    private var selectCityListener: OnSelectCityListener? = null


    /**
     * 字母表的顺序,规则源目前为A-Z
     */
    private var mSections = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"


    /**
     * After setData this is the caller's own list rather than a copy, so getData returns that same
     * list.
     */
    private var data = arrayListOf<CityListViewBean>()

    //------------------EXT 方法------------------------------------

    override fun getSections(): Array<String>? {
        return sections
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {

        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_city, parent, false)

        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {

        holder.bindData(this.data[position])
    }

    //------------------外部方法------------------------------------

    fun setOnSelectCityListener(listener: OnSelectCityListener) {
        this.selectCityListener = listener
    }

    /**
     * Order matters here: buildSections runs before the refresh so section lookups already match
     * the new rows.
     */
    fun setData(data: ArrayList<CityListViewBean>) {

        this.data = data

        buildSections()

        notifyDataSetChanged()
    }

    fun getData(): ArrayList<CityListViewBean> {
        return data
    }

    //------------------自己实现方法------------------------------------

    private fun buildSections() {

        val builder = StringBuilder()

        val keys = ArrayList<String>(data.size)
        data.forEach {
            keys.add(it.sortKey)
        }

        // Duplicate keys collapse in first-seen order; e.g. keys A, A, B, C, C give mSections
        // "ABC" and sections ["A","B","C"]. Each character of a longer key becomes its own
        // section.
        keys.distinct().forEach {
            builder.append(it)
        }


        mSections = builder.toString()

        sections = Array(mSections.length, { _ -> "" })

        for (i in 0 until mSections.length) {
            sections?.set(i, mSections[i].toString())
        }


    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Scans rows in order and returns the first one that shows a header and whose key starts with
     * the section's letter; e.g. with mSections "ABC", index 1 finds the first header row keyed B.
     * Returns -1 for an out-of-range index or when no row matches.
     */
    override fun getPositionForSection(sectionIndex: Int): Int {

        if (sectionIndex < 0 || sectionIndex >= this.mSections.length)
            return -1


        val s = this.mSections[sectionIndex]

        val len = data.size
        for (i in 0 until len) {
            val bean = this.data[i]
            if (bean.isShowLab && bean.sortKey[0] == s)
                return i
        }

        return -1
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Always reports section 0, whatever the position.
     */
    override fun getSectionForPosition(position: Int): Int {
        return 0
    }


    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(data: CityListViewBean) {

            // Hidden headers also get their text cleared, because a recycled holder may still show
            // a previous row's key.
            if (data.isShowLab) {
                itemView.findViewById<HeaderLayout>(R.id.keyLayout).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.key).text = data.sortKey
            } else {
                itemView.findViewById<HeaderLayout>(R.id.keyLayout).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.key).text = ""
            }

            itemView.findViewById<TextView>(R.id.name).text = data.name

            // A new listener is set on every bind so a tap reports the row currently bound, not
            // the one the holder first showed.
            itemView.findViewById<FrameLayout>(R.id.nameLayout).setOnClickListener {

                UmengStatUtils.onEventWithMap(
                    context,
                    StatEvent.StatPage.selectCityEvent()
                )

                selectCityListener?.selectCity(data)
            }
        }

    }

    interface OnSelectCityListener {
        fun selectCity(cityListBean: CityListViewBean)
    }

}
