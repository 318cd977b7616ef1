package welmerix.captivehealth.co.uk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "worcester.staff.connect";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "myWorscAcute";
  public static final int VERSION_CODE = 61;
  public static final String VERSION_NAME = "4.3.6";
}
