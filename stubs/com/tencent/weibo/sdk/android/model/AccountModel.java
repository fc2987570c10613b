/*
 * Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android): the account requests are
 * sent for.
 */
package com.tencent.weibo.sdk.android.model;

public class AccountModel {

    private final String accessToken;

    public AccountModel(String accessToken) {
        this.accessToken = accessToken;
    }
}
