/*
 * Draws a shop cart tile from its ShopImage: a background texture inset by a border, tinted with
 * the image's colour at alpha 60, then the stored image, the fitted name label and a hover
 * highlight. The draw helper and resource store come in through the injected constructor. Nothing
 * is drawn when the cart has no shop image. The image itself is drawn only when both URL and hash
 * are present, and only that case updates lastDrawnResourceLocation.
 */
package net.lanbevel.mod.cases.cart.layer.internal;

import com.google.inject.Inject;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.resource.LocalResourceStore;
import net.lanbevel.mod.cases.cart.CaseCart;
import net.lanbevel.mod.cases.cart.ShopImage;
import net.lanbevel.mod.cases.cart.layer.AbstractCartLayer;
import net.lanbevel.mod.util.Cuboid;

public class ShopImageLayer extends AbstractCartLayer {

  private final IDrawHelper drawHelper;
  private final LocalResourceStore resourceStore;

  private ResourceLocation lastDrawnResourceLocation;

  private static final ResourceLocation BACKGROUND =
      new ResourceLocation("lanbevel:textures/backgrounds/main_background.png");

  @Override
  public void render(int mouseX, int mouseY, CaseCart caseCart, Cuboid position) {

    ShopImage shopImage = caseCart.getShopImage();
    if (shopImage == null) return;

    String url = shopImage.getImageUrl();
    String hash = shopImage.getImageSha1();
    String color = shopImage.getBackgroundColor();

    // The path is always built as not hovered, so it begins with "case-carts/false/".
    String namespace = formatNamespace(caseCart, false);

    float height = position.height();
    float x = position.left();
    float y = position.top();
    float width = position.width();
    // The border scales with height; a height of 128 gives 2.5.
    float border = 0.01953125F * height;

    drawHelper.bindTexture(BACKGROUND);
    drawHelper.drawModalRectWithCustomSizedTexture(
        x + border, y + border, 0.0D, 0.0D, width - border * 2, height - border * 2, 200, 256);
    // The tint colour comes from the image's own colour string, with 60 as its alpha.
    int rgbaColor = shopImage.colorWithAlpha(color, 60);

    drawHelper.drawRect(x + border, y + border, x + width - border, y + height - border, rgbaColor);

    // A null URL or hash skips the image, leaving only the tinted background and the label.
    if (hash != null && url != null) {
      ResourceLocation orStoreResource = resourceStore.findOrStoreResource(namespace, hash, url);
      drawHelper.bindTexture(orStoreResource);
      lastDrawnResourceLocation = orStoreResource;
      drawHelper.drawTexturedRect(
          position.left(), position.top(), position.width(), position.height());
    }

    float textBoxTop = (y + height - border) - (0.125F * height);
    float textBoxBottom = y + height - border;

    float textScale = (0.0625F * height) / 9;

    float initialTextScale = textScale;

    // Shrinks the scale in 0.01 steps until the name is no wider than width minus four borders.
    while (x + (width / 2)
            + drawHelper.getStringFontWidth(caseCart.getName(), initialTextScale) / 2
        > x + width - border * 2) initialTextScale -= 0.01F;

    drawHelper
        .fontRenderer()
        .drawCenteredScaledStringNew(
            caseCart.getName(),
            x + width / 2,
            y + height - border - (textBoxBottom - textBoxTop) / 2,
            -16777216,
            initialTextScale);

    // The highlight needs the pointer inside both the cart's view rectangle and the tile, and it
    // reuses rgbaColor for its own colour.
    if (drawHelper.isInBounds(
        caseCart.getViewLeftPosition(),
        caseCart.getViewTopPosition(),
        caseCart.getViewRightPositon(),
        caseCart.getViewBottomPosition(),
        mouseX,
        mouseY)) {
      if (isHovering(position, mouseX, mouseY)) {
        rgbaColor = 587202559;
        // With a custom view, each edge is clamped into the tile, as in the image background
        // layer.
        float left =
            caseCart.isEnabledCustomView()
                ? Math.max(position.left(), caseCart.getViewLeftPosition() - 1)
                : position.left();
        float top =
            caseCart.isEnabledCustomView()
                ? Math.max(position.top(), caseCart.getViewTopPosition() - 1)
                : position.top();
        float right =
            caseCart.isEnabledCustomView()
                ? Math.min(position.right() - 1, caseCart.getViewRightPositon())
                : position.right();
        float bottom =
            caseCart.isEnabledCustomView()
                ? Math.min(position.bottom() - 1, caseCart.getViewBottomPosition())
                : position.bottom();
        drawHelper.drawRect(left, top, right, bottom, rgbaColor);
      }
    }
  }

  public boolean isHovering(Cuboid position, int mouseX, int mouseY) {
    return drawHelper.isInBounds(position, mouseX, mouseY);
  }

  /**
   * Uses the same path layout as the image background layer: hover state, entry type, lower-cased
   * name, then either the global item type and id or ".png".
   */
  private String formatNamespace(CaseCart caseCart, boolean hovered) {
    String name =
        "case-carts/"
            + hovered
            + "/"
            + caseCart.getEntryType().name()
            + "/"
            + caseCart.getName().toLowerCase().replace(" ", "_");

    if (caseCart.getMetadata().containsKey("global-item-type")) {
      name += "/" + caseCart.getMetadata().get("global-item-type");
      name += "/" + caseCart.getMetadata().get("global-item-id");
    } else {
      name += ".png";
    }

    return name;
  }

  @Inject
  public ShopImageLayer(IDrawHelper drawHelper, LocalResourceStore resourceStore) {
    this.drawHelper = drawHelper;
    this.resourceStore = resourceStore;
  }

  /**
   * Holds null until a render draws an image with both URL and hash.
   */
  public ResourceLocation getLastDrawnResourceLocation() {
    return this.lastDrawnResourceLocation;
  }
}
