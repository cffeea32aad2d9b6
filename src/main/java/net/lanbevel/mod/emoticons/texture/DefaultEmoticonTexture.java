/*
 * Texture that loads its image from a URL under an identifier through the draw helper, passing the
 * shared loading animation location along.
 */
package net.lanbevel.mod.emoticons.texture;

import com.google.inject.Inject;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.LanbeVel;

public class DefaultEmoticonTexture implements EmoticonTexture {

  /**
   * Resolved from the injector when the class loads, so the injector must be ready before this
   * class is first used.
   */
  private static final IDrawHelper DRAW_HELPER =
      LanbeVel.getInjector().getInstance(IDrawHelper.class);

  private final String identifier;
  private final String url;

  @Override
  public ResourceLocation getTextureLocation() {
    return DRAW_HELPER.getUrlTexture(identifier, url, LOADING_GIF);
  }

  @Inject
  public DefaultEmoticonTexture(String identifier, String url) {
    this.identifier = identifier;
    this.url = url;

  }
}
