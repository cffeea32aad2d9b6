/*
 * Caches textures by resource path and creates missing ones with the first loader whose path
 * pattern matches. getTexture checks the location's own remembered texture, then the map, and only
 * then creates a texture and stores it under the path. The map is a plain HashMap shared by every
 * caller of the singleton.
 */
package net.lanbevel.api.texture;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.LanbeVel;

@Init
@Singleton
public class MysteryTextureManager {
  /**
   * Order matters because the first matching pattern wins. "a/b.gif" goes to GifLoader, while
   * "a/b.png" reaches only the catch-all vanilla loader.
   */
  private static final List<TextureLoadersEntry> TEXTURE_LOADERS = Arrays.asList(new TextureLoadersEntry(".*(\\.gif)", new GifLoader()),
      new TextureLoadersEntry(".*", LanbeVel.getInjector().getInstance(IVanillaTextureLoader.class)));
  private final Map<String, ITexture> textures;

  public ITexture getTexture(ResourceLocation resourceLocation) {
    // A null location falls back to a fixed default texture.
    if (resourceLocation == null) resourceLocation = new ResourceLocation("lanbevel:colors/black.png");
    ITexture texture = getTextureRaw(resourceLocation);
    if (texture == null) {
      texture = createTexture(resourceLocation);
      this.textures.put(resourceLocation.getResourcePath(), texture);
    }
    return texture;
  }

  public ITexture getTextureRaw(ResourceLocation resourceLocation) {
    if (resourceLocation == null) return null;
    // A texture remembered on the location skips the map lookup. The map result is stored back,
    // even when it is null.
    if (resourceLocation.getLastTexture() != null) return resourceLocation.getLastTexture();
    ITexture texture = this.textures.get(resourceLocation.getResourcePath());
    resourceLocation.setLastTexture(texture);
    return texture;
  }

  public void putTexture(ResourceLocation resourceLocation, ITexture texture) {
    this.textures.put(resourceLocation.getResourcePath(), texture);
  }


  private ITexture createTexture(ResourceLocation resourceLocation) {
    for (TextureLoadersEntry textureLoader : TEXTURE_LOADERS)
      if (resourceLocation.getResourcePath().matches(textureLoader.getRegex()))
        return textureLoader.getLoader().create(resourceLocation);

    throw new RuntimeException(String.format("No texture loader found for location %s", resourceLocation.getResourcePath()));
  }

  @Inject
  public MysteryTextureManager() {
    this.textures = new HashMap<>();
  }

  private static class TextureLoadersEntry {
    private final String regex;
    private final ITextureLoader loader;

    public String getRegex() {
      return this.regex;
    }

    public ITextureLoader getLoader() {
      return this.loader;
    }

    public TextureLoadersEntry(String regex, ITextureLoader loader) {
      this.regex = regex;
      this.loader = loader;
    }
  }

}
