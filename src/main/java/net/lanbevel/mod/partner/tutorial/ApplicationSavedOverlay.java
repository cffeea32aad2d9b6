/*
 * Confirmation overlay on top of the default title overlay, using a localized title and fixed
 * dimensions of 230 and 300. It draws a success image and two localized white text lines centred
 * in the overlay's area. The font renderer is assigned in initOverlay, so initOverlay must run
 * before drawScreen. The scale helper and message repository come from the injector once and are
 * shared statically.
 */
package net.lanbevel.mod.partner.tutorial;

import java.awt.Color;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.overlay.DefaultTitleOverlay;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.FontRenderer;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.ScaleHelper;

public class ApplicationSavedOverlay extends DefaultTitleOverlay {

  private static final ScaleHelper SCALE_HELPER =
      LanbeVel.getInjector().getInstance(ScaleHelper.class);
  private static final MessageRepository MESSAGE_REPOSITORY =
      LanbeVel.getInjector().getInstance(MessageRepository.class);
  private FontRenderer fontRenderer;

  public ApplicationSavedOverlay() {
    super(MESSAGE_REPOSITORY.find("partner-settings-title"), 230, 300, SCALE_HELPER);
    // Sets the settings scale factor on the same helper object handed to the superclass, after
    // super() has already received it.
    SCALE_HELPER.setSettingsScaleFactor(2);
  }

  @Override
  public void initOverlay(Gui gui) {
    super.initOverlay(gui);

    // Assigned here rather than in the constructor, so drawScreen depends on this call having
    // happened first.
    fontRenderer = Fonts.FRANKLIN_GOTHIC_50.renderer();
  }

  private static final ResourceLocation SUCCESSFUL_RESOURCE_LOCATION =
      ResourceLocation.ofDefaultNamespace("textures/shop/popup/successful.png");

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    super.drawScreen(mouseX, mouseY, partialTicks);

    Cuboid cuboid = cuboid();

    drawHelper.bindTexture(SUCCESSFUL_RESOURCE_LOCATION);
    // The 55 offset is half the 110 size, so the image is centred horizontally on the area; its
    // top sits 80 above the vertical middle.
    drawHelper.drawTexturedRect(
        cuboid.middleOfWidth() - 55.0F, cuboid.middleOfHeight() - 80.0F, 110.0D, 110.0D);

    // The two text lines sit 31 and 50 below the vertical middle, so they appear beneath the image
    // in the same centred column.
    fontRenderer.drawCenteredString(
        localizedName("partner-settings-creator-save"),
        cuboid.middleOfWidth(),
        cuboid.middleOfHeight() + 31.0F,
        Color.WHITE.getRGB());

    fontRenderer.drawCenteredString(
        localizedName("partner-settings-saved"),
        cuboid.middleOfWidth(),
        cuboid.middleOfHeight() + 50.0F,
        Color.WHITE.getRGB());
  }
}
