/*
 * Maps BaseTitleView.ActionType constants by ordinal to labels, so title-bar actions can be told
 * apart by integer.
 */
package com.calvotor.film.activity;

import com.mx.obrora.BaseTitleView;

import kotlin.Metadata;

@Metadata(k = 3, mv = {1, 1, 13}, bv = {1, 0, 3})
public final class ActionSwitchMap {
    public static final int[] $SwitchMap$com$mx$widgets$BaseTitleView$ActionType = new int[BaseTitleView.ActionType.values().length];

    static {
        // TYPE_BACK gets 1 and TYPE_OTHER gets 2; every other action reads as 0.
        $SwitchMap$com$mx$widgets$BaseTitleView$ActionType[BaseTitleView.ActionType.TYPE_BACK.ordinal()] = 1;
        $SwitchMap$com$mx$widgets$BaseTitleView$ActionType[BaseTitleView.ActionType.TYPE_OTHER.ordinal()] = 2;
    }
}
