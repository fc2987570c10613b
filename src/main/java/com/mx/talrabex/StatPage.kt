package com.mx.talrabex

/**
 * The page ids live in StatEvent.StatPage; this name reaches the same object.
 */
typealias StatPage = StatEvent.StatPage
