/*
 * Lets callers name the shared position holder StatisticInfo as StatisticLocation.
 */
package com.dravenix.kotlinframe.statistic

typealias StatisticLocation = StatisticInfo
