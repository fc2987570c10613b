package com.mx.norriro.listener.result

/**
 * The request and result codes of com.mx.norriro.listener.MxResultCodes, under this package's name.
 */
typealias MxResultCodes = com.mx.norriro.listener.MxResultCodes
