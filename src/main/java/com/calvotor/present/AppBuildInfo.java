/*
 * Fixed release-build values: debug off, the application id, an empty flavor, and version code
 * 6510 named 6.5.1.
 */
package com.calvotor.present;

public final class AppBuildInfo {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.calvotor.present";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 6510;
  public static final String VERSION_NAME = "6.5.1";
}
