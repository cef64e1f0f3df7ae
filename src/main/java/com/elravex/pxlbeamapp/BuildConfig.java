package com.elravex.pxlbeamapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "ch.quickline.idchecker";
  public static final String BUILD_TYPE = "release_unsigned";
  public static final String FLAVOR = "fullProdProdonboard";
  public static final int VERSION_CODE = 49;
  public static final String VERSION_NAME = "1.1.17";
  // Field from product flavor: full
  public static final String FLAVOR_app = "full";
  // Field from product flavor: prod
  public static final String FLAVOR_environment = "prod";
  // Field from product flavor: prodonboard
  public static final String FLAVOR_verification = "prodonboard";
}
