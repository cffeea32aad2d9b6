/*
 * Creates BaseModel instances for MinecraftModelHelper: one keeps BaseModel's own texture size,
 * the other overwrites textureWidth and textureHeight with the caller's values.
 */
package net.lanbevel.mod.version_specific.model;

import net.lanbevel.api.model.MinecraftModelHelper;
import net.lanbevel.api.model.ModelBase;
import net.lanbevel.mod.version_specific.particle.BaseModel;

public class DefaultMinecraftModelHelper implements MinecraftModelHelper {

  @Override
  public ModelBase createBaseModel() {
    return new BaseModel();
  }

  @Override
  public ModelBase createBaseModel(int textureWidth, int textureHeight) {
    BaseModel baseModel = new BaseModel();
    baseModel.textureWidth = textureWidth;
    baseModel.textureHeight = textureHeight;
    return baseModel;
  }
}
