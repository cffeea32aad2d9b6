package net.lanbevel.mod.emoticons.texture;

/**
 * An animated emoticon: its identifier ends in ".gif", which makes the texture manager decode it
 * frame by frame.
 */
public class GifEmoticonTexture extends DefaultEmoticonTexture {

  public static GifEmoticonTexture create(String identifier, String url) {
    return new GifEmoticonTexture(identifier, url);
  }

  private GifEmoticonTexture(String identifier, String url) {
    super(identifier + ".gif", url);
  }
}
