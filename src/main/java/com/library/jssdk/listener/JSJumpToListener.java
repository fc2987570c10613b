/*
 * Callback handed a JumpToBean that describes a jump target.
 */
package com.library.jssdk.listener;

import com.library.jssdk.beans.JumpToBean;

public interface JSJumpToListener {
    void jumpTo(JumpToBean jumpToBean);
}
