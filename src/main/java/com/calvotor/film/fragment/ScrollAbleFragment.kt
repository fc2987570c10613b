/*
 * Joins BaseFragment with the ScrollableHelper.ScrollableContainer contract for subclasses;
 * onDestroyView only calls super.
 */
package com.calvotor.film.fragment

import com.dravenix.kotlinframe.base.BaseFragment
import com.mx.obrora.ScrollableHelper

abstract class ScrollAbleFragment : BaseFragment(), ScrollableHelper.ScrollableContainer {
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
