/*
 * Shows the closing page of the integration overlay and lets the user close it. init keeps the
 * overlay, sets its title and enables closing. draw remembers the cuboid, draws the logo,
 * headline, community line and a close button, and records whether the pointer is over that
 * button. mouseClicked then acts on that recorded hover state, so a click is handled only after at
 * least one draw.
 */
package net.lanbevel.mod.integration.impl;

import com.google.inject.Inject;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.api.gui.elements.IScalableButton;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.FontRenderer;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.integration.IntegrationOverlay;
import net.lanbevel.mod.integration.IntegrationPage;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;

/**
 * Final integration page: a bobbing logo, a headline with the highlighted "LanbeVel" name, a
 * community line and a button that closes the overlay.
 */
public class LastPage implements IntegrationPage {

  private final IDrawHelper drawHelper;
  private final MessageRepository messageRepository;

  private InterpolationHelper interpolationHelper = new InterpolationHelper(1000,
      EasingFunction.IN_OUT_SINE, true);
  private IntegrationOverlay integrationOverlay;
  private boolean hoveredCloseButton;

  private Cuboid cuboid;

  @Override
  public void init(IntegrationOverlay overlay, Cuboid cuboid) {
    // Kept so mouseClicked can call onEscape on the same overlay.
    this.integrationOverlay = overlay;
    overlay.currentTitle = messageRepository.find("integration-have-fun");
    overlay.allowClose();
  }

  @Override
  public void draw(int mouseX, int mouseY, Cuboid cuboid) {
    // Stored so mouseClicked can tell whether a frame has been drawn yet.
    this.cuboid = cuboid;
    if (!interpolationHelper.isStarted()) {
      interpolationHelper.start();
    }
    interpolationHelper.setDuration(800);

    float jewelTop = cuboid.top() + cuboid.height() * 0.0602409638f;
    float jewelLeft = cuboid.left() + cuboid.width() * 0.39455783f;
    float jewelRight = cuboid.right() - cuboid.width() * 0.39455783f;

    float size = jewelRight - jewelLeft;
    drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
        "textures/integration/lite_logo.png"));
    // The logo is raised by 5% of the cuboid height, drawn 1.12 times as tall as it is wide, and
    // bobs by the value of interpolateBetween(-1, 1).
    drawHelper.drawTexturedRect(jewelLeft,
        jewelTop - cuboid.height() * 0.05f + this.interpolationHelper.interpolateBetween(
            -1.0D, 1.0D),
        size, size * 1.12f);

    float textOffset = jewelTop + size + cuboid.height() * 0.04f;
    float textSize = 0.05421687f * cuboid.height() / 9f;

    FontRenderer renderer = Fonts.ARIAL_ROUNDED.renderer();
    String fullText = messageRepository.find("integration-have-fun") + "!";
    float textWidth = renderer.getStringWidth(fullText, textSize);

    // Centring uses the have-fun text plus "!", so the headline is centred only while that text
    // matches the with-text plus "LanbeVel ".
    float textX = cuboid.middleOfWidth() - textWidth / 2f;
    renderer.drawScaledString(messageRepository.find("integration-have-fun-with") + " ",
        textX, textOffset, -1, textSize);
    renderer.drawScaledString("LanbeVel ",
        textX + renderer.getStringWidth(
            messageRepository.find("integration-have-fun-with") + " ", textSize), textOffset,
        -15468203, textSize);
    // The "!" is placed at the width of the have-fun text, not at the measured end of the two
    // pieces drawn before it.
    renderer.drawScaledString("!", textX
        + renderer.getStringWidth(messageRepository.find("integration-have-fun"), textSize),
        textOffset, -1, textSize);

    textSize *= 0.7f;
    textOffset += cuboid.height() * 0.15f;

    renderer.drawCenteredScaledStringNew(messageRepository.find("integration-community"),
        cuboid.middleOfWidth(), textOffset, -1, textSize);

    // The button is a quarter of the cuboid width and a tenth of its height, centred horizontally,
    // with its top 10% of the height below the community line's offset.
    float buttonWidth = cuboid.width() * 0.25f;
    float buttonHeight = cuboid.height() * 0.1f;
    textOffset += cuboid.height() * 0.1f;

    // A new button is obtained from the injector and built on every frame. It gets no action, so
    // closing is done in mouseClicked through hoveredCloseButton.
    IScalableButton close = LanbeVel.getInjector().getInstance(IWidgetFactory.class)
        .createModButton(cuboid.middleOfWidth() - buttonWidth / 2f, textOffset, buttonWidth,
            buttonHeight,
            messageRepository.find("close"), null)
        .withCustomFont(Fonts.ARIAL_ROUNDED).withTextScale(0.7f);

    close.draw(mouseX, mouseY, 1f);
    // The hover state from this frame is what the next click is judged against; a click between
    // frames uses the last drawn state.
    hoveredCloseButton = close.isHovered();
  }

  @Override
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // A null cuboid means draw has not run, so there is no button hover state to act on yet.
    if (cuboid == null) {
      return;
    }
    if (hoveredCloseButton) {
      integrationOverlay.onEscape();
      return;
    }
  }

  @Override
  public void tick() {}

  @Inject
  public LastPage(IDrawHelper drawHelper, MessageRepository messageRepository) {
    this.drawHelper = drawHelper;
    this.messageRepository = messageRepository;
  }
}
