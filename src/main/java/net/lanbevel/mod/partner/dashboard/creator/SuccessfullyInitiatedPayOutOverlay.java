/*
 * Shows a fixed 230 by 300 titled popup confirming that a payout request was initiated. It draws a
 * success image and two localized lines centred in the panel.
 */
package net.lanbevel.mod.partner.dashboard.creator;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.overlay.DefaultTitleOverlay;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.FontRenderer;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.ScaleHelper;

public class SuccessfullyInitiatedPayOutOverlay extends DefaultTitleOverlay {
  /**
   * Dependencies come from the global injector in static fields, so the class can be created with
   * new. This requires the injector to be ready when the class first loads.
   */
  private static final ScaleHelper SCALE_HELPER = LanbeVel.getInjector().getInstance(ScaleHelper.class);
  private static final MessageRepository MESSAGE_REPOSITORY =
      LanbeVel.getInjector().getInstance(MessageRepository.class);
  private FontRenderer fontRenderer;

  public SuccessfullyInitiatedPayOutOverlay() {
    super(MESSAGE_REPOSITORY.find("partner-payout-request"), 230, 300, SCALE_HELPER);

    SCALE_HELPER.setSettingsScaleFactor(2);
  }

  @Override
  public void initOverlay(Gui gui) {
    super.initOverlay(gui);
    // The renderer is assigned only here, so drawScreen relies on initOverlay having run first.
    this.fontRenderer = Fonts.FRANKLIN_GOTHIC_50.renderer();
  }

  private static final ResourceLocation SUCCESSFUL_RESOURCE_LOCATION =
      ResourceLocation.ofDefaultNamespace("textures/shop/popup/successful.png");

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    super.drawScreen(mouseX, mouseY, partialTicks);
    Cuboid cuboid = this.cuboid();
    // With no cuboid, only the superclass drawing happens.
    if (cuboid == null) return;

    this.drawHelper.bindTexture(SUCCESSFUL_RESOURCE_LOCATION);
    // The 110 px image is centred horizontally and spans from 80 px above the middle to 30 px
    // below it. The text lines follow just under it, at +31 and +50.
    this.drawHelper.drawTexturedRect(
        cuboid.middleOfWidth() - 55f, cuboid.middleOfHeight() - 80f, 110.0, 110.0);

    this.fontRenderer.drawCenteredString(
        this.localizedName("partner-settings-overlay-payout-text"), cuboid.middleOfWidth(), cuboid.middleOfHeight() + 31f, -1);

    this.fontRenderer.drawCenteredString(
        this.localizedName("partner-settings-overlay-payouted"), cuboid.middleOfWidth(), cuboid.middleOfHeight() + 50f, -1);
  }
}
