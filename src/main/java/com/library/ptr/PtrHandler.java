package com.library.ptr;

import android.view.View;

public interface PtrHandler {

    /**
     * Asked while the user pulls down: return true when the content is at its top and may be pulled.
     */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /**
     * The refresh starts; call {@link PtrFrameLayout#refreshComplete()} when it is done.
     */
    void onRefreshBegin(PtrFrameLayout frame);
}
