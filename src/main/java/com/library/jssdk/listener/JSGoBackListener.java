/*
 * Callback handed a GoBackBean to carry out a back navigation.
 */
package com.library.jssdk.listener;

import com.library.jssdk.beans.GoBackBean;

/**
 * 返回操作
 */

public interface JSGoBackListener {
    void goBack(GoBackBean goBackBean);
}
