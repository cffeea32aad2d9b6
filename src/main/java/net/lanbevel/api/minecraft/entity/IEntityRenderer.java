/*
 * Renderer hooks that switch the light map; packed light defaults to 0.
 */
package net.lanbevel.api.minecraft.entity;

public interface IEntityRenderer {

  default int getPackedLightValue(IEntityPlayer entityPlayer, float partialTicks) {
    return 0;
  }

  void enableLightMap();

  void disableLightMap();

}
