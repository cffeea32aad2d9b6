package net.lanbevel.mod.metadata;

import java.util.Objects;

import net.lanbevel.protocol.auth.ModPackManifest;

/**
 * The mod pack's manifest.json as read from the working directory: the pack's name, version and
 * author.
 */
public final class ModPackMetadata {

  private String name;
  private String version;
  private String author;

  /**
   * The manifest as sent to the mod server; a value the file lacks is sent empty.
   */
  public ModPackManifest convert() {
    return new ModPackManifest(
        Objects.toString(name, ""), Objects.toString(version, ""), Objects.toString(author, ""));
  }
}
