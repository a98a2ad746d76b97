package de.talnolor.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "es.treenovum.desktop_app.ui";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 1000960;
  public static final String VERSION_NAME = "5.5.1 (96)";
      public static final String BUILD_YEAR = "2019";
      public static final boolean HAS_WEAR = true;
      public static final int UI_TEST_ITERATIONS = 1;
        public static final String BUILD_DEVELOP_INFO = "";
        public static final String BUILD_FLAVOR_NAME = "prod";
        public static final String BUILD_GIT_COMMIT = "deff97ae95f2b208bf82d0387a86d4766d77591a";
        public static final String BUILD_VERSION_LABEL = "Transit ";
        public static final String BUILD_VERSION_LABEL_FULL = "Transit prod";
}
