/*
 * Sends HTTP GET and POST requests with the API key as the raw Authorization header, on a shared
 * 16-thread pool, and maps JSON with one shared Gson instance. Each public method makes a
 * CompletableFuture, hands the blocking call to the pool and completes the future from the worker
 * thread. get and postAndGet report a non-200 status, a caught I/O or URI error, or an unparseable
 * body as Optional.empty(); post0 and postAndGetNonOptional complete the future exceptionally
 * instead.
 */
package net.lanbevel.mod.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;
import com.sendgrid.Client;
import com.sendgrid.Method;
import com.sendgrid.Request;
import com.sendgrid.Response;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.Timestamp;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import lombok.RequiredArgsConstructor;

/**
 * Lombok generates a constructor taking only apiKey, the sole final instance field; create wraps
 * it.
 */
@RequiredArgsConstructor
public final class ObjectMapper {

  private final String apiKey;
  private static final int DEFAULT_THREAD_SIZE = 16;
  /**
   * Static, so every instance shares these 16 threads; further calls wait in the pool's unbounded
   * queue.
   */
  private static final Executor EXECUTOR = Executors.newFixedThreadPool(DEFAULT_THREAD_SIZE);

  public <T> CompletableFuture<Optional<T>> get(
      final String endpoint,
      final Class<T> objectClass) {
    final CompletableFuture<Optional<T>> completableFuture = new CompletableFuture<>();
    // The caller gets the future at once; it completes on a pool thread with whatever getBlocking
    // returns.
    EXECUTOR.execute(
        () ->
            completableFuture.complete(
                getBlocking(endpoint, objectClass, completableFuture)));
    return completableFuture;
  }

  /**
   * Timestamps are read from a JSON number as epoch milliseconds; serializeNulls makes request
   * bodies include null fields.
   */
  private static final Gson GSON = new GsonBuilder()
    .setPrettyPrinting()
    .disableHtmlEscaping()
    .serializeNulls()
    .registerTypeAdapter(
      Timestamp.class,
      (JsonDeserializer<Timestamp>)
        (json, typeOfT, context) -> new Timestamp(json.getAsJsonPrimitive().getAsLong()))
    .create();

  private static final int OK_CODE = 200;

  private <T> Optional<T> getBlocking(
      final String endpoint,
      final Class<T> objectClass,
      CompletableFuture<Optional<T>> future) {
    URI uri = URI.create(endpoint);
    // The Client flag is true only for the http scheme; only the URI's authority and path are
    // copied into the request.
    Client client = new Client(uri.getScheme().equals("http"));
    Request request = new Request();
    request.setBaseUri(uri.getAuthority());
    request.setEndpoint(uri.getPath());
    request.addHeader("Authorization", apiKey);
    request.setMethod(Method.GET);
    try {
      Response response = client.get(request);
      // Any other status, including other 2xx codes such as 201 or 204, yields empty without
      // reading the body.
      if (response.getStatusCode() != OK_CODE) {
        return Optional.empty();
      }
      final String body = response.getBody();
      // As on the POST path, only a response with the OK status code is parsed into objectClass.
      return Optional.ofNullable(GSON.fromJson(body, objectClass));
    } catch (final URISyntaxException | IOException | JsonParseException exception) {
      return Optional.empty();
    }
  }

  public <R> CompletableFuture<Void> post0(
      final String url,
      final R requestBody) {
    final CompletableFuture<Void> future = new CompletableFuture<>();
    EXECUTOR.execute(
        () -> {
          try {
            // A failed request returns null without throwing, so the response is checked here.
            final Response response = executeRequestAndGetResponse(url, requestBody, future);
            if (response == null || response.getStatusCode() != OK_CODE) {
              future.completeExceptionally(new IOException("POST request to " + url + " failed"));
              return;
            }
            // Success carries no value because post0 never reads the response body.
            future.complete(null);
          } catch (final Exception exception) {
            future.completeExceptionally(exception);
          }
        });
    return future;
  }

  public <T, R> CompletableFuture<Optional<T>> postAndGet(
      final String url,
      final R requestBody,
      final Class<T> responseClass) {
    final CompletableFuture<Optional<T>> future = new CompletableFuture<>();
    EXECUTOR.execute(
        () -> future.complete(postAndGetBlocking(url, requestBody, responseClass, future)));
    return future;
  }

  public <T, R> CompletableFuture<T> postAndGetNonOptional(
      final String url, final R requestBody, final Class<T> responseClass) {
    final CompletableFuture<T> future = new CompletableFuture<>();
    // On failure the future is completed exceptionally.
    EXECUTOR.execute(() -> {
      try {
        // An empty result makes Optional.get() throw NoSuchElementException, which the
        // RuntimeException catch below reports through the future.
        future.complete(postAndGetBlocking(url, requestBody, responseClass, null).get());
      } catch (final RuntimeException exception) {
        future.completeExceptionally(exception);
      }
    });
    return future;
  }

  private <T, R> Optional<T> postAndGetBlocking(
      final String url,
      final R requestBody,
      final Class<T> responseClass,
      final CompletableFuture<Optional<T>> future) {
    final Response response = executeRequestAndGetResponse(url, requestBody, future);
    // A null response means the client threw URISyntaxException or IOException while posting.
    if (response == null) {
      return Optional.empty();
    }
    if (response.getStatusCode() != OK_CODE) {
      return Optional.empty();
    }
    final String body;
    body = response.getBody();
    // Gson returns null e.g. for an empty body, which gives Optional.empty(), as does a body that
    // is not valid JSON for responseClass.
    try {
      return Optional.ofNullable(GSON.fromJson(body, responseClass));
    } catch (final JsonParseException exception) {
      return Optional.empty();
    }
  }

  private Response executeRequestAndGetResponse(final String url, final Object body, CompletableFuture<?> future) {
    URI uri = URI.create(url);
    Client client = new Client(uri.getScheme().equals("http"));
    Request request = new Request();
    request.setBaseUri(uri.getAuthority());
    request.setEndpoint(uri.getPath());
    request.addHeader("Authorization", apiKey);
    request.setMethod(Method.POST);
    // The body goes through the shared Gson, so a null requestBody is sent as the JSON text null.
    request.setBody(GSON.toJson(body));
    try {
      // Errors from the client are reported to callers only as a null response.
      return client.post(request);
    } catch (URISyntaxException | IOException e) {
      return null;
    }
  }

  /**
   * Static factory equivalent to the Lombok-generated constructor.
   */
  public static ObjectMapper create(final String apiKey) {
    return new ObjectMapper(apiKey);
  }
}
