/*
 * Maps each BaseTitleView.TitleType constant by ordinal to a label from 1 to 6, so title layouts
 * can be chosen by integer.
 */
package com.mx.obrora;

@kotlin.Metadata(k = 3, mv = {1, 1, 13}, bv = {1, 0, 3})
public final class TitleTypeSwitchMap {
    // Gets one slot per TitleType constant; any constant beyond the six set below keeps 0.
    public static final int[] $SwitchMap$com$mx$widgets$BaseTitleView$TitleType = new int[BaseTitleView.TitleType.values().length];

    static {
        // Labels follow the order of the lines below, not the order the constants are declared in
        // the enum.
        $SwitchMap$com$mx$widgets$BaseTitleView$TitleType[BaseTitleView.TitleType.TITLE_BACK_TEXT.ordinal()] = 1;
        $SwitchMap$com$mx$widgets$BaseTitleView$TitleType[BaseTitleView.TitleType.TITLE_TEXT.ordinal()] = 2;
        $SwitchMap$com$mx$widgets$BaseTitleView$TitleType[BaseTitleView.TitleType.TITLE_BACK_TEXT_FILTER.ordinal()] = 3;
        $SwitchMap$com$mx$widgets$BaseTitleView$TitleType[BaseTitleView.TitleType.TITLE_CENTER_TEXT.ordinal()] = 4;
        $SwitchMap$com$mx$widgets$BaseTitleView$TitleType[BaseTitleView.TitleType.TITLE_BACK_TEXT_OTHER.ordinal()] = 5;
        $SwitchMap$com$mx$widgets$BaseTitleView$TitleType[BaseTitleView.TitleType.TITLE_BACK_TEXT_OTHER_IV.ordinal()] = 6;
    }
}
