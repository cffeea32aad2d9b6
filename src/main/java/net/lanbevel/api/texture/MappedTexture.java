package net.lanbevel.api.texture;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.LanbeVel;

/**
 * Binds the texture stored at its resource location via the draw helper.
 */
public class MappedTexture implements ITexture {
  private final ResourceLocation resourceLocation;
  /**
   * Resolved once, when the class is first loaded.
   */
  private static final IDrawHelper DRAW_HELPER =
      LanbeVel.getInjector().getInstance(IDrawHelper.class);

  @Override
  public void bind() {
    DRAW_HELPER.bindTexture(resourceLocation);
  }

  public MappedTexture(ResourceLocation resourceLocation) {
    this.resourceLocation = resourceLocation;
  }
}
