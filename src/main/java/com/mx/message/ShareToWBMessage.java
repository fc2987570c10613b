package com.mx.message;

/**
 * Event posted when a Weibo share has finished.
 */
public class ShareToWBMessage {
}
