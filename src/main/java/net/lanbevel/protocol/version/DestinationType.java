package net.lanbevel.protocol.version;

/**
 * The mod loader a version or artifact is built for; its name is a part of the web services' paths.
 */
public enum DestinationType {
  FABRIC,
  FORGE
}
