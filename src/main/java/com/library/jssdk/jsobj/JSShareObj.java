/*
 * Forwards the page's shareTo request and its ShareArgBean to the listener set with
 * setShareListener, and ignores the request while none is set.
 */
package com.library.jssdk.jsobj;

import com.library.jssdk.beans.ShareArgBean;
import com.library.jssdk.listener.JSShareListener;

public class JSShareObj {
    private JSShareListener listener;

    public void setShareListener(JSShareListener shareListener) {
        this.listener = shareListener;
    }

    public void shareTo(ShareArgBean bean) {
        if (listener != null) {
            listener.shareTo(bean);
        }
    }
}
