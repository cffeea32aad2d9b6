/*
 * Supplies one shared OkHttpClient that is built on first use through a holder class, retries on
 * connection failures and limits each whole call to 15 seconds.
 */
package net.lanbevel.client.web;

import java.time.Duration;

import okhttp3.OkHttpClient;

public final class HttpClients {

  private HttpClients() {
  }

  private static final class Lazy {

    private static final Duration CALL_TIMEOUT_DURATION = Duration.ofSeconds(15L);

    private static final OkHttpClient HTTP_CLIENT =
        (new OkHttpClient.Builder())
            .retryOnConnectionFailure(true)
            .callTimeout(CALL_TIMEOUT_DURATION)
            .build();
  }

  public static OkHttpClient getHttpClient() {
    return Lazy.HTTP_CLIENT;
  }
}
