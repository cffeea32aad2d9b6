/*
 * Loads remote cloaks in two asynchronous steps on a shared pool of 20 threads. load fetches a
 * CloakInfo by index, copies its fields and checksum into the given Cloak, records it in the item
 * store and registers it in the CloakRegistry. loadImages then compares that checksum with a
 * version.txt cached beside the cloak's textures. When they differ, or none is cached yet, it
 * downloads the textures archive and unpacks it before running the callback. Two id sets keep each
 * step from repeating for an id, though a failed load may run again.
 */
package net.lanbevel.mod.cloak.remote;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.assets.AssetsInjectionUnit;
import net.lanbevel.mod.cloak.Cloak;
import net.lanbevel.mod.cloak.CloakRegistry;
import net.lanbevel.mod.itemstore.ItemStore;
import net.lanbevel.mod.itemstore.ItemStoreEntry;
import net.lanbevel.mod.itemstore.ItemStoreType;
import net.lanbevel.protocol.item.ItemType;

import org.apache.commons.io.FileUtils;

@Singleton
public class CloakService {

  private final RemoteCloakWebService webService;

  /**
   * Ids already passed to load or loadImages; each is handled once per service instance, except
   * that a failed load takes its id off again so a later load retries it.
   */
  private final Set<Integer> whitelist = new HashSet<>();
  /**
   * Ids given to loadImages. Nothing removes them, so within one instance the textures of an id
   * are checked at most once, even if that check threw.
   */
  private final Set<Integer> imageWhitelist = new HashSet<>();

  private final List<RemoteCloakEntry> cloakEntries = new ArrayList<>();

  /**
   * The pool is static, so every instance shares it, and both load and loadImages hand their work
   * to it.
   */
  private static final Executor EXECUTOR = Executors.newFixedThreadPool(20);

  /**
   * This is looked up from the global injector when the class initializes, so the injector must
   * already exist by then.
   */
  private static final ItemStore ITEM_STORE =
      LanbeVel.getInjector().getInstance(ItemStore.class);

  /**
   * Reads cloak.version, which load sets from the info checksum. The callback runs on a pool
   * thread, and only if no step throws; it also runs when the cache was already current.
   */
  public void loadImages(Cloak cloak, Runnable runnable) {
    if (imageWhitelist.contains(cloak.getId())) {
      return;
    }
    imageWhitelist.add(cloak.getId());

    EXECUTOR.execute(
        () -> {

          Path cacheDirectory = cachePath();
          // For id 7 the layout is cloak-cache/7/version.txt, cloak-cache/7/textures and
          // cloak-cache/7/textures.zip.
          Path cloakPath = cacheDirectory.resolve(String.valueOf(cloak.getId()));
          boolean mustBeNewInstalled = false;
          Path cloakTexturesPath = cloakPath.resolve("textures");
          Path cachePath = cacheDirectory.resolve(cloak.getId() + "/version.txt");
          boolean mustBeUpdated = false;

          Path parentPath = cachePath.getParent();

          // A missing version file means a first install: its folder is created, and the current
          // version is written and treated as changed.
          if (Files.notExists(cachePath)) {
            try {
              Files.createDirectories(parentPath);
              mustBeUpdated = true;
            } catch (IOException e) {
              // Throwing here ends the task on the pool thread, so the callback never runs.
              throw new RuntimeException(e);
            }
            try (FileWriter fileWriter = new FileWriter(cachePath.toFile())) {
              fileWriter.write(cloak.version);
            } catch (IOException ignored) {
            }
          } else {
            Path filePath = cachePath;

            StringBuilder contentBuilder = new StringBuilder();

            try (Stream<String> stream =
                Files.lines(filePath, StandardCharsets.UTF_8)) {
              stream.forEach(s -> contentBuilder.append(s).append("\n"));
            } catch (IOException e) {
              e.printStackTrace();
            }

            // Each line gets a newline appended that is then stripped, just like the newlines in
            // cloak.version below. So "abc\n" on disk matches a version of "abc".
            String fileContent = contentBuilder.toString().replace("\n", "");

            // The cached version differs from the current checksum, so the textures are outdated
            mustBeUpdated = !cloak.version.replace("\n", "").equals(fileContent);

            // The new checksum is written before the download; a failed download or unzip
            // deletes it again below, so the next start retries.
            if (mustBeUpdated) {
              try (FileWriter fileWriter = new FileWriter(cachePath.toFile())) {
                fileWriter.write(cloak.version);
              } catch (IOException ignored) {
              }
            }
          }

          mustBeNewInstalled = mustBeUpdated;

          if (mustBeNewInstalled) {
            // Old textures are removed first so that files from an earlier version do not sit next
            // to the new unpack.
            if (Files.exists(cloakTexturesPath)) {
              try {
                FileUtils.deleteDirectory(cloakTexturesPath.toFile());
              } catch (IOException e) {
                throw new RuntimeException(e);
              }
            }

            Path zipPath = cloakPath.resolve("textures.zip");
            try {
              Files.deleteIfExists(zipPath);
            } catch (IOException e) {
              throw new RuntimeException(e);
            }

            // Download errors are only printed and the partial file removed, so the unzip below
            // fails on a missing archive.
            downloadPath(
                MAIN_URL + cloak.getId() + "/download",
                zipPath);

            // Recreates the target folder that the deletion above removed, so the unzip has
            // somewhere to write.
            if (Files.notExists(cloakTexturesPath)) {
              try {
                Files.createDirectories(cloakTexturesPath);
              } catch (IOException e) {
                throw new RuntimeException(e);
              }
            }

            try {
              AssetsInjectionUnit.unzipFolder(zipPath, cloakTexturesPath);
            } catch (IOException e) {
              // Deleting version.txt makes the next check take the missing-file path, so the
              // archive is downloaded again.
              cachePath.toFile().delete();
              throw new RuntimeException(e);
            }
          }

          runnable.run();
        });
  }

  /**
   * Fetches the info for one cloak index, fills in the given cloak and registers it. If a step
   * fails, the index is taken off the whitelist and the future completes exceptionally.
   */
  public CompletableFuture<Void> load(int cloakIndex, Cloak cloak) {
    // A repeat call gets an already completed future, even while the first load for that index is
    // still running.
    if(whitelist.contains(cloakIndex)) {
      return CompletableFuture.completedFuture(null);
    }
    whitelist.add(cloakIndex);

    CompletableFuture<Void> future = new CompletableFuture<>();
    EXECUTOR.execute(
        () -> {
          // The pool thread only starts the request; the thenAccept callback runs wherever
          // loadInfo's future completes.
          webService
              .loadInfo(cloakIndex)
              .thenAccept(
                  cloakInfo -> {
                    RemoteCloakEntry remoteCloakEntry =
                        RemoteCloakEntry.builder()
                            .info(cloakInfo)
                            .state(RemoteCloakEntryState.AWAIT)
                            .build();
                    cloak.key(cloakInfo.getName())
                        .id(cloakIndex)
                        .fileType(cloakInfo.getFileType())
                        .loopingBackwards(cloakInfo.isLoopingBackwards())
                        .animated(cloakInfo.isAnimated())
                        .frames(cloakInfo.getAvailableFrames())
                        .fps(cloakInfo.getFps())
                        .development(false);
                    // loadImages compares this checksum with version.txt to decide whether to
                    // download again.
                    cloak.version = cloakInfo.getChecksum();

                    cloak.setInfo(cloakInfo);
                    cloak.initializeNew(cloakInfo.getAvailableFrames());
                    remoteCloakEntry.setDelegate(cloak);

                    // The entry is stamped with the current time in milliseconds and keyed by the
                    // cloak index.
                    ITEM_STORE.store(
                        ItemType.CAPE,
                        ItemStoreEntry.builder()
                            .integratedTimestamp(System.currentTimeMillis())
                            .name(cloak.getName())
                            .registryId(cloakIndex)
                            .type(ItemStoreType.CLOAK)
                            .build());

                    LanbeVel.getInjector()
                        .getInstance(CloakRegistry.class)
                        .put(cloakIndex, cloak);

                    future.complete(null);
                  })
              .exceptionally(
                  throwable -> {
                    // Since exceptionally is chained after thenAccept, this also handles
                    // exceptions thrown inside the callback above, not only a failed request.
                    whitelist.remove(cloakIndex);
                    future.completeExceptionally(throwable);
                    return null;
                  });
        });
    return future;
  }

  /**
   * Textures are fetched from this base plus id plus "/download", for example
   * ".../cloak/7/download".
   */
  private static final String MAIN_URL = "https://storage.capeservice.example/api/v1/user/items/cloak/";

  /**
   * Streams the response body straight to the target file, replacing it. Failures are printed, the
   * partial file is deleted, and nothing is rethrown.
   */
  public void downloadPath(String targetUrl, Path targetPath) {
    try {
      URL url = new URL(targetUrl);
      URLConnection urlConnection = url.openConnection();
      urlConnection.setRequestProperty(
          "User-Agent",
          "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko)"
              + " Chrome/23.0.1271.95 Safari/537.11");
      // The connection is opened and the response stream obtained before the file is touched.
      ReadableByteChannel byteChannel = Channels.newChannel(urlConnection.getInputStream());

      try (FileOutputStream outputStream = new FileOutputStream(targetPath.toFile())) {
        FileChannel channel = outputStream.getChannel();
        // With Long.MAX_VALUE as the count, the copy keeps reading the blocking source until it
        // reaches end of stream, starting at position 0 of the file.
        channel.transferFrom(byteChannel, 0, Long.MAX_VALUE);
      }

    } catch (IOException e) {
      e.printStackTrace();
      targetPath.toFile().delete();
    }
  }

  public void updateRenderTime(Cloak cloak) {
    // Passes the cloak id to the item store under the CAPE type.
    ITEM_STORE.updateRenderCall(ItemType.CAPE, cloak.getId());
  }

  public Path cachePath() {
    // This is a relative path, so it resolves against the process working directory.
    return Paths.get("LanbeVel/caches/cloak-cache");
  }

  @Inject
  public CloakService(RemoteCloakWebService webService) {
    this.webService = webService;
  }
}
