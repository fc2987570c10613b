package com.library.jssdk.beans;

/**
 * businessParameters of LiveBean, handed on to JSLiveListener as parsed.
 */
public class LiveBussinessBean {
}
