/*
 * Callback handed a CloseWindowBean when closing a window is requested.
 */
package com.library.jssdk.listener;

import com.library.jssdk.beans.CloseWindowBean;

public interface JSCloseWindowListener {
    void closeWindow(CloseWindowBean closeWindowBean);
}
