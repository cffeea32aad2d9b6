/*
 * Declares a texture exposing its int data array and an update call.
 */
package net.lanbevel.mod.mappreview;

public interface IDynamicTexture {

  void update();

  int[] getTextureData();

}
