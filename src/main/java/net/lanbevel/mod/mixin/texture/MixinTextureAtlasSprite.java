/*
 * Exposes the sprite's texture coordinate bounds through TextureAtlasSprite. Each getter returns
 * one shadowed method of class_1058 directly: method_4594 and method_4577 for the U range, and
 * method_4593 and method_4575 for the V range.
 */
package net.lanbevel.mod.mixin.texture;

import net.minecraft.class_1058;
import net.lanbevel.api.texture.TextureAtlasSprite;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_1058.class)
public abstract class MixinTextureAtlasSprite implements TextureAtlasSprite {

  @Shadow
  public abstract float method_4594();

  @Shadow
  public abstract float method_4577();

  @Shadow
  public abstract float method_4593();

  @Shadow
  public abstract float method_4575();

  @Override
  public float getTextureMinU() {
    return this.method_4594();
  }

  @Override
  public float getTextureMaxU() {
    return this.method_4577();
  }

  @Override
  public float getTextureMinV() {
    return this.method_4593();
  }

  @Override
  public float getTextureMaxV() {
    return this.method_4575();
  }
}
