/*
 * Lets a screen refresh with one robot view bean or a list.
 */
package com.calvotor.person.view

import com.dravenix.kotlinframe.mvp.IView
import com.calvotor.person.viewbean.RobotViewBean

interface IRobotView : IView {

    fun refreshUI(data: RobotViewBean)

    fun refreshUI(data: List<RobotViewBean>)
}
