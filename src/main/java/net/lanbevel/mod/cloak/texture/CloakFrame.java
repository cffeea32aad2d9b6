/*
 * Holds one frame of a cloak texture: its resource path, a texture id fixed at construction, and
 * the loading state that CloakTexture.bind moves from a pending decoded image to an uploaded flag.
 */
package net.lanbevel.mod.cloak.texture;

public class CloakFrame {

  private final String texturePath;
  private final int textureId;
  private boolean loaded;
  /**
   * Set while an image waits for upload; bind uploads it, then clears it and sets loaded, so at
   * most one of the two states is live.
   */
  private Object loadedImage;

  public CloakFrame(String texturePath, int textureId) {
    this.texturePath = texturePath;
    this.textureId = textureId;
  }

  public String getTexturePath() {
    return texturePath;
  }

  public int getTextureId() {
    return textureId;
  }

  public boolean isLoaded() {
    return loaded;
  }

  public Object getLoadedImage() {
    return loadedImage;
  }

  public void setLoaded(boolean loaded) {
    this.loaded = loaded;
  }

  public void setLoadedImage(Object loadedImage) {
    this.loadedImage = loadedImage;
  }
}
