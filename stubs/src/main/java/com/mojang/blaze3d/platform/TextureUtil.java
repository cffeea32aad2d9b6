// Stand-in for Mojang blaze3d's TextureUtil (texture storage set-up), host program: only what the mod names; no rendering.
package com.mojang.blaze3d.platform;

public class TextureUtil {
  public static void prepareImage(int id, int mipmapLevel, int width, int height) {
  }
}
