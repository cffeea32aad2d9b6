/*
 * Replaces the load of class_1049 for most locations. The texture is read through SimpleTexture,
 * its blur and clamp flags are taken from metadata and then overridden by path, and loadImageNew
 * uploads the image. Uploads run directly on the render thread or during init, and are queued with
 * RenderSystem.recordRenderCall otherwise. When the load is taken over, the original method is
 * cancelled. When the location contains "mojang" or no image data is found, the original runs.
 */
package net.lanbevel.mod.mixin.texture;

import com.mojang.blaze3d.platform.TextureUtil;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.IOException;

import net.minecraft.class_1011;
import net.minecraft.class_1044;
import net.minecraft.class_1049;
import net.minecraft.class_1084;
import net.minecraft.class_2960;
import net.minecraft.class_3300;
import net.lanbevel.mod.version_specific.texture.SimpleTexture;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1049.class)
public abstract class MixinSimpleTexture extends class_1044 {

  @Shadow
  @Final
  protected class_2960 field_5224;

  @Inject(method = "load", at = @At("HEAD"), cancellable = true)
  public void injectLoad(class_3300 iResourceManager, CallbackInfo callbackInfo) throws IOException {
    // Any location whose string form contains "mojang" is left to the original loader.
    if (field_5224.toString().contains("mojang")) {
      return;
    }
    SimpleTexture.TextureImage textureData = new SimpleTexture(
        field_5224)
        .getTextureImage(iResourceManager);
    // No data falls back to the original load; data that carries an error throws from throwIfError
    // before anything is uploaded.
    if (textureData == null) {
      return;
    } else {
      textureData.throwIfError();
    }
    class_1084 textureMetadata = textureData.getTextureMetadata();
    boolean blur;
    boolean clamp;
    // Missing metadata means no blur and no clamp.
    if (textureMetadata != null) {
      blur = textureMetadata.method_4696();
      clamp = textureMetadata.method_4697();
    } else {
      blur = false;
      clamp = false;
    }
    class_2960 textureLocation = this.field_5224;
    // The path checks run in this order, so a path holding both "image-store" and "product-images"
    // ends with blur off.
    if (textureLocation.method_12832().contains("image-store")) {
      blur = true;
    }
    if (textureLocation.method_12832().contains("product-images")) {
      blur = false;
    }
    class_1011 nativeImage = textureData.getImage();
    if (!RenderSystem.isOnRenderThreadOrInit()) {
      // The lambda needs an effectively final copy of blur; clamp is assigned once in each branch,
      // so it can be captured as it is.
      boolean finalBlur = blur;
      RenderSystem.recordRenderCall(() -> {
        this.loadImageNew(nativeImage, finalBlur, clamp);
      });
    } else {
      this.loadImageNew(nativeImage, blur, clamp);
    }

    callbackInfo.cancel();
  }

  public void loadImageNew(class_1011 imageIn, boolean blurIn, boolean clampIn) {
    // Storage is prepared for the texture id from method_4624 at the image's width and height.
    // Then the whole image, from 0,0 to its full size, is uploaded with the chosen blur and clamp
    // flags.
    TextureUtil.prepareImage(method_4624(), 0, imageIn.method_4307(), imageIn.method_4323());
    imageIn.method_22619(0, 0, 0, 0, 0, imageIn.method_4307(), imageIn.method_4323(), blurIn, clampIn, blurIn, true);
  }

}
