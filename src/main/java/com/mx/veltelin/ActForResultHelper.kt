package com.mx.veltelin

import android.app.Activity
import android.app.Fragment
import android.content.Intent

/** Receives the result of an activity started by ActForResultHelper. */
interface ActForResultCallback {
    fun onActivityResult(resultCode: Int, data: Intent?)
}

/**
 * Starts an activity for a result from any Activity: a headless fragment added to the activity
 * starts it and hands the result to the callback, then removes itself.
 */
class ActForResultHelper(private val activity: Activity) {

    fun startForResult(intent: Intent, callback: ActForResultCallback) {
        val fragment = ResultFragment()
        fragment.callback = callback
        fragment.pending = intent
        activity.fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
        activity.fragmentManager.executePendingTransactions()
    }

    class ResultFragment : Fragment() {
        var callback: ActForResultCallback? = null
        var pending: Intent? = null

        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            super.onCreate(savedInstanceState)
            pending?.let { startActivityForResult(it, REQUEST_CODE) }
            pending = null
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (requestCode != REQUEST_CODE) return
            callback?.onActivityResult(resultCode, data)
            fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
        }
    }

    companion object {
        private const val TAG = "ActForResultHelper"
        private const val REQUEST_CODE = 0x4a
    }
}
