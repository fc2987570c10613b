/*
 * Callback contract passing one selected card view bean, which may be null.
 */
package com.mx.f.listener

import com.mx.welnedor.SelectCardViewBean

interface SelectCardListener {
    fun setSelectCardViewBean(selectCardViewBean: SelectCardViewBean?)
}
