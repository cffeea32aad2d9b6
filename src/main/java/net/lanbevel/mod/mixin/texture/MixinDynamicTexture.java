package net.lanbevel.mod.mixin.texture;

import javax.annotation.Nullable;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.lanbevel.mod.mappreview.IDynamicTexture;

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

  @Override
  public void update() {
    this.method_4524();
  }

  @Override
  public int[] getTextureData() {
    // The shadowed image is nullable; this reads its pixels without a check.
    return field_5200.method_4322();
  }
}
