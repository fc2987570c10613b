/*
 * Callback handed a ShareArgBean that describes the content to share.
 */
package com.library.jssdk.listener;

import com.library.jssdk.beans.ShareArgBean;

/**
 * 显示分享内容
 */

public interface JSShareListener {

   void shareTo(ShareArgBean bean);

}
