/*
 * Single no-argument callback that an implementer runs to open the box-office trends view.
 */
package com.library.jssdk.listener;

/**
 * 跳转到票房走势
 */

public interface JSBoxOfficeTrendsListener {

   void goToBoxOfficeTrends();
}
