/*
 * Draws per-player tab list extras: an 8x8 icon and a colour-coded, scaled ping number beside each
 * entry, plus a count and percentage of this mod's users. drawPing picks the icon from the user
 * cache and the trusted/scammer repositories under ModConfig switches, and records the row's right
 * edge in rightX. drawUserPercentage positions its text from that value, so it relies on drawPing
 * having run first.
 */
package net.lanbevel.mod.version_specific.tablist;

import com.google.inject.Inject;

import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.lanbevel.api.color.PingColor;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.config.TablistDisplay;
import net.lanbevel.mod.profile.internal.trust.ScammerRepository;
import net.lanbevel.mod.profile.internal.trust.TrustedRepository;
import net.lanbevel.mod.user.UserCache;

public class TablistRenderer {

  private final ModConfig modConfig;
  private final ScammerRepository scammerRepository;
  private final TrustedRepository trustedRepository;
  private final UserCache userCache;
  private final IDrawHelper drawHelper;
  private final IGLUtil glUtil;

  private boolean renderingTab;
  /**
   * Right edge of the last row drawn by drawPing; zero until drawPing first runs.
   */
  private int rightX;

  public void drawPing(int posX, int posY, int width, UUID uuid, int responseTime, int guiScale, class_332 graphics) {
    rightX = posX + width;
    ResourceLocation icon = null;

    UserCache.UserInfo userInfo;
    if (modConfig.isShowModUsersInTab() && (userInfo = userCache.getUserInfo(uuid).orElse(null)) != null) {
      icon = userInfo.getTabIcon(guiScale);
    }

    // When trusted/scammer display is ICON and TablistDisplay.getIcon returns non-null, that icon
    // replaces the mod-user icon.
    if (modConfig.getTrustedScammerTabDisplay() == TablistDisplay.ICON) {
      boolean trusted = trustedRepository.isTrusted(uuid);
      boolean scammer = scammerRepository.isScammer(uuid);

      ResourceLocation trustedScammerIcon = TablistDisplay.getIcon(trusted, scammer);
      if (trustedScammerIcon != null) {
        icon = trustedScammerIcon;
      }
    }

    if (icon != null) {
      try {
        // The icon sits left of the ping text: with posX 100, width 80, responseTime 42 and a
        // string width of 10, x is 100+80-8-10-2 = 160. Any exception while drawing is dropped,
        // and the ping is still drawn.
        graphics.method_25290(
            icon.toMcResourceLocation(class_2960.class),
            posX + width - 8 - drawHelper.getStringWidth(String.valueOf(responseTime)) - String.valueOf(responseTime).length(),
            posY,
            8,
            8,
            8,
            8,
            8,
            8
        );
      } catch (Exception exception) {
      }
    }

    if (modConfig.isShowPingInTab()  ) {
      // The push and the pop at the end bracket the translate and the 0.75 scale so they do not
      // carry into later drawing.
      graphics.method_51448(). method_22903();
      graphics.method_51448().method_46416(
          (float) (posX + width - drawHelper.getStringWidth(String.valueOf(responseTime)) + String
              .valueOf(responseTime).length()),
          posY + 1.5f,
          0f
      );
      graphics.method_51448().method_22905(0.75f, 0.75f, 0.75f);
      graphics.method_25303(
          class_310.method_1551().field_1772,
          "§"+ PingColor.resolveColorByResponseTime(responseTime).getColorCharacter() + responseTime,
          0,
          0,
          -1
      );
      graphics.method_51448().   method_22909();
    }
  }

  public void drawUserPercentage(int totalCount, int lanbeVelUserCount) {
    // Percentage is users divided by one hundredth of the total: 50 of 200 gives 50/2.0 = 25. A
    // total of 0 divides by 0.0, which yields Integer.MAX_VALUE after the cast, or 0 when users is
    // also 0.
    double x = (double) totalCount / 100.0D;
    int percentage = (int) (lanbeVelUserCount / x);

    String text = "§7" + lanbeVelUserCount + "§8/§7" + totalCount;

    drawHelper.drawScaledString(
        text,
        rightX-34,
        3,
        -1,
        .8f,
        true,
        false
    );

    drawHelper.drawScaledString(
        percentage+"%",
        rightX-30+(drawHelper.getStringWidth(text)*.8f),
        3.0f,
        -8585320,
        0.68f,
        true,
        false
    );

  }

  @Inject
  public TablistRenderer(ModConfig modConfig, ScammerRepository scammerRepository,
      TrustedRepository trustedRepository, UserCache userCache,
      IDrawHelper drawHelper, IGLUtil glUtil) {
    this.modConfig = modConfig;
    this.scammerRepository = scammerRepository;
    this.trustedRepository = trustedRepository;
    this.userCache = userCache;
    this.drawHelper = drawHelper;
    this.glUtil = glUtil;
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
