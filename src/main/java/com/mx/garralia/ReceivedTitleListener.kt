/*
 * Callback interface for passing a received title string to updateTitle.
 */
package com.mx.garralia

interface ReceivedTitleListener {

    fun updateTitle(title: String)
}
