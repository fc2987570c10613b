/*
 * Constant build values for the person module, marking a release build without debugging or flavor
 * and giving its application id and version.
 */
package com.calvotor.person;

/**
 * Build configuration constants of the person module.
 */
public final class PersonBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.calvotor.person";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 6510;
  public static final String VERSION_NAME = "6.5.1";
}
