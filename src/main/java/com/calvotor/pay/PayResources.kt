/*
 * Gathers the pay module's resource ids under stable names in nested objects, grouped by kind:
 * strings, layout, view ids, drawables and colour. Each member holds the matching entry of the
 * module's R class.
 */
package com.calvotor.pay

/**
 * The pay pages' resources under the names the pay channels read them by.
 */
object PayResources {
    /**
     * Declared as val, not const, so these are read when used and are not inlined at compile time.
     */
    object PayStrings {
        val bank_abc_pay = R.string.bank_abc_pay
        val bank_union_pay = R.string.bank_union_pay
        val bill_pay = R.string.bill_pay
    }

    /**
     * The single layout the pay module names here.
     */
    object LayoutRes {
        val item_pay_way = R.layout.item_pay_way
    }

    /**
     * The view ids a pay method item is read through.
     */
    object IdRes {
        val pay_name = R.id.pay_name
        val pay_activity = R.id.pay_activity
        val pay_img = R.id.pay_img
        val pay_select_btn = R.id.pay_select_btn
    }

    /**
     * Two radio-button states and two channel icons, each the same Int as its R entry.
     */
    object DrawableRes {
        val radiobtn_list_selected = R.drawable.radiobtn_list_selected
        val radiobtn_list_normal = R.drawable.radiobtn_list_normal
        val ic_zhifubao = R.drawable.ic_zhifubao
        val ic_weixin = R.drawable.ic_weixin
    }

    /**
     * Holds a single colour entry.
     */
    object ColorRes {
        val color_ededed = R.color.color_ededed
    }
}
