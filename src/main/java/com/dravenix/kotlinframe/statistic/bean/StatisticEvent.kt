/*
 * Makes the model package's StatisticEvent reachable from the bean package too.
 */
package com.dravenix.kotlinframe.statistic.bean

typealias StatisticEvent = com.dravenix.kotlinframe.statistic.model.StatisticEvent
