/*
 * Draws a fixed tutorial page listing the YouTuber partner requirements: three text rows next to
 * one icon, then three rows next to another. Each drawText call takes a start position, scale 1.0
 * and a sequence of Text segments. Each segment pairs a looked-up message with a color value, and
 * the segments are drawn one after another on that row. initialize only stores the cuboid, which
 * render needs before its first call.
 */
package net.lanbevel.mod.partner.tutorial.internal;

import com.google.inject.Inject;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.graphics.text.Text;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.partner.tutorial.AbstractTutorialRenderStep;
import net.lanbevel.mod.partner.tutorial.context.StepRenderContext;
import net.lanbevel.mod.util.Cuboid;

public class YouTuberPartnerRequirementsStep extends AbstractTutorialRenderStep {
  private final IDrawHelper drawHelper;
  private final MessageRepository messageRepository;

  /**
   * Set in initialize; render reads it without a null check.
   */
  private Cuboid cuboid;

  private static final ResourceLocation MINECRAFT_RESOURCE_LOCATION =
      ResourceLocation.ofDefaultNamespace("textures/partner/minecraft.png");
  private static final ResourceLocation FANS_RESOURCE_LOCATION =
      ResourceLocation.ofDefaultNamespace("textures/partner/youtube.png");

  @Override
  public void initialize(StepRenderContext renderContext) {
    cuboid = renderContext.cuboid();
  }

  @Override
  public void render(int mouseX, int mouseY, StepRenderContext renderContext) {
    drawHelper.drawText(
        cuboid.left() + 80,
        cuboid.top() + 80,
        1.0f,
        Text.of(messageRepository.find("partner-program-requirementspage-youtuber-line-1"), -1),
        Text.of(messageRepository.find("partner-program-requirementspage-youtuber-line-2"), -16188340),
        Text.of(messageRepository.find("partner-program-requirementspage-youtuber-line-3"), -1));
    drawHelper.drawText(
        cuboid.left() + 80,
        cuboid.top() + 92,
        1.0f,
        Text.of(messageRepository.find("partner-program-requirementspage-youtuber-line-4"), -1),
        Text.of(messageRepository.find("partner-program-requirementspage-youtuber-line-5"), -16188340),
        Text.of(messageRepository.find("partner-program-requirementspage-youtuber-line-6"), -1));
    drawHelper.drawText(
        cuboid.left() + 80,
        cuboid.top() + 104,
        1.0f,
        Text.of(messageRepository.find("partner-program-requirementspage-youtuber-line-7"), -1));

    // Spans top+75 to top+110 at left+25, covering the height of the three rows above, which start
    // at left+80.
    drawHelper.bindTexture(FANS_RESOURCE_LOCATION);
    drawHelper.drawTexturedRect(
        cuboid.left() + 25,
        cuboid.top() + 75,
        35,
        35
    );

    // The second block starts at top+149 and steps by 12 to top+161 and top+173, indented less, at
    // left+30.
    drawHelper.drawText(cuboid.left() + 30, cuboid.top() + 149, 1.0f,
        Text.of(messageRepository.find("partner-program-requirementspage-youtuber-line-8"), -1),
        Text.of(messageRepository.find("partner-program-requirementspage-youtuber-line-9"), -16188340)
    );

    drawHelper.drawText(cuboid.left() + 30, cuboid.top() + 161, 1.0f,
        Text.of(messageRepository.find("partner-program-requirementspage-youtuber-line-10"), -16188340),
        Text.of(messageRepository.find("partner-program-requirementspage-youtuber-line-11"), -1),
        Text.of(messageRepository.find("partner-program-requirementspage-youtuber-line-12"), -16188340)
    );

    drawHelper.drawText(cuboid.left() + 30, cuboid.top() + 173, 1.0f,
        Text.of(messageRepository.find("partner-program-requirementspage-youtuber-line-13"), -1)
    );

    // Sits at the right edge from top+145 to top+185, level with the second block's three rows.
    drawHelper.bindTexture(MINECRAFT_RESOURCE_LOCATION);
    drawHelper.drawTexturedRect(
        cuboid.right() - 75,
        cuboid.top() + 145,
        40,
        40
    );
  }

  @Override
  public String pageName() {
    // Looks up the message key directly rather than going through the inherited localizedName
    // helper used by WhatOffersStep.
    return messageRepository.find("partner-program-requirements-youtuber");
  }

  @Inject
  public YouTuberPartnerRequirementsStep(
      IDrawHelper drawHelper,
      MessageRepository messageRepository) {
    this.drawHelper = drawHelper;
    this.messageRepository = messageRepository;
  }
}
