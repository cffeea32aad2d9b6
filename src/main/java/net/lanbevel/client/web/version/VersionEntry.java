/*
 * Pairs a Version with its downloaded bytes and can save those bytes to disk.
 */
package net.lanbevel.client.web.version;

import com.google.common.base.Preconditions;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.lanbevel.protocol.version.Version;

public final class VersionEntry {

  private VersionEntry(final Version version, final byte[] source) {
    this.version = version;
    this.source = source;
  }

  private final Version version;

  private final byte[] source;

  public Version version() {
    return this.version;
  }

  public byte[] source() {
    return this.source;
  }

  /**
   * Creates any missing parent directories and the file, then writes source; Files.write truncates
   * existing content by default, so the file ends up holding exactly these bytes.
   */
  public void writeFile(final Path path) throws IOException {
    final Path parentPath = path.getParent();
    if (Files.notExists(parentPath)) {
      Files.createDirectories(parentPath);
    }
    if (Files.notExists(path)) {
      Files.createFile(path);
    }
    Files.write(path, this.source);
  }

  /**
   * Throws NullPointerException on a null version; source is not checked and may be null.
   */
  public static VersionEntry create(final Version version, final byte[] source) {
    Preconditions.checkNotNull(version);
    return new VersionEntry(version, source);
  }
}
