package com.mx.sellebex

/**
 * The intent keys and values that some screens read as Constant are the ones AppConstants holds.
 */
typealias Constant = AppConstants
