/*
 * Marker type for a block position, used as IWorld's tile-entity lookup key.
 */
package net.lanbevel.api.minecraft.world;

public interface BlockPosition {}
