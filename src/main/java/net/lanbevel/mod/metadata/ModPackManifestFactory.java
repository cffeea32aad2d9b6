package net.lanbevel.mod.metadata;

import com.google.gson.Gson;

import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Optional;

/**
 * The purpose of this class is to give access to the defined manifest of the mod pack which is
 * optional.
 */
public final class ModPackManifestFactory {

  /**
   * Resolved against the working directory, not the mod's resources.
   */
  private static final Path MOD_PACK_PATH = Paths.get("manifest.json");
  private static final Gson GSON = new Gson();

  /**
   * Reads the mod pack manifest from the working directory. Returns an empty optional if there
   * is no manifest or it can't be read.
   */
  public static Optional<ModPackMetadata> findManifestOrEmpty() {
    // Checks first so the common case of no manifest needs no exception.
    if (Files.notExists(MOD_PACK_PATH)) {
      return Optional.empty();
    }

    try (FileReader fileReader = new FileReader(MOD_PACK_PATH.toFile())) {
      // Gson returns null for an empty file, which becomes an empty optional.
      return Optional.ofNullable(GSON.fromJson(fileReader, ModPackMetadata.class));
    } catch (Exception exception) {
      // Optional manifest mustn't break everything.
      return Optional.empty();
    }
  }

}
