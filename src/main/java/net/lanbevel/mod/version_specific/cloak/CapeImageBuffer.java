/*
 * Enlarges downloaded cape images and reports a finished cape to a listener as an API
 * ResourceLocation; the listener and texture key are fixed at construction, and skinAvailable
 * converts the key and hands it on.
 */
package net.lanbevel.mod.version_specific.cloak;

import java.util.function.Consumer;

import net.minecraft.class_1011;
import net.minecraft.class_2960;
import net.lanbevel.api.graphics.ResourceLocation;

public class CapeImageBuffer implements Runnable {

  private final Consumer<ResourceLocation> capeLoadedListener;
  private final class_2960 resourceLocation;

  @Override
  public void run() {}

  public class_1011 parseCape(class_1011 img) {
    int imageWidth = 64;
    int imageHeight = 32;
    int imgWidth = img.method_4307();
    int imgHeight = img.method_4323();

    // Doubles both sides together from 64x32 until each covers the source, so the 2:1 ratio holds:
    // a 64x64 source gives 128x64, a 46x22 one stays 64x32.
    while (imageWidth < imgWidth || imageHeight < imgHeight) {
      imageWidth *= 2;
      imageHeight *= 2;
    }

    class_1011 nativeImage = new class_1011(imageWidth, imageHeight, true);
    nativeImage.method_4317(img);
    // The source is closed here, so callers must not use img after this returns.
    img.close();
    return nativeImage;
  }

  public void skinAvailable() {
    capeLoadedListener.accept(ResourceLocation.fromMcResourceLocation(this.resourceLocation));
  }

  public CapeImageBuffer(
      Consumer<ResourceLocation> capeLoadedListener, class_2960 resourceLocation) {
    this.capeLoadedListener = capeLoadedListener;
    this.resourceLocation = resourceLocation;
  }
}
