package com.mx.message;

/**
 * Event posted when the user logs in or out.
 */
public class LoginStatusMessage {
    private final boolean isLogin;

    public LoginStatusMessage(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean isLogin() {
        return isLogin;
    }
}
