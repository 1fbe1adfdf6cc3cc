package com.qualara.tmz;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.qualara.tmz";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "TMZProd";
  public static final int VERSION_CODE = 51374;
  public static final String VERSION_NAME = "2.4.9";
}
