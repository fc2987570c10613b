/*
 * Maps each ShareView.EventType constant, by its ordinal, to a small integer label, so code can
 * branch on the array value instead of the enum constant itself.
 */
package com.calvotor.activities.activity;

import com.library.widgets.dialog.ShareView;

import kotlin.Metadata;

@Metadata(k = 3, mv = {1, 1, 13}, bv = {1, 0, 3})
public final class ShareEventTypeSwitchMap {
    // Sized by values().length, so every ordinal is a valid index; a constant not set below keeps
    // 0, which matches none of the labels 1 to 4.
    public static final int[] $SwitchMap$com$library$widgets$dialog$ShareView$EventType = new int[ShareView.EventType.values().length];

    static {
        $SwitchMap$com$library$widgets$dialog$ShareView$EventType[ShareView.EventType.EVENT_TYPE_WE_CHAT_FRIEND.ordinal()] = 1;
        $SwitchMap$com$library$widgets$dialog$ShareView$EventType[ShareView.EventType.EVENT_TYPE_WE_CHAT_TIMELINE.ordinal()] = 2;
        $SwitchMap$com$library$widgets$dialog$ShareView$EventType[ShareView.EventType.EVENT_TYPE_QQ.ordinal()] = 3;
        $SwitchMap$com$library$widgets$dialog$ShareView$EventType[ShareView.EventType.EVENT_TYPE_WEI_BO.ordinal()] = 4;
    }
}
