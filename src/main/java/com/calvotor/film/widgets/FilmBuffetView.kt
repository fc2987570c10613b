/*
 * Binds a list of snacks to a RecyclerView and tracks which snacks the user has picked.
 * Construction sets up the adapter and registers two adapter callbacks, both routed to
 * handleBuffet, before it loads the initial list. Each callback rebuilds the chosen list and
 * passes it to block. The owner therefore gets the whole current selection, not a single change.
 */
package com.calvotor.film.widgets

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.mx.welnedor.SnackViewBean
import com.calvotor.film.adapter.BuffetAdapter

class FilmBuffetView(val view: RecyclerView, private val snackList: List<SnackViewBean>?, private val block: ((ArrayList<SnackViewBean>) -> Unit)?) {
    private var buffetList: ArrayList<SnackViewBean> = arrayListOf()
    private val buffetAdapter: BuffetAdapter = BuffetAdapter(view.context)

    private val buffetCallback = object : BuffetAdapter.BuffsetCallback {
        override fun callBack(buf: SnackViewBean) {
            handleBuffet(buf)
        }
    }

    private val updateScreenCallback = object : BuffetAdapter.UpdateScreenCallback {
        override fun update(buf: SnackViewBean) {
            handleBuffet(buf)
        }
    }

    init {
        view.layoutManager = LinearLayoutManager(view.context)
        view.adapter = buffetAdapter
        buffetAdapter.setListener(buffetCallback)
        buffetAdapter.setRefreshListener(updateScreenCallback)
        initData()
    }

    private fun initData() {
        snackList?.let {
            val otherSnacks = arrayListOf<SnackViewBean>()
            val list = arrayListOf<SnackViewBean>()
            // Counter used as a flag: only the first snack whose goodsType is not 3 gets isGoods =
            // true, and every later one gets false.
            var isFirst = 0
            it.forEach {
                if (it.goodsType == 3) {
                    list.add(it)
                } else {
                    if (isFirst == 0) {
                        isFirst++
                        it.isGoods = true
                    } else {
                        it.isGoods = false
                    }
                    otherSnacks.add(it)
                }
            }
            // Type-3 snacks come first, followed by the rest in their original order; e.g. types
            // [1,3,2] show as [3,1,2], with the type-1 item flagged.
            list.addAll(otherSnacks)
            buffetAdapter.addAll(list)
        }
    }

    // Replaces the entry for the same snack, then keeps only entries with a positive quantity
    private fun handleBuffet(bean: SnackViewBean) {
        val id = bean.snackId
        if (buffetList.isNullOrEmpty<SnackViewBean>()) {
            buffetList.add(bean)
        } else {
            val index = buffetList.indexOfLast { data ->
                data.snackId == id
            }
            if (index == -1) {
                buffetList.add(bean)
            } else {
                // Inserting at index and then removing index+1 replaces the old entry in place, so
                // it keeps its position.
                buffetList.add(index, bean)
                buffetList.removeAt(index + 1)
            }
        }
        val newList = mutableListOf<SnackViewBean>()
        buffetList.forEach {
            if (it.snackNum > 0) {
                newList.add(it)
            }
        }
        buffetList.clear()
        buffetList = ArrayList(newList)
        block?.invoke(buffetList)
    }

    /**
     * True when there is at least one snack; a null snackList counts as empty.
     */
    fun showTips() = (snackList?.size ?: 0) > 0
}
