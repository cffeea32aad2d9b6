/*
 * Requests a player's cape image from a remote server and registers it as a texture, or reports an
 * already uploaded one at once. The player name is cleaned and checked, then used both in the
 * download URL and in the texture key capeof/<name>. A CapeImageBuffer holding the caller's
 * listener is given to the downloading texture so the listener can be told when the cape arrives.
 */
package net.lanbevel.mod.version_specific.cloak;

import java.util.function.Consumer;
import java.util.regex.Pattern;

import net.minecraft.class_1044;
import net.minecraft.class_1060;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.cloak.OptifineCapeDownloader;
import net.lanbevel.mod.version_specific.texture.CustomDownloadingTexture;

public class DefaultOptifineCapeDownloader implements OptifineCapeDownloader {

  private static final Pattern PATTERN_USERNAME = Pattern.compile("[a-zA-Z0-9_]+");

  @Override
  public void downloadOptifineCape(String playerName, Consumer<ResourceLocation> loadListener) {
    // Names are dropped silently when stripping leaves them empty or they hold anything but
    // letters, digits and underscore; a name like §aSteve becomes Steve first.
    String clearName = getClearName(playerName);
    if (clearName.isEmpty()) return;
    if (clearName.contains("\0")) return;
    if (!PATTERN_USERNAME.matcher(clearName).matches()) return;

    String capeUrl = "http://s.optifine.net/capes/" + clearName + ".png";
    class_2960 resourceLocation = new class_2960("capeof/" + clearName);
    class_1060 textureManager = class_310.method_1551().method_1531();
    class_1044 texture = textureManager.method_4619(resourceLocation);
    if (texture instanceof CustomDownloadingTexture) {
      CustomDownloadingTexture customDownloadingTexture = (CustomDownloadingTexture) texture;
      // Only a texture that is already an uploaded CustomDownloadingTexture skips the download; a
      // pending or different texture under this key gets a new download registered under the same
      // key below.
      if (customDownloadingTexture.isUploaded()) {
        loadListener.accept(ResourceLocation.fromMcResourceLocation(resourceLocation));
        return;
      }
    }

    CapeImageBuffer capeImageBuffer = new CapeImageBuffer(loadListener, resourceLocation);
    class_2960 alternativeLocation = new class_2960("minecraft", "missing");
    CustomDownloadingTexture downloadingTexture =
        new CustomDownloadingTexture(null, capeUrl, alternativeLocation, false, capeImageBuffer);
    textureManager.method_4616(resourceLocation, downloadingTexture);
  }

  private String getClearName(String playerName) {
    return stripControlCodes(playerName);
  }

  /**
   * Matches a § followed by one hex digit, a letter K to O, or R, ignoring case.
   */
  private static final Pattern PATTERN_CONTROL_CODE = Pattern.compile("(?i)\\u00A7[0-9A-FK-OR]");

  public static String stripControlCodes(String text) {
    return PATTERN_CONTROL_CODE.matcher(text).replaceAll("");
  }
}
