/*
 * Callback handed a LiveBean when a live session is to start.
 */
package com.library.jssdk.listener;

import com.library.jssdk.beans.LiveBean;

public interface JSLiveListener {
    void startLive(LiveBean liveBean);
}
