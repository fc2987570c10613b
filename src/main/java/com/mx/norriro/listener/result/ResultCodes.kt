package com.mx.norriro.listener.result

/**
 * The request and result codes of com.mx.norriro.listener.MxResultCodes, under this package's name.
 */
typealias ResultCodes = com.mx.norriro.listener.MxResultCodes
