/*
 * Runs blocking HTTP calls on the shared client and maps JSON response bodies to objects with a
 * single Gson instance that keeps nulls and leaves HTML characters unescaped.
 */
package net.lanbevel.client.web;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class Responses {

  private Responses() {
  }

  public static Response createResponse(final Request request) throws IOException {
    return HttpClients.getHttpClient().newCall(request).execute();
  }

  private static final Gson GSON = (new GsonBuilder())
      .disableHtmlEscaping()
      .setPrettyPrinting()
      .serializeNulls()
      .create();

  /**
   * Same as the three-argument form with a null fallback, so a null or unreadable body yields
   * null.
   */
  public static <T> T createMapped(final ResponseBody body, final Class<T> type) {
    return createMapped(body, type, null);
  }

  public static <T> T createMapped(
      final ResponseBody body, final Class<T> type, final T fallback
  ) {
    if (body == null) {
      return fallback;
    }

    // Only an IOException from reading the body falls back; malformed JSON throws Gson's runtime
    // exception to the caller.
    try {
      return GSON.fromJson(body.string(), type);
    } catch (final IOException ioFailure) {
      ioFailure.printStackTrace();
      return fallback;
    }
  }
}
