/*
 * Callback handed a ChooseImageArgBean when an image choice is requested.
 */
package com.library.jssdk.listener;

import com.library.jssdk.beans.ChooseImageArgBean;

/**
 * 选择图片
 */

public interface JSChooiceImageListener {

   void chooiceImage(ChooseImageArgBean chooseImageArgBean);

}
