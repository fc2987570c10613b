/*
 * Single callback that returns an int for the supported payment type.
 */
package com.library.jssdk.listener;

/**
 * 支持的支付类型
 */

public interface JSSupportTypeListener {
    int supportPayType();
}
