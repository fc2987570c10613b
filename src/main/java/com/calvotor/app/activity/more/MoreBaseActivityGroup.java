/*
 * Activity group for the "More" section, which opens MoreMainActivity as its first screen when
 * created. The back key pops one screen with a right-slide animation unless only one screen
 * remains. Bottom-bar visibility is passed up to the hosting MainActivity.
 */
package com.calvotor.app.activity.more;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ViewFlipper;

import com.calvotor.app.R;
import com.calvotor.app.activity.BaseActivityGroup;
import com.calvotor.app.activity.MainActivity;
import com.calvotor.app.util.LogUtil;

public class MoreBaseActivityGroup extends BaseActivityGroup {
    public static final String CLASSNAME = MoreBaseActivityGroup.class.getName();
    
    private MainActivity _mainActivity = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.log(CLASSNAME + "----onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activitygroup);
        initWindow();
        // The cast requires MainActivity as the host; hideBottom and showBottom depend on it.
        _mainActivity = (MainActivity) this.getParent();
    }

    private void initWindow() {
        LogUtil.log(CLASSNAME + "----initWindow()");
        // removeAllByFirst runs on the inherited stack before MoreMainActivity is pushed with
        // bottom-slide animations.
        _activityStack.removeAllByFirst();
        
        LogUtil.log(CLASSNAME + "----initWindow()---_activityStack.size" + _activityStack.size());
        _viewFlipper = (ViewFlipper) this.findViewById(R.id.currentWindow);
        Intent intent =  new Intent(this, MoreMainActivity.class);
        toActivity(MoreMainActivity.CLASSNAME, intent, R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling a dialog is handled as a back press; the null event is never read on the back
        // branch.
        onKeyDown(KeyEvent.KEYCODE_BACK, null);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.log(CLASSNAME + "---onKeyDown()");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtil.log(CLASSNAME + "---_activityStack.size:" + _activityStack.size());
            // A size of 1 means only the first screen is left. Returning false leaves the key
            // unconsumed; otherwise the bottom bar is shown, the top screen is popped and the key
            // is consumed.
            if (_activityStack.size() == 1) {
                return false;
            } else {
                showBottom();
                backActivity(this, R.anim.push_right_in, R.anim.push_right_out);
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void hideBottom() {
        _mainActivity.hideBottom();
    }

    public void showBottom() {
        _mainActivity.showBottom();
    }
}
