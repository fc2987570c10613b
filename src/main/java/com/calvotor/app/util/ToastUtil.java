/*
 * Shows a short toast by posting it to the given Handler, so it is created on that Handler's
 * thread even when called from another thread.
 */
package com.calvotor.app.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class ToastUtil {

    //提示消息
    public static void showToast(Handler _handler,final Context _context, final String msg) {

        _handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(_context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
