/*
 * Holds the app's custom push-receive permission name as a constant.
 */
package com.calvotor.app;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.calvotor.app.permission.MIPUSH_RECEIVE";
    }
}
