/*
 * Draws a fixed tutorial page about what the partner program offers. Two text lines sit beside an
 * income icon, and a stats row and a further line sit beside a stats icon. initialize stores the
 * layout cuboid, and render positions every string and texture relative to its edges, so
 * initialize must run before render. Messages are looked up again on every frame.
 */
package net.lanbevel.mod.partner.tutorial.internal;

import com.google.inject.Inject;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.partner.tutorial.AbstractTutorialRenderStep;
import net.lanbevel.mod.partner.tutorial.context.StepRenderContext;
import net.lanbevel.mod.util.Cuboid;

public class WhatOffersStep extends AbstractTutorialRenderStep {
  private final IDrawHelper drawHelper;
  private final MessageRepository messageRepository;

  /**
   * Layout bounds set in initialize; every coordinate in render is an offset from this cuboid, and
   * render dereferences it without a check.
   */
  private Cuboid cuboid;

  private static final ResourceLocation INCOME_RESOURCE_LOCATION =
      ResourceLocation.ofDefaultNamespace("textures/partner/income.png");
  private static final ResourceLocation STATS_RESOURCE_LOCATION =
      ResourceLocation.ofDefaultNamespace("textures/partner/stats.png");

  @Override
  public void initialize(StepRenderContext renderContext) {
    cuboid = renderContext.cuboid();
  }

  @Override
  public void render(int mouseX, int mouseY, StepRenderContext renderContext) {
    // The trailing space is part of the measured width, so the next segment starts one space after
    // this one on the same row.
    String turnoverShareMessage = messageRepository.find("partner-turnover-share") + " ";
    float turnoverShareMessageWidth = drawHelper.getStringWidth(turnoverShareMessage);

    drawHelper.drawString(turnoverShareMessage, cuboid.left() + 80, cuboid.top() + 80, -16188340);
    // This segment is placed after the measured first one on the same y. For example, with
    // cuboid.left() at 100 and a measured width of 60, it starts at x = 240.
    drawHelper.drawString(
        messageRepository.find("partner-individual"),
        cuboid.left() + 80 + turnoverShareMessageWidth,
        cuboid.top() + 80,
        -1);
    drawHelper.drawString(
        messageRepository.find("partner-create-creator-code"),
        cuboid.left() + 80,
        cuboid.top() + 92,
        -1);

    // The icon goes at top+75 and is 35 high, so it spans top+75 to top+110 and sits beside the
    // text rows at top+80 and top+92.
    float contentCreatorOffset = cuboid.top() + 85;
    drawHelper.bindTexture(INCOME_RESOURCE_LOCATION);
    drawHelper.drawTexturedRect(
        cuboid.left() + 25,
        contentCreatorOffset - 10,
        35,
        35
    );

    // Places the stats row at top+149, below the first block and its icon.
    float nextTextBottom = contentCreatorOffset + 64;
    String seeStatsMessage = messageRepository.find("partner-see-stats") + " ";
    float seeStatsMessageWidth = drawHelper.getStringWidth(seeStatsMessage);

    drawHelper.drawString(seeStatsMessage, cuboid.left() + 30, nextTextBottom, -1);
    drawHelper.drawString(
        messageRepository.find("partner-stats"),
        cuboid.left() + 30 + seeStatsMessageWidth,
        nextTextBottom,
        -16188340);

    drawHelper.bindTexture(STATS_RESOURCE_LOCATION);
    // Drawn from the right edge at top+136, 40x40, so the icon straddles the stats row and the
    // line below it.
    drawHelper.drawTexturedRect(
        cuboid.right() - 80,
        nextTextBottom - 13,
        40,
        40
    );

    nextTextBottom += 10;
    drawHelper.drawString(
        messageRepository.find("partner-over-sells-and-income"),
        cuboid.left() + 30,
        nextTextBottom,
        -1);
  }

  @Override
  public String pageName() {
    return localizedName("partner-program-what-offers");
  }

  @Inject
  public WhatOffersStep(
      IDrawHelper drawHelper,
      MessageRepository messageRepository) {
    this.drawHelper = drawHelper;
    this.messageRepository = messageRepository;
  }
}
