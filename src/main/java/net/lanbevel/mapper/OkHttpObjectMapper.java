/*
 * Sends HTTP requests through one shared OkHttp client and turns JSON replies into objects with
 * one shared Gson, giving results back as CompletableFutures. Each public method makes a future,
 * runs a blocking helper on a shared pool of 16 threads, and completes the future with what the
 * helper returns. The helpers fail the future themselves on a non-200 code or an I/O or runtime
 * error, then return null or an empty Optional. The later complete call has no effect because a
 * future completes only once. Every request sends the instance's apiKey as its Authorization
 * header.
 */
package net.lanbevel.mapper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class OkHttpObjectMapper {

  private static final int DEFAULT_THREAD_SIZE = 16;

  /**
   * One fixed pool shared by all mapper instances, so at most 16 requests block at the same time
   * across the program.
   */
  private static final Executor EXECUTOR = Executors.newFixedThreadPool(DEFAULT_THREAD_SIZE);

  /**
   * Timestamp values are read as a JSON number of epoch milliseconds, so 1000 becomes one second
   * after the epoch. A value that is not a primitive makes getAsJsonPrimitive throw, and the
   * helpers catch that as a RuntimeException.
   */
  private static final Gson GSON =
      new GsonBuilder()
          .setPrettyPrinting()
          .disableHtmlEscaping()
          .serializeNulls()
          .registerTypeAdapter(
              Timestamp.class,
              (JsonDeserializer<Timestamp>)
                  (json, typeOfT, context) ->
                      new Timestamp(json.getAsJsonPrimitive().getAsLong()))
          .create();

  /**
   * Every mapper shares this one client and so shares its connection pool.
   */
  private static final OkHttpClient OK_HTTP_CLIENT = new OkHttpClient();

  private static final int OK_CODE = 200;
  private static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json");

  private final String apiKey;

  public static OkHttpObjectMapper create(String apiKey) {
    return new OkHttpObjectMapper(apiKey);
  }

  /**
   * Sends a POST with an empty body and maps a 200 reply to clazz. If postBlocking has already
   * failed the future, its null result does not overwrite that failure.
   */
  public <T> CompletableFuture<T> post(String endpoint, Class<T> clazz) {
    CompletableFuture<T> future = new CompletableFuture<>();
    EXECUTOR.execute(() -> future.complete(postBlocking(endpoint, clazz, future)));
    return future;
  }

  /**
   * Posts requestBody as JSON and completes with null once any response arrives. The status code
   * is never checked, so a 500 reply still completes normally.
   */
  public <R> CompletableFuture<Void> post0(String url, R requestBody) {
    CompletableFuture<Void> future = new CompletableFuture<>();
    EXECUTOR.execute(
        () -> {
          try {
            // The returned Response is closed here; on IOException the future has already
            // failed, so complete(null) does nothing.
            try (Response response = executeRequestAndGetResponse(url, requestBody, future)) {
              future.complete(null);
            }
          } catch (Exception exception) {
            future.completeExceptionally(exception);
          }
        });
    return future;
  }

  /**
   * A 200 body of "null" makes Optional.of throw inside the task, so the future fails with that
   * exception.
   */
  public <T> CompletableFuture<Optional<T>> get(String endpoint, Class<T> clazz) {
    CompletableFuture<Optional<T>> future = new CompletableFuture<>();
    EXECUTOR.execute(() -> future.complete(getBlocking(endpoint, clazz, future)));
    return future;
  }

  /**
   * The request body is empty and has no media type. The result is read as a string and parsed
   * with the shared Gson.
   */
  private <T> T postBlocking(String endpoint, Class<T> clazz, CompletableFuture<T> future) {
    final Request request =
        new Request.Builder()
            .post(RequestBody.create(new byte[] {}, null))
            .url(endpoint)
            .addHeader("Authorization", apiKey)
            .build();

    try (final Response response = OK_HTTP_CLIENT.newCall(request).execute()) {
      // Only exactly 200 counts as success, so other 2xx codes such as 204 fail the future too.
      if (response.code() != OK_CODE) {
        future.completeExceptionally(InvalidHttpRequestException.of(response));
        return null;
      }
      // A null body throws a NullPointerException here, and JSON that does not fit clazz makes
      // Gson throw a JsonSyntaxException. Both are RuntimeExceptions caught below.
      return GSON.fromJson(response.body().string(), clazz);
    } catch (IOException | RuntimeException exception) {
      future.completeExceptionally(exception);
      return null;
    }
  }

  /**
   * Follows the same steps as postBlocking but sends a GET and wraps the result in an Optional.
   * Each failure path fails the future first and then returns empty.
   */
  private <T> Optional<T> getBlocking(String endpoint, Class<T> clazz, CompletableFuture<Optional<T>> future) {
    final Request request =
        new Request.Builder().get().url(endpoint).addHeader("Authorization", apiKey).build();

    try (final Response response = OK_HTTP_CLIENT.newCall(request).execute()) {
      if (response.code() != OK_CODE) {
        future.completeExceptionally(InvalidHttpRequestException.of(response));
        return Optional.empty();
      }
      return Optional.of(GSON.fromJson(response.body().string(), clazz));
    } catch (IOException | RuntimeException exception) {
      future.completeExceptionally(exception);
    }
    return Optional.empty();
  }

  /**
   * Behaves like post0: the response is closed unread and its status is ignored.
   */
  public <R> CompletableFuture<Void> post(final String url, final R requestBody) {
    final CompletableFuture<Void> future = new CompletableFuture<>();
    EXECUTOR.execute(
        () -> {
          // When an I/O error makes the response null, try-with-resources skips close, and the
          // future has already failed.
          try (Response response = executeRequestAndGetResponse(url, requestBody, future)) {
            future.complete(null);
          } catch (Exception exception) {
            future.completeExceptionally(exception);
          }
        });
    return future;
  }

  /**
   * Posts requestBody as JSON and maps a 200 reply to responseClass, wrapped in an Optional.
   */
  public <T, R> CompletableFuture<Optional<T>> postAndGet(
      final String url, final R requestBody, final Class<T> responseClass) {
    final CompletableFuture<Optional<T>> future = new CompletableFuture<>();
    EXECUTOR.execute(
        () -> future.complete(postAndGetBlocking(url, requestBody, responseClass, future)));

    return future;
  }

  private <T, R> Optional<T> postAndGetBlocking(
      final String url,
      final R requestBody,
      final Class<T> responseClass,
      final CompletableFuture<Optional<T>> future) {
    try (final Response response = executeRequestAndGetResponse(url, requestBody, future)) {
      // The response is null only after an IOException in executeRequestAndGetResponse, which has
      // already failed this future. This second failure is therefore ignored.
      if (response == null) {
        future.completeExceptionally(InvalidHttpRequestException.of(null));
        return Optional.empty();
      }
      if (response.code() != OK_CODE) {
        future.completeExceptionally(InvalidHttpRequestException.of(response));
        return Optional.empty();
      }

      final ResponseBody body = response.body();
      if (body == null) {
        future.completeExceptionally(InvalidHttpRequestException.of(response));
        return Optional.empty();
      }

      // A body that is the JSON literal null makes fromJson return null. Optional.of then throws a
      // NullPointerException, which the catch below reports.
      return Optional.of(GSON.fromJson(body.string(), responseClass));
    } catch (IOException | RuntimeException exception) {
      future.completeExceptionally(exception);
    }

    return Optional.empty();
  }

  /**
   * Serialises body with the shared Gson, so a null body is sent as the text null, then runs the
   * call synchronously. On IOException it fails future when one is given and returns null instead
   * of throwing. Callers must close any response it returns.
   */
  private Response executeRequestAndGetResponse(
      final String url, final Object body, final CompletableFuture<?> future) {
    final Request request =
        new Request.Builder()
            .post(RequestBody.create(GSON.toJson(body), JSON_MEDIA_TYPE))
            .url(url)
            .addHeader("Authorization", apiKey)
            .build();
    try {
      return OK_HTTP_CLIENT.newCall(request).execute();
    } catch (IOException exception) {
      if (future != null) {
        future.completeExceptionally(exception);
      }
    }
    return null;
  }

  public OkHttpObjectMapper(String apiKey) {
    this.apiKey = apiKey;
  }
}
