/*
 * Draws a scaled promotional overlay: a background panel with a title and logo, a preview image, a
 * shop button in the image's bottom-right corner, and a close check box that appears two seconds
 * after the first frame. initOverlay must run first, since it fixes the content rectangle from the
 * scale helper and builds the check box. The image and button rectangles are recomputed from that
 * stored rectangle on every draw and click. A click goes to the check box first, which clears the
 * screen's current overlay; otherwise a left click inside the shop button opens the in-game shop
 * on its jewels category.
 */
package net.lanbevel.mod.cases;

import com.google.inject.Inject;
import com.google.inject.Injector;

import net.lanbevel.api.color.ModColors;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.gui.elements.CheckBox;
import net.lanbevel.api.gui.elements.checkbox.CheckBoxWidget;
import net.lanbevel.api.gui.minecraft.IMinecraftScreen;
import net.lanbevel.api.gui.overlay.ScaleHelperMinecraftScreenOverlay;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.FontRenderer;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.shop.gui.GuiIngameShop;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.ScaleHelper;

public class DailyShopPreviewOverlay extends ScaleHelperMinecraftScreenOverlay {

  private final ScaleHelper scaleHelper;
  private final Injector injector;

  /**
   * Resolved once from the mod's global injector when the class loads, unlike the
   * constructor-injected injector field that supplies the GUI factory on click.
   */
  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);
  /**
   * Set only by initOverlay; imagePosition and shopButtonPosition derive from it, so drawing or
   * clicking before init has nothing to measure from.
   */
  private Cuboid contentPosition;

  private CheckBoxWidget checkBoxWidget;
  /**
   * Zero means no frame has been drawn yet; drawScreen stamps it with the first frame's wall-clock
   * time.
   */
  private long firstRendercall;

  private static final ResourceLocation CONTENT_BACKGROUND = ResourceLocation.ofDefaultNamespace(
      "textures/casesystem/preview/background.png");
  private static final ResourceLocation CASE_PREVIEW = ResourceLocation.ofDefaultNamespace(
      "textures/casesystem/animatedcosmetics/render.png");
  private static final ResourceLocation SHOPPING_CART = ResourceLocation.ofDefaultNamespace(
      "textures/casesystem/preview/shopping-cart.png");

  @Override
  public void initOverlay(IMinecraftScreen gui) {
    this.contentPosition = contentPosition();

    // Check box size as a fraction of content width, e.g. a 736-wide panel gives 19.93, truncated
    // to 19 by the int cast below.
    final float ratio = 0.027083334f * contentPosition.width();

    this.checkBoxWidget = new CheckBoxWidget(null,
        false,
        CheckBox.TextPosition.NONE,
        true,
        (int) ratio,
        state -> {
          // Ticking the box hides this overlay by clearing the screen's current overlay.
          gui.setCurrentOverlay(null);
        });

    final float logoTop = 0.015f * contentPosition.height();
    // Puts the box near the right edge, 705.3 px into a 736-wide panel, at the same top offset the
    // logo uses in renderContentBox.
    final float checkBoxX = 0.9583333f * contentPosition.width();

    checkBoxWidget.setWidgetX(contentPosition.left() + checkBoxX);
    checkBoxWidget.setWidgetY(contentPosition.top() + logoTop);
    checkBoxWidget.setOnlyCross(true);
    checkBoxWidget.setBackgroundColor(0xFF050505);

  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {

    renderContentBox();
    renderContentPreviewImage();
    renderShopButton(mouseX, mouseY);

    if (firstRendercall == 0) {
      firstRendercall = System.currentTimeMillis();
    }

    // The panel, image and button draw from the first frame, but the close box only appears once
    // more than 2000 ms have passed since that frame.
    final long age = System.currentTimeMillis() - firstRendercall;
    if (age > 2000L) {
      checkBoxWidget.draw(mouseX, mouseY, partialTicks);
    }
  }

  private void renderContentBox() {

    drawHelper.bindTexture(CONTENT_BACKGROUND);
    drawHelper.drawTexturedRect(contentPosition);

    final FontRenderer renderer = Fonts.ARIAL_ROUNDED.renderer();
    final float contentHeight = contentPosition.height();
    final float titleTextHeight = 0.03709199f * contentHeight;
    // Scale is the target height over 9, so a 324 px tall panel gives a 12.02 px title and a scale
    // of about 1.34.
    final float titleTextScale = titleTextHeight / 9f;
    final float titleTextTopPosition = 0.054896142f * contentHeight;
    final float centerX = contentPosition.middleOfWidth();

    renderer.drawCenteredScaledString("30% JUWELEN SALE - BIS 20.03",
        centerX,
        contentPosition.top() + titleTextTopPosition,
        0xFFFFFFFF,
        titleTextScale);

    final float logoTop = 0.015f * contentHeight;
    final float logoSize = 0.053333335f * contentHeight;
    // The logo's left offset scales with panel width, while its top and square size scale with
    // panel height.
    final float logoLeft = 0.013485477f * contentPosition.width();

    final ResourceLocation logo = ResourceLocation.ofDefaultNamespace(
        "textures/logo/logo_colored_32x32.png");
    drawHelper.bindTexture(logo);
    drawHelper.drawTexturedRect(contentPosition.left() + logoLeft, contentPosition.top() + logoTop,
        logoSize, logoSize);

  }

  public void renderContentPreviewImage() {
    final Cuboid imagePosition = imagePosition();
    drawHelper.bindTexture(CASE_PREVIEW);
    drawHelper.drawTexturedRect(imagePosition);
  }

  private void renderShopButton(int mouseX, int mouseY) {

    final Cuboid shopButtonPosition = shopButtonPosition();

    // Hover state is computed once so the button fill and the left strip switch colors together.
    final boolean isInBounds = shopButtonPosition.isInArea(mouseX, mouseY);

    drawHelper.drawHoverableRect(shopButtonPosition,
        isInBounds,
        0xFF00FF01,
        0xFF096E09);

    // Left strip about 21% of the button width, painted over the hoverable fill in a color that
    // swaps with hover state.
    final float darkerIconBackgroundWidth = 0.208901f * shopButtonPosition.width();
    drawHelper.drawRect(
        shopButtonPosition.left(),
        shopButtonPosition.top(),
        shopButtonPosition.left() + darkerIconBackgroundWidth,
        shopButtonPosition.bottom(),
        isInBounds ? 0xFF096E09 : 0xFF00F101
    );

    final FontRenderer renderer = Fonts.ARIAL_ROUNDED.renderer();

    final float textLeftMargin = 0.39130434f * shopButtonPosition.width();
    // Text targets 40% of the button height and, as with the title, is scaled by that height over
    // 9.
    final float textHeight = 0.4f * shopButtonPosition.height();
    final float textTopPosition =
        shopButtonPosition.middleOfHeight() - textHeight / 4f; //aligns text vertically center

    renderer.drawScaledString(
        MESSAGE_REPOSITORY.find("promotion-overlay-to-shop"),
        shopButtonPosition.left() + textLeftMargin,
        textTopPosition,
        ModColors.BLACK_TEXT,
        textHeight / 9f
    );

    // The cart icon is inset by the same margin from top, bottom and left, so its square side is
    // about 0.477 of the button height, e.g. 9.54 px for a 20 px button.
    final float imageMargin = 0.26153848f * shopButtonPosition.height();
    final float imageTop = shopButtonPosition.top() + imageMargin;
    final float imageBottom = shopButtonPosition().bottom() - imageMargin;
    final float size = imageBottom - imageTop;
    final float imageLeft = shopButtonPosition.left() + imageMargin;

    drawHelper.bindTexture(SHOPPING_CART);
    drawHelper.drawTexturedRect(imageLeft, imageTop, size, size);

  }

  @Override
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {

    // A click the check box handles is consumed and never reaches the shop button.
    if (checkBoxWidget.mouseClickedWidget(mouseX, mouseY, mouseButton)) {
      return;
    }

    checkClickedShopButton(mouseX, mouseY, mouseButton);
  }

  private void checkClickedShopButton(int mouseX, int mouseY, int mouseButton) {
    // Only mouse button 0 counts, and only inside the button rectangle recomputed for this click.
    if (mouseButton != 0) {
      return;
    }
    final Cuboid shopButtonPosition = shopButtonPosition();
    if (!shopButtonPosition.isInArea(mouseX, mouseY)) {
      return;
    }

    // The GUI factory is looked up from the injector on each click rather than kept in a field.
    final IGuiFactory guiFactory = injector.getInstance(IGuiFactory.class);
    guiFactory.displayGui(GuiIngameShop.redirectToCategory("Jewels"));

  }

  private Cuboid shopButtonPosition() {
    final Cuboid imagePosition = imagePosition();

    // The button spans from 89% of the image height and 70% of its width down to the image's
    // bottom-right corner.
    final float imageTopMargin = 0.890595f * imagePosition.height();
    final float imageLeftMargin = 0.70108694f * imagePosition.width();

    final float buttonTop = imagePosition.top() + imageTopMargin;
    final float buttonBottom = imagePosition.bottom();
    final float buttonLeft = imagePosition.left() + imageLeftMargin;
    final float buttonRight = imagePosition.right();

    return Cuboid.builder()
        .left(buttonLeft)
        .top(buttonTop)
        .right(buttonRight)
        .bottom(buttonBottom)
        .build();
  }

  private Cuboid imagePosition() {

    final float contentHeight = contentPosition.height();
    final float contentWidth = contentPosition.width();

    // One margin taken from content width is used for left, right and bottom; the top sits at
    // 10.4% of content height, below both the title (ending near 9.2%) and the logo (ending near
    // 6.8%).
    final float imageContentMargin = 0.023255814f * contentWidth;
    final float imageTop = contentPosition.top() + 0.10385757f * contentHeight;
    final float imageBottom = contentPosition.bottom() - imageContentMargin;
    final float imageLeft = contentPosition.left() + imageContentMargin;
    final float imageRight = contentPosition.right() - imageContentMargin;

    return Cuboid.builder()
        .top(imageTop)
        .bottom(imageBottom)
        .left(imageLeft)
        .right(imageRight)
        .build();
  }

  private Cuboid contentPosition() {
    final int scaledWidth = scaleHelper.getScaledWidth();
    final int scaledHeight = scaleHelper.getScaledHeight();

    // For a 1470x829 scaled screen this gives left 367, right 1103, top 170 and bottom 829 − 198.8
    // ≈ 630.2; horizontal margins are symmetric, vertical ones are not.
    final float contentWidthMargin = (scaledWidth * 367f) / 1470f;
    final float contentHeightMargin = (scaledHeight * 170f) / 829f;
    final float bottomMargin = (scaledHeight * 130) / 542f;

    return Cuboid.builder()
        .top(contentHeightMargin)
        .bottom(scaledHeight - bottomMargin)
        .left(contentWidthMargin)
        .right(scaledWidth - contentWidthMargin)
        .build();
  }

  @Override
  public ScaleHelper getScaleHelper() {
    // Every call sets the settings scale factor to 2 on the same helper instance that
    // contentPosition reads its scaled width and height from.
    scaleHelper.setSettingsScaleFactor(2);
    return scaleHelper;
  }

  @Inject
  public DailyShopPreviewOverlay(ScaleHelper scaleHelper, Injector injector) {
    this.scaleHelper = scaleHelper;
    this.injector = injector;
  }

}
