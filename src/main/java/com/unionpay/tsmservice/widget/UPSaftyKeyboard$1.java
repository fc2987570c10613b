/*
 * Dispatches Handler messages to the keyboard's listeners: what 0 reports show, 1 reports hide
 * then calls access$1400, and 2 reports an editor-state change.
 */
package com.unionpay.tsmservice.widget;

import android.os.Handler;
import android.os.Message;

// 内部回调接口绑定
final class UPSaftyKeyboard$1 implements Handler.Callback
{
	final UPSaftyKeyboard this$0;

	UPSaftyKeyboard$1(UPSaftyKeyboard keyboard)
	{
		this$0 = keyboard;
	}

	@Override
	public final boolean handleMessage(Message message)
	{
		switch (message.what) {
		case 0:
			if (this$0.onShowListener != null) {
				this$0.onShowListener.onShow();
			}
			return true;
		case 1:
			if (this$0.onHideListener != null) {
				this$0.onHideListener.onHide();
			}
			UPSaftyKeyboard.access$1400(this$0);
			return true;
		case 2:
			if (this$0.onEditorChangedListener != null) {
				// arg1 is stored only when a listener is set; otherwise it is dropped.
				this$0.editorState = message.arg1;
				this$0.onEditorChangedListener
						.onEditorChanged(this$0.editorState);
			}
			return true;
		}

		// Returning false lets the Handler's own handleMessage process other codes.
		return false;
	}
}
