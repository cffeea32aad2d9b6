/*
 * Draws the jewels introduction page of the integration overlay. init sets the overlay title, and
 * each draw call lays out a bobbing jewel image and several lines of localized text, all sized as
 * fractions of the page cuboid so the layout scales with it. The headline is built from three
 * strings drawn side by side, with the middle one in its own colour, and is centred using the
 * width of a separate full-text message.
 */
package net.lanbevel.mod.integration.impl;

import com.google.inject.Inject;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.font.FontRenderer;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.integration.IntegrationOverlay;
import net.lanbevel.mod.integration.IntegrationPage;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;

public class JewelsIntroductionPage implements IntegrationPage {

  private final IDrawHelper drawHelper;
  private final MessageRepository messageRepository;

  private long firstRenderCall;
  private InterpolationHelper interpolationHelper =
      new InterpolationHelper(1000, EasingFunction.IN_OUT_SINE, true);

  @Override
  public void init(IntegrationOverlay overlay, Cuboid cuboid) {
    overlay.currentTitle = messageRepository.find("integration-jewel-introduction-title");
  }

  @Override
  public void draw(int mouseX, int mouseY, Cuboid cuboid) {
    if (firstRenderCall == 0L) {
      firstRenderCall = System.currentTimeMillis();
    }

    // The helper starts lazily on the first frame, and its duration is set to 800 on every frame,
    // replacing the 1000 given at construction.
    if (!interpolationHelper.isStarted()) {
      interpolationHelper.start();
    }
    interpolationHelper.setDuration(800);

    // Insets are fractions of the cuboid: with width 294 each side is inset by 116, so size is 62;
    // with height 166 the image top sits 10 below the cuboid top.
    float jewelTop = cuboid.top() + cuboid.height() * 0.0602409638f;
    float jewelLeft = cuboid.left() + cuboid.width() * 0.39455783f;
    float jewelRight = cuboid.right() - cuboid.width() * 0.39455783f;

    float size = jewelRight - jewelLeft;
    long age = System.currentTimeMillis() - this.firstRenderCall;

    drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
        "textures/integration/jewel.png"));
    // The image is size wide and 0.82 of size tall, and its top moves by whatever
    // interpolateBetween(-2, 2) returns for the current animation time.
    drawHelper.drawTexturedRect(jewelLeft,
        jewelTop + this.interpolationHelper.interpolateBetween(-2.0D, 2.0D),
        size, size * 0.82f);

    float textOffset = jewelTop + size + cuboid.height() * 0.04f;
    // For height 166 this gives 0.05421687 × 166 / 9 = 1.0, so the text scale grows linearly with
    // cuboid height.
    float textSize = 0.05421687f * cuboid.height() / 9f;

    FontRenderer renderer = Fonts.ARIAL_ROUNDED.renderer();
    String fullText = messageRepository.find("integration-jewel-fulltext");
    float textWidth = renderer.getStringWidth(fullText, textSize);

    // Centring uses the width of the full-text message, so the three pieces drawn below are
    // centred only while their combined text measures the same.
    float textX = cuboid.middleOfWidth() - textWidth / 2f;
    renderer.drawScaledString(messageRepository.find("integration-jewel-text") + " ",
        textX, textOffset, -1, textSize);
    renderer.drawScaledString(messageRepository.find("integration-jewels") + " ",
        textX + renderer.getStringWidth(
            messageRepository.find("integration-jewel-text") + " ", textSize), textOffset,
        -13388559, textSize);
    renderer.drawScaledString("? ", textX
        + renderer.getStringWidth(messageRepository.find("integration-jewel-text") + " "
            + messageRepository.find("integration-jewels"), textSize), textOffset,
        -1, textSize);

    // Sub-lines use 70% of the headline scale, and the steps between lines are 15%, 5% and 11% of
    // the cuboid height.
    textSize *= 0.7f;
    textOffset += cuboid.height() * 0.15f;

    renderer.drawCenteredScaledStringNew(
        messageRepository.find("integration-jewels-sub-text"),
        cuboid.middleOfWidth(), textOffset, -1, textSize);
    textOffset += cuboid.height() * 0.05f;

    renderer.drawCenteredScaledStringNew(
        messageRepository.find("integration-jewels-sub-text-1"),
        cuboid.middleOfWidth(), textOffset, -1, textSize);
    textOffset += cuboid.height() * 0.11f;

    renderer.drawCenteredScaledStringNew(
        messageRepository.find("integration-jewels-sub-text-2"),
        cuboid.middleOfWidth(), textOffset, -1, textSize);
  }

  @Override
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {}

  @Override
  public void tick() {}

  @Inject
  public JewelsIntroductionPage(IDrawHelper drawHelper, MessageRepository messageRepository) {
    this.drawHelper = drawHelper;
    this.messageRepository = messageRepository;
  }
}
