/*
 * Fixed release-build constants for the activities module: DEBUG is false, and version code 6510
 * goes with version name 6.5.1.
 */
package com.calvotor.activities;

public final class ActivitiesBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.calvotor.activities";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 6510;
  public static final String VERSION_NAME = "6.5.1";
}
