/*
 * Lets an implementation receive an X and Y texture offset.
 */
package net.lanbevel.api.model;

public interface ITextureOffset {

  void setTextureOffset(int textureOffsetX, int textureOffsetY);
}
