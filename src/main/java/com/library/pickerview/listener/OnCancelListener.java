/*
 * A callback with no arguments, held in PickerConfig.onCancelListener.
 */
package com.library.pickerview.listener;

public interface OnCancelListener {
    void onCancel();
}
