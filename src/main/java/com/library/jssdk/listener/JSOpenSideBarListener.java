/*
 * Callback handed an OpenSideBarBean to open the sidebar.
 */
package com.library.jssdk.listener;

import com.library.jssdk.beans.OpenSideBarBean;

/**
 * 打开侧边栏
 */

public interface JSOpenSideBarListener {
    void openSideBar(OpenSideBarBean openSideBarBean);
}
