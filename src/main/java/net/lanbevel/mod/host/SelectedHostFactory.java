/*
 * Builds a SelectedHost whose game host depends on isAllowedToUseDevBackend, while the web backend
 * URL is the same in both branches.
 */
package net.lanbevel.mod.host;

import com.google.inject.Singleton;

import okhttp3.OkHttpClient;

@Singleton
public class SelectedHostFactory {

  private static final String WEB_BACKEND_PRODUCTION_IP = "https://api.vendor.example";
  private static final OkHttpClient OK_HTTP_CLIENT = new OkHttpClient();
  private static final String DEV_PROPERTY = "lanbevelDev";
  private static final String DEFAULT_DEV_PROPERTY = "false";

  /**
   * Returns a new instance on every call, outside any injector scope.
   */
  public static SelectedHostFactory create() {
    return new SelectedHostFactory();
  }

  /**
   * Each call builds a fresh SelectedHost, so callers do not share one instance.
   */
  public SelectedHost createSelectedHost() {
    if (!isAllowedToUseDevBackend()) {
      return SelectedHost.builder()
          .gameBackendIpAddress("server2.vendor.example")
          .webBackendIpAddress(WEB_BACKEND_PRODUCTION_IP)
          .build();
    } else {
      return SelectedHost.builder()
          .gameBackendIpAddress("devteam.example")
          .webBackendIpAddress(WEB_BACKEND_PRODUCTION_IP)
          .build();
    }
  }

  /**
   * Reads the lanbevelDev system property; only the exact string "true" passes the first check.
   */
  public boolean isAllowedToUseDevBackend() {
    // An unset property falls back to "false", so it reads as not allowed.
    boolean allowDevByArg =
        System.getProperty(DEV_PROPERTY, DEFAULT_DEV_PROPERTY).equals("true");

    if (!allowDevByArg) {
      return false;
    }
    return false;
  }
}
