/*
 * Maps ShareItemLayout.ShareType constants by ordinal to labels 1 to 4, one per sharing target.
 */
package com.calvotor.film.activity;

import com.mx.obrora.ShareItemLayout;

import kotlin.Metadata;

@Metadata(k = 3, mv = {1, 1, 13}, bv = {1, 0, 3})
public final class ShareItemTypeSwitchMap {
    // Each slot starts at 0, so any ShareType not set below gives a value that matches none of the
    // four labels.
    public static final int[] $SwitchMap$com$mx$widgets$ShareItemLayout$ShareType = new int[ShareItemLayout.ShareType.values().length];

    static {
        $SwitchMap$com$mx$widgets$ShareItemLayout$ShareType[ShareItemLayout.ShareType.SHARE_QQ.ordinal()] = 1;
        $SwitchMap$com$mx$widgets$ShareItemLayout$ShareType[ShareItemLayout.ShareType.SHARE_WECHAT_FRIEND.ordinal()] = 2;
        $SwitchMap$com$mx$widgets$ShareItemLayout$ShareType[ShareItemLayout.ShareType.SHARE_WECHAT_WORLD.ordinal()] = 3;
        $SwitchMap$com$mx$widgets$ShareItemLayout$ShareType[ShareItemLayout.ShareType.SHARE_SINA.ordinal()] = 4;
    }
}
