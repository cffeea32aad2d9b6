package net.lanbevel.mod.gui.minecraft;

import java.util.UUID;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.gui.MenuTabs;
import net.lanbevel.api.gui.elements.ClickableButton;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.connection.ModServerConnection;
import net.lanbevel.mod.connection.service.UserService;
import net.lanbevel.mod.font.FontRenderer;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.profile.ProfileGui;
import net.lanbevel.mod.profile.overlay.OverlayMode;
import net.lanbevel.mod.profile.overlay.OverlayRepository;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.ScaleHelper;

/**
 * The field in the top right corner of the mod's screens: the player's head and name, and a dot
 * that is green while the mod server connection is signed in. A click opens the own profile.
 */
public class OnlineStatusWidget extends ClickableButton {
  private static final IDrawHelper DRAW_HELPER = LanbeVel.getInjector().getInstance(IDrawHelper.class);
  private static final IMinecraft MINECRAFT = LanbeVel.getInjector().getInstance(IMinecraft.class);

  private final float screenWidth;
  private final float scaleRatio;
  private boolean enabled = true;
  private boolean hovered;
  private String label = "";

  public OnlineStatusWidget(int screenWidth) {
    this.screenWidth = screenWidth;
    this.scaleRatio = MenuTabs.getCurrentScaleRatio();
  }

  public OnlineStatusWidget(int screenWidth, ScaleHelper scaleHelper) {
    this.screenWidth = screenWidth;
    this.scaleRatio = getScaleRatio(scaleHelper);
  }

  /** The size factor of the field on a screen drawn through the given scale helper. */
  public static float getScaleRatio(ScaleHelper scaleHelper) {
    return MenuTabs.getScaleRatio(scaleHelper);
  }

  private String playerName() {
    return MINECRAFT.getCurrentSession().getSessionProfile().getName();
  }

  private float nameWidth() {
    return Fonts.ARIAL_ROUNDED.renderer().getStringWidth(playerName()) * scaleRatio * 0.8F;
  }

  @Override
  public float getWidgetWidth() {
    // 25 for the head plus the name, kept between 60 and 100.
    return Math.max(60 * scaleRatio, Math.min(100 * scaleRatio, 25 * scaleRatio + nameWidth()));
  }

  @Override
  public float getWidgetHeight() {
    return 20 * scaleRatio;
  }

  @Override
  public float getWidgetX() {
    return screenWidth - 5 * scaleRatio - getWidgetWidth();
  }

  @Override
  public void setWidgetX(float newValue) {
  }

  @Override
  public float getWidgetY() {
    return 5 * scaleRatio;
  }

  @Override
  public void setWidgetY(float newValue) {
  }

  @Override
  public void draw(int mouseX, int mouseY, float partialTicks) {
    Cuboid field = Cuboid.builder().left(getWidgetX()).top(getWidgetY())
        .width(getWidgetWidth()).height(getWidgetHeight()).build();
    hovered = field.isInArea(mouseX, mouseY);
    DRAW_HELPER.drawRoundedRect(field, 2 * scaleRatio, hovered ? 0xFF161616 : 0xFF101404);

    float headSize = 14 * scaleRatio;
    float headLeft = field.left() + 4 * scaleRatio;
    float headTop = field.top() + 3 * scaleRatio;
    DRAW_HELPER.drawPlayerHead(MINECRAFT.getCurrentSession().getSessionProfile().getId().toString(),
        headLeft, headTop, headSize, headSize, false);

    boolean online = LanbeVel.getInjector().getInstance(ModServerConnection.class).isAuthenticated();
    float dot = 4 * scaleRatio;
    DRAW_HELPER.drawRect(headLeft + headSize - dot / 2, headTop + headSize - dot / 2, headLeft + headSize + dot / 2,
        headTop + headSize + dot / 2, online ? 0xFF30D61F : 0xFF8A8A8A);

    float maxNameWidth = 75 * scaleRatio;
    float nameWidth = nameWidth();
    float fontScale = nameWidth > maxNameWidth ? (maxNameWidth / nameWidth) * scaleRatio * 0.8F : 0.8F * scaleRatio;
    FontRenderer font = Fonts.ARIAL_ROUNDED.renderer();
    font.drawVerticallyCenteredScaledString(playerName(), field.left() + 21 * scaleRatio, field.middleOfHeight(), -1, fontScale);
  }

  @Override
  public boolean mouseClickedWidget(int mouseX, int mouseY, int mouseButton) {
    return enabled && mouseButton == 0 && DRAW_HELPER.isInBounds(getWidgetX(), getWidgetY(),
        getWidgetX() + getWidgetWidth(), getWidgetY() + getWidgetHeight(), mouseX, mouseY);
  }

  @Override
  public void onClick() {
    OverlayRepository overlayRepository = LanbeVel.getInjector().getInstance(OverlayRepository.class);
    overlayRepository.switchMode(OverlayMode.SELF_PROFILE);
    UUID uuid = MINECRAFT.getCurrentSession().getSessionProfile().getId();
    overlayRepository.setClickedUserProfile(uuid);
    LanbeVel.getInjector().getInstance(UserService.class).createUserInfoAsync(uuid)
        .thenAccept(overlayRepository::setClickedUserData);
    LanbeVel.getInjector().getInstance(IGuiFactory.class).displayGui(ProfileGui.class);
    super.onClick();
  }

  @Override
  public String getLabel() {
    return label;
  }

  @Override
  public void setLabel(String newLabel) {
    this.label = newLabel;
  }

  @Override
  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public void setEnabled(boolean newValue) {
    this.enabled = newValue;
  }

  @Override
  public boolean isHovered() {
    return hovered;
  }
}
