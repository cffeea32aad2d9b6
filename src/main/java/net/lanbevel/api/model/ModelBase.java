/*
 * Holds a model's texture size and creates renderers at given texture offsets.
 */
package net.lanbevel.api.model;

public interface ModelBase {

  void setTextureWidth(int textureWidth);
  void setTextureHeight(int textureHeight);

  ModelRenderer createModelRenderer(int textureOffsetX, int textureOffsetY);

}
