package ru.lanvinia.argus;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "example.school.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "kirgiz_prod";
  public static final int VERSION_CODE = 86;
  public static final String VERSION_NAME = "3.8.3.1";
  public static final String COMMON_SERVER_URL = "https://api.school-service.example/mobile/v3";
  public static final String COMMON_SERVER_URL_KIRGIZ = "https://api.school-service.example/mobile/v3";
  public static final String COMMON_SHOP_URL = "https://store.shop-service.example/api";
}
