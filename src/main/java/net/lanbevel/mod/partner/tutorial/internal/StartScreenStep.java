/*
 * Draws the start page as a logo above a two-colored title, both centered horizontally on the
 * cuboid. Text widths are measured unscaled and multiplied by the 1.2 draw scale so that positions
 * match what is drawn. initialize must set the cuboid before render uses it.
 */
package net.lanbevel.mod.partner.tutorial.internal;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.partner.tutorial.AbstractTutorialRenderStep;
import net.lanbevel.mod.partner.tutorial.context.StepRenderContext;
import net.lanbevel.mod.util.Cuboid;

/**
 * As a singleton, one shared instance exists, and each initialize overwrites its cuboid.
 */
@Singleton
public final class StartScreenStep extends AbstractTutorialRenderStep {

  private final IDrawHelper drawHelper;
  private Cuboid cuboid;

  private static final ResourceLocation LOGO_RESOURCE_LOCATION =
      ResourceLocation.ofDefaultNamespace(
          "textures/logo/logo_colored.png");

  @Override
  public void initialize(StepRenderContext renderContext) {
    this.cuboid = renderContext.cuboid();
  }

  @Override
  public void render(int mouseX, int mouseY, StepRenderContext renderContext) {
    float middleOfWidth = cuboid.middleOfWidth();
    float middleOfHeight = cuboid.middleOfHeight();
    float defaultPrefixScale = 1.2F;

    String partnerProgramPrefix = localizedName("partner-program-full-text");
    float partnerProgramPrefixWidth = drawHelper.getStringWidth(partnerProgramPrefix)
        * defaultPrefixScale;

    String partnerPrefix = localizedName("partner-program-green-text");
    float partnerPrefixWidth = drawHelper.getStringWidth(partnerPrefix) * defaultPrefixScale;

    // The x is chosen to center the full-text string, and the green and white parts are then drawn
    // one after the other from that point.
    float partnerXPosition = middleOfWidth - (partnerProgramPrefixWidth / 2);

    this.drawHelper.drawScaledString(
        partnerPrefix,
        partnerXPosition,
        middleOfHeight + 40,
        -16188340,
        defaultPrefixScale,
        false,
        false
    );
    this.drawHelper.drawScaledString(
        localizedName("partner-program-white-text"),
        partnerXPosition + partnerPrefixWidth,
        middleOfHeight + 40,
        -1,
        defaultPrefixScale,
        false,
        false
    );

    // The square logo is 4 px narrower than the full title and inset 2 px on each side; its bottom
    // edge is at middleOfHeight + 31, above the title at + 40; with a title width of 100, the logo
    // is 96 px and its top is at middleOfHeight − 65.
    float width = partnerProgramPrefixWidth - 4;
    this.drawHelper.bindTexture(LOGO_RESOURCE_LOCATION);
    this.drawHelper.drawTexturedRect(
        partnerXPosition + 2,
        middleOfHeight - width + 31,
        width,
        width
    );
  }

  @Inject
  public StartScreenStep(IDrawHelper drawHelper) {
    this.drawHelper = drawHelper;
  }
}
