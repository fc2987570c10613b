/*
 * Small Kotlin helpers: blocks gated by API level, a wrapper for FragmentManager transactions, a
 * line-joining formatter and visibility toggles for View.
 */
package com.mx.beldelix

import android.os.Build
import android.support.v4.app.FragmentTransaction
import android.view.View

/**
 *<pre>
 * desc   : kotlin 拓展类
 *</pre>
 */
inline fun supportM(code:() -> Unit){
    // The code runs only on API 23 (M) and above, and older devices skip it silently.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) code()
}

inline fun supportByVersionCode(version:Int,code:() -> Unit,elseCode: () -> Unit){
    if (Build.VERSION.SDK_INT >= version) code() else elseCode()
}

inline fun android.support.v4.app.FragmentManager.inTransaction(func: FragmentTransaction.() -> Unit) {
    val fragmentTransaction = beginTransaction()
    // func runs with the new transaction as its receiver, and nothing here commits it.
    fragmentTransaction.func()
}

/**
 * 把每个参数各占一行拼接成字符串
 */
fun getStringFromat( vararg args: Any):String{
    val builder=StringBuilder()
    args.map {
        // Every argument, the last included, ends with a newline, and no arguments give an empty
        // string.
        builder.append("$it\n")
    }
    return builder.toString()
}

/**
 * 显示隐藏
 */
fun View.show(){
    this.visibility=View.VISIBLE
}

fun View.gone(){
    this.visibility=View.GONE
}

/**
 * An INVISIBLE view makes both isShow and isGone return false.
 */
fun View.isShow():Boolean{
    return   this.visibility==View.VISIBLE
}

fun View.isGone():Boolean{
    return   this.visibility==View.GONE
}
