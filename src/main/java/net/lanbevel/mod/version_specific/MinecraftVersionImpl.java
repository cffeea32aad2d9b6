/*
 * Reports MC_1_19_2, the same constant GuiceVersionModule binds for MinecraftVersion.
 */
package net.lanbevel.mod.version_specific;

import net.lanbevel.api.minecraft.IMinecraftVersion;
import net.lanbevel.api.minecraft.MinecraftVersion;

public class MinecraftVersionImpl implements IMinecraftVersion {

  @Override
  public MinecraftVersion minecraftVersion() {
    return MinecraftVersion.MC_1_19_2;
  }
}
