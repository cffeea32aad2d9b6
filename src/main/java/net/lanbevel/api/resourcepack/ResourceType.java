package net.lanbevel.api.resourcepack;

/**
 * The two roots of a resource pack: client assets and server data.
 */
public enum ResourceType {
  ASSETS,
  DATA
}
