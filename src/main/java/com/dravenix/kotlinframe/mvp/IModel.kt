package com.dravenix.kotlinframe.mvp

/**
 * A model of the MVP layer: it fetches data for a presenter.
 */
interface IModel
