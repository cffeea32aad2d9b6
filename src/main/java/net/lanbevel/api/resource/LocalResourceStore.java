/*
 * Fetches images from URLs into the LanbeVel/image-store directory and gives them out as
 * "filesystem" ResourceLocations. Both lookup methods first keep the namespace inside that
 * directory. A file already marked loaded is served without rehashing it. When there is neither a
 * file nor a mark, a download starts on the shared pool. Otherwise the file's SHA-1 is compared
 * with the expected hash, and a mismatch deletes the file and downloads it again. The
 * loadedResources list, shared with every download thread, marks namespaces that are present or
 * being fetched; a failed download removes its mark so a later call retries.
 */
package net.lanbevel.api.resource;

import com.google.inject.Singleton;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.util.FileHelper;

@Singleton
public class LocalResourceStore {

  /**
   * At most twelve downloads run at once; any more wait in the pool's queue.
   */
  private static final int THREAD_POOL_SIZE = 12;

  /**
   * Download threads remove entries from this list while lookups read and add to it, so it must
   * tolerate access from several threads.
   */
  private final List<String> loadedResources;
  private final Executor executor;
  private final FileHelper fileHelper;

  /**
   * Placeholder returned by findOrStoreResource while an image is missing, still downloading or
   * cannot be verified.
   */
  public final static ResourceLocation LOADING_GIF_RESOURCE =
      new ResourceLocation("lanbevel:textures/shop/shop_static_spinner.png");

  public LocalResourceStore() {
    loadedResources = new CopyOnWriteArrayList<>();
    executor = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
    fileHelper = new FileHelper();
  }

  /**
   * Resolves the namespace under the image store and passes its location to the consumer, on this
   * thread if the file is cached and its hash matches, otherwise on the download thread once it
   * succeeds; a failed download calls nothing and is tried again on a later call.
   */
  public void storeResource(
      String namespace,
      String sha1,
      String url,
      Consumer<ResourceLocation> runnable) {
    Path path = Paths.get("LanbeVel/image-store/");
    Path namespacePath = path.resolve(namespace);

    // Rejects namespaces such as "../x" that resolve outside the store, as well as one that
    // resolves to the store directory itself.
    if (!isInsideStore(path, namespacePath)) {
      return;
    }

    // Fast path: a namespace marked loaded and present on disk is passed on without hashing.
    if (loadedResources.contains(namespace) && Files.exists(namespacePath)) {
      runnable.accept(
              new ResourceLocation(
                      "filesystem",
                      "LanbeVel/image-store/" + namespace));
      return;
    }

    // The mark is added before the download is queued, so a second call made during the download
    // does not start another one.
    if (!loadedResources.contains(namespace) && Files.notExists(namespacePath)) {
      LocalResourceStoreDownloadThread downloadThread = LocalResourceStoreDownloadThread.of(namespacePath, url, loadedResources);
      downloadThread.setNamespace(namespace);
      downloadThread.setInstallRunnable(runnable);
      loadedResources.add(namespace);
      executor.execute(downloadThread);
    }

    // A file on disk that is not yet marked is checked against the expected SHA-1, with case
    // ignored in the comparison.
    if (Files.exists(namespacePath)) {
      final String namespaceHash = fileHelper.getSha1Digest(namespacePath.toFile());

      // A null digest ends the call without calling the consumer.
      if (namespaceHash == null) return;

      if (!namespaceHash.equalsIgnoreCase(sha1)) {
        // Stored file is outdated or corrupt, download it again
        try {
          Files.deleteIfExists(namespacePath);
          final LocalResourceStoreDownloadThread downloadThread =
                  LocalResourceStoreDownloadThread.of(namespacePath, url, loadedResources);
          downloadThread.setNamespace(namespace);
          downloadThread.setInstallRunnable(runnable);
          loadedResources.add(namespace);
          executor.execute(downloadThread);
        } catch (IOException exception) {
          exception.printStackTrace();
        }
      } else {
        // Marking the verified file sends later calls down the fast path.
        loadedResources.add(namespace);
        runnable.accept(
                new ResourceLocation(
                        "filesystem", "LanbeVel/image-store/" + namespace));
      }
    }
  }

  /**
   * Follows the same steps as storeResource but returns the location itself: the "filesystem"
   * location once the file is marked or verified, and otherwise LOADING_GIF_RESOURCE, which
   * includes the time a started download is still running.
   */
  public ResourceLocation findOrStoreResource(String namespace, String sha1, String url) {
    Path path = Paths.get("LanbeVel/image-store/");
    Path namespacePath = path.resolve(namespace);

    if (!isInsideStore(path, namespacePath)) {
      return LOADING_GIF_RESOURCE;
    }

    if (loadedResources.contains(namespace) && Files.exists(namespacePath))
      return new ResourceLocation("filesystem", "LanbeVel/image-store/" + namespace);

    if (!loadedResources.contains(namespace) && Files.notExists(namespacePath)) {
      // No install consumer is set here, so the caller only sees the file through a later call
      // after it exists.
      LocalResourceStoreDownloadThread downloadThread = LocalResourceStoreDownloadThread.of(namespacePath, url, loadedResources);
      downloadThread.setNamespace(namespace);
      loadedResources.add(namespace);
      executor.execute(downloadThread);
    }

    if (Files.exists(namespacePath)) {
      final String namespaceHash = fileHelper.getSha1Digest(namespacePath.toFile());

      if (namespaceHash == null) return LOADING_GIF_RESOURCE;

      if (namespaceHash.equalsIgnoreCase(sha1)) {
        loadedResources.add(namespace);
        return new ResourceLocation("filesystem", "LanbeVel/image-store/" + namespace);
      } else {
        try {
          Files.deleteIfExists(namespacePath);
          final LocalResourceStoreDownloadThread downloadThread =
                  LocalResourceStoreDownloadThread.of(namespacePath, url, loadedResources);
          downloadThread.setNamespace(namespace);
          loadedResources.add(namespace);
          executor.execute(downloadThread);
          return LOADING_GIF_RESOURCE;
        } catch (IOException exception) {
          exception.printStackTrace();
        }
      }
    }

    // Reached when the file is missing, whether its download was just queued or is already
    // running, or when deleting a stale file failed.
    return LOADING_GIF_RESOURCE;
  }

  /**
   * Compares absolute, normalized paths element by element. With the base "LanbeVel/image-store",
   * "LanbeVel/image-store/a/b.png" passes. "LanbeVel/image-store/../x" normalizes to LanbeVel/x
   * and fails, and so does a sibling such as "image-store2".
   */
  private static boolean isInsideStore(Path base, Path candidate) {
    Path normalizedBase = base.toAbsolutePath().normalize();
    Path normalizedCandidate = candidate.toAbsolutePath().normalize();
    return normalizedCandidate.startsWith(normalizedBase)
        && !normalizedCandidate.equals(normalizedBase);
  }
}
