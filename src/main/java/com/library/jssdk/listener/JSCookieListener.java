/*
 * Callback handed a CookieBean whose contents the implementer sets as a cookie.
 */
package com.library.jssdk.listener;

import com.library.jssdk.beans.CookieBean;

public interface JSCookieListener {
    void setCookie(CookieBean cookieBean);
}
