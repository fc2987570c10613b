package com.mx.obrora

/** The normal title bar, under the name most screens use for it. */
typealias NormalTitleView = TitleOfNormalView
