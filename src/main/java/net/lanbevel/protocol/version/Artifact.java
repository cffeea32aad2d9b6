package net.lanbevel.protocol.version;

/**
 * A file the artifacts web service lists (JSON) for a Minecraft version, with its download url.
 */
public final class Artifact {

  private String url;

  public String url() {
    return this.url;
  }
}
