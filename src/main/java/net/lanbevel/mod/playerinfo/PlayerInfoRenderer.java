/*
 * Draws a radial action menu around a screen point: a textured wheel, one button per active
 * player-info action spaced around it, divider lines, number badges, a gradient highlight on the
 * sector under the mouse, a hint strip below and a crosshair at the mouse. drawPlayerInfo rebuilds
 * the button list when the position or the action provider's edit flag changes, then drawWheel
 * lays the buttons out and sets each one's hover flag, which getActiveButton reads afterwards. A
 * shared fade helper animates the wheel's size and the arc the buttons span, and reset deactivates
 * it and drops the cached player state.
 */
package net.lanbevel.mod.playerinfo;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Vector3d;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.graphics.TessellatorBuffer;
import net.lanbevel.api.graphics.VertexFormat;
import net.lanbevel.api.gui.elements.button.CustomModButton;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.IMinecraftSessionHandler;
import net.lanbevel.api.minecraft.MinecraftTextureProvider;
import net.lanbevel.api.minecraft.MinecraftVersion;
import net.lanbevel.api.minecraft.entity.DummyEntityPlayer;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.api.minecraft.entity.IMinecraftPlayer;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.model.FakePlayerHeadModel;
import net.lanbevel.mod.playerinfo.button.PlayerInfoButton;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.animation.FadeInOutHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;

import org.lwjgl.opengl.GL11;

/**
 * Guice keeps one instance per injector, so the button list, cached position and fade state are
 * shared by every caller of this renderer.
 */
@Singleton
public class PlayerInfoRenderer {

  /**
   * Keeps scaleAboveDistance at half the radius, matching the field initializers; the default 65
   * gives 32.5.
   */
  public void setButtonRadius(double buttonRadius) {
    this.buttonRadius = buttonRadius;
    this.scaleAboveDistance = buttonRadius / 2;
  }

  private static final ResourceLocation WHEEL =
      new ResourceLocation("lanbevel:textures/wheel/wheel.png");
  private static final ResourceLocation BOTTOM_RESOURCE_LOCATION =
      new ResourceLocation("lanbevel:textures/wheel/icons/bottom.png");

  private static final double TWO_PI = Math.PI * 2;
  private static final double ROTATION_CORRECTION = Math.PI / 2.D;
  private static final int DEFAULT_ICON_SIZE = 10;
  private static final int BUTTON_SIDE_OFFSET = 10;
  private static final int PLAYER_HEAD_SCALE = 75;

  /**
   * Defaults to 65; drawWheel derives the wheel size from this field, while its own local
   * buttonRadius is a separate value that shadows it.
   */
  private double buttonRadius = 65;
  private double scaleAboveDistance = (buttonRadius / 2);
  private boolean loadingSkin;
  private DummyEntityPlayer dummyPlayer;
  private FakePlayerHeadModel fakePlayerHeadModel;
  private final List<PlayerInfoButton> playerInfoButtons = new ArrayList<>();
  /**
   * Animates the wheel's growth and the spreading of buttons; drawWheel activates it on every
   * frame and reset deactivates it.
   */
  private FadeInOutHelper fadeInOutHelper = new FadeInOutHelper(EasingFunction.IN_OUT_EXPO, 250L);
  /**
   * The cached position starts at zero, so a first call whose shifted position is exactly (0, 0)
   * builds no buttons unless the provider reports an edit.
   */
  private double lastPosX = 0;
  private double lastPosY = 0;
  private final ModConfig modConfig;
  private final IMinecraft minecraft;
  private final IMinecraftSessionHandler sessionHandler;
  private final MinecraftTextureProvider minecraftTextureProvider;
  private final IDrawHelper drawHelper;
  private final MessageRepository messageRepository;
  private final IGLUtil glUtil;
  private final IMinecraftPlayer minecraftPlayer;
  private final Mouse mouse;

  public void drawPlayerInfo(
      IEntityPlayer entityPlayer, double posX, double posY, int mouseX, int mouseY) {

    // Buttons are keyed on a point 15 pixels above the wheel centre, so the cache comparison uses
    // that shifted value.
    createPlayerInfoButtons(posX, posY - 15);

    drawWheel(posX, posY, mouseX, mouseY);
  }

  /**
   * Hover flags are set only by drawWheel, so this reflects the last drawn frame; it returns the
   * first hovered button, or null when the mouse is in the centre dead zone or no button is
   * hovered.
   */
  public PlayerInfoButton getActiveButton() {
    for (PlayerInfoButton playerInfoButton : playerInfoButtons) {
      if (playerInfoButton.isHovered()) {
        return playerInfoButton;
      }
    }
    return null;
  }

  /**
   * The button list and cached position are left as they are, so the next draw reuses them unless
   * the position or provider changes.
   */
  public void reset() {
    fadeInOutHelper.setActive(false);
    loadingSkin = false;
    dummyPlayer = null;
    fakePlayerHeadModel = null;
  }

  private void drawWheel(double posX, double posY, int mouseX, int mouseY) {
    fadeInOutHelper.setActive(true);

    // Half the radius is fixed and the fade helper contributes the other half, so with the default
    // 65 the wheel size is 32.5 plus the fade helper's value for 32.5.
    float wheelSize = (float) (fadeInOutHelper.getValue((float) (buttonRadius / 2)) +  buttonRadius / 2);
    float wheelRadius = wheelSize * .5F;

    Cuboid wheelCuboid =
        Cuboid.builder()
            .size(wheelSize)
            .moveAbsolute((float) posX - wheelSize / 2f, (float) posY - wheelSize / 2f)
            .build();

    drawHelper.bindTexture(WHEEL);
    drawHelper.drawTexturedRect(wheelCuboid);

    // The buttons are spread over the fade helper's share of a full circle; while that share is
    // below 2π they crowd together and degreeStep shrinks with it.
    float fullCircle = fadeInOutHelper.getValue((float) TWO_PI);
    // At a full fade value the base angle is π, which with sin for x and cos for y puts button 0
    // straight above the centre; smaller values add up to π/4 of extra rotation.
    float baseAngle = (float) (Math.PI + (Math.PI / 4 * (1F - fadeInOutHelper.getValue())));

    float selectedDegrees = -1;

    // The mouse position is made relative to the wheel centre before the angle is worked out.
    int selectedIndex = calculateIndexFromRotation(mouseX - posX, mouseY - posY);
    float buttonRadius = wheelRadius * 0.7F;
    float degreeStep = fullCircle / playerInfoButtons.size();
    for (int i = 0; i < playerInfoButtons.size(); i++) {
      // Subtracting i steps from the base angle walks the buttons clockwise on screen, since
      // screen y grows downwards.
      float normalizedX = (float) Math.sin(baseAngle - (degreeStep * i));
      float normalizedY = (float) Math.cos(baseAngle - (degreeStep * i));

      if (i == selectedIndex) {
        selectedDegrees = (baseAngle - i * degreeStep);
      }

      PlayerInfoButton playerInfoButton = playerInfoButtons.get(i);
      playerInfoButton.setHovered(i == selectedIndex);
      playerInfoButton.setPosition(
          (float) posX + normalizedX * buttonRadius,
          (float) posY + normalizedY * buttonRadius,
          wheelSize / 500);
      playerInfoButton.draw((int) posX + mouseX, (int) posY + mouseY, 0F);

      float lineStartRadius = wheelRadius * 0.45F;
      float lineEndRadius = wheelRadius * 0.9F;

      // Dividers sit half a step past each button and use a fixed π instead of baseAngle, so they
      // stay put while the buttons rotate in.
      float normalizedLineX = (float) Math.sin(Math.PI - ((degreeStep * i) + (degreeStep /2F)));
      float normalizedLineY = (float) Math.cos(Math.PI - ((degreeStep * i) + (degreeStep /2F)));

      drawHelper.drawLine(
          posX + (normalizedLineX * lineStartRadius),
          posY + (normalizedLineY * lineStartRadius),
          posX + (normalizedLineX * lineEndRadius),
          posY + (normalizedLineY * lineEndRadius),
          3.0F,
          0xE0747474);

      // Only the first ten buttons get a number badge, labelled 1 to 9 and then 0 for the tenth.
      if (i <= 9) {
        float circleAngle = (i * degreeStep);
        float circlePlaceRadius = wheelRadius * 0.365F;

        float circlePosX = (float) (posX + Math.sin(Math.PI - circleAngle) * circlePlaceRadius);
        float circlePosY = (float) (posY + Math.cos(Math.PI - circleAngle) * circlePlaceRadius);

        drawHelper.drawCircle(circlePosX, circlePosY, wheelRadius / 4F, 0xffffffff);

        Fonts.ARIAL_ROUNDED.renderer().drawCenteredScaledStringNew((i < 9 ? i + 1 : 0) + "",
            circlePosX, circlePosY,
            0xFF000000, (wheelRadius / 150F));
      }
    }

    // The highlight is a ring sector spanning half a step on each side of the selected button,
    // built from quads whose inner edge is transparent white and outer edge translucent green, so
    // smooth shading fades it inwards.
    if(selectedIndex >= 0) {
      glUtil.preRender();
      glUtil.shade(GL11.GL_SMOOTH);

      final TessellatorBuffer buffer = TessellatorBuffer.create();
      buffer.begin(GL11.GL_QUADS, VertexFormat.POSITION_COLOR);

      // Newer game versions start the highlight further out, at 35% of the radius instead of 15%.
      double startRadius = LanbeVel.getInstance().getMinecraftVersion().getMinecraftVersionNumber() >=
          MinecraftVersion.MC_1_18_1.getMinecraftVersionNumber() ?
          (wheelRadius *0.35F) : (wheelRadius *0.15F);

      double startDegrees = selectedDegrees - (degreeStep /2F);
      double endDegrees = selectedDegrees + (degreeStep /2F);

      double deg = startDegrees;
      final double degStep = 0.1F;
      // Slices are 0.1 radians wide and the last one is clamped to endDegrees; with four buttons a
      // step is about 1.571, giving 16 quads, the last 0.071 wide.
      while (deg <= endDegrees) {
        double dirX = Math.sin(deg);
        double dirY = Math.cos(deg);

        double nextDeg = Math.min(endDegrees, (deg + degStep));
        double dirNextX = Math.sin(nextDeg);
        double dirNextY = Math.cos(nextDeg);

        buffer
            .pos(posX + (dirX * startRadius), posY + (dirY * startRadius), 0)
            .color(1.0F, 1.0F, 1.0F, 0.0F).endVertex();
        buffer
            .pos(posX + (dirX * wheelRadius), posY + (dirY * wheelRadius), 0)
            .color(74, 255, 80, 100).endVertex();
        buffer
            .pos(posX + (dirNextX * wheelRadius), posY + (dirNextY * wheelRadius), 0)
            .color(74, 255, 80, 100).endVertex();
        buffer
            .pos(posX + (dirNextX * startRadius), posY + (dirNextY * startRadius), 0)
            .color(1.0F, 1.0F, 1.0F, 0.0F).endVertex();

        deg += degStep;
      }

      buffer.draw();

      getGlUtil().postRender();
    }

    drawBottom((int) posX, (int) posY, (int) (wheelRadius * 2));
    renderCrosshair(mouseX, mouseY);
  }


  /**
   * With a wheel height of 65, integer halving gives 32, so the strip spans 64 pixels less 15 on
   * each side and sits 42 pixels below the centre.
   */
  private void drawBottom(int centerX, int centerY, int wheelHeight) {
    int bottom = centerY + ((wheelHeight / 2) + 10);
    int left = centerX - (wheelHeight / 2);
    int right = centerX + (wheelHeight / 2);
    int width = (right - left);

    drawHelper.bindTexture(BOTTOM_RESOURCE_LOCATION);
    drawHelper.drawTexturedRect(left + 15, bottom, width - 30, 18.0);

    drawHelper.drawScaledString(messageRepository.find("player-menu-wheel-press-to-settings", "H"), (left + right) / 2F , bottom + 6, -1, 1F, false, true);
  }

  private void createPlayerInfoButtons(double posX, double posY) {
    PlayerInfoActionProvider provider = PlayerInfoActionProvider.getInstance();

    // Rebuilding only on a moved centre or an edited provider avoids new buttons and renderers on
    // every frame; the edit flag is cleared here so one edit causes one rebuild.
    if (posX != lastPosX || posY != lastPosY || provider.isEdited()) {
      lastPosX = posX;
      lastPosY = posY;
      provider.setEdited(false);
      playerInfoButtons.clear();

      // The order of this list sets each button's index and so its place on the wheel and its
      // number badge.
      List<PlayerInfoAction> playerInfoActions = provider.collectAllActive();
      double rotationPerEntry = TWO_PI / playerInfoActions.size();

      for (int i = 0; i < playerInfoActions.size(); i++) {
        PlayerInfoAction playerInfoAction = playerInfoActions.get(i);
        double rotation = rotationPerEntry * i - ROTATION_CORRECTION;

        playerInfoButtons.add(
            createPlayerInfoButton(
                posX,
                posY,
                rotation,
                playerInfoAction.isCustom()
                    ? playerInfoAction.getName()
                    : messageRepository.find("playerinfo-" + playerInfoAction.getId()),
                new ResourceLocation(playerInfoAction.getResourceLocation()),
                playerInfoAction));
      }
    }
  }

  private void renderCrosshair(float x, float y) {
    // Together with the minus 8 below, the 16-pixel icon is drawn 12 pixels up and left of the
    // mouse before its 1.5 scale.
    x -= 4.0F;
    y -= 4.0F;

    final ResourceLocation icons = new ResourceLocation("lanbevel", "minecraft/icons.png");

    drawHelper.bindTexture(icons);
    // These blend factors make the crosshair invert the colours behind it.
    glUtil.tryBlendFuncSeparate(
        GL11.GL_ONE_MINUS_DST_COLOR, GL11.GL_ONE_MINUS_SRC_COLOR, GL11.GL_ONE, GL11.GL_ZERO);
    glUtil.enableAlpha();

    drawHelper.drawTexturedModalRect(x - 8.0F, y - 8.0F, 0, 0, 16, 16, 1.5F);
  }

  private PlayerInfoButton createPlayerInfoButton(
      double centerX,
      double centerY,
      double degree,
      String text,
      ResourceLocation icon,
      PlayerInfoAction playerInfoAction) {
    return new PlayerInfoButton(playerInfoAction, bigButtonRenderer(text, icon));
  }

  private CustomModButton.CustomModButtonRenderer bigButtonRenderer(
      String label, ResourceLocation icon) {
    // Centres the 10-pixel icon and label as one block: with a label 40 wide in a button 100 wide
    // at x 0, the content is 54 wide, the icon starts at 23 and the text at 37.
    return (x, y, width, height, enabled, hovered, bitShiftableAlphaValue, drawHelper, glUtil, messageRepository) -> {
      float scale = 1;
      int xOffset = 14;
      int contentWidth = (int) (xOffset + (drawHelper.getStringWidth(label) * scale));
      float posX = x + width / 2F - contentWidth / 2F;
      float textX = posX + xOffset;
      float textY = y + 7.5F - scale * 8F / 2F;
      drawHelper.bindTexture(icon);
      if (hovered) {
        drawHelper.drawModalRectWithCustomSizedTexture(
            posX, y + 2.5F, 0, 0, DEFAULT_ICON_SIZE, DEFAULT_ICON_SIZE, DEFAULT_ICON_SIZE, DEFAULT_ICON_SIZE, 0x3CE85D | bitShiftableAlphaValue);
      } else {
        drawHelper.drawTexturedRect(posX, y + 2.5F, DEFAULT_ICON_SIZE, DEFAULT_ICON_SIZE);
      }
      drawText(label, textX, textY, scale);
    };
  }

  private void drawText(String label, float textX, float textY, float scale) {
    // Translating to the text origin, scaling and translating back scales the label about its own
    // top-left corner, so it stays anchored at textX, textY.
    glUtil.pushMatrix();
    glUtil.translate(textX, textY, 0.0F);
    glUtil.scale(scale, scale, 0.0F);
    glUtil.translate(-textX, -textY, 0.0F);
    drawHelper.drawString(label, textX, textY, -1);
    glUtil.popMatrix();
  }

  /**
   * Offsets under 20 pixels on both axes count as the centre and select nothing.
   */
  private int calculateIndexFromRotation(double mouseXOffset, double mouseYOffset) {
    if (Math.abs(mouseXOffset) < 20 && Math.abs(mouseYOffset) < 20) {
      return -1;
    }

    Vector3d vec = new Vector3d(-mouseXOffset, mouseYOffset, 0);
    vec.normalize();

    // The angle is measured clockwise from straight up in degrees: the mouse directly right gives
    // 90, which with four actions is 90 per entry and rounds to index 1, the button placed to the
    // right.
    float rotation = (float) Math.atan2(vec.x, vec.y) * 57.2958F + 180.0F;
    List<PlayerInfoAction> list = PlayerInfoActionProvider.getInstance().collectAllActive();

    double rotationPerEntry = 360.0F / list.size();
    // Rounding centres each button's sector on it, and a result equal to the count, such as 360
    // for straight up, wraps back to 0.
    int index = (int) Math.round(rotation / rotationPerEntry);

    if (index >= list.size()) {
      index -= list.size();
    }
    return index;
  }

  /**
   * Returns the straight-line distance truncated to an int, so (3, 4) gives 5 and (1, 1) gives 1;
   * the squares are int products, so offsets above 46340 in size overflow before widening.
   */
  private int pixelRadius(int xOffset, int yOffset) {
    double xSquared = xOffset * xOffset;
    double ySquared = yOffset * yOffset;

    return (int) Math.sqrt(xSquared + ySquared);
  }

  @Inject
  public PlayerInfoRenderer(
      ModConfig modConfig,
      IMinecraft minecraft,
      IMinecraftSessionHandler sessionHandler,
      MinecraftTextureProvider minecraftTextureProvider,
      IDrawHelper drawHelper,
      MessageRepository messageRepository,
      IGLUtil glUtil,
      IMinecraftPlayer minecraftPlayer,
      Mouse mouse) {
    this.modConfig = modConfig;
    this.minecraft = minecraft;
    this.sessionHandler = sessionHandler;
    this.minecraftTextureProvider = minecraftTextureProvider;
    this.drawHelper = drawHelper;
    this.messageRepository = messageRepository;
    this.glUtil = glUtil;
    this.minecraftPlayer = minecraftPlayer;
    this.mouse = mouse;
  }

  public ModConfig getModConfig() {
    return modConfig;
  }

  public IMinecraft getMinecraft() {
    return minecraft;
  }

  public IMinecraftSessionHandler getSessionHandler() {
    return sessionHandler;
  }

  public MinecraftTextureProvider getMinecraftTextureProvider() {
    return minecraftTextureProvider;
  }

  public IDrawHelper getDrawHelper() {
    return drawHelper;
  }

  public MessageRepository getMessageRepository() {
    return messageRepository;
  }

  public IGLUtil getGlUtil() {
    return glUtil;
  }

  public IMinecraftPlayer getMinecraftPlayer() {
    return minecraftPlayer;
  }

  public Mouse getMouse() {
    return mouse;
  }

  public double getScaleAboveDistance() {
    return scaleAboveDistance;
  }

  public boolean isLoadingSkin() {
    return loadingSkin;
  }

  public DummyEntityPlayer getDummyPlayer() {
    return dummyPlayer;
  }

  public FakePlayerHeadModel getFakePlayerHeadModel() {
    return fakePlayerHeadModel;
  }

  /**
   * Returns the live list, which createPlayerInfoButtons clears and refills on a rebuild.
   */
  public List<PlayerInfoButton> getPlayerInfoButtons() {
    return playerInfoButtons;
  }

  public FadeInOutHelper getFadeInOutHelper() {
    return fadeInOutHelper;
  }

  public double getLastPosX() {
    return lastPosX;
  }

  public double getLastPosY() {
    return lastPosY;
  }

  public double getButtonRadius() {
    return buttonRadius;
  }
}
