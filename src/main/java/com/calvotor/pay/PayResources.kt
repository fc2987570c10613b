package com.calvotor.pay

/**
 * The pay pages' resources under the names the pay channels read them by.
 */
object PayResources {
    object PayStrings {
        val bank_abc_pay = R.string.bank_abc_pay
        val bank_union_pay = R.string.bank_union_pay
        val bill_pay = R.string.bill_pay
    }
}
