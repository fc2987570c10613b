package com.mirero.uicomp.widget.calendar;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog built in three steps once its content is set: find the views, attach the listeners,
 * fill in the data.
 */
public abstract class AbsDialog extends Dialog {

    public AbsDialog(Activity context, int theme) {
        super(context, theme);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initView();
        setListener();
        initData();
    }

    /**
     * Lays the dialog's window out: full screen width when fullWidth is 1, and at the bottom of
     * the screen when atBottom is 1 (otherwise centred).
     */
    protected void setProperty(int fullWidth, int atBottom) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        if (fullWidth == 1) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        params.gravity = atBottom == 1 ? Gravity.BOTTOM : Gravity.CENTER;
        window.setAttributes(params);
    }

    protected abstract void initView();

    protected abstract void setListener();

    protected abstract void initData();
}
