/*
 * Downloads the file served under the api/v1/addons/optifine root on an injected Executor and
 * wraps its bytes in an OptifineEntry. The download and minecraftVersion segments are appended to
 * that root, and the request carries the TargetHost's Authorization header. A non-2xx status or an
 * IOException completes the future with null rather than exceptionally, so callers must check the
 * value for null.
 */
package net.lanbevel.client.web.optifine;

import com.google.common.io.ByteStreams;
import com.google.inject.Inject;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.lanbevel.client.web.KeyPath;
import net.lanbevel.client.web.Responses;
import net.lanbevel.client.web.TargetHost;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.Nullable;

public final class InternalApiOptifineService implements OptifineService {

  @Inject
  private InternalApiOptifineService(
      final Executor executor,
      final TargetHost targetHost
  ) {
    this.executor = executor;
    this.targetHost = targetHost;
    // Root for this service's endpoints, built once from the TargetHost.
    this.keyPath = targetHost.createSubPath("api/v1/addons/optifine");
  }

  private final KeyPath keyPath;

  private final Executor executor;

  private final TargetHost targetHost;

  @Override
  public CompletableFuture<OptifineEntry> latest(final String minecraftVersion) {
    final CompletableFuture<OptifineEntry> future = new CompletableFuture<>();
    // The caller gets the future at once; the blocking download runs on the executor's thread.
    this.executor.execute(() -> latestAndComplete(minecraftVersion, future));
    return future;
  }

  private void latestAndComplete(
      final String minecraftVersion,
      final CompletableFuture<OptifineEntry> future
  ) {
    final OptifineEntry entry = latestBlocking(minecraftVersion);
    future.complete(entry);
  }

  /**
   * Returns null on a non-2xx status, or on an IOException, which is logged. A 2xx response with
   * no body gives an entry whose source is null.
   */
  @Nullable
  private OptifineEntry latestBlocking(final String minecraftVersion) {
    // Example: minecraftVersion 1.8.9 appends the segments download and 1.8.9 to the root.
    final KeyPath path = this.keyPath
        .subPath("download")
        .subPath(minecraftVersion);

    final Request request = createRequest(path.value()).get().build();
    try (final Response response = Responses.createResponse(request)) {
      if (!response.isSuccessful()) {
        return null;
      }
      return OptifineEntry.create(convertToByteArray(response.body()));
    } catch (final IOException ioFailure) {
      ioFailure.printStackTrace();
      return null;
    }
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

  /**
   * Reads the whole body into memory; a null body yields null.
   */
  private byte[] convertToByteArray(final ResponseBody body) throws IOException {
    if (body == null) {
      return null;
    }

    return ByteStreams.toByteArray(body.byteStream());
  }
}
