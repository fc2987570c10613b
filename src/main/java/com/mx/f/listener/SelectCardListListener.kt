/*
 * Callback contract handing a caller a list of selected card view beans.
 */
package com.mx.f.listener

import com.mx.welnedor.SelectCardViewBean

import java.util.ArrayList

interface SelectCardListListener {
    fun setSelectCardList(selectCardViewBeanList: ArrayList<SelectCardViewBean>)
}
