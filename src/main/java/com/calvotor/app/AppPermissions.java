/*
 * Holds the string name of the app's custom push-message permission.
 */
package com.calvotor.app;

public final class AppPermissions {

    public static final class PushMessagePermission {

        public final static String JPUSH_MESSAGE_PERMISSION = "com.calvotor.app.permission.JPUSH_MESSAGE";

    }

}
