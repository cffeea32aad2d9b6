/*
 * Draws the streamer requirements page: two text rows beside a fans icon, then a second group of
 * two rows with a second icon at the right edge. Each row is a sequence of segments alternating
 * between the default color -1 and the highlight color, which drawText places end to end.
 * initialize only caches the cuboid that render positions everything against, so it must run
 * first.
 */
package net.lanbevel.mod.partner.tutorial.internal;

import com.google.inject.Inject;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.graphics.text.Text;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.partner.tutorial.AbstractTutorialRenderStep;
import net.lanbevel.mod.partner.tutorial.context.StepRenderContext;
import net.lanbevel.mod.util.Cuboid;

public class StreamerPartnerRequirementsStep extends AbstractTutorialRenderStep {

  private final IDrawHelper drawHelper;

  private Cuboid cuboid;

  /**
   * Looked up from the global injector when the class loads, so the injector must exist before
   * this class is first used.
   */
  private static final MessageRepository MESSAGE_REPOSITORY =
      LanbeVel.getInjector().getInstance(MessageRepository.class);
  private static final ResourceLocation MINECRAFT_RESOURCE_LOCATION =
      ResourceLocation.ofDefaultNamespace(
          "textures/partner/minecraft.png");
  private static final ResourceLocation FANS_RESOURCE_LOCATION =
      ResourceLocation.ofDefaultNamespace(
          "textures/partner/fans.png");

  @Override
  public void initialize(StepRenderContext renderContext) {
    this.cuboid = renderContext.cuboid();
  }

  @Override
  public void render(int mouseX, int mouseY, StepRenderContext renderContext) {
    // Scale 1 draws the segments at natural size; the two rows of the first group sit at 80 and 92
    // px below the top, 12 px apart.
    this.drawHelper.drawText(
        cuboid.left() + 80,
        cuboid.top() + 80,
        1,
        Text.of(
            MESSAGE_REPOSITORY.find("partner-program-requirementspage-streamer-line-1"),
            -1),
        Text.of(
            MESSAGE_REPOSITORY.find("partner-program-requirementspage-streamer-line-2"),
            -16188340),
        Text.of(
            MESSAGE_REPOSITORY.find("partner-program-requirementspage-streamer-line-3"),
            -1));

    this.drawHelper.drawText(
        cuboid.left() + 80,
        cuboid.top() + 92,
        1,
        Text.of(
            MESSAGE_REPOSITORY.find("partner-program-requirementspage-streamer-line-4"),
            -1),
        Text.of(
            MESSAGE_REPOSITORY.find("partner-program-requirementspage-streamer-line-5"),
            -16188340),
        Text.of(
            MESSAGE_REPOSITORY.find("partner-program-requirementspage-streamer-line-6"),
            -1));

    // The 35 px icon starts at 75 px below the top, so it spans both first-group rows to the left
    // of their text, which starts 80 px in.
    this.drawHelper.bindTexture(FANS_RESOURCE_LOCATION);
    this.drawHelper.drawTexturedRect(cuboid.left() + 25, cuboid.top() + 75, 35, 35);

    // The second group starts 30 px in, with rows at 149 and 161 px below the top.
    this.drawHelper.drawText(
        cuboid.left() + 30,
        cuboid.top() + 149,
        1,
        Text.of(
            MESSAGE_REPOSITORY.find("partner-program-requirementspage-streamer-line-7"),
            -1),
        Text.of(
            MESSAGE_REPOSITORY.find("partner-program-requirementspage-streamer-line-8"),
            -16188340));

    this.drawHelper.drawText(
        cuboid.left() + 30,
        cuboid.top() + 161,
        1,
        Text.of(
            MESSAGE_REPOSITORY.find("partner-program-requirementspage-streamer-line-9"),
            -16188340),
        Text.of(
            MESSAGE_REPOSITORY.find("partner-program-requirementspage-streamer-line-10"),
            -1),
        Text.of(
            MESSAGE_REPOSITORY.find("partner-program-requirementspage-streamer-line-11"),
            -16188340),
        Text.of(
            MESSAGE_REPOSITORY.find("partner-program-requirementspage-streamer-line-12"),
            -1));

    // The 40 px icon ends 20 px before the right edge (right − 60 + 40) and sits level with the
    // second group of rows.
    drawHelper.bindTexture(MINECRAFT_RESOURCE_LOCATION);
    drawHelper.drawTexturedRect(cuboid.right() - 60, cuboid.top() + 137, 40, 40);
  }

  @Override
  public String pageName() {
    return localizedName("partner-program-requirements-streamer");
  }

  @Inject
  public StreamerPartnerRequirementsStep(IDrawHelper drawHelper) {
    this.drawHelper = drawHelper;
  }
}
