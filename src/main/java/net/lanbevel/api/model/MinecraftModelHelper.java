/*
 * Creates model bases, optionally with a given texture width and height.
 */
package net.lanbevel.api.model;

public interface MinecraftModelHelper {

  ModelBase createBaseModel();
  ModelBase createBaseModel(int textureWidth, int textureHeight);

}
