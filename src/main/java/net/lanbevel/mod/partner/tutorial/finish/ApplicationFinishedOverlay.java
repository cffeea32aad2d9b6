/*
 * Shows the confirmation screen after an application is sent. It draws a success image centred in
 * the overlay with two localized lines of text beneath it, each frame after the base title
 * overlay. The font renderer is only set in initOverlay, so drawScreen relies on that having run
 * first.
 */
package net.lanbevel.mod.partner.tutorial.finish;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.overlay.TitleGuiOverlay;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.FontRenderer;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.util.Cuboid;

public class ApplicationFinishedOverlay extends TitleGuiOverlay {

  /**
   * Resolved from the injector when the class is loaded, so the injector must exist before this
   * overlay is first used.
   */
  private static final MessageRepository MESSAGE_REPOSITORY =
      LanbeVel.getInjector().getInstance(MessageRepository.class);

  private FontRenderer fontRenderer;

  public ApplicationFinishedOverlay() {
    super(MESSAGE_REPOSITORY.find("partner-program-title"), 230, 300, null);
  }

  @Override
  public void initOverlay(Gui gui) {
    super.initOverlay(gui);
    this.fontRenderer = Fonts.FRANKLIN_GOTHIC_50.renderer();
  }

  private static final ResourceLocation SUCCESSFUL_RESOURCE_LOCATION =
      ResourceLocation.ofDefaultNamespace("textures/shop/popup/successful.png");

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    super.drawScreen(mouseX, mouseY, partialTicks);
    Cuboid cuboid = this.cuboid();
    this.drawHelper.bindTexture(SUCCESSFUL_RESOURCE_LOCATION);
    // The 110-wide image is shifted left by half its width to centre it. It spans from 80 above to
    // 30 below the vertical middle, so the text lines at +31 and +50 sit just under it.
    this.drawHelper.drawTexturedRect(
        cuboid.middleOfWidth() - 110 / 2.0f, cuboid.middleOfHeight() - 80, 110.0, 110.0);
    this.fontRenderer.drawCenteredString(
        MESSAGE_REPOSITORY.find("partner-apply-done-line-1"),
        cuboid.middleOfWidth(),
        cuboid.middleOfHeight() + 31,
        -1);
    this.fontRenderer.drawCenteredString(
        MESSAGE_REPOSITORY.find("partner-apply-done-line-2"),
        cuboid.middleOfWidth(),
        cuboid.middleOfHeight() + 50,
        -1);
  }
}
