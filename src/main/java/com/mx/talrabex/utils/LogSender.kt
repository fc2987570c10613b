package com.mx.talrabex.utils

/**
 * The page statistics helpers send their events through CommonStatistics under this name.
 */
typealias LogSender = CommonStatistics
