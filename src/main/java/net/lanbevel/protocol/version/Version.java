package net.lanbevel.protocol.version;

/**
 * A mod version as the versions web service lists it (JSON): the Minecraft version it is for and
 * where to download it.
 */
public final class Version {

  private String minecraftVersion;

  private String versionUrl;

  public String minecraftVersion() {
    return this.minecraftVersion;
  }

  public String versionUrl() {
    return this.versionUrl;
  }
}
