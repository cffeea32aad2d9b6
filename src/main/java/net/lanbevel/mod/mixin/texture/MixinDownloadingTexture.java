/*
 * Records the image passed to the loadCallback of class_1046 so that the OnlineTexture size
 * getters can read its dimensions once it has arrived.
 */
package net.lanbevel.mod.mixin.texture;

import java.awt.image.BufferedImage;

import net.minecraft.class_1011;
import net.minecraft.class_1046;
import net.lanbevel.api.texture.OnlineTexture;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1046.class)
public class MixinDownloadingTexture implements OnlineTexture {

  private class_1011 nativeImage;

  /**
   * Injected at the head, so the image is captured before the original callback body runs.
   */
  @Inject(method = "loadCallback", at = @At("HEAD"))
  public void injectSetImage(class_1011 nativeImageIn, CallbackInfo callbackInfo) {
    this.nativeImage = nativeImageIn;
  }

  @Override
  public int getWidth() {
    // Before any image has been received, width and height both report 1 instead of 0.
    return this.nativeImage != null ? this.nativeImage.method_4307() : 1;
  }

  @Override
  public int getHeight() {
    return this.nativeImage != null ? this.nativeImage.method_4323() : 1;
  }

  @Override
  public BufferedImage getImage() {
    return null;
  }
}
