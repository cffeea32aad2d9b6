/*
 * Screen that lists the player's perks inside a content box sized from the scaled screen. initGui
 * must run before drawing or clicks, because it sets the box, builds the checkbox and adds the
 * shop button. Each frame draws the background, title and logo, then the checkbox, then
 * PerkSelection's cards on top. On a click the checkbox gets first chance, and otherwise
 * PerkSelection hit-tests its cards and opens a PreviewGui for the card hit.
 */
package net.lanbevel.mod.perk.gui;

import com.google.inject.Inject;
import com.google.inject.Injector;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.ScaleHelperGui;
import net.lanbevel.api.gui.elements.CheckBox;
import net.lanbevel.api.gui.elements.button.shop.ImageShopButton;
import net.lanbevel.api.gui.elements.checkbox.CheckBoxWidget;
import net.lanbevel.mod.font.FontRenderer;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.perk.gui.preview.PreviewGui;
import net.lanbevel.mod.shop.gui.GuiIngameShop;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.ScaleHelper;

public class PerkGui extends ScaleHelperGui {
  private final ScaleHelper scaleHelper;
  private final Injector injector;
  private final PerkSelection selection;

  private Cuboid contentPosition;
  private CheckBoxWidget checkBoxWidget;

  private static final ResourceLocation CONTENT_BACKGROUND =
      ResourceLocation.ofDefaultNamespace("textures/casesystem/preview/background.png");

  @Override
  public void initGui() {
    // Starts the asynchronous perk load; PerkSelection ignores repeat calls, so reopening with the
    // same selection does not reload.
    selection.initialize();
    this.contentPosition = contentPosition();

    // Checkbox size is 2.7% of the box width, truncated to int: a box 480 wide gives a 13-unit
    // box.
    float ratio = 0.0270833333333333f * this.contentPosition.width();
    checkBoxWidget =
        new CheckBoxWidget(
            null,
            false,
            CheckBox.TextPosition.NONE,
            true,
            (int) ratio,
            checkBox -> {

            });
    float logoTop = 0.015f * this.contentPosition.height();
    // Places the checkbox at 95.8% of the width, so a 13-unit box in a 480-wide area ends at 473,
    // just inside the right edge. It shares the logo's top offset.
    float checkBoxX = 0.9583333333333334f * this.contentPosition.width();
    checkBoxWidget.setWidgetX(this.contentPosition.left() + checkBoxX);
    checkBoxWidget.setWidgetY(this.contentPosition.top() + logoTop);
    checkBoxWidget.setOnlyCross(true);
    checkBoxWidget.setBackgroundColor(0xFF050505);

    // Shop button centred horizontally, spanning 30% to 70% of the box width. Its top is 10% of
    // the height above the bottom, and its height is one eighth of its width. Clicking it opens
    // GuiIngameShop.
    addWidget(
        new ImageShopButton(
            this.contentPosition.middleOfWidth() - this.contentPosition.width() * 0.2f,
            this.contentPosition.bottom() - this.contentPosition.height() * 0.1f,
            this.contentPosition.width() * 0.4f,
            (this.contentPosition.width() * 0.4f) / 8.f,
            button -> guiFactory.displayGui(GuiIngameShop.class)));
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    // Background first, so the checkbox and perk cards drawn after it appear on top.
    renderContentBox();
    checkBoxWidget.draw(mouseX, mouseY, partialTicks);

    selection.drawScreen(mouseX, mouseY, this.contentPosition);
  }

  private void renderContentBox() {
    drawHelper.bindTexture(CONTENT_BACKGROUND);
    drawHelper.drawTexturedRect(this.contentPosition);

    FontRenderer renderer = Fonts.ARIAL_ROUNDED.renderer();
    float contentHeight = this.contentPosition.height();
    // Title height is 3.7% of the box height, and its scale is that height divided by 9.0.
    float titleTextHeight = 0.03709199f * contentHeight;
    float titleTextScale = titleTextHeight / 9.0f;
    float titleTextTopPosition = 0.05489614243323443f * contentHeight;

    float centerX = this.contentPosition.middleOfWidth();
    renderer.drawCenteredScaledString(
        "Deine Actions",
        centerX,
        this.contentPosition.top() + titleTextTopPosition,
        -1,
        titleTextScale);

    float logoTop = 0.015f * contentHeight;
    // Square logo whose side is 5.3% of the box height. It is placed near the top-left corner at
    // 1.35% of the width and 1.5% of the height.
    float logoSize = 0.05333333333333333f * contentHeight;
    float logoLeft = 0.013485477178423237f * this.contentPosition.width();
    ResourceLocation logo =
        ResourceLocation.ofDefaultNamespace("textures/logo/logo_colored_32x32.png");
    drawHelper.bindTexture(logo);
    drawHelper.drawTexturedRect(
        this.contentPosition.left() + logoLeft,
        this.contentPosition.top() + logoTop,
        logoSize,
        logoSize);
  }

  @Override
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // A click the checkbox consumes is not passed on to the perk cards.
    if (checkBoxWidget.mouseClickedWidget(mouseX, mouseY, mouseButton)) return;

    selection.mouseClicked(
        mouseX,
        mouseY,
        clicked -> {
          // Each click gets a new PreviewGui from the injector, carrying the clicked entry.
          PreviewGui previewGui = injector.getInstance(PreviewGui.class);
          previewGui.setPerkEntry(clicked);
          guiFactory.displayGui(previewGui);
        });
  }

  private Cuboid contentPosition() {
    int scaledWidth = scaleHelper.getScaledWidth();
    int scaledHeight = scaleHelper.getScaledHeight();
    // Margins scale with the screen. At 960x540 the sides are 239.67 each, the top is 110.74 and
    // the bottom is 129.52 (70200 / 542, with 540 * 130 done in int). That gives a box about
    // 480.65 wide and 299.74 high.
    float contentWidthMargin = scaledWidth * 367.f / 1470.0f;
    float contentHeightMargin = scaledHeight * 170.f / 829.0f;
    float bottomMargin = scaledHeight * 130 / 542.f;
    return Cuboid.builder()
        .top(contentHeightMargin)
        .bottom(scaledHeight - bottomMargin)
        .left(contentWidthMargin)
        .right(scaledWidth - contentWidthMargin)
        .build();
  }

  @Override
  public boolean onEscape() {
    // Closes the screen by displaying no GUI.
    guiFactory.displayGui(null);
    return true;
  }

  @Override
  public ScaleHelper getScaleHelper() {
    // Forces the settings scale factor to 2 on the shared helper each time it is requested.
    scaleHelper.setSettingsScaleFactor(2);
    return scaleHelper;
  }

  @Inject
  public PerkGui(ScaleHelper scaleHelper, Injector injector, PerkSelection selection) {
    this.scaleHelper = scaleHelper;
    this.injector = injector;
    this.selection = selection;
  }
}
