/*
 * Passes the page's tab-bar jump request to the listener set through setJumpTabbarListener. A null
 * bean or a missing listener makes the call do nothing, so the listener never receives null.
 */
package com.library.jssdk.jsobj;

import com.library.jssdk.beans.JumpTabbarBean;
import com.library.jssdk.listener.JSJumpTabbarListener;

public class JSJumpTabbarObj {
    private JSJumpTabbarListener listener;

    public JSJumpTabbarListener getJumpTabbarListener() {
        return listener;
    }

    public void setJumpTabbarListener(JSJumpTabbarListener listener) {
        this.listener = listener;
    }

    public void jumpTabbar(JumpTabbarBean bean) {
        if (listener != null && bean != null) {
            listener.jumpTabbar(bean);
        }
    }
}
