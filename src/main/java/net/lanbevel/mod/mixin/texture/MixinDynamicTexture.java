package net.lanbevel.mod.mixin.texture;

import javax.annotation.Nullable;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.lanbevel.mod.mappreview.IDynamicTexture;
import net.lanbevel.mod.version_specific.map.DefaultMap;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

/**
 * Exposes upload and pixel access of a dynamic texture through IDynamicTexture.
 */
@Mixin(class_1043.class)
public abstract class MixinDynamicTexture implements IDynamicTexture {

  @Shadow @Nullable private class_1011 field_5200;

  @Shadow
  public abstract void method_4524();

  /**
   * The pixels (ARGB) handed out by getTextureData; the image copies them back on update.
   */
  private int[] textureData;

  @Override
  public void update() {
    if (this.textureData != null) {
      int width = field_5200.method_4307();
      for (int i = 0; i < this.textureData.length; i++) {
        // The image stores ABGR: red and blue change places.
        field_5200.method_4305(i % width, i / width, DefaultMap.swapRedBlue(this.textureData[i]));
      }
    }
    this.method_4524();
  }

  @Override
  public int[] getTextureData() {
    // The shadowed image is nullable; this reads its pixels without a check. The image gives a
    // copy, so the same array is kept and written back by update.
    if (this.textureData == null) {
      this.textureData = field_5200.method_4322();
    }
    return this.textureData;
  }
}
