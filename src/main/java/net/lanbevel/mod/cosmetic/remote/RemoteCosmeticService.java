/*
 * Downloads cosmetic models by numeric id into a local cache and registers the unpacked folders
 * with the CosmeticRegistry. load filters duplicate and unknown ids through shared concurrent sets
 * and timestamps. It then fetches the cosmetic's info on a pool thread and compares its version
 * with the cached version.txt. On a mismatch it downloads and unzips either one archive per model
 * key or a single archive when there are no keys. Finally it registers the key folders, or the id
 * folder.
 */
package net.lanbevel.mod.cosmetic.remote;

import com.google.inject.Singleton;

import io.netty.util.internal.ConcurrentSet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.assets.AssetsInjectionUnit;
import net.lanbevel.mod.cosmetic.CosmeticRegistry;
import net.lanbevel.mod.item.RemoteItemService;
import net.lanbevel.mod.util.SimpleJavaHttp;

@Singleton
public class RemoteCosmeticService {
  /**
   * Taken from the injector when the class initializes, so the injector must already exist before
   * this class is first used.
   */
  private static final CosmeticRegistry COSMETIC_REGISTRY = LanbeVel.getInjector().getInstance(
      CosmeticRegistry.class);

  /**
   * Last fetched info per id; entries are added or replaced, never removed here.
   */
  private final Map<Integer, RemoteCosmeticInfo> table = new ConcurrentHashMap<>();
  /**
   * Ids the item service did not list. This class never removes entries, so later loads of these
   * ids return immediately.
   */
  private Set<Integer> denied = new ConcurrentSet<>();
  /**
   * Ids with a load already started. retryLoading clears an id once its timestamp is older than
   * three seconds.
   */
  private Set<Integer> loadWhitelist = new ConcurrentSet<>();

  private static final RemoteItemService REMOTE_ITEM_SERVICE = LanbeVel.getInjector()
      .getInstance(RemoteItemService.class);

  private static final Executor LOAD_EXECUTOR = Executors.newFixedThreadPool(20);

  /**
   * Time of the last started load attempt per id, used by retryLoading.
   */
  private final Map<Integer, Long> loadingTimes = new ConcurrentHashMap<>();

  private static final Path COSMETIC_CACHE_PATH = Paths.get("LanbeVel/caches/cosmetic-cache");

  /**
   * Rejects paths that normalize outside the cache folder, and the cache folder itself. For
   * example, the key "a/../../x" normalizes to LanbeVel/caches/x and is rejected.
   */
  private static boolean isInsideCosmeticCache(Path path) {
    Path base = COSMETIC_CACHE_PATH.toAbsolutePath().normalize();
    Path target = path.toAbsolutePath().normalize();
    return target.startsWith(base) && !target.equals(base);
  }

  /**
   * Requires an existing timestamp for id; otherwise unboxing the null result throws. Example: if
   * a load is whitelisted at t=0, a call at 2 s changes nothing, while a call at 4 s resets the
   * time and unwhitelists the id, allowing a new download.
   */
  public void retryLoading(final int id) {
    long age = System.currentTimeMillis() - loadingTimes.get(id);
    if (age > TimeUnit.SECONDS.toMillis(3)) {
      loadingTimes.put(id, System.currentTimeMillis());
      loadWhitelist.remove(id);
    }
  }

  public void load(int id) {
    if (id == 609) { // 609 is loaded as 289
      id = 289;
    }
    // The timestamp must exist before retryLoading reads it. On the first call its age is about
    // zero, so nothing is cleared.
    if (!loadingTimes.containsKey(id)) {
      loadingTimes.put(id, System.currentTimeMillis());
    }
    retryLoading(id);
    if (denied.contains(id)) {
      return;
    }
    if (loadWhitelist.contains(id)) {
      return;
    }
    if (!REMOTE_ITEM_SERVICE.containsItem("COSMETIC", id)) {
      denied.add(id);
      return;
    }
    // The id is whitelisted before the task is queued, so repeated calls within the window return
    // early instead of downloading twice.
    loadWhitelist.add(id);
    int finalId = id;
    LOAD_EXECUTOR.execute(() -> {
      SimpleJavaHttp.getAsync(
              "https://storage.modvendor.example/api/v1/user/items/cosmetic/" + finalId,
              RemoteCosmeticInfo.class)
          .thenAccept(info -> {
            System.out.println(info.getName());
            if (info != null) {
              table.put(finalId, info);
            }
            String targetVersion = info.getVersion();

            // Each id keeps its version marker and downloaded archives in its own folder inside
            // the cache.
            Path cachePath = Paths.get(
                "LanbeVel/caches/cosmetic-cache/" + finalId + "/version.txt");
            boolean mustBeUpdated = false;
            Path parentPath = cachePath.getParent();
            // A missing folder means nothing is cached yet: the folder is created, the version is
            // written, and an update is forced. A failed version write is ignored.
            if (Files.notExists(parentPath)) {
              try {
                Files.createDirectories(parentPath);
                mustBeUpdated = true;
              } catch (IOException e) {
                throw new RuntimeException(e);
              }

              try (FileWriter fileWriter = new FileWriter(cachePath.toFile())) {
                fileWriter.write(targetVersion);
              } catch (IOException exception) {
              }
            } else {
              Path filePath = cachePath;
              StringBuilder contentBuilder = new StringBuilder();

              try (Stream<String> stream = Files.lines(filePath, StandardCharsets.UTF_8)) {
                stream.forEach(s -> contentBuilder.append(s).append("\n"));
              } catch (
                  IOException e) {
                e.printStackTrace();
              }
              // Newlines are stripped from both sides before comparing. For example, the remote
              // version "1.2\n" matches a file containing "1.2". An unreadable file gives empty
              // content, so any non-empty version forces an update.
              String fileContent = contentBuilder.toString().replace("\n", "");
              mustBeUpdated = !targetVersion.replace("\n", "").equals(fileContent);
              if (mustBeUpdated) {
                try {
                  // The new version is recorded before the downloads. If a download fails, the
                  // handlers below delete this file again, so the next load retries.
                  Files.deleteIfExists(cachePath);
                } catch (IOException e) {
                  throw new RuntimeException(e);
                }
                try (FileWriter fileWriter = new FileWriter(cachePath.toFile())) {
                  fileWriter.write(targetVersion);
                } catch (IOException exception) {
                }
              }
            }
            if (mustBeUpdated) {
              List<String> modelKeys = info.getModelKeys();
              for (String modelKey : modelKeys) {
                // Each key's archive is downloaded into the id folder, unzipped into a cache
                // folder named after the key, and then deleted.
                Path modelPath = parentPath.resolve(modelKey + ".zip");
                Path modelKeyPath = Paths.get("LanbeVel/caches/cosmetic-cache/" + modelKey);
                if (!isInsideCosmeticCache(modelPath) || !isInsideCosmeticCache(modelKeyPath)) {
                  continue;
                }
                try {
                  Files.deleteIfExists(modelPath);
                  downloadPath(
                      "https://storage.modvendor.example/api/v1/user/items/cosmetic/" + finalId
                          + "/download/" + modelKey, modelPath);

                  // The check is on the cache root, which is the parent of the key folder, not on
                  // the key folder itself.
                  if (Files.notExists(modelKeyPath.getParent())) {
                    Files.createDirectories(modelKeyPath);
                  }
                  AssetsInjectionUnit.unzipFolder(modelPath, modelKeyPath);
                  Files.deleteIfExists(modelPath);
                } catch (IOException | UncheckedIOException e) {
                  // Deleting the version marker makes the next load see a mismatch. The rethrow
                  // abandons the remaining keys and the registry loading.
                  cachePath.toFile().delete();
                  throw new RuntimeException(e);
                }
              }
            }
            // Only a cosmetic without model keys loads the single archive unzipped into its id
            // folder.
            boolean canPrimaryLoaded = info.getModelKeys().isEmpty();
            if (canPrimaryLoaded && mustBeUpdated) {
              Path modelPath = parentPath.resolve("model.zip");
              try {
                Files.deleteIfExists(modelPath);
                downloadPath(
                    "https://storage.modvendor.example/api/v1/user/items/cosmetic/" + finalId
                        + "/download/", modelPath);
                AssetsInjectionUnit.unzipFolder(modelPath, parentPath);
                Files.deleteIfExists(modelPath);
              } catch (IOException | UncheckedIOException e) {
                cachePath.toFile().delete();
                throw new RuntimeException(e);
              }
            }

            // Key folders are registered on every load, even when nothing was downloaded, so
            // cached folders are reused.
            for (String modelKey : info.getModelKeys()) {
              Path modelKeyPath = Paths.get("LanbeVel/caches/cosmetic-cache/" + modelKey);
              if (!isInsideCosmeticCache(modelKeyPath)) {
                continue;
              }
              COSMETIC_REGISTRY.load(modelKeyPath.toFile());
            }
            if (canPrimaryLoaded) {
              COSMETIC_REGISTRY.load(new File("LanbeVel/caches/cosmetic-cache/" + finalId + "/"));
            }
          });
    });
  }

  /**
   * Overwrites the target file with the response body; I/O errors are printed and rethrown
   * unchecked, so callers do not unzip a missing or partial file.
   */
  public void downloadPath(String targetUrl, Path targetPath) {

    try {
      URL url = new URL(targetUrl);

      URLConnection urlConnection = url.openConnection();
      urlConnection.setRequestProperty("User-Agent",
          "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11");

      ReadableByteChannel byteChannel = Channels.newChannel(
          urlConnection.getInputStream()
      );
      try (FileOutputStream outputStream = new FileOutputStream(targetPath.toFile())) {
        FileChannel channel = outputStream.getChannel();
        // Starting at position 0 on a stream that was just truncated, the copy reads the blocking
        // source channel until it ends, so the file holds exactly the response body.
        channel.transferFrom(
            byteChannel, 0L, Long.MAX_VALUE
        );
      }
    } catch (IOException exception) {
      exception.printStackTrace();
      throw new UncheckedIOException(exception);
    }

  }

}
