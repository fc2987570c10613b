/*
 * Maps TipsView.Style constants by ordinal to the labels 1 and 2, which gives branching code fixed
 * integers to test.
 */
package com.calvotor.app.widgets;

import kotlin.Metadata;

@Metadata(k = 3, mv = {1, 1, 13}, bv = {1, 0, 3})
public final class TipsStyleSwitchMap {
    // Any Style constant other than the two set below reads as 0 here.
    public static final int[] $SwitchMap$com$calvotor$app$widgets$TipsView$Style = new int[TipsView.Style.values().length];

    static {
        $SwitchMap$com$calvotor$app$widgets$TipsView$Style[TipsView.Style.DIRECTION_END.ordinal()] = 1;
        $SwitchMap$com$calvotor$app$widgets$TipsView$Style[TipsView.Style.DIRECTION_START.ordinal()] = 2;
    }
}
