/*
 * Error overlay shown when a case cannot be opened. The title overlay base draws the frame with a
 * localized error title. initOverlay adds a button leading to the in-game shop, and drawScreen
 * adds an error icon and a message naming the case. initOverlay must run before drawScreen,
 * because it creates the font renderer that drawScreen uses.
 */
package net.lanbevel.mod.gui.cases;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.gui.elements.button.shop.ShopButton;
import net.lanbevel.api.gui.overlay.DefaultTitleOverlay;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.FontRenderer;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.shop.gui.GuiIngameShop;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.ScaleHelper;

public class CannotOpenCaseGuiOverlay extends DefaultTitleOverlay {

  private static final MessageRepository MESSAGE_REPOSITORY =
      LanbeVel.getInjector().getInstance(MessageRepository.class);
  private static final ScaleHelper SCALE_HELPER =
      LanbeVel.getInjector().getInstance(ScaleHelper.class);

  private String caseName;
  private FontRenderer fontRenderer;

  public CannotOpenCaseGuiOverlay(String caseName) {
    // 233 and 325 are passed to the base overlay as its size; the injected ScaleHelper then gets a
    // settings scale factor of 2.
    super(MESSAGE_REPOSITORY.find("case-opening-error"), 233, 325, SCALE_HELPER);

    SCALE_HELPER.setSettingsScaleFactor(2);
    this.caseName = caseName;
  }

  @Override
  public void initOverlay(Gui gui) {
    super.initOverlay(gui);

    this.fontRenderer = Fonts.FRANKLIN_GOTHIC_50.renderer();

    Cuboid cuboid = cuboid();
    // A 70 by 20 button centred horizontally, 40 pixels above the bottom of the overlay's cuboid;
    // clicking it displays GuiIngameShop through the injected IGuiFactory.
    addWidget(
        new ShopButton(
            MESSAGE_REPOSITORY.find("case-opening-to-shop"),
            cuboid.middleOfWidth() - 35,
            cuboid.bottom() - 40,
            70,
            20,
            button ->
                LanbeVel.getInjector()
                    .getInstance(IGuiFactory.class)
                    .displayGui(GuiIngameShop.class)));
  }

  /**
   * Error symbol texture drawn above the message lines.
   */
  private static final ResourceLocation SUCCESSFUL_RESOURCE_LOCATION =
      ResourceLocation.ofDefaultNamespace("textures/symbols/error/error.png");

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    super.drawScreen(mouseX, mouseY, partialTicks);

    Cuboid cuboid = cuboid();

    drawHelper.bindTexture(SUCCESSFUL_RESOURCE_LOCATION);
    // A 90-pixel square icon, centred horizontally, spanning from 70 above to 20 below the
    // vertical middle, which leaves room for the text lines at +41 and +50.
    drawHelper.drawTexturedRect(
        cuboid.middleOfWidth() - 45, cuboid.middleOfHeight() - 70, 90, 90);

    fontRenderer.drawCenteredScaledString(
        MESSAGE_REPOSITORY.find("case-opening-error-case-not-found-line-1")
            + caseName
            + MESSAGE_REPOSITORY.find("case-opening-error-case-not-found-line-2"),
        cuboid.middleOfWidth(),
        cuboid.middleOfHeight() + 41,
        -1,
        0.7F);

    fontRenderer.drawCenteredScaledString(
        MESSAGE_REPOSITORY.find("case-opening-error-case-not-found-line-3"),
        cuboid.middleOfWidth(),
        cuboid.middleOfHeight() + 50,
        -1,
        0.7F);
  }
}
