package com.calvotor.mall.adapter

import com.mx.welnedor.SnackViewBean

/** What the snack lists report to their screen when the rows change. */
interface OnSnackDataChangedListener {

    fun onSnackCountChanged(bean: SnackViewBean)

    fun onSnackRemoved(bean: SnackViewBean)

    fun onSnackCleared()

    fun onGoodsChanged(bean: SnackViewBean)
}
