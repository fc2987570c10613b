/*
 * Holds two distinct request codes, read as RequestAndResultId.REQUEST_CODE_….
 */
package com.mx.sellebex

/**
 *  请求码或返回码
 */
interface RequestAndResultId {

    companion object {
        val REQUEST_CODE_PHOTO_POSIONT = 0
        val REQUEST_CODE_PHOTO_SELECTED = 3
    }
}
