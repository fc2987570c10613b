/*
 * Carries a callbackName and tokenKey together with a success flag, an error message and an
 * untyped data payload. Every field is reached only through plain accessors. Until set, the
 * strings and data read null and success reads false.
 */
package com.library.jssdk.beans;

public class BaseModelBean {

    private String callbackName;
    private String tokenKey;

    private boolean success;
    private String errMsg;

    /**
     * Typed as Object so any result bean, such as a ChooseImageResultBean, can be attached; a
     * reader must cast it back to its concrete type.
     */
    private Object data;

    public String getCallbackName() {
        return callbackName;
    }

    public void setCallbackName(String callbackName) {
        this.callbackName = callbackName;
    }

    public String getTokenKey() {
        return tokenKey;
    }

    public void setTokenKey(String tokenKey) {
        this.tokenKey = tokenKey;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Named getSuccess rather than isSuccess; it returns false until setSuccess(true) is called.
     */
    public boolean getSuccess() {
        return success;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
