/*
 * Fixed release-build constants for the film module: DEBUG is false, with version code 6510.
 */
package com.calvotor.film;

public final class FilmBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.calvotor.film";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 6510;
  public static final String VERSION_NAME = "6.5.1";
}
