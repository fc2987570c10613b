/*
 * Ordinal-to-label table for BaseTitleView.ActionType that recognises only the back action.
 */
package com.calvotor.film.activity;

import com.mx.obrora.BaseTitleView;

import kotlin.Metadata;

@Metadata(k = 3, mv = {1, 1, 13}, bv = {1, 0, 3})
public final class BackActionSwitchMap {
    public static final int[] $SwitchMap$com$mx$widgets$BaseTitleView$ActionType = new int[BaseTitleView.ActionType.values().length];

    static {
        // Only TYPE_BACK gets a label (1); every other ActionType reads as 0.
        $SwitchMap$com$mx$widgets$BaseTitleView$ActionType[BaseTitleView.ActionType.TYPE_BACK.ordinal()] = 1;
    }
}
