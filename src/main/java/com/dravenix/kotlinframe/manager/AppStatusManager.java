package com.dravenix.kotlinframe.manager;

/**
 * How the app was started. A page that finds ACTION_BACK_TO_HOME builds nothing and goes back to
 * the home screen (BaseActivity.protectApp); the home screen reads KEY_HOME_ACTION from its intent.
 */
public class AppStatusManager {
    public static final String KEY_HOME_ACTION = "key_home_action";
    /** No home action in the intent: the process was started afresh. */
    public static final int STATUS_FORCE_KILLED = -1;
    /** The home screen was opened by protectApp. */
    public static final int STATUS_NORMAL = 1;
    public static final int ACTION_BACK_TO_HOME = 6;
    public static final int ACTION_RESTART_APP = 9;

    public static final AppStatusManager instance = new AppStatusManager();

    private int appStatus = STATUS_FORCE_KILLED;

    public static AppStatusManager getInstance() {
        return instance;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
