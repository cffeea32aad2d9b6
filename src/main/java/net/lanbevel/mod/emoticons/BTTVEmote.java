/*
 * Emote record deserialised by Gson, with the JSON "code" field mapped to name. It builds its
 * image URL from the id and lazily creates and caches the texture used to draw it.
 */
package net.lanbevel.mod.emoticons;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.emoticons.texture.DefaultEmoticonTexture;
import net.lanbevel.mod.emoticons.texture.EmoticonTexture;
import net.lanbevel.mod.emoticons.texture.GifEmoticonTexture;

@Getter
@Setter
@NoArgsConstructor
public class BTTVEmote {

  /**
   * Formatted with the emote id and a size multiplier.
   */
  private static final String EMOTE_IMAGE_ENDPOINT = "https://cdn.betterttv.net/emote/%s/%dx";

  public static final ResourceLocation LOADING = new ResourceLocation(
      "lanbevel:textures/shop/loading.gif");

  protected String originalName, id;
  @SerializedName("code")
  protected String name;
  protected String imageType;

  /**
   * Transient, so Gson neither reads nor writes the texture state.
   */
  private transient EmoticonTexture emoticonTexture;
  private transient boolean failedLoading;

  public BTTVEmote(String id, String name, String originalName, String imageType) {
    this.id = id;
    this.name = name;
    this.originalName = originalName;
    this.imageType = imageType;
  }

  public ResourceLocation getTextureLocation() {
    // Without an id, no texture is created and the shared loading placeholder is returned.
    if (id == null || id.isEmpty()) {
      return LOADING;
    }

    // The texture is created on the first call and reused. A "gif" image type gets the GIF
    // texture, and every other type gets the default one, both at size 3.
    if (emoticonTexture == null) {
      if ("gif".equals(imageType)) {
        emoticonTexture = GifEmoticonTexture.create(id, getImageURL(3));
      } else {
        emoticonTexture = new DefaultEmoticonTexture(id, getImageURL(3));
      }
    }

    return emoticonTexture.getTextureLocation();
  }

  public String getImageURL(int size) {
    return String.format(EMOTE_IMAGE_ENDPOINT, id, size);
  }

  /**
   * imageType is not required for an emote to count as complete.
   */
  public boolean isComplete() {
    return id != null && name != null && originalName != null;
  }
}
