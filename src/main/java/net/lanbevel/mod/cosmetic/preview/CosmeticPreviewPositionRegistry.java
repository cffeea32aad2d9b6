/*
 * Fetches a remote SHA-1 checksum, compares it with the cached preview-position JSON file,
 * downloads the file again when it is missing or differs, and parses it into a
 * PreviewPositionConfig. Lookups by cosmetic first try the parsed config, then the fallback map,
 * then a default position. All of this runs in asynchronous callbacks after onModInit returns.
 * Until parsing finishes, the config is null and lookups use only the fallback map or the
 * defaults.
 */
package net.lanbevel.mod.cosmetic.preview;

import com.google.gson.Gson;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.NoArgsConstructor;
import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cosmetic.Cosmetic;
import net.lanbevel.mod.cosmetic.ITestObjectCosmetic;
import net.lanbevel.mod.cosmetic.ModelHashResult;
import net.lanbevel.mod.cosmetic.combined.CombinedCosmetic;
import net.lanbevel.mod.util.FileHelper;
import net.lanbevel.mod.util.SimpleJavaHttp;

@Singleton
@Init(order = -100)
@NoArgsConstructor(onConstructor = @__({@Inject}))
public class CosmeticPreviewPositionRegistry implements InitListener {

  // Fallback positions keyed by cosmetic name, then by preview type. This class never writes to
  // this map; it is read only when the parsed config has no entry for a name.
  @Getter
  private Map<String, Map<PreviewType, CosmeticPreviewPosition>> previewPositions = new HashMap<>();

  // Stays null until loadObjects parses the cached file successfully.
  private PreviewPositionConfig previewPositionConfig;

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    SimpleJavaHttp.getAsync(
            "https://installers.modvendor.example/models/preview_data.php",
            ModelHashResult.class)
        .thenAccept(
            modelHashResult -> {
              // If the response carries no checksum, equalsIgnoreCase(null) is false, so an
              // existing file is always downloaded again.
              String checksum = modelHashResult.getSha1();

              Path previewPositionPath =
                  Paths.get("LanbeVel/caches/cosmetic-cache/preview_position.json");
              // The file is refreshed when it is missing, when its digest cannot be computed
              // (null), or when the digest differs from the remote checksum, ignoring case.
              boolean mustBeUpdated = false;
              if (Files.notExists(previewPositionPath)) {
                mustBeUpdated = true;

                Path parent = previewPositionPath.getParent();
                try {
                  Files.createDirectories(parent);
                } catch (IOException e) {
                  // The rethrow ends this callback, so nothing is loaded and the config stays
                  // null.
                  throw new RuntimeException(e);
                }
              } else {
                String digest = new FileHelper().getSha1Digest(previewPositionPath.toFile());
                if (digest == null || !digest.equalsIgnoreCase(checksum)) {
                  mustBeUpdated = true;
                }
              }
              if (mustBeUpdated) {
                try {
                  // The old file must be removed here, because the write below uses CREATE_NEW and
                  // fails if the file still exists.
                  Files.deleteIfExists(previewPositionPath);
                } catch (IOException e) {
                  throw new RuntimeException(e);
                }
                SimpleJavaHttp.getAsync(
                        "https://installers.modvendor.example/models/preview_positions.json")
                    .thenAccept(
                        s -> {
                          try {
                            // CREATE_NEW throws if the file already exists, which ends the
                            // callback before any parsing.
                            Files.write(
                                previewPositionPath,
                                s.getBytes(StandardCharsets.UTF_8),
                                StandardOpenOption.CREATE_NEW);
                          } catch (IOException e) {
                            throw new RuntimeException(e);
                          }
                          // Parsing waits until the new content has been written, so it never
                          // reads a partial or stale file.
                          loadObjects(previewPositionPath);
                        });
              } else {
                loadObjects(previewPositionPath);
              }
            });
  }

  // Replaces the config with the parsed file, using the injector's Gson. On an IOException the
  // previous config is kept, which is null on first load.
  private void loadObjects(Path path) {
    try (FileReader fileReader = new FileReader(path.toFile())) {
      Gson instance = LanbeVel.getInjector().getInstance(Gson.class);
      previewPositionConfig = instance.fromJson(fileReader, PreviewPositionConfig.class);
    } catch (IOException exception) {
      exception.printStackTrace();
    }
  }

  // A combined cosmetic whose primary is 326 bypasses the lookup entirely. Every other cosmetic
  // resolves its per-type map by name and then picks the entry for previewType.
  public CosmeticPreviewPosition getPreviewPosition(Cosmetic cosmetic, PreviewType previewType) {
    if (cosmetic instanceof CombinedCosmetic) {
      CombinedCosmetic combinedCosmetic = (CombinedCosmetic) cosmetic;
      if (combinedCosmetic.getPrimary() == 326) {
        // Combined cosmetic 326 uses a fixed back-view position
        return defaultBackPosition();
      }
    }
    // A missing type yields a new position with scale 30 and zero offsets and rotations, created
    // on each call.
    return getPreviewPositions(cosmetic)
        .getOrDefault(
            previewType, new CosmeticPreviewPosition(30.0F, 0.0F, 0.0F, 0.0F, 0.0F)
        );
  }

  private CosmeticPreviewPosition defaultBackPosition() {
    return new CosmeticPreviewPosition(
        39.0F,
        2.0F,
        8.0F,
        -129.0F,
        -6.0F
    );
  }

  // The key is the model key for ITestObjectCosmetic instances, and the simple class name
  // otherwise. For example, a class named Wings looks up "Wings".
  private Map<PreviewType, CosmeticPreviewPosition> getPreviewPositions(Cosmetic cosmetic) {
    String cosmeticName = cosmetic instanceof ITestObjectCosmetic ?
        ((ITestObjectCosmetic) cosmetic).getModelKey() : cosmetic.getClass().getSimpleName();

    // A config entry wins outright. If it lacks the requested type, the default from
    // getPreviewPosition applies, and the fallback map is not consulted for that name.
    if (previewPositionConfig != null &&
        previewPositionConfig.getPreviewPositions().containsKey(cosmeticName)) {
      return previewPositionConfig.getPreviewPositions().get(cosmeticName);
    }

    // An unknown name gets an empty map, so the caller falls through to its default position.
    return previewPositions.getOrDefault(cosmeticName, new HashMap<>());
  }
}
