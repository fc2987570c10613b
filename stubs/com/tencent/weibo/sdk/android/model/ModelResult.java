/*
 * Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android): the result of a request
 * that went through.
 */
package com.tencent.weibo.sdk.android.model;

public class ModelResult {
}
