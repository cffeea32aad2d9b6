package net.lanbevel.mod.version_specific.texture;

import com.mojang.blaze3d.platform.TextureUtil;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1011;
import net.minecraft.class_1049;
import net.minecraft.class_2960;
import net.minecraft.class_3300;
import net.lanbevel.mod.version_specific.cloak.CapeImageBuffer;

/**
 * Texture downloaded from a URL (or read from its cache file, when one is given). Until the image
 * is uploaded the texture shows the fallback location. The image goes through the buffer's
 * parseCape before the upload, and the buffer is told once it is available.
 */
public class CustomDownloadingTexture extends class_1049 {

  private final File cacheFile;
  private final String imageUrl;
  private final boolean legacySkin;
  private final CapeImageBuffer imageBuffer;
  private CompletableFuture<?> future;
  private volatile boolean uploaded;

  public CustomDownloadingTexture(File cacheFile, String imageUrl,
      class_2960 textureResourceLocation, boolean legacySkin, CapeImageBuffer imageBuffer) {
    super(textureResourceLocation);
    this.cacheFile = cacheFile;
    this.imageUrl = imageUrl;
    this.legacySkin = legacySkin;
    this.imageBuffer = imageBuffer;
  }

  @Override
  public void method_4625(class_3300 resourceManager) throws IOException {
    // The fallback image is shown until the download is done; the download starts only once,
    // also when the fallback does not load.
    if (!uploaded) {
      try {
        super.method_4625(resourceManager);
      } catch (IOException fallbackNotLoaded) {
        // as the game's downloading texture: the download still starts
      }
    }
    if (future != null) {
      return;
    }
    future = CompletableFuture.runAsync(() -> {
      class_1011 image;
      try {
        image = readImage();
      } catch (IOException exception) {
        return;
      }
      class_1011 parsed = imageBuffer != null ? imageBuffer.parseCape(image) : image;
      RenderSystem.recordRenderCall(() -> upload(parsed));
    });
  }

  private class_1011 readImage() throws IOException {
    if (cacheFile != null && cacheFile.isFile()) {
      try (InputStream inputStream = Files.newInputStream(cacheFile.toPath())) {
        return class_1011.method_4309(inputStream);
      }
    }
    HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
    try {
      connection.setDoInput(true);
      connection.connect();
      if (connection.getResponseCode() / 100 != 2) {
        throw new IOException("HTTP " + connection.getResponseCode() + " for " + imageUrl);
      }
      if (cacheFile != null) {
        Files.createDirectories(cacheFile.toPath().toAbsolutePath().getParent());
        try (InputStream inputStream = connection.getInputStream()) {
          Files.copy(inputStream, cacheFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException exception) {
          Files.deleteIfExists(cacheFile.toPath());
          throw exception;
        }
        try (InputStream inputStream = Files.newInputStream(cacheFile.toPath())) {
          return class_1011.method_4309(inputStream);
        }
      }
      try (InputStream inputStream = connection.getInputStream()) {
        return class_1011.method_4309(inputStream);
      }
    } finally {
      connection.disconnect();
    }
  }

  private void upload(class_1011 image) {
    TextureUtil.prepareImage(method_4624(), 0, image.method_4307(), image.method_4323());
    image.method_22619(0, 0, 0, 0, 0, image.method_4307(), image.method_4323(), false, false,
        false, true);
    uploaded = true;
    if (imageBuffer != null) {
      imageBuffer.skinAvailable();
    }
  }

  public boolean isUploaded() {
    return uploaded;
  }
}
