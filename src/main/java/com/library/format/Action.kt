/*
 * Holds a single action string constant, ACTION_SCAN, for shared use.
 */
package com.library.format

object Action {
    val ACTION_SCAN = "com.calvotor.app.ACTION_SCAN"
}
