package net.lanbevel.mod.util;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

/**
 * Plain HTTP GET requests; JSON bodies are read with Gson.
 */
public class SimpleJavaHttp {

  private static final Gson GSON = new Gson();

  /**
   * The body of a GET; a status of 400 or more throws.
   */
  public static String get(String url) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    connection.setConnectTimeout(10000);
    connection.setReadTimeout(30000);
    try {
      int status = connection.getResponseCode();
      if (status >= 400) {
        throw new IOException("GET " + url + " answered " + status);
      }
      try (InputStream stream = connection.getInputStream()) {
        return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
      }
    } finally {
      connection.disconnect();
    }
  }

  public static CompletableFuture<String> getAsync(String url) {
    return CompletableFuture.supplyAsync(() -> {
      try {
        return get(url);
      } catch (IOException e) {
        throw new CompletionException(e);
      }
    });
  }

  /**
   * The body read as the given type; String gives the body itself.
   */
  @SuppressWarnings("unchecked")
  public static <T> CompletableFuture<T> getAsync(String url, Class<T> type) {
    return getAsync(url).thenApply(body ->
        type == String.class ? (T) body : GSON.fromJson(body, type));
  }
}
