/*
 * Decodes a GIF on a new single-thread executor and returns the AnimatedTexture at once, empty
 * until frames arrive. Each decoded frame is turned into a texture by the injected vanilla loader
 * and appended as soon as it is read. Once every frame has been read, the average frame delay sets
 * the animation's frame rate, and the decode time and estimated memory are printed. An exception
 * is printed and leaves the texture with the frames added so far.
 */
package net.lanbevel.api.texture;

import at.dhyan.open_imaging.GifDecoder;

import java.awt.image.BufferedImage;
import java.util.concurrent.Executors;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.LanbeVel;

public class GifLoader implements ITextureLoader {
  private static final IVanillaTextureLoader VANILLA_TEXTURE_LOADER = LanbeVel.getInjector()
      .getInstance(IVanillaTextureLoader.class);

  @Override
  public ITexture create(ResourceLocation resourceLocation) {
    IMinecraft minecraft = LanbeVel.getInstance().getMinecraft();
    AnimatedTexture animatedTexture = new AnimatedTexture();
    Executors.newSingleThreadExecutor().execute(() -> {
      try {
        long start = System.currentTimeMillis();
        GifDecoder.GifImage gifImage = GifDecoder.read(minecraft.getInputStream(resourceLocation));
        long memory = 0;
        String[] pathSegments = resourceLocation.getResourcePath().split("/");
        pathSegments[pathSegments.length - 1].replace(".gif", "");
        int totalDelay = 0;
        for (int frame = 0; frame < gifImage.getFrameCount(); frame++) {
          BufferedImage gifFrame = gifImage.getFrame(frame);
          totalDelay += gifImage.getDelay(frame);
          // The estimate counts 4 bytes per pixel, so a 100x50 frame adds 20,000 bytes.
          memory += (long) gifImage.getWidth() * gifFrame.getHeight() * 4L;
          ITexture texture = VANILLA_TEXTURE_LOADER.create(gifFrame);
          animatedTexture.addTexture(texture);
        }
        // GIF delays are given in hundredths of a second
        totalDelay *= 10;
        // Delays of 5, 5 and 8 hundredths sum to 18, which becomes 180 ms and then 60 ms per
        // frame. That gives 1000 / 60 = 16 fps, which setFPS turns back into 62 ms.
        int perFrame = totalDelay / gifImage.getFrameCount();
        animatedTexture.setFPS(1000 / perFrame);
        System.out.printf("Decoding gif %s took %dms and generated %f MB of data%n",
            resourceLocation.getResourcePath(),
            ((System.currentTimeMillis() - start)),
            (memory / 1024.0 / 1024.0)
        );
      } catch (Exception e) {
        e.printStackTrace();
      }
    });
    return animatedTexture;
  }
}
