/*
 * Names the two servers that ItemCategory keys are looked up for.
 */
package net.lanbevel.protocol.serverwert;

public enum ServerCategory {
  GRIEFER_GAMES, BAUSUCHT;
}
