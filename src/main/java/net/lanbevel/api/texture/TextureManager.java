/*
 * Declares getting a resource location for a named dynamic texture. The texture map accessor
 * returns null unless it is overridden.
 */
package net.lanbevel.api.texture;

import java.util.Map;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.mappreview.IDynamicTexture;

public interface TextureManager {

  default Map<?, ?> getTextureMap() {
    return null;
  }

  ResourceLocation getDynamicTextureLocation(String name, IDynamicTexture textureToLoad);

}
