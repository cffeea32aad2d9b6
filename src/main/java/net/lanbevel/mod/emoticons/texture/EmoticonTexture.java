/*
 * Contract for emoticon textures: a location to draw, plus a shared loading animation.
 */
package net.lanbevel.mod.emoticons.texture;

import net.lanbevel.api.graphics.ResourceLocation;

public interface EmoticonTexture {

  ResourceLocation LOADING_GIF = new ResourceLocation("lanbevel:textures/shop/loading.gif");

  ResourceLocation getTextureLocation();
}
