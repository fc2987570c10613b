/*
 * Stand-in for the QQ Connect SDK (com.tencent.tauth): the listener of a sign-in or share request.
 */
package com.tencent.tauth;

public interface IUiListener {

    /** The request went through; the response is the service's answer. */
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
