package com.mx.veltelin

import android.content.Intent

/**
 * The answer of an activity started through ActForResultHelper.
 */
interface ActForResultCallback {
    fun onActivityResult(resultCode: Int, data: Intent?)
}
