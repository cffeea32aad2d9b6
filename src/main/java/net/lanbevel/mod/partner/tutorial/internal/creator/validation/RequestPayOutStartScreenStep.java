/*
 * Draws a fixed introduction page made of two blocks: an icon on the left with three text lines,
 * then six text lines with an icon on the right. Its only mutable state is the cuboid taken in
 * initialize, which render uses for every position, so initialize must come first. As a singleton,
 * one instance serves every use, and each initialize replaces the stored cuboid.
 */
package net.lanbevel.mod.partner.tutorial.internal.creator.validation;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.graphics.text.Text;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.partner.tutorial.AbstractTutorialRenderStep;
import net.lanbevel.mod.partner.tutorial.context.StepRenderContext;
import net.lanbevel.mod.util.Cuboid;

@Singleton
public final class RequestPayOutStartScreenStep extends AbstractTutorialRenderStep {
  private final IDrawHelper drawHelper;
  private Cuboid cuboid;
  /**
   * Resolved once from the global injector when the class loads rather than through the
   * constructor.
   */
  private static final MessageRepository MESSAGE_REPOSITORY =
      LanbeVel.getInjector().getInstance(MessageRepository.class);
  private static final ResourceLocation DATA_RESOURCE_LOCATION =
      ResourceLocation.ofDefaultNamespace("textures/partner/payout/data.png");
  private static final ResourceLocation SETTINGS_RESOURCE_LOCATION =
      ResourceLocation.ofDefaultNamespace("textures/partner/payout/user_settings.png");

  @Override
  public void initialize(StepRenderContext renderContext) {
    this.cuboid = renderContext.cuboid();
  }

  @Override
  public void render(int mouseX, int mouseY, StepRenderContext renderContext) {
    // The first block starts 45 below the top; the icon is drawn 2 pixels higher so it lines up
    // with the first text line.
    float contentCreatorOffset = this.cuboid.top() + 45;

    drawHelper.bindTexture(DATA_RESOURCE_LOCATION);
    drawHelper.drawTexturedRect(this.cuboid.left() + 25, contentCreatorOffset - 2, 35, 35);

    // The text column starts at left+75, past the 35-wide icon that ends at left+60.
    float textTopLeft = this.cuboid.left() + 75;
    drawHelper.drawText(textTopLeft, contentCreatorOffset, 1, Text.of(MESSAGE_REPOSITORY.find("partner-program-request-payout-line-1"), -1));

    contentCreatorOffset += 12;
    drawHelper.drawText(textTopLeft, contentCreatorOffset, 1, Text.of(MESSAGE_REPOSITORY.find("partner-program-request-payout-line-2"), -1));

    contentCreatorOffset += 12;
    drawHelper.drawText(textTopLeft, contentCreatorOffset, 1, Text.of(MESSAGE_REPOSITORY.find("partner-program-request-payout-line-3"), -1));

    // A 30-pixel step leaves a gap before the second block, which starts at top+99.
    contentCreatorOffset += 30;

    drawHelper.bindTexture(SETTINGS_RESOURCE_LOCATION);
    drawHelper.drawTexturedRect(this.cuboid.left() + 235, contentCreatorOffset, 35, 35);

    textTopLeft = this.cuboid.left() + 25;
    drawHelper.drawText(textTopLeft, contentCreatorOffset, 1, Text.of(MESSAGE_REPOSITORY.find("partner-program-request-payout-line-4"), -1));

    contentCreatorOffset += 12;
    drawHelper.drawText(textTopLeft, contentCreatorOffset, 1, Text.of(MESSAGE_REPOSITORY.find("partner-program-request-payout-line-5"), -1));

    contentCreatorOffset += 12;
    drawHelper.drawText(textTopLeft, contentCreatorOffset, 1, Text.of(MESSAGE_REPOSITORY.find("partner-program-request-payout-line-6"), -1));

    contentCreatorOffset += 12;
    drawHelper.drawText(textTopLeft, contentCreatorOffset, 1, Text.of(MESSAGE_REPOSITORY.find("partner-program-request-payout-line-7"), -1));

    contentCreatorOffset += 12;
    drawHelper.drawText(textTopLeft, contentCreatorOffset, 1, Text.of(MESSAGE_REPOSITORY.find("partner-program-request-payout-line-8"), -1));

    contentCreatorOffset += 12;
    drawHelper.drawText(textTopLeft, contentCreatorOffset, 1, Text.of(MESSAGE_REPOSITORY.find("partner-program-request-payout-line-9"), -1));
  }

  @Inject
  public RequestPayOutStartScreenStep(IDrawHelper drawHelper) {
    this.drawHelper = drawHelper;
  }
}
