/*
 * Shows a fixed promotional panel in scaled coordinates: a title, a picture, and two buttons. One
 * button closes the overlay, the other opens the in-game shop with the "cases" category
 * preselected. initOverlay computes a centred panel box and builds both buttons from it.
 * drawScreen paints the background and then the picture inside that same box.
 */
package net.lanbevel.mod.gui.starterpack;

import com.google.inject.Inject;
import com.google.inject.Injector;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.api.gui.elements.IButton;
import net.lanbevel.api.gui.elements.button.shop.ShopButton;
import net.lanbevel.api.gui.minecraft.IMinecraftScreen;
import net.lanbevel.api.gui.overlay.ScaleHelperMinecraftScreenOverlay;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.shop.gui.GuiIngameShop;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.ScaleHelper;

public class NewCaseGuiOverlay extends ScaleHelperMinecraftScreenOverlay {

  private final IDrawHelper drawHelper;
  private final ScaleHelper scaleHelper;
  private final IWidgetFactory widgetFactory;
  private final Injector injector;

  /**
   * Resolved once from the global injector when the class is initialised, and shared by all
   * instances.
   */
  private static final MessageRepository MESSAGE_REPOSITORY =
      LanbeVel.getInjector().getInstance(MessageRepository.class);

  /**
   * Null until initOverlay runs; both drawing methods return early while it is unset.
   */
  private Cuboid cuboid;

  private IButton closeButton;
  private IButton toShopButton;

  private IMinecraftScreen gui;

  @Override
  public void initOverlay(IMinecraftScreen gui) {
    this.gui = gui;
    // Scaled dimensions are used when a scale helper is present, so the layout matches the scaled
    // coordinate space.
    int guiHeight = this.scaleHelper != null ? this.scaleHelper.getScaledHeight() : gui.getHeight();
    int guiWidth = this.scaleHelper != null ? this.scaleHelper.getScaledWidth() : gui.getWidth();
    int centerY = guiHeight / 2;

    int height = 200;
    int halfHeight = height / 2;

    int centerX = guiWidth / 2;
    int width = 300;
    int halfWidth = width / 2;

    // Only the vertical edges are clamped, to a 5 px margin. For example, a scaled height of 180
    // gives centerY 90, top max(-10, 5) = 5 and bottom min(190, 175) = 175.
    this.cuboid = Cuboid.builder()
        .top(Math.max(centerY - halfHeight, 5))
        .bottom(Math.min(centerY + halfHeight, guiHeight - 5))
        .left(centerX - halfWidth)
        .right(centerX + halfWidth)
        .build();

    this.initButtons();
  }

  private void initButtons() {
    // Two button columns are split at the panel middle with a 7 px gap, inset 40 px from each
    // side, 25 px above the bottom. A panel from 0 to 300 gives close 40 to 146.5 and shop 153.5
    // to 260.
    float col1x = cuboid.left() + 40;
    float col1xRight = cuboid.middleOfWidth() - 3.5f;
    float by = cuboid.bottom() - 25;

    this.closeButton =
        widgetFactory
            .createModButton(
                col1x,
                by,
                col1xRight - col1x,
                16,
                MESSAGE_REPOSITORY.find("close"),
                button -> {
                  // Clears the overlay on the screen captured in initOverlay.
                  gui.setCurrentOverlay(null);
                })
            .withTextScale(0.75F);
    this.addWidget(this.closeButton);

    float col2x = cuboid.middleOfWidth() + 3.5f;
    float col2xRight = cuboid.right() - 40;

    this.toShopButton =
        new ShopButton(
                MESSAGE_REPOSITORY.find("starter-to-shop-button"),
                col2x,
                by,
                col2xRight - col2x,
                15,
                button -> {
                  // Fresh instances are fetched on each click, and the category is set before the
                  // shop is displayed.
                  IGuiFactory guiFactory = injector.getInstance(IGuiFactory.class);
                  GuiIngameShop shopGui = injector.getInstance(GuiIngameShop.class);
                  shopGui.setAutoSelectedCategory("cases");

                  guiFactory.displayGui(shopGui);
                })
            .withTextScale(0.75F);
    this.addWidget(this.toShopButton);
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    if (this.cuboid == null) return;
    this.drawBackground();

    // The picture is inset 17 px on each side and starts 19 px below the top, under the 15 px
    // title strip. It ends 30 px above the bottom, clear of the buttons at bottom - 25.
    float left = cuboid.left() + 17;
    float right = left + cuboid.width() - 34;
    float top = cuboid.top() + 19;
    float bottom = cuboid.bottom() - 30;

    this.drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace("textures/casesystem/summer_chest.jpg"));
    drawHelper.drawTexturedRect(
        left, top, right - left, bottom - top);
  }

  private void drawBackground() {
    if (this.cuboid == null) return;

    float left = cuboid.left();
    float right = cuboid.right();
    float top = cuboid.top();
    float bottom = cuboid.bottom();

    // Fills the whole panel, then the body under the 15 px title strip, then 2 px edges on the
    // left, bottom and right.
    this.drawHelper.drawRect(left, top, right, bottom, -16777216);
    this.drawHelper.drawRect(left, top + 15, right, bottom, -16316665);

    this.drawHelper.drawRect(left, top, left + 2, bottom, -16777216);
    this.drawHelper.drawRect(left, bottom - 2, right, bottom, -16777216);
    this.drawHelper.drawRect(right - 2, top, right, bottom, -16777216);

    this.drawHelper.drawScaledString(
        MESSAGE_REPOSITORY.find("starter-new-summer-cases-title"),
        (left + right) / 2,
        top + 5,
        0xFFFFFFFF,
        0.8f,
        false,
        true);
  }

  @Override
  public ScaleHelper getScaleHelper() {
    // The factor is set again each time the helper is requested, before returning it.
    this.scaleHelper.setSettingsScaleFactor(3);
    return scaleHelper;
  }

  @Inject
  public NewCaseGuiOverlay(
      IDrawHelper drawHelper,
      ScaleHelper scaleHelper,
      IWidgetFactory widgetFactory,
      Injector injector) {
    this.drawHelper = drawHelper;
    this.scaleHelper = scaleHelper;
    this.widgetFactory = widgetFactory;
    this.injector = injector;
  }
}
