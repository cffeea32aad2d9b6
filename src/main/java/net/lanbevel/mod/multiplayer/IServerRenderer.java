/*
 * Draws one entry of a multiplayer server list: the name, the player count or version label on the
 * right, and up to two MOTD lines underneath. When the mouse is over the count, it returns the
 * server's player list as hover text. Implementations supply the abstract draw methods, while the
 * default methods hold the shared layout. drawTextInfo hands the MOTD to drawMotd, whereas
 * drawTextInfoIngame repeats the same logic inline and draws the MOTD scaled down. Both resolve
 * status texts through translateOrDefault.
 */
package net.lanbevel.mod.multiplayer;

import java.util.List;

import net.lanbevel.api.color.ModColors;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.IMinecraftI18n;
import net.lanbevel.mod.util.Strings;

/**
 * The IServerRenderer describes the renderer for drawing server information on screen like MOTD.
 */
public interface IServerRenderer {

  /**
   * Shared texture constant for entries of unknown servers, available to every implementation.
   */
  ResourceLocation SERVER_UNKNOWN = new ResourceLocation("lanbevel:textures/multiplayer/server_not_found.png");

  String drawServer(
      IServerData serverData, float left, float top, float right, int mouseX, int mouseY);

  String drawServerIngame(
      IServerData serverData, float left, float top, float right, int mouseX, int mouseY);

  void drawServerImage(IServerData serverData, float x, float y);

  void drawServerImage(IServerData serverData, float x, float y, int width, int height);

  default String drawTextInfo(
      IMinecraft minecraft,
      IDrawHelper drawHelper,
      IMinecraftI18n minecraftI18n,
      IServerData serverData,
      float left,
      float top,
      float right,
      int mouseX,
      int mouseY) {
    // A null entry draws nothing and returns an empty string instead of null.
    if (serverData == null) return "";
    String hoverText = null;

    // Any protocol mismatch in either direction counts as invalid. For example, a server reporting
    // 47 against a client on 340 is server-outdated, and the version label then replaces the
    // player count.
    boolean clientOutdated = serverData.getVersion() > minecraft.getProtocolVersion();
    boolean serverOutdated = serverData.getVersion() < minecraft.getProtocolVersion();
    boolean invalidVersion = clientOutdated || serverOutdated;

    drawHelper.drawString(
        serverData.getServerName(), left + 38, top + 5.5f, -8585320);
    // The right-hand info is drawn only for a pinged, resolvable server with a ping of 0 or more,
    // since -1 marks an unreached server.
    if (serverData.isPinged() && serverData.getPing() > -1 && !serverData.noSuchServer()) {
      String info = serverData.getPopulationInfo();
      if (info == null) info = "";

      // An incompatible version overrides the population text with the version label, prefixed by
      // the §4 formatting code.
      if (invalidVersion) {
        info = "§4" + serverData.getVersionLabel();
      }

      boolean rendered = false;
      // The split layout is used only when the text holds exactly one slash. For example, "12/100"
      // is drawn as "12", a "§8/" slash and "100", each placed by the measured width of what
      // precedes it, and the whole group is right-aligned 15 units from the edge. Any other text,
      // such as a version label without a slash, is drawn whole below.
      if (info.contains("/") && Strings.countCharacterCountInString(info, '/') == 1) {
        float leftPosition = right - 15 - drawHelper.getStringWidth(info);
        // The -1 limit keeps trailing empty fields, so "12/" still yields two elements and index 1
        // exists.
        String[] playerInfos = info.split("/", -1);
        String currentCount = playerInfos[0];
        String maximalCount = playerInfos[1];

        float slashLeft = leftPosition + drawHelper.getStringWidth(currentCount);
        float maximalCountLeft = leftPosition + drawHelper.getStringWidth(currentCount + "/");

        drawHelper.drawString(currentCount, leftPosition, top + 5.5f, ModColors.GRAY_TEXT);
        drawHelper.drawString("§8/", slashLeft, top + 5.5f, ModColors.GRAY_TEXT);
        drawHelper.drawString(maximalCount, maximalCountLeft, top + 5.5f, ModColors.GRAY_TEXT);

        rendered = true;
      }

      if (!rendered) drawHelper.drawString(
          info,
          right - 15 - drawHelper.getStringWidth(info),
          top + 5.5f,
          ModColors.GRAY_TEXT);

      // The hover area runs from the start of the info text to 15 units from the right edge and is
      // 9 units tall; hover text is set only when a player list exists.
      if (serverData.getPlayerList() != null && drawHelper.isInBounds(
          right - 15 - drawHelper.getStringWidth(info),
          top + 5.5f,
          right - 15,
          top + 14.5f,
          mouseX,
          mouseY)) {
        hoverText = serverData.getPlayerList();
      }
    }

    // The MOTD is drawn for every non-null entry, pinged or not, after the right-hand info.
    drawMotd(serverData, minecraftI18n, drawHelper, left, top, right);
    return hoverText;
  }

  default void drawMotd(
      IServerData serverData,
      IMinecraftI18n minecraftI18n,
      IDrawHelper drawHelper,
      float left,
      float top,
      float right) {
    String motd = serverData.getMotd();

    // Before a ping completes, the MOTD is replaced by the pinging status. A pinged but
    // unresolvable server shows the resolve error in §4 instead.
    if (!serverData.isPinged()) {
      motd = this.translateOrDefault(minecraftI18n, "multiplayer.status.pinging", "Pinging...");
    }
    if (serverData.isPinged() && serverData.noSuchServer()) {
      String translatedCannotResolve = this.translateOrDefault(minecraftI18n, "multiplayer.status.cannot_resolve", "Can't resolve hostname");
      motd = "§4" + translatedCannotResolve;
    }

    // A null MOTD is treated as empty so the wrapping call always receives a string.
    if (motd == null) motd = "";

    // The wrap width is the row width minus the 38-unit indent used for the name. At most two
    // wrapped lines are drawn, 9 units apart, so longer MOTDs are cut off.
    List<String> motdLines = drawHelper.listFormattedStringToWidth(motd, (int) (right - left - 38));
    for (int i = 0; i < Math.min(motdLines.size(), 2); ++i) {
      drawHelper.drawString(motdLines.get(i), left + 38, top + 16.5f + 9 * i, 8421504);
    }

  }

  default String drawTextInfoIngame(
      IMinecraft minecraft,
      IDrawHelper drawHelper,
      IMinecraftI18n minecraftI18n,
      IServerData serverData,
      float left,
      float top,
      float right,
      int mouseX,
      int mouseY) {
    String hoverText = null;

    boolean clientOutdated = serverData.getVersion() > minecraft.getProtocolVersion();
    boolean serverOutdated = serverData.getVersion() < minecraft.getProtocolVersion();
    boolean invalidVersion = clientOutdated || serverOutdated;

    drawHelper.drawString(
        serverData.getServerName(), left + 38, top + 5.5f, -8585320);
    if (serverData.isPinged() && serverData.getPing() > -1 && !serverData.noSuchServer()) {
      // Same right-hand info, version override, slash split and hover check as drawTextInfo; only
      // the MOTD drawing below differs.
      String info = serverData.getPopulationInfo() == null ? "" : serverData.getPopulationInfo();

      if (invalidVersion) {
        info = "§4" + serverData.getVersionLabel();
      }

      boolean rendered = false;
      if (info.contains("/") && Strings.countCharacterCountInString(info, '/') == 1) {
        float leftPosition = right - 15 - drawHelper.getStringWidth(info);
        String[] playerInfos = info.split("/", -1);
        String currentCount = playerInfos[0];
        String maximalCount = playerInfos[1];

        float slashLeft = leftPosition + drawHelper.getStringWidth(currentCount);
        float maximalCountLeft = leftPosition + drawHelper.getStringWidth(currentCount + "/");

        drawHelper.drawString(currentCount, leftPosition, top + 5.5f, ModColors.GRAY_TEXT);
        drawHelper.drawString("§8/", slashLeft, top + 5.5f, ModColors.GRAY_TEXT);
        drawHelper.drawString(maximalCount, maximalCountLeft, top + 5.5f, ModColors.GRAY_TEXT);

        rendered = true;
      }

      if (!rendered) drawHelper.drawString(
          info,
          right - 15 - drawHelper.getStringWidth(info),
          top + 5.5f,
          ModColors.GRAY_TEXT);

      if (serverData.getPlayerList() != null && drawHelper.isInBounds(
          right - 15 - drawHelper.getStringWidth(info),
          top + 5.5f,
          right - 15,
          top + 14.5f,
          mouseX,
          mouseY)) {
        hoverText = serverData.getPlayerList();
      }
    }

    String motd = serverData.getMotd();

    if (!serverData.isPinged()) {
      motd = this.translateOrDefault(minecraftI18n, "multiplayer.status.pinging", "Pinging...");
    }
    if (serverData.isPinged() && serverData.noSuchServer()) {
      String translatedCannotResolve = this.translateOrDefault(minecraftI18n, "multiplayer.status.cannot_resolve", "Can't resolve hostname");
      motd = "§4" + translatedCannotResolve;
    }

    if (motd == null) motd = "";

    // Text is drawn at 0.73 scale, so the wrap width is widened by 1.4 to fill a similar screen
    // width. For example, a 200-unit row leaves 162, which wraps at 226.
    List<String> motdLines = drawHelper.listFormattedStringToWidth(motd, (int) (((int) (right - left - 38)) * 1.4));
    for (int i = 0; i < Math.min(motdLines.size(), 2); ++i) {
      drawHelper.drawScaledString(motdLines.get(i), left + 38, top + 16.5f + 9 * i, 8421504, 0.73f, false, false);
    }

    return hoverText;
  }

  /**
   * Checks the key first and returns the given default when it is absent; otherwise it returns the
   * formatted translation.
   */
  default String translateOrDefault(IMinecraftI18n minecraftI18n, String key, String defaultValue) {
    if (!minecraftI18n.hasKey(key)) {
      return defaultValue;
    }
    return minecraftI18n.format(key);
  }
}
