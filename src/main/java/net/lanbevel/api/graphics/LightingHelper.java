package net.lanbevel.api.graphics;

/**
 * Item and world lighting for the mod's rendering, implemented for the running game version.
 */
public interface LightingHelper {

  void disableStandardItemLighting();

  void enableStandardItemLighting();

  int getBrightnessForRender(double posX, double posY, double posZ);

  void setPackedLight(int packedLight);

  void applyLastPackedLight();

  void setLightmapTextureCoords(float brightnessX, float brightnessY);

  float getLastBrightnessX();

  void setLastBrightnessX(float lastBrightnessX);

  float getLastBrightnessY();

  void setLastBrightnessY(float lastBrightnessY);
}
