package pl.bridavik.zamawiaj24;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "pl.bridavik.zamawiaj24";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 259;
  public static final String VERSION_NAME = "1.1.96.4";
}
