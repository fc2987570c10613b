package com.pridevik.frame;

/**
 * A Java screen that asks for runtime permissions.
 */
public abstract class BasePermissionActivity extends BaseActivity {

	/** Asks for location (and storage) where not yet granted. */
	protected void requestLocationPermissions() {
		com.dravenix.resource.ext.ActivityPermissionsKt.requestPermissionLocation(this);
	}
}
