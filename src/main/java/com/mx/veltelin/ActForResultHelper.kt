package com.mx.veltelin

import android.app.Activity
import android.app.Fragment
import android.content.Intent
import android.util.SparseArray

/**
 * Starts an activity for a result from any activity and hands the result to a callback, through a
 * fragment without a view that the helper adds to the activity once.
 */
class ActForResultHelper(private val activity: Activity) {

    fun startForResult(intent: Intent, callback: ActForResultCallback) {
        val manager = activity.fragmentManager
        var fragment = manager.findFragmentByTag(TAG) as ResultFragment?
        if (fragment == null) {
            fragment = ResultFragment()
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
            manager.executePendingTransactions()
        }
        fragment.start(intent, callback)
    }

    /** Keeps the callback of each request code until its result comes. */
    class ResultFragment : Fragment() {
        private val callbacks = SparseArray<ActForResultCallback>()
        private var nextRequestCode = 1

        fun start(intent: Intent, callback: ActForResultCallback) {
            val requestCode = nextRequestCode++
            callbacks.put(requestCode, callback)
            startActivityForResult(intent, requestCode)
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            val callback = callbacks.get(requestCode) ?: return
            callbacks.remove(requestCode)
            callback.onActivityResult(resultCode, data)
        }
    }

    companion object {
        private const val TAG = "act_for_result"
    }
}
