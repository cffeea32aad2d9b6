package net.lanbevel.mod.version_specific.texture;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.class_1011;
import net.minecraft.class_1084;
import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;

/**
 * Reads the image and texture metadata of one resource location, for the mod's own texture
 * loading (see MixinSimpleTexture).
 */
public class SimpleTexture {

  private final class_2960 textureLocation;

  public SimpleTexture(class_2960 textureLocation) {
    this.textureLocation = textureLocation;
  }

  /**
   * Reads the resource; a resource that cannot be read gives an image holding the error, which
   * throwIfError then throws.
   */
  public TextureImage getTextureImage(class_3300 resourceManager) {
    try {
      class_3298 resource = resourceManager.method_14486(textureLocation)
          .orElseThrow(() -> new IOException("Texture not found: " + textureLocation));
      class_1011 image;
      try (InputStream inputStream = resource.method_14482()) {
        image = class_1011.method_4309(inputStream);
      }
      class_1084 metadata = null;
      try {
        metadata = resource.method_14481().method_43041(class_1084.field_5344).orElse(null);
      } catch (RuntimeException exception) {
        // Unreadable metadata leaves blur and clamp at their defaults.
      }
      return new TextureImage(metadata, image, null);
    } catch (IOException exception) {
      return new TextureImage(null, null, exception);
    }
  }

  /**
   * The image and metadata read from a resource, or the error that stopped the read.
   */
  public static class TextureImage {

    private final class_1084 textureMetadata;
    private final class_1011 image;
    private final IOException exception;

    public TextureImage(class_1084 textureMetadata, class_1011 image, IOException exception) {
      this.textureMetadata = textureMetadata;
      this.image = image;
      this.exception = exception;
    }

    public class_1084 getTextureMetadata() {
      return textureMetadata;
    }

    public class_1011 getImage() throws IOException {
      throwIfError();
      return image;
    }

    public void throwIfError() throws IOException {
      if (exception != null) {
        throw exception;
      }
    }
  }
}
