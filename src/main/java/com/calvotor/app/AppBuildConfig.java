/*
 * Fixed release-build constants for the app module: DEBUG is false and the version name is 6.5.1.
 */
package com.calvotor.app;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.calvotor.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 6510;
  public static final String VERSION_NAME = "6.5.1";
}
