/*
 * Fetches artifacts in two stages on an injected Executor. A GET under api/v1/artifacts/list
 * returns a JSON array of Artifact records, then each record's url is fetched and its bytes are
 * kept in an ArtifactEntry. A failed or unreadable listing call yields an empty list, while a
 * failed download of any single artifact fails the whole future. Every request carries the
 * TargetHost's Authorization header.
 */
package net.lanbevel.client.web.artifact;

import com.google.common.io.ByteStreams;
import com.google.inject.Inject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.lanbevel.client.web.KeyPath;
import net.lanbevel.client.web.Responses;
import net.lanbevel.client.web.TargetHost;
import net.lanbevel.protocol.version.Artifact;
import net.lanbevel.protocol.version.DestinationType;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class InternalApiArtifactService implements ArtifactService {

  @Inject
  private InternalApiArtifactService(
      final Executor executor, final TargetHost targetHost
  ) {
    this.executor = executor;
    this.targetHost = targetHost;
    // Root for each endpoint of this service, built once from the TargetHost.
    this.keyPath = targetHost.createSubPath("api/v1/artifacts");
  }

  private final KeyPath keyPath;

  private final Executor executor;

  private final TargetHost targetHost;

  @Override
  public CompletableFuture<List<ArtifactEntry>> download(
      final String minecraftVersion, final DestinationType type
  ) {
    final CompletableFuture<List<ArtifactEntry>> future = new CompletableFuture<>();
    // The caller gets the future at once; it is completed later from the executor's thread.
    this.executor.execute(() -> downloadAndComplete(minecraftVersion, type, future));
    return future;
  }

  private void downloadAndComplete(
      final String minecraftVersion, final DestinationType type,
      final CompletableFuture<List<ArtifactEntry>> future
  ) {
    // Catching RuntimeException here means a failed artifact download (UncheckedIOException) or a
    // JSON mapping error fails the future rather than escaping into the executor.
    try {
      final List<ArtifactEntry> artifactEntries = downloadBlocking(minecraftVersion, type);
      future.complete(artifactEntries);
    } catch (final RuntimeException failure) {
      future.completeExceptionally(failure);
    }
  }

  private List<ArtifactEntry> downloadBlocking(
      final String minecraftVersion, final DestinationType type
  ) {
    // Example: minecraftVersion 1.8.9 appends the segments list, 1.8.9 and type.name(), in that
    // order, to the api/v1/artifacts root.
    final KeyPath path = this.keyPath
        .subPath("list")
        .subPath(minecraftVersion)
        .subPath(type.name());

    final Request request = createRequest(path.value()).get().build();
    try (final Response response = Responses.createResponse(request)) {
      // A non-2xx status becomes an IOException, so it takes the same path as a network failure:
      // it is logged and the result is an empty list.
      if (!response.isSuccessful()) {
        throw new IOException("Unexpected response code " + response.code());
      }
      // createArtifacts runs inside this try, so the listing response stays open while every
      // artifact is downloaded. An UncheckedIOException from those downloads is not an
      // IOException, so it passes the catch below.
      return createArtifacts(response.body());
    } catch (final IOException ioFailure) {
      ioFailure.printStackTrace();
      return Collections.emptyList();
    }
  }

  /**
   * A null body gives an empty list; otherwise the JSON array is mapped and each element is
   * downloaded in turn, in array order, on the current thread.
   */
  private List<ArtifactEntry> createArtifacts(final ResponseBody artifactsBody) {
    if (artifactsBody == null) {
      return Collections.emptyList();
    }

    final Artifact[] artifacts = Responses.createMapped(artifactsBody, Artifact[].class);
    return Stream.of(artifacts)
        .map(this::createArtifactEntry)
        .collect(Collectors.toList());
  }

  private ArtifactEntry createArtifactEntry(final Artifact artifact) {
    // The artifact's url is used as given, not built from the TargetHost domain, but the request
    // still gets the Authorization header.
    final Request request = createRequest(artifact.url()).get().build();
    try (final Response response = Responses.createResponse(request)) {
      if (!response.isSuccessful()) {
        throw new IOException("Unexpected response code " + response.code());
      }
      return ArtifactEntry.create(artifact, convertToByteArray(response.body()));
    } catch (final IOException ioFailure) {
      // Wrapped as unchecked so it can leave the stream lambda; it stops the remaining downloads
      // and, through downloadAndComplete, fails the future.
      throw new UncheckedIOException(ioFailure);
    }
  }

  /**
   * Reads the whole body into memory; a null body gives null source bytes.
   */
  private byte[] convertToByteArray(final ResponseBody body) throws IOException {
    if (body == null) {
      return null;
    }

    return ByteStreams.toByteArray(body.byteStream());
  }

  /**
   * Shared by the listing and download requests so that both send credentials; callers add the
   * method and build the request.
   */
  private Request.Builder createRequest(final String url) {
    final Request.Builder requestBuilder = new Request.Builder()
        .url(url);

    this.targetHost.configureAuthorizationHeaders(requestBuilder);
    return requestBuilder;
  }
}
