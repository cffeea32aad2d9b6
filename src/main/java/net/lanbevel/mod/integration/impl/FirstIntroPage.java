/*
 * Draws the welcome page: a logo whose width gently pulses and three localized text blocks, all
 * placed as fractions of the cuboid. init only sets the overlay title. The animation is started by
 * the first draw call and read again on every frame. Messages come from a MessageRepository
 * fetched from the global injector instead of through a constructor.
 */
package net.lanbevel.mod.integration.impl;

import lombok.Data;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.MysteryInstances;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.FontRenderer;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.integration.IntegrationOverlay;
import net.lanbevel.mod.integration.IntegrationPage;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;

@Data
public class FirstIntroPage implements IntegrationPage {

  private final MessageRepository messageRepository =
      LanbeVel.getInjector().getInstance(MessageRepository.class);

  private InterpolationHelper interpolationHelper =
      new InterpolationHelper(700, EasingFunction.IN_OUT_SINE, true);

  @Override
  public void init(IntegrationOverlay integrationOverlay, Cuboid cuboid) {
    integrationOverlay.currentTitle = messageRepository.find("integration-welcome");
  }

  @Override
  public void draw(int mouseX, int mouseY, Cuboid cuboid) {
    if (!interpolationHelper.isStarted()) interpolationHelper.start();

    // Runs every frame, so after the first draw the duration is 1200 instead of the 700 set at
    // construction.
    interpolationHelper.setDuration(1200); // Change normal duration to longer duration

    // The factor, from -0.5 to 0.5, is subtracted from the left edge and added to the right one,
    // so the logo widens or narrows by up to one unit in total while staying centered.
    float factor = (float) interpolationHelper.interpolateBetween(-0.5, 0.5);

    float logoLeftX = cuboid.left() + 0.40816328F * cuboid.width();
    float logoRightX = cuboid.left() + 0.6122449F * cuboid.width();

    logoLeftX -= factor;
    logoRightX += factor;
    float logoWidth = logoRightX - logoLeftX;
    // Height follows width by a fixed ratio: in a 490-wide cuboid the edges at 40.8% and 61.2%
    // give a width of 100, so the logo is about 113 tall, varying with the factor between 99 and
    // 101 wide.
    float logoHeight = 1.1301483F * logoWidth;
    float logoTop = cuboid.top() + cuboid.height() * 0.04819277F;

    IDrawHelper drawHelper = MysteryInstances.getInstance().getDrawHelper();

    drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace("textures/integration/lite_logo.png"));

    drawHelper.drawTexturedRect(logoLeftX, logoTop, logoWidth, logoHeight);

    FontRenderer fontRenderer = Fonts.ARIAL_ROUNDED.renderer();

    float textScale = (cuboid.height() * 0.04819277F) / 9F;
    float textTopOffset = cuboid.height() * 0.5392157F;
    textTopOffset += cuboid.top();

    String fullText = messageRepository.find("integration-customize-full-text");
    float textWidth = fontRenderer.getStringWidth(fullText, textScale);

    String defText = messageRepository.find("integration-customize-yourself") + " ";

    // The line is centered by the width of the full-text message but drawn as two parts in
    // different colors, the second starting where the first ends, so the two parts together must
    // match the full text or the line sits off center.
    float textX = cuboid.middleOfWidth() - textWidth / 2;

    fontRenderer.drawScaledString(defText, textX, textTopOffset, -15468203, textScale);
    fontRenderer.drawScaledString(
        messageRepository.find("integration-customize-with-lanbevel"),
        textX + fontRenderer.getStringWidth(defText, textScale),
        textTopOffset,
        -1,
        textScale);

    textTopOffset += cuboid.height() * 0.15F;
    textScale *= 0.8F;

    String _fullText = messageRepository.find("integration-customize-over-cosmetics");
    textWidth = fontRenderer.getStringWidth(_fullText, textScale);
    fontRenderer.drawCenteredScaledStringNew(_fullText, cuboid.middleOfWidth(), textTopOffset, -1, textScale);

    fontRenderer.drawCenteredScaledStringNew(
        messageRepository.find("integration-customize-available"),
        cuboid.middleOfWidth(),
        textTopOffset + (cuboid.height() * 0.05F),
        -1,
        textScale);
  }

  @Override
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {}

  @Override
  public void tick() {}
}
