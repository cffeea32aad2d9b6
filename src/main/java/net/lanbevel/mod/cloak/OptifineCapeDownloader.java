/*
 * Declares a way to fetch a cape by name and hand back its texture location through a callback.
 * The default parseCape pads an image onto a transparent canvas sized to fit it.
 */
package net.lanbevel.mod.cloak;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.function.Consumer;

import net.lanbevel.api.graphics.ResourceLocation;

public interface OptifineCapeDownloader {

  void downloadOptifineCape(String name, Consumer<ResourceLocation> consumer);

  default BufferedImage parseCape(BufferedImage img) {
    int imageWidth = 64;
    int imageHeight = 32;
    int srcWidth = img.getWidth();

    // Width and height double together, so the canvas stays 2:1. For example, a 100x40 source goes
    // from 64x32 to 128x64 and stops there, while anything within 64x32 keeps that size.
    for (int srcHeight = img.getHeight();
        imageWidth < srcWidth || imageHeight < srcHeight;
        imageHeight *= 2) {
      imageWidth *= 2;
    }

    BufferedImage imgNew = new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_INT_ARGB);
    Graphics g = imgNew.getGraphics();
    // The source is drawn at the top-left corner, and the rest of the canvas stays transparent.
    g.drawImage(img, 0, 0, null);
    g.dispose();

    return imgNew;
  }

}
