/*
 * Supplies a MinecraftVersion value from the implementing object.
 */
package net.lanbevel.api.minecraft;

public interface IMinecraftVersion {

  MinecraftVersion minecraftVersion();

}
