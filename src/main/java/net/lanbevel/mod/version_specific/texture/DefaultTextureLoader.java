/*
 * Builds ITexture wrappers around class_1049 for either a resource location or an in-memory image.
 * Location-based textures are created unloaded and load themselves on their first bind.
 * Image-based ones get a random location, have their pixels uploaded through TextureUtil1_8 right
 * away, and are marked loaded so bind skips loading.
 */
package net.lanbevel.mod.version_specific.texture;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.image.BufferedImage;
import java.io.IOException;

import net.minecraft.class_1044;
import net.minecraft.class_1049;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.texture.ITexture;
import net.lanbevel.api.texture.IVanillaTexture;
import net.lanbevel.api.texture.IVanillaTextureLoader;
import net.lanbevel.mod.version_specific.renderer.TextureUtil1_8;

public class DefaultTextureLoader implements IVanillaTextureLoader {

  @Override
  public ITexture create(ResourceLocation resourceLocation) {
    class_1049 simpleTexture = new class_1049(
        resourceLocation.toMcResourceLocation(class_2960.class));
    return new Texture(simpleTexture, false);
  }

  @Override
  public ITexture create(BufferedImage image) {
    class_1049 simpleTexture = new class_1049(
        ResourceLocation.createRandom("custom_created_texture").toMcResourceLocation(class_2960.class));

    // When method_22107() is false, the upload is queued through execute on the class_310
    // instance; otherwise it runs inline.
    if (!class_310.method_1551().method_22107()) {
      class_310.method_1551().execute(() -> TextureUtil1_8.uploadTextureImageAllocate(
          simpleTexture.method_4624(),
          image,
          true,
          false
      ));
    } else {
      TextureUtil1_8.uploadTextureImageAllocate(
          simpleTexture.method_4624(),
          image,
          true,
          false
      );
    }

    return new Texture(simpleTexture, true);
  }

  public static class Texture implements IVanillaTexture {

    private final class_1044 abstractTexture;
    private boolean loaded;

    @Override
    public void bind() {
      // loaded is set before method_4625 is tried, so an IOException is swallowed and loading is
      // not retried on later binds.
      if (!loaded) {
        loaded = true;
        try {
          abstractTexture.method_4625(class_310.method_1551().method_1478());
        } catch (IOException exception) {
        }
      }

      // The texture's method_4624 id is set as shader texture 0 and bound in GlStateManager on
      // every call.
      RenderSystem.setShaderTexture(0, abstractTexture.method_4624());
      GlStateManager._bindTexture(abstractTexture.method_4624());
    }

    public class_1044 getAbstractTexture() {
      return abstractTexture;
    }

    public boolean isLoaded() {
      return loaded;
    }

    public Texture(class_1044 abstractTexture, boolean loaded) {
      this.abstractTexture = abstractTexture;
      this.loaded = loaded;
    }
  }
}
