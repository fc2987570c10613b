package com.mirero.sdk.message;

import android.content.Context;

/** How MessageCenter checks for new messages. */
public class MsgCenterConfig {

    final Context mContext;

    /** Time between two checks, in ms. */
    long mCheckRepeatInterval = 15 * 60 * 1000L;

    public MsgCenterConfig(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setCheckRepeatInterval(long millis) {
        mCheckRepeatInterval = millis;
    }
}
