package com.dravenix.kotlinframe.frame

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager

object BackHandlerHelper {

    /**
     * 将Fragment 事件分发给包含在其中的孩子,直到一个孩子处理了返回键事件处理.
     *
     * @param fragmentManager FragmentManager

     * @return true if back press was consumed by FragmentBackHandler or it's children, false if back press need to be handled by activity.
     */
    fun handleBackPress(fragmentManager: FragmentManager): Boolean {
        val fragments = fragmentManager.fragments
        if (fragments != null) {
            // Children are asked in list order, and the first one that consumes the press stops
            // the loop.
            for (child in fragments) {
                if (isFragmentBackHandled(child)) {
                    return true
                }
            }
            // Pops the back stack only when no child consumed the press, one entry per press.
            if (fragmentManager.backStackEntryCount > 0) {
                fragmentManager.popBackStack()
                return true
            }
        }
        return false
    }

    /**
     * @return true if back press was consumed by FragmentBackHandler or it's children, false if back press need to be handled by activity.
     */
    fun handleBackPress(fragment: Fragment): Boolean {
        // Checks only this fragment's direct children. Deeper levels are reached only if a handler
        // calls this again.
        return handleBackPress(fragment.childFragmentManager)
    }

    /**
     * @return true if back press was consumed by FragmentBackHandler or it's children, false if back press need to be handled by activity.
     */
    fun handleBackPress(fragmentActivity: FragmentActivity): Boolean {
        return handleBackPress(fragmentActivity.supportFragmentManager)
    }

    /**
     * Hidden fragments, and those with userVisibleHint false, are never asked.
     */
    private fun isFragmentBackHandled(fragment: Fragment?): Boolean {
        return fragment != null
                && fragment.isVisible
                && fragment.userVisibleHint
                && fragment is FragmentBackHandler
                && (fragment as FragmentBackHandler).onBackPressed()
    }
}
