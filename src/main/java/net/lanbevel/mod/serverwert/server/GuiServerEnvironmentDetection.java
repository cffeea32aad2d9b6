/*
 * Maps the current multiplayer server address to a ServerCategory, or returns null. It returns
 * null when the player is not in a game, is in singleplayer, or matches no list. The GRIEFER_GAMES
 * addresses are checked first, so an address that matches both groups resolves to GRIEFER_GAMES.
 * The two BAUSUCHT lists are checked after that.
 */
package net.lanbevel.mod.serverwert.server;

import com.google.inject.Inject;

import java.util.Arrays;
import java.util.List;

import lombok.RequiredArgsConstructor;

import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.util.Strings;
import net.lanbevel.protocol.serverwert.ServerCategory;

@RequiredArgsConstructor(onConstructor = @__(@Inject))
public final class GuiServerEnvironmentDetection {

  private static final List<String> KNOWN_GRIEFERGAMES_ADDRESSES = Arrays.asList("griefergames.net", "griefergames.dev");
  private static final List<String> KNOWN_BAUSUCHT_ADDRESSES = Arrays.asList("bausucht.net", "bausucht.dev", "play2.bausucht.net", "play3.bausucht.net", "play2.bausucht.de", "play3.bausucht.de", "play2.bausucht.eu", "play3.bausucht.eu", "play2.bausucht.com", "play3.bausucht.com");
  /**
   * These are matched by prefix, so a server IP with a suffix such as ":25565" still matches.
   */
  private static final List<String> OTHER_BAUSUCHT_IPS = Arrays.asList("45.135.202.73","45.135.202.74");

  private final IMinecraft minecraft;

  public ServerCategory detect() {
    if (!this.minecraft.isIngame()) return null;
    if (this.minecraft.isSingleplayerMode()) return null;

    String serverIp = this.minecraft.getServerIp();
    for (String knownGriefergamesAddress : KNOWN_GRIEFERGAMES_ADDRESSES) {

      if (Strings.containsIgnoreCase(serverIp, knownGriefergamesAddress))
        return ServerCategory.GRIEFER_GAMES;
    }

    for (String otherBausuchtIp : OTHER_BAUSUCHT_IPS) {
      if(serverIp.startsWith(otherBausuchtIp))
        return ServerCategory.BAUSUCHT;
    }

    // Unlike the first loop, the arguments here are swapped. A match means the listed address
    // contains the server IP, or the server IP starts with the listed address.
    for (String knownBausuchtAddress : KNOWN_BAUSUCHT_ADDRESSES) {
      if (!Strings.containsIgnoreCase(knownBausuchtAddress, serverIp) && !serverIp.startsWith(knownBausuchtAddress))
        continue;
      return ServerCategory.BAUSUCHT;
    }
    return null;
  }
}
