package com.mx.callback

import com.mx.listener.PersonLoginViewListener

/**
 * A result handed back as one object. As the login view's listener, the result is the phone number
 * the user logged in with.
 */
interface ResultCallback : PersonLoginViewListener {
    fun onResult(obj: Any)

    override fun onLoginSuccess(phone: String?) = onResult(phone ?: "")
}
