/*
 * Callback handed a LoginNotifyBean once login finishes, to notify the JS side.
 */
package com.library.jssdk.listener;

import com.library.jssdk.beans.LoginNotifyBean;

/**
 * 通知JS端登陆结束
 */

public interface JSLoginNotifyListener {

    void loginNotify(LoginNotifyBean loginNotifyBean);
}
