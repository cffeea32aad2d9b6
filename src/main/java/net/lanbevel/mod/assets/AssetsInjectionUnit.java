package net.lanbevel.mod.assets;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks downloaded asset archives into the cache folders.
 */
public class AssetsInjectionUnit {

  /**
   * Extracts every entry of the zip below target, replacing files of the same name. An entry
   * whose path would leave target is refused with an IOException.
   */
  public static void unzipFolder(Path zip, Path target) throws IOException {
    Path base = target.toAbsolutePath().normalize();
    Files.createDirectories(base);
    try (InputStream stream = Files.newInputStream(zip);
        ZipInputStream zipStream = new ZipInputStream(stream)) {
      ZipEntry entry;
      while ((entry = zipStream.getNextEntry()) != null) {
        Path destination = base.resolve(entry.getName()).normalize();
        if (!destination.startsWith(base)) {
          throw new IOException("Zip entry outside the target folder: " + entry.getName());
        }
        if (entry.isDirectory()) {
          Files.createDirectories(destination);
        } else {
          Files.createDirectories(destination.getParent());
          Files.copy(zipStream, destination, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }
}
