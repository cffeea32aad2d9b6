/*
 * Pairs an Artifact's metadata with its downloaded bytes and can save those bytes to disk.
 */
package net.lanbevel.client.web.artifact;

import com.google.common.base.Preconditions;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.lanbevel.protocol.version.Artifact;

public final class ArtifactEntry {

  private ArtifactEntry(final Artifact artifact, final byte[] source) {
    this.artifact = artifact;
    this.source = source;
  }

  private final Artifact artifact;

  private final byte[] source;

  public Artifact artifact() {
    return this.artifact;
  }

  public byte[] source() {
    return this.source;
  }

  /**
   * Creates any missing parent directories and the file before writing; Files.write then truncates
   * existing content by default, so the file ends up holding exactly source.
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
   * Throws NullPointerException on a null artifact; source is not checked and may be null.
   */
  public static ArtifactEntry create(final Artifact artifact, final byte[] source) {
    Preconditions.checkNotNull(artifact);
    return new ArtifactEntry(artifact, source);
  }
}
