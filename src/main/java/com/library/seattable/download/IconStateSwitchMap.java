/*
 * Maps the IconState values OPTIONAL, SELECTED, TIPS and SOLD to case numbers 1 to 4 by ordinal,
 * built once in the static initializer. The array has one slot per IconState constant, and
 * unlisted constants hold 0.
 */
package com.library.seattable.download;

import kotlin.Metadata;

/**
 * Ordinal lookup table used by when-expressions over {@link IconState}.
 */
@Metadata(
        k = 3,
        mv = {1, 1, 13},
        bv = {1, 0, 3}
)
public final class IconStateSwitchMap {
    public static final int[] $SwitchMap$com$library$seattable$download$IconState = new int[IconState.values().length];

    static {
        $SwitchMap$com$library$seattable$download$IconState[IconState.OPTIONAL.ordinal()] = 1;
        $SwitchMap$com$library$seattable$download$IconState[IconState.SELECTED.ordinal()] = 2;
        $SwitchMap$com$library$seattable$download$IconState[IconState.TIPS.ordinal()] = 3;
        $SwitchMap$com$library$seattable$download$IconState[IconState.SOLD.ordinal()] = 4;
    }
}
