/*
 * Draws an introduction page: an icon next to a wrapped paragraph, followed by lines built from
 * default-colored and highlighted segments placed end to end using measured string widths.
 * initialize only caches the cuboid, and render depends on it, so initialize must run first. Where
 * the lower lines sit depends on how many lines the wrapped paragraph produces.
 */
package net.lanbevel.mod.partner.tutorial.internal;

import com.google.inject.Inject;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.partner.tutorial.AbstractTutorialRenderStep;
import net.lanbevel.mod.partner.tutorial.context.StepRenderContext;
import net.lanbevel.mod.util.Cuboid;

public class ExplainPageStep extends AbstractTutorialRenderStep {

  private final IDrawHelper drawHelper;

  /**
   * Looked up from the global injector when the class loads, so the injector must exist before
   * this class is first used.
   */
  private static final MessageRepository MESSAGE_REPOSITORY =
      LanbeVel.getInjector().getInstance(MessageRepository.class);

  private Cuboid cuboid;

  private static final ResourceLocation INFLUENCER_RESOURCE_LOCATION =
      ResourceLocation.ofDefaultNamespace(
          "textures/partner/influencer.png");

  @Override
  public void initialize(StepRenderContext renderContext) {
    this.cuboid = renderContext.cuboid();
  }

  @Override
  public void render(int mouseX, int mouseY, StepRenderContext renderContext) {
    String contentCreatorMessage = MESSAGE_REPOSITORY.find(
        "partner-program-intropage-line-1");
    // The paragraph starts 85 px below the top; the 35 px icon is drawn 10 px higher and to the
    // left of the text, which starts 80 px in.
    float contentCreatorOffset = cuboid.top() + 85;

    drawHelper.bindTexture(INFLUENCER_RESOURCE_LOCATION);
    drawHelper.drawTexturedRect(cuboid.left() + 25, contentCreatorOffset - 10, 35, 35);

    // The message wraps at 200 px, and each line moves down 12 px; with three lines the offset
    // ends at top + 121, so nextTextBottom becomes top + 161.
    for (String line : this.drawHelper.listFormattedStringToWidth(contentCreatorMessage, 200)) {
      this.drawHelper.drawString(line, cuboid.left() + 80, contentCreatorOffset, -1);
      contentCreatorOffset += 12;
    }

    float nextTextBottom = contentCreatorOffset + 40;

    String ifTrueMessage = MESSAGE_REPOSITORY.find("partner-program-intropage-line-2");
    float ifTrueMessageWidth = this.drawHelper.getStringWidth(ifTrueMessage);
    this.drawHelper.drawString(ifTrueMessage, cuboid.left() + 30, nextTextBottom, -1);
    // The highlighted segment starts at the end of the first one; these widths are not scaled
    // because drawString is drawn at normal scale.
    this.drawHelper.drawString(
        MESSAGE_REPOSITORY.find("partner-program-intropage-line-3"),
        cuboid.left() + 30 + ifTrueMessageWidth,
        nextTextBottom,
        -16188340);
    // The third segment's x adds the width of line-3, which is looked up from the repository
    // again.
    this.drawHelper.drawString(
        MESSAGE_REPOSITORY.find("partner-program-intropage-line-4"),
        cuboid.left()
            + 30
            + ifTrueMessageWidth
            + this.drawHelper.getStringWidth(
                MESSAGE_REPOSITORY.find("partner-program-intropage-line-3")),
        nextTextBottom,
        -1);

    // Each following line sits 10 px below the previous one.
    nextTextBottom += 10;
    this.drawHelper.drawString(
        MESSAGE_REPOSITORY.find("partner-program-intropage-line-5"),
        cuboid.left() + 30,
        nextTextBottom,
        -1);

    nextTextBottom += 10;
    this.drawHelper.drawString(
        MESSAGE_REPOSITORY.find("partner-program-intropage-line-6"),
        cuboid.left() + 30,
        nextTextBottom,
        -1);
    // The highlighted tail follows line-6 on the same row, so its x is offset by line-6's width.
    this.drawHelper.drawString(
        MESSAGE_REPOSITORY.find("partner-program-intropage-line-7"),
        cuboid.left()
            + 30
            + this.drawHelper.getStringWidth(MESSAGE_REPOSITORY.find("partner-program-intropage-line-6")),
        nextTextBottom,
        -16188340);
  }

  @Override
  public String pageName() {
    return localizedName("partner-program-explain");
  }

  @Inject
  public ExplainPageStep(IDrawHelper drawHelper) {
    this.drawHelper = drawHelper;
  }
}
