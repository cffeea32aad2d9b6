/*
 * Draws mod-user markers and counts in the tab list. drawPing, called for each row, draws a user's
 * tab icon from UserCache when the config allows it and records that row's right edge in rightX.
 * drawUserPercentage then uses the last recorded rightX to place the "users/total" text and a
 * percentage at the top. renderingTab is a flag kept for callers and is not read here.
 */
package net.lanbevel.mod.gui;

import com.google.inject.Inject;

import java.util.UUID;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.user.UserCache;

public class TablistRenderer {

  private final ModConfig modConfig;
  private final UserCache userCache;
  private final IDrawHelper drawHelper;

  private boolean renderingTab;
  private int rightX;

  public void drawPing(int posX, int posY, int width, UUID uuid, int responseTime, int guiScale) {
    // Set even when no icon is drawn, so drawUserPercentage aligns to the most recent row; before
    // any drawPing it is 0.
    rightX = posX + width;

    ResourceLocation icon = null;
    UserCache.UserInfo userInfo;
    if (modConfig.isShowModUsersInTab() &&
        (userInfo = userCache.getUserInfo(uuid).orElse(null)) != null) {
      icon = userInfo.getTabIcon(guiScale);
    }

    if (icon != null) {
      drawHelper.bindTexture(icon);
      drawHelper.drawTexturedRect(posX + 10, posY, 8.0, 8.0);
    }
  }

  public void drawUserPercentage(int totalCount, int lanbeVelUserCount) {
    if (!modConfig.isShowModUsersInTab()) {
      return;
    }

    // Example: 12 of 48 players gives onePercent 0.48 and 12 / 0.48 = 25, shown as "25%". A
    // totalCount of 0 divides by zero in double arithmetic without throwing, and the int cast then
    // yields Integer.MAX_VALUE, or 0 when both counts are 0.
    double onePercent = totalCount / 100D;
    int percentage = (int) (lanbeVelUserCount / onePercent);

    // §7 and §8 are Minecraft colour codes for gray and dark gray.
    String text = "§7" + lanbeVelUserCount + "§8/§7" + totalCount;
    drawHelper.drawScaledString(text, rightX - 34, 3.0f,
        -1, 0.8F, true, false
    );
    // The percentage starts 4 pixels to the right of where the count text, drawn at 0.8 scale,
    // ends.
    drawHelper.drawScaledString(percentage + "%",
        rightX - 30 + drawHelper
            .getStringWidth(text) * 0.8F,
        3.0f, -8585320, 0.68F, true, false);
  }

  @Inject
  public TablistRenderer(ModConfig modConfig, UserCache userCache, IDrawHelper drawHelper) {
    this.modConfig = modConfig;
    this.userCache = userCache;
    this.drawHelper = drawHelper;
  }

  public boolean isRenderingTab() {
    return renderingTab;
  }

  public void setRenderingTab(boolean renderingTab) {
    this.renderingTab = renderingTab;
  }

  public int getRightX() {
    return rightX;
  }
}
