package net.lanbevel.mod.emoticons.texture;

/**
 * An animated emoticon, kept under its identifier with ".gif" added.
 */
public class GifEmoticonTexture extends DefaultEmoticonTexture {

  public static GifEmoticonTexture create(String identifier, String url) {
    return new GifEmoticonTexture(identifier, url);
  }

  private GifEmoticonTexture(String identifier, String url) {
    super(identifier + ".gif", url);
  }
}
