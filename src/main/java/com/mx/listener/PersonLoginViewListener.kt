package com.mx.listener

/**
 * Told by the login view when a login succeeded, with the phone number used.
 */
interface PersonLoginViewListener {
    fun onLoginSuccess(phone: String?)
}
