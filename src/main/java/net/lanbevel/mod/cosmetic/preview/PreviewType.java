/*
 * Preview types used as keys in each cosmetic's position map.
 */
package net.lanbevel.mod.cosmetic.preview;

public enum PreviewType {

  INVENTORY, SHOP
}
