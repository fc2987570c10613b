package com.library.jssdk.beans;

/**
 * Arguments of goToBoxOfficeTrends; the call needs none of them.
 */
public class BoxOfficeTrendsBean {
}
