/*
 * Answers version queries against api/v1/versions on an injected Executor, with each public method
 * returning a future that a blocking helper completes. find asks the server for one Version.
 * download first finds that Version, then fetches its versionUrl into a VersionEntry, and both
 * fail their future with NoSuchVersionException when nothing comes back. list and latest return
 * whole arrays, and list by minecraftVersion filters the full list locally. IOExceptions are
 * logged and turned into null or an empty list, and the execute wrapper turns a runtime failure in
 * any task into an exceptional completion.
 */
package net.lanbevel.client.web.version;

import com.google.common.io.ByteStreams;
import com.google.inject.Inject;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.stream.Collectors;

import net.lanbevel.client.web.KeyPath;
import net.lanbevel.client.web.Responses;
import net.lanbevel.client.web.TargetHost;
import net.lanbevel.protocol.version.DestinationType;
import net.lanbevel.protocol.version.Version;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class InternalApiVersionService implements VersionService {

  @Inject
  private InternalApiVersionService(final Executor executor, final TargetHost targetHost) {
    this.executor = executor;
    this.targetHost = targetHost;
    // Root for every endpoint below, built once from the TargetHost.
    this.keyPath = targetHost.createSubPath("api/v1/versions");
  }

  private final KeyPath keyPath;

  private final Executor executor;

  private final TargetHost targetHost;

  /** Runs the task on the executor; a runtime failure in it fails the future, so it never hangs. */
  private void execute(final CompletableFuture<?> future, final Runnable task) {
    this.executor.execute(() -> {
      try {
        task.run();
      } catch (final RuntimeException failure) {
        future.completeExceptionally(failure);
      }
    });
  }

  @Override
  public CompletableFuture<VersionEntry> download(
      final String minecraftVersion, final DestinationType type
  ) {
    final CompletableFuture<VersionEntry> future = new CompletableFuture<>();
    // The lambda completes the same future that execute fails on a runtime exception, so the
    // future is settled by either a normal result or a failure.
    execute(future, () -> downloadAndComplete(minecraftVersion, type, future));
    return future;
  }

  private void downloadAndComplete(
      final String minecraftVersion, final DestinationType type,
      final CompletableFuture<VersionEntry> future
  ) {
    final VersionEntry entry = downloadBlocking(minecraftVersion, type);
    // Null covers every miss in downloadBlocking: no Version found, a non-2xx download, or an
    // IOException.
    if (entry == null) {
      final String errorMessage = "no such version source was found";
      future.completeExceptionally(NoSuchVersionException.withMessage(errorMessage));
    } else {
      future.complete(entry);
    }
  }

  private VersionEntry downloadBlocking(
      final String minecraftVersion, final DestinationType type
  ) {
    // Makes two sequential calls on this thread: the find endpoint resolves the Version, then its
    // versionUrl is fetched with the same credentials.
    final Version version = findBlocking(minecraftVersion, type);
    if (version == null) {
      return null;
    }

    // versionUrl is used as a full URL, not appended to the root KeyPath.
    final Request request = createRequest(version.versionUrl()).get().build();
    try (final Response response = Responses.createResponse(request)) {
      if (!response.isSuccessful()) {
        return null;
      }
      // A 2xx response with no body still yields an entry, with null source.
      return VersionEntry.create(version, convertToByteArray(response.body()));
    } catch (final IOException ioFailure) {
      ioFailure.printStackTrace();
      return null;
    }
  }

  /**
   * Reads the whole body into memory; a null body yields null.
   */
  private byte[] convertToByteArray(final ResponseBody body) throws IOException {
    if (body == null) {
      return null;
    }

    return ByteStreams.toByteArray(body.byteStream());
  }

  @Override
  public CompletableFuture<List<Version>> list(final DestinationType type) {
    final CompletableFuture<List<Version>> future = new CompletableFuture<>();
    execute(future, () -> listAndComplete(type, future));
    return future;
  }

  private void listAndComplete(
      final DestinationType type, final CompletableFuture<List<Version>> future
  ) {
    // This does not fail the future on I/O errors, because listBlocking turns them into an empty
    // list.
    final List<Version> versions = listBlocking(type);
    future.complete(versions);
  }

  /**
   * Shared empty array, returned by createMapped when the body is null or reading it fails, so the
   * result is then an empty list.
   */
  private static final Version[] VERSIONS_FALLBACK = new Version[0];

  private List<Version> listBlocking(final DestinationType type) {
    // Example: appends the segments list and type.name() to the api/v1/versions root.
    final KeyPath path = this.keyPath
        .subPath("list")
        .subPath(type.name());

    final Request request = createRequest(path.value()).get().build();
    try (final Response response = Responses.createResponse(request)) {
      final Version[] versions = Responses.createMapped(response.body(), Version[].class,
          VERSIONS_FALLBACK);
      // Arrays.asList wraps the array in a fixed-size list, so callers cannot add or remove
      // elements.
      return Arrays.asList(versions);
    } catch (final IOException ioFailure) {
      ioFailure.printStackTrace();
      return Collections.emptyList();
    }
  }

  @Override
  public CompletableFuture<Version> find(
      final String minecraftVersion, final DestinationType type
  ) {
    final CompletableFuture<Version> future = new CompletableFuture<>();
    execute(future, () -> findAndComplete(minecraftVersion, type, future));
    return future;
  }

  private void findAndComplete(
      final String minecraftVersion,
      final DestinationType type,
      final CompletableFuture<Version> future
  ) {
    // A null from findBlocking becomes NoSuchVersionException instead of a null result.
    final Version version = findBlocking(minecraftVersion, type);
    if (version == null) {
      final String errorMessage = "no such version was found";
      future.completeExceptionally(NoSuchVersionException.withMessage(errorMessage));
    } else {
      future.complete(version);
    }
  }

  private Version findBlocking(final String minecraftVersion, final DestinationType type) {
    // Example: minecraftVersion 1.8.9 appends the segments find, 1.8.9 and type.name(), in that
    // order.
    final KeyPath path = this.keyPath
        .subPath("find")
        .subPath(minecraftVersion)
        .subPath(type.name());

    final Request request = createRequest(path.value()).get().build();
    try (final Response response = Responses.createResponse(request)) {
      // A null body yields null, which the callers report as NoSuchVersionException.
      return Responses.createMapped(response.body(), Version.class);
    } catch (final IOException ioFailure) {
      ioFailure.printStackTrace();
      return null;
    }
  }

  @Override
  public CompletableFuture<List<Version>> latest(final DestinationType type) {
    final CompletableFuture<List<Version>> future = new CompletableFuture<>();
    execute(future, () -> latestAndComplete(type, future));
    return future;
  }

  private void latestAndComplete(
      final DestinationType type, final CompletableFuture<List<Version>> future
  ) {
    final List<Version> versions = latestBlocking(type);
    future.complete(versions);
  }

  private List<Version> latestBlocking(final DestinationType type) {
    final KeyPath path = this.keyPath
        .subPath("latest")
        .subPath(type.name());

    final Request request = createRequest(path.value()).get().build();
    try (final Response response = Responses.createResponse(request)) {
      // Only an exact 200 is mapped; any other status, like an IOException, falls through to the
      // empty list.
      if (response.code() == 200) {
        final Version[] versions = Responses.createMapped(response.body(), Version[].class);
        return Arrays.asList(versions);
      }
    } catch (final IOException ioFailure) {
      ioFailure.printStackTrace();
    }
    // Reached after a non-200 status or a logged IOException.
    return Collections.emptyList();
  }

  @Override
  public CompletableFuture<List<Version>> list(
      final String minecraftVersion, final DestinationType type
  ) {
    final CompletableFuture<List<Version>> future = new CompletableFuture<>();
    execute(future, () -> listAndComplete(minecraftVersion, type, future));
    return future;
  }

  private void listAndComplete(
      final String minecraftVersion, final DestinationType type,
      final CompletableFuture<List<Version>> future
  ) {
    final List<Version> versions = listBlocking(minecraftVersion, type);
    future.complete(versions);
  }

  /**
   * Example: if the full list holds versions for 1.8.9 and 1.12.2, asking for 1.8.9 keeps only the
   * first, in server order. Matching uses equals on minecraftVersion(), and each call fetches the
   * whole list again.
   */
  private List<Version> listBlocking(final String minecraftVersion, final DestinationType type) {
    return listBlocking(type).stream()
        .filter(version -> version.minecraftVersion().equals(minecraftVersion))
        .collect(Collectors.toList());
  }

  /**
   * Adds the TargetHost credentials; callers choose the method and build the request.
   */
  private Request.Builder createRequest(final String url) {
    final Request.Builder requestBuilder = new Request.Builder()
        .url(url);

    this.targetHost.configureAuthorizationHeaders(requestBuilder);
    return requestBuilder;
  }
}
