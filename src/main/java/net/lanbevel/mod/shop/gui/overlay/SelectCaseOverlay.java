/*
 * Presents a centred panel that lists the shop cases of one selected category as case carts, with
 * a close cross in its header and a preview button below the carts. setSelectedCase and
 * setGuiIngameShop must be called before the first initOverlay. That call reads the category's
 * shop items from the shop GUI and builds one cart per item, only once. On each frame drawScreen
 * lays the carts out in a row inside the panel bounds. Clicks on a cart are mapped back to its
 * shop item and handed to a jewels product. Holding a mouse button on the preview button switches
 * to a chance overlay for the first case.
 */
package net.lanbevel.mod.shop.gui.overlay;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.elements.CheckBox;
import net.lanbevel.api.gui.elements.IScalableButton;
import net.lanbevel.api.gui.elements.button.shop.ShopButton;
import net.lanbevel.api.gui.elements.checkbox.CheckBoxWidget;
import net.lanbevel.api.gui.overlay.ScaleHelperGuiOverlay;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.caseopening.cases.DefaultCase;
import net.lanbevel.caseopening.shop.DefaultShopCategory;
import net.lanbevel.caseopening.shop.DefaultShopItem;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cases.cart.CaseBackgrounds;
import net.lanbevel.mod.cases.cart.CaseCart;
import net.lanbevel.mod.cases.cart.CaseCartEntryType;
import net.lanbevel.mod.cases.cart.CaseCartPrice;
import net.lanbevel.mod.cases.cart.CaseCartPriceType;
import net.lanbevel.mod.cases.cart.ShopImage;
import net.lanbevel.mod.cases.cart.layer.information.general.GeneralTooltipInfo;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.shop.gui.GuiIngameShop;
import net.lanbevel.mod.shop.gui.JewelsShopProduct;
import net.lanbevel.mod.shop.gui.cases.CaseChanceOverlay;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.ScaleHelper;

public class SelectCaseOverlay extends ScaleHelperGuiOverlay {
  private final ScaleHelper scaleHelper;
  private final Mouse mouse;
  /**
   * Category key used to look up the case list in the shop GUI on the first initialization.
   */
  private String selectedCase;
  private GuiIngameShop guiIngameShop;
  private Cuboid position;
  private List<DefaultShopItem> cases = new ArrayList<>();
  /**
   * Guards cart construction, so calling initOverlay again does not add a second set of carts.
   */
  private boolean initialized;
  private List<CaseCart> caseCarts = new ArrayList<>();
  private CheckBoxWidget checkBoxWidget;

  @Override
  public void initOverlay(Gui gui) {
    // Bounds and the close checkbox are rebuilt on every init, before the guard, so the bounds
    // follow the current scaled screen size.
    position = position();

    this.setBlurBackground(false);
    checkBoxWidget =
        new CheckBoxWidget(
            null, false, CheckBox.TextPosition.NONE, true, 7, state -> this.onEscape());
    checkBoxWidget.setOnlyCross(true);
    this.addWidget(checkBoxWidget);

    if (this.initialized) return;

    cases = guiIngameShop.getCasesPerCategory().get(selectedCase);
    for (DefaultShopItem entry : cases) {
      DefaultCase defaultCase = entry.defaultCase();
      // Each cart shows a background colour looked up by case name, the item's default image, left
      // and right click hints, and the display name, which is the custom name or the case name
      // when that is empty. It also shows the jewel price of the item's first price variation, and
      // stores the sort id as string metadata.
      CaseCart caseCart =
          CaseCart.newBuilder()
              .withName(entry.customName())
              .withEntryType(CaseCartEntryType.CASE)
              .withCustomMetadata("sort-id", "" + entry.sortId())
              .withShopImageLayer(
                  ShopImage.builder()
                      .backgroundColor(CaseBackgrounds.findHexColorByName(defaultCase.name()))
                      .imageSha1(entry.defaultImageSha1())
                      .imageUrl(entry.defaultImageUrl())
                      .build())
              .withTooltipInfos(
                  Arrays.asList(
                      GeneralTooltipInfo.of(
                          messageRepository.find("shop-left-click"),
                          ResourceLocation.ofDefaultNamespace("textures/symbols/left_click.png"),
                          messageRepository.find("shop-buy")),
                      GeneralTooltipInfo.of(
                          messageRepository.find("shop-right-click"),
                          ResourceLocation.ofDefaultNamespace("textures/symbols/right_click.png"),
                          messageRepository.find("shop-case-preview"))))
              .withName(entry.customName().isEmpty() ? defaultCase.name() : entry.customName())
              .withPrice(
                  CaseCartPrice.builder()
                      .price(entry.priceVariations().get(0).getJewelsPrice())
                      .priceTagScale(1.25F)
                      .priceType(CaseCartPriceType.JEWELS)
                      .build())
              .build();
      // Each cart is initialized once when created. Carts are kept in the same order as the shop
      // items.
      caseCart.initialize();
      caseCarts.add(caseCart);
    }

    this.initialized = true;
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    float left = position.left();
    float top = position.top();
    float right = position.right();
    float bottom = position.bottom();

    Cuboid cuboid = position;
    // The header is a copy of the panel cut down to its top 10 units, drawn over the panel body in
    // a second colour.
    Cuboid headerArea = cuboid.clone().bottom(top + 10F);

    drawHelper.drawRoundedRect(cuboid, 3F, -16316665);
    drawHelper.drawRoundedRect(headerArea, 2F, -16777216);

    drawHelper
        .fontRenderer()
        .drawCenteredScaledStringNew(
            messageRepository.find("shop-case-variant"),
            position.middleOfWidth(),
            top + 5F,
            -1,
            .55F);

    final float crossSize = 7F;
    final float crossLeft = right - 2.5F - crossSize;
    final float crossTop = top + 2F;

    // The close cross is repositioned on every frame, 2.5 units in from the right edge and 2 below
    // the top, so it follows any change to the panel bounds.
    checkBoxWidget.setWidgetX(crossLeft);
    checkBoxWidget.setWidgetY(crossTop);

    drawHelper.bindTexture(
        ResourceLocation.ofDefaultNamespace("textures/logo/logo_colored_32x32.png"));
    drawHelper.drawTexturedRect(left + 2F, top + 2F, 7D, 7D);

    // Carts run left to right, with widths and gaps proportional to the panel width. For example,
    // a panel 400 wide starts 8 in, with carts about 91.3 wide and 6 apart; CaseCart derives each
    // cart's height from its width.
    float offsetX = position.left() + 0.02F * position.width();
    float caseCartWidth = 0.22833334F * position.width();
    float caseCartHeight = CaseCart.getHeight(caseCartWidth);
    float emptyDistance = 0.015F * position.width();
    float caseCartTopPosition = position.top() + 0.18644068F * position.height();

    for (CaseCart caseCart : caseCarts) {
      caseCart.draw(
          mouseX,
          mouseY,
          Cuboid.builder()
              .left(offsetX)
              .top(caseCartTopPosition)
              .width(caseCartWidth)
              .height(caseCartHeight)
              .build());
      offsetX += caseCartWidth + emptyDistance;
    }

    float startPos = position.left() + 0.025F * position.width();
    // This assignment also moves offsetX on by one more cart width. centerX is the midpoint
    // between the start margin and that position.
    float rightPos = offsetX += caseCartWidth;
    float centerX = (startPos + rightPos) / 2F;
    float buttonWidth = position.width() * 0.3F;
    // The button's right edge lands on centerX, because its left edge sits one full button width
    // to the left of it.
    float buttonLeft = centerX - buttonWidth;
    float buttonTopPos = position.top() + 0.8305085F * position.height();
    float buttonDownPos = position.bottom() - 0.050847456F * position.height();
    float height = buttonDownPos - buttonTopPos;

    // The preview button is created anew on every frame with no click callback, so it only draws.
    // The press is detected by the mouse polling below.
    IScalableButton inhalt_ansehen =
        new ShopButton(
                messageRepository.find("shop-case-preview"),
                buttonLeft,
                buttonTopPos,
                buttonWidth,
                height,
                null)
            .withCustomFont(Fonts.ARIAL_ROUNDED);

    inhalt_ansehen.withTextScale(0.7F);
    inhalt_ansehen.draw(mouseX, mouseY, partialTicks);

    // While the left or right mouse button is held over the button area, the chance overlay for
    // the first listed case opens, with this overlay recorded as the last one. An empty list opens
    // nothing.
    if ((mouse.isDown(0) || mouse.isDown(1))
        && drawHelper.isInBounds(
            buttonLeft,
            buttonTopPos,
            buttonLeft + buttonWidth,
            buttonTopPos + height,
            mouseX,
            mouseY)) {
      CaseChanceOverlay caseChanceOverlay =
          LanbeVel.getInjector().getInstance(CaseChanceOverlay.class);

      if (!this.cases.isEmpty()) {
        caseChanceOverlay.setDefaultCase(this.cases.get(0).defaultCase());
        caseChanceOverlay.setLastOverlay(this);
        guiIngameShop.setCurrentOverlay(caseChanceOverlay);
      }
    }
  }

  /**
   * The panel is inset 28% of the scaled width on each side, is about 39% of the scaled height
   * tall, and is centred vertically. At a scaled size of 480 by 270 it spans x 134.4 to 345.6 and
   * y about 82.25 to 187.75.
   */
  public Cuboid position() {
    int scaledWidth = scaleHelper.getScaledWidth();
    int scaledHeight = scaleHelper.getScaledHeight();

    float emptyWidth = 0.28F;
    float overlayEmptyWidth = scaledWidth * emptyWidth;
    float overlayRightX = scaledWidth - overlayEmptyWidth;

    float overlayHeight = 0.39072847F * scaledHeight;
    float overlayTop = (scaledHeight / 2F) - (overlayHeight / 2F);
    float overlayBottom = overlayTop + overlayHeight;

    return Cuboid.builder()
        .left(overlayEmptyWidth)
        .right(overlayRightX)
        .top(overlayTop)
        .bottom(overlayBottom)
        .build();
  }

  @Override
  public void tick() {
    // Passes the tick on to each cart.
    for (CaseCart caseCart : caseCarts) {
      caseCart.tick();
    }
  }

  @Override
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    for (CaseCart caseCart : this.caseCarts) {

      // Only carts with a recorded last area that contains the click are handled. Every cart whose
      // area contains the click handles it.
      if (caseCart.getLastPosition() != null
          && caseCart.getLastPosition().isInArea(mouseX, mouseY)) {

        // Carts are matched back to shop items by display name, which is the custom name or, when
        // that is empty, the case name.
        DefaultShopItem shopItem =
            this.cases.stream()
                .filter(
                    defaultShopItem ->
                        (defaultShopItem.customName().isEmpty()
                                ? defaultShopItem.defaultCase().name()
                                : defaultShopItem.customName())
                            .equals(caseCart.getName()))
                .findFirst()
                .get();

        // If no item's display name matches, the get() above has already thrown
        // NoSuchElementException. Otherwise the item is paired with the shop's "cases" category in
        // a new JewelsShopProduct, which receives the click together with the mouse button.
        DefaultShopCategory caseCategory = this.guiIngameShop.categoryStringMap.get("cases");
        new JewelsShopProduct(shopItem, caseCategory).onClick(guiIngameShop, mouseButton);
      }
    }
  }

  @Override
  public ScaleHelper getScaleHelper() {
    // Gives the base overlay the same scale helper that position() uses for the panel bounds.
    return scaleHelper;
  }

  /**
   * Created through Guice injection; the selected category and the shop GUI are supplied
   * afterwards through the setters.
   */
  @Inject
  public SelectCaseOverlay(ScaleHelper scaleHelper, Mouse mouse) {
    this.scaleHelper = scaleHelper;
    this.mouse = mouse;
  }

  public void setSelectedCase(String selectedCase) {
    this.selectedCase = selectedCase;
  }

  /**
   * Must be set before initOverlay and drawScreen, which use it to read the case map and to switch
   * overlays; mouseClicked also uses it to look up the category.
   */
  public void setGuiIngameShop(GuiIngameShop guiIngameShop) {
    this.guiIngameShop = guiIngameShop;
  }
}
