/*
 * Draws a login streak reward tile made of a window texture, an animated flame and a label looked
 * up by message key, all sized from the inherited display profile. The constructor chooses the big
 * or normal profile. draw enlarges the window slightly while the mouse is over the widget, then
 * layers the flame and the label on top of it.
 */
package net.lanbevel.mod.loginstreak;

import java.util.function.Consumer;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.elements.IWidget;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.FontRenderer;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.message.MessageRepository;

public final class LoginStreakRewardStartWidget extends LoginStreakRewardWidget {

  private static final IDrawHelper DRAW_HELPER = LanbeVel.getInjector()
      .getInstance(IDrawHelper.class);

  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector()
      .getInstance(MessageRepository.class);

  private static final float FLAME_HEIGHT = 15.0f;
  private static final float FLAME_WIDTH = 13.0f;

  public LoginStreakRewardStartWidget(
      final float x, final float y, final boolean big, Consumer<IWidget> widgetConsumer) {
    // Picks START_BIG or START from the big flag and passes zero for the third parameter.
    super(
        x,
        y,
        0,
        big ? START_BIG : START,
        widgetConsumer);
  }

  @Override
  public void draw(int mouseX, int mouseY, float partialTicks) {
    FontRenderer renderer = Fonts.ARIAL_ROUNDED.renderer();
    ResourceLocation windowLocation = widgetDisplayProfile.getWindowLocation();
    float width = widgetDisplayProfile.getWidth();
    float height = widgetDisplayProfile.getHeight();
    float windowOffsetX = widgetDisplayProfile.getWindowOffsetX();
    float windowOffsetY = widgetDisplayProfile.getWindowOffsetY();
    float scale = widgetDisplayProfile.getScale();
    float windowHeight = widgetDisplayProfile.getWindowHeight();
    float windowWidth = widgetDisplayProfile.getWindowWidth();
    // The hover test uses the widget's width and height box, not the drawn window area.
    if (DRAW_HELPER.isInBounds(x, y, x + width, y + height, mouseX, mouseY)) {

      DRAW_HELPER.bindTexture(windowLocation);
      // Grows the window by one pixel on each side: windowWidth 40 at scale 1 draws 42 wide,
      // starting one pixel further left.
      DRAW_HELPER.drawTexturedRect(
          (x - (windowOffsetX * scale)) - 1,
          (y - (windowOffsetY * scale)) - 1,
          (windowWidth * scale) + 2,
          (windowHeight * scale) + 2);
    } else {

      DRAW_HELPER.bindTexture(windowLocation);
      DRAW_HELPER.drawTexturedRect(
          x - (windowOffsetX * scale),
          y - (windowOffsetY * scale),
          windowWidth * scale,
          windowHeight * scale);
    }

    DRAW_HELPER.bindTexture(LoginStreakOverlay.ANIMATED_FLAME);
    // Centers the flame horizontally: width 50 at scale 1 gives a left edge at x + 18.5 and a
    // right edge at x + 31.5, with the top 17% of the height down.
    DRAW_HELPER.drawTexturedRect(
        x + width / 2.0f - FLAME_WIDTH / 2 * scale, y + 0.17f * height, FLAME_WIDTH * scale,
        FLAME_HEIGHT * scale
    );

    // The label is placed at y + 0.6 × height + 7, so height 60 puts it at y + 43; the text is
    // scaled to 80% of the profile scale.
    renderer.drawCenteredScaledString(
        MESSAGE_REPOSITORY.find("loginstreak-start-name"),
        x + width / 2.0f,
        y + 0.1f * height + (height) / 2.0f + 7,
        widgetDisplayProfile.getFontColor(),
        scale * 0.8f
    );
  }
}
