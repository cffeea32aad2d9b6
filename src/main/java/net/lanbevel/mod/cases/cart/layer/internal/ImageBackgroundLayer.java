/*
 * Draws one case cart tile: either an animated colour-cycling preview for the RGB nametag cart and
 * a few cosmetic carts, or the cart's image with a loading spinner, an optional tinted background,
 * a fitted name label and a hover highlight. Each frame the image is chosen from the cart's
 * default or hover URL. It is resolved either as a URL texture or through the local resource
 * store, under a path built by formatNamespace. Sticker carts load their texture once on a shared
 * two-thread executor, tracked by beginInitialize and initialized, and show a placeholder until
 * the texture is ready. The chosen location is kept for getLastDrawnResourceLocation, and
 * drawHover adds the information tooltip as a separate call.
 */
package net.lanbevel.mod.cases.cart.layer.internal;

import java.awt.Color;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.resource.LocalResourceStore;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cases.cart.CaseBackgrounds;
import net.lanbevel.mod.cases.cart.CaseCart;
import net.lanbevel.mod.cases.cart.CaseCartImage;
import net.lanbevel.mod.cases.cart.layer.AbstractCartLayer;
import net.lanbevel.mod.cases.cart.layer.information.InformationTooltipComponent;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.shop.gui.GuiIngameShop;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.protocol.item.ItemType;

public class ImageBackgroundLayer extends AbstractCartLayer {

  private final IDrawHelper drawHelper = LanbeVel.getInjector().getInstance(IDrawHelper.class);
  private final LocalResourceStore resourceStore = LanbeVel.getInstance().getResourceStore();

  /**
   * Static and shared by every instance, so at most two sticker texture binds run at once however
   * many tiles exist; being public, other code can queue work on the same pool.
   */
  public static final Executor STICKER_LOAD_EXECUTOR = Executors.newFixedThreadPool(2);
  private static final MessageRepository MESSAGE_REPOSITORY =
      LanbeVel.getInjector().getInstance(MessageRepository.class);

  /**
   * Overwritten on each render that reaches the image path, with the location picked for that
   * frame, whether or not its texture has loaded yet.
   */
  private ResourceLocation lastDrawnResourceLocation;

  /**
   * beginInitialize turns true once a sticker load has been queued, so each instance queues at
   * most one; initialized turns true once the texture is seen loaded. Neither flag is reset
   * anywhere here.
   */
  private boolean beginInitialize, initialized;

  /**
   * One tooltip component shared by all instances of this layer.
   */
  private static InformationTooltipComponent informationTooltipComponent =
      LanbeVel.getInjector().getInstance(InformationTooltipComponent.class);

  /**
   * Takes one of two paths: the RGB nametag branch, which always returns early, or the image path
   * followed by the name label and the optional hover highlight.
   */
  @Override
  public void render(int mouseX, int mouseY, CaseCart caseCart, Cuboid position) {
    // The null check comes first, so carts without an item type count as non-stickers.
    boolean isSticker =
        caseCart.getItemType() != null && caseCart.getItemType().equals(ItemType.STICKER);

    CaseCartImage image = caseCart.getImage();

    // Set only when the default and hover hashes match; it later decides whether the hover
    // highlight rectangle is drawn.
    boolean hover = false;

    // The name must equal this message exactly; every way through this branch ends in a return, so
    // the image path below is never reached for this cart.
    if (caseCart.getName().equals(MESSAGE_REPOSITORY.find("custom-rgb-nametag"))) {
      Color rgbColor = null;
      double twoPi = 2 * Math.PI;
      // At 0.022 radians per tick, one full colour cycle takes about 2π / 0.022 ≈ 286 ticks.
      double time =
          (caseCart.getTicks()) * 0.022; // the multiplier sets the speed of the color cycle

      // Each channel maps a sine from [-1, 1] onto [0, 255], with green and blue shifted by a
      // third and two thirds of a turn; at tick 0 this gives red 127, green 237 and blue 17.
      int red = (int) ((1 + Math.sin(time)) / 2 * 255);
      int green = (int) ((1 + Math.sin(time + twoPi * 1 / 3)) / 2 * 255);
      int blue = (int) ((1 + Math.sin(time + twoPi * 2 / 3)) / 2 * 255);

      // Each channel is already within 0..255, so packing and then masking with 0xFF gives back
      // the same three values.
      int combined = (red << 16) | (green << 8) | blue;

      red = (combined >> 16) & 0xFF;
      green = (combined >> 8) & 0xFF;
      blue = combined & 0xFF;

      rgbColor = new Color(red, green, blue);

      float height = position.height();
      float x = position.left();
      float y = position.top();
      float width = position.width();

      // The border scales with the tile height; for example, a height of 128 gives a border of
      // 2.5.
      float border = 0.01953125F * height;

      int rgbaColor = rgbColor.getRGB();
      // The full rectangle in the cycling colour stays visible only as a frame, because the
      // background texture is then drawn inset by one border on every side.
      drawHelper.drawRect(x, y, x + width, y + height, rgbaColor);

      drawHelper.bindTexture(
          new ResourceLocation("lanbevel:textures/backgrounds/main_background.png"));
      drawHelper.drawModalRectWithCustomSizedTexture(
          x + border, y + border, 0.0D, 0.0D, width - (border * 2), height - (border * 2), 200, 256);

      Color overlayColor = rgbColor;
      // An alpha-50 layer of the same cycling colour tints the inset background.
      drawHelper.drawRect(
          x + border,
          y + border,
          x + width - border,
          y + height - border,
          new Color(
                  overlayColor.getRed(),
                  overlayColor.getGreen(),
                  overlayColor.getBlue(),
                  50)
              .getRGB());

      IGLUtil glUtil = LanbeVel.getInjector().getInstance(IGLUtil.class);

      // The text box fills the bottom eighth of the tile and ends at the inner border; a height of
      // 128 gives a box 16 tall.
      float textBoxTop = (y + height - border) - (0.125F * height);
      float textBoxBottom = y + height - border;

      // The base scale grows with height; a height of 144 gives 9 / 9 = 1.0.
      float textScale = (0.0625F * height) / 9;

      float initialTextScale = textScale;

      // Lowers the scale in 0.01 steps until the centred name is no wider than width minus four
      // borders; with width 100 and border 2.5, the name must fit within 90.
      while (x + (width / 2)
              + drawHelper.getStringFontWidth(caseCart.getName(), initialTextScale) / 2
          > x + width - border * 2) initialTextScale -= 0.01F;

      // Plain RGB nametag preview, unless the name belongs to one of the cosmetics below
      if (!caseCart.getName().contains(MESSAGE_REPOSITORY.find("cosmetic-pet-bee"))
          && !caseCart.getName().contains(MESSAGE_REPOSITORY.find("cosmetic-flashy-bean"))
          && !caseCart
              .getName()
              .equalsIgnoreCase(MESSAGE_REPOSITORY.find("cosmetic-fire-hand"))
          && !caseCart.getName().equalsIgnoreCase(MESSAGE_REPOSITORY.find("wings-mystery-wings"))) {

        // The plain nametag preview is drawn only when the name matches none of the four cosmetic
        // checks that follow.
        this.drawHelper.drawGradientRect(x + border, textBoxTop, x + width - border, textBoxBottom, -1, -3421237, false);

        // Centring uses the width of the full cart name, and the three message pieces are then
        // laid out left to right from that starting point.
        float textWidth = drawHelper.getStringFontWidth(caseCart.getName(), initialTextScale);
        float centerX = position.middleOfWidth();
        float textTop = (y + height - border) - ((textBoxBottom - textBoxTop) / 2.0f) - 1.5F;
        float offsetX = centerX - (textWidth / 2.0F);

        drawHelper
                .fontRenderer()
                .drawScaledString(
                        MESSAGE_REPOSITORY.find("custom-rgb-nametag-highlight-custom"),
                        offsetX,
                        textTop,
                        -16777216,
                        initialTextScale);

        // Each offset step adds the width of a spacer message, so the next piece starts right
        // after it; only the middle piece uses the cycling colour.
        offsetX +=
                drawHelper.getStringFontWidth(
                        MESSAGE_REPOSITORY.find("custom-rgb-nametag-highlight-custom-space"), initialTextScale);

        drawHelper
                .fontRenderer()
                .drawScaledString(
                        MESSAGE_REPOSITORY.find("custom-rgb-nametag-highlight-rgb"),
                        offsetX,
                        textTop,
                        rgbColor.getRGB(),
                        initialTextScale);


        offsetX +=
                drawHelper.getStringFontWidth(
                        MESSAGE_REPOSITORY.find("custom-rgb-nametag-highlight-rgb-space"), initialTextScale);

        drawHelper
                .fontRenderer()
                .drawScaledString(
                        MESSAGE_REPOSITORY.find("custom-rgb-nametag-highlight-nametag"),
                        offsetX,
                        textTop,
                        -16777216,
                        initialTextScale);
        // The render is the inner width minus 5% of the tile width, and with the 2.5% offset it
        // sits centred within the borders. Its height follows a fixed aspect ratio, and its bottom
        // rests on the top of the text box.
        float renderWidth = (width - border - border) - (width * 0.05f);
        float renderHeight = 1.1436086f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace("textures/casesystem/renders/" + "custom_name_tag_render.png"));
        drawHelper.drawTexturedRect(
                x + border + (width * 0.025f),
                (textBoxTop) - renderHeight,
                renderWidth,
                renderHeight);
      }

      // The pet render is drawn before the text box and pushed down by 10% of its height, so the
      // box drawn afterwards covers its lower edge.
      if (caseCart.getName().contains(MESSAGE_REPOSITORY.find("cosmetic-pet-bee"))) {
        float renderWidth = (width - border - border) - (width * 0.05f);
        float renderHeight = 1.2887828f * renderWidth;
        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace("textures/casesystem/renders/" + "bee_pet_render.png"));
        drawHelper.drawTexturedRect(
                x + border + (width * 0.025f),
                (textBoxTop) - renderHeight + (renderHeight * 0.1f),
                renderWidth,
                renderHeight);

        drawHelper.drawGradientRect(
            x + border, textBoxTop, x + width - border, textBoxBottom, -1, -3421237, false);

        float textWidth = drawHelper.getStringFontWidth(caseCart.getName(), initialTextScale);
        float centerX = position.middleOfWidth();
        // The text sits 1 unit above the box centre here, against 1.5 in the plain preview.
        float textTop = (y + height - border) - ((textBoxBottom - textBoxTop) / 2.0f) - 1F;
        float offsetX = centerX - (textWidth / 2.0F);

        drawHelper
            .fontRenderer()
            .drawScaledString(
                MESSAGE_REPOSITORY.find("custom-rgb-nametag-highlight-custom"),
                offsetX,
                textTop,
                -16777216,
                initialTextScale);

        offsetX +=
            drawHelper.getStringFontWidth(
                MESSAGE_REPOSITORY.find("custom-rgb-nametag-highlight-custom-space"), initialTextScale);

        drawHelper
            .fontRenderer()
            .drawScaledString(
                MESSAGE_REPOSITORY.find("custom-rgb-nametag-highlight-rgb"),
                offsetX,
                textTop,
                rgbColor.getRGB(),
                initialTextScale);

        offsetX +=
            drawHelper.getStringFontWidth(
                MESSAGE_REPOSITORY.find("custom-rgb-nametag-highlight-rgb-space"), initialTextScale);

        drawHelper
            .fontRenderer()
            .drawScaledString(
                MESSAGE_REPOSITORY.find("custom-rgb-nametag-highlight-nametag"),
                offsetX,
                textTop,
                -16777216,
                initialTextScale);

        // The return keeps the later cosmetic checks and the image path from also drawing.
        return;
      }
      // This check and the wings check match the whole name ignoring case, while the pet and bean
      // checks only look for the message inside the name.
      if (caseCart
          .getName()
          .equalsIgnoreCase(MESSAGE_REPOSITORY.find("cosmetic-fire-hand"))) {
        // A 3% inset with a 1.5% offset keeps this render centred, and it is shifted down by 10%
        // of its height like the pet render.
        float renderWidth = (width - border - border) - (width * 0.03f);
        float renderHeight = (1.2857143f) * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace("textures/casesystem/renders/" + "fire_hand_render.png"));
        drawHelper.drawTexturedRect(
                x + border + (width * 0.015f),
                (textBoxTop) - renderHeight + (renderHeight * 0.1f),
                renderWidth,
                renderHeight);

        // This text box reaches 1% of the tile width further left than the inner border.
        drawHelper.drawGradientRect(
            x + border - (width * 0.01f), textBoxTop, x + width - border, textBoxBottom, -1, -3421237, false);

        // Moves the label 5 units along z inside a push/pop pair, so the shift does not carry into
        // later drawing.
        glUtil.pushMatrix();
        glUtil.translate(0.0F, 0.0F, 5.0F);

        drawHelper
            .fontRenderer()
            .drawCenteredScaledStringNew(
                caseCart.getName(),
                x + width / 2.0F,
                y + height - border - (textBoxBottom - textBoxTop) / 2.0f,
                -16777216,
                initialTextScale);
        glUtil.translate(0.0F, 0.0F, 0.0F);

        glUtil.popMatrix();
        return;
      }

      // Same layout as the fire hand, but with its own aspect ratio and no downward shift.
      if (caseCart
          .getName()
          .equalsIgnoreCase(MESSAGE_REPOSITORY.find("wings-mystery-wings"))) {

        float renderWidth = (width - border - border) - (width * 0.03f);
        float renderHeight = 1.0112360f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace("textures/casesystem/renders/" + "dragon_wings_render.png"));
        drawHelper.drawTexturedRect(
                x + border + (width * 0.015f),
                (textBoxTop) - renderHeight,
                renderWidth,
                renderHeight);

        drawHelper.drawGradientRect(
                x + border - (width * 0.01f), textBoxTop, x + width - border, textBoxBottom, -1, -3421237, false);

        glUtil.pushMatrix();
        glUtil.translate(0.0F, 0.0F, 5.0F);

        drawHelper
                .fontRenderer()
                .drawCenteredScaledStringNew(
                        caseCart.getName(),
                        x + width / 2.0F,
                        y + height - border - (textBoxBottom - textBoxTop) / 2.0f,
                        -16777216,
                        initialTextScale);
        glUtil.translate(0.0F, 0.0F, 0.0F);

        glUtil.popMatrix();
        return;
      }


      // A 1% inset with a 0.5% offset keeps this render centred.
      if (caseCart.getName().contains(MESSAGE_REPOSITORY.find("cosmetic-flashy-bean"))) {
        float renderWidth = (width - border - border) - (width * 0.01f);
        float renderHeight = 1.1344538f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace("textures/casesystem/renders/" + "flashy_bean_render.png"));
        drawHelper.drawTexturedRect(
                x + border + (width * 0.005f),
                (textBoxTop) - renderHeight,
                renderWidth,
                renderHeight);

        drawHelper.drawGradientRect(
            x + border, textBoxTop, x + width - border, textBoxBottom, -1, -3421237, false);

        glUtil.pushMatrix();
        glUtil.translate(0.0F, 0.0F, 5.0F);

        drawHelper
            .fontRenderer()
            .drawCenteredScaledStringNew(
                caseCart.getName(),
                x + width / 2.0F,
                y + height - border - (textBoxBottom - textBoxTop) / 2.0f,
                -16777216,
                initialTextScale);
        glUtil.translate(0.0F, 0.0F, 0.0F);

        glUtil.popMatrix();
        return;
      }
      // Any other name in this branch gets only the frame and the tinted background.
      return;
    }



    ResourceLocation resourceLocation;
    if (image != null) {
      // Counts as hovered only when the pointer is inside the tile and a hover image exists;
      // otherwise the default URL and hash are used.
      boolean hovered =
          drawHelper.isInBounds(position, mouseX, mouseY)
              && !image.getHoverImage().isEmpty();

      String url = hovered ? image.getHoverImage() : image.getDefaultImage();
      String hash = hovered ? image.getHoverImageSha1() : image.getDefaultImageSha1();

      // Without a hash, the texture is fetched by URL under a key made of the name, a dash and the
      // hover state, such as "Gold Box-true", with the spinning loader shown as the placeholder.
      if(hash.isEmpty()){
        resourceLocation =
                this.drawHelper.getUrlTexture(caseCart.getName() + "-" + hovered, url, GuiIngameShop.SPINNING_LOADER);
      } else {
        // When both hashes are equal, a single stored resource under the non-hovered path serves
        // both states, and the hover flag is set so the highlight rectangle marks the hover
        // instead of a second image.
        if (image.getDefaultImageSha1().equalsIgnoreCase(image.getHoverImageSha1())) {
          String namespace = formatNamespace(caseCart, false);
          resourceLocation = resourceStore.findOrStoreResource(namespace, hash, url);
          hover = true;
        } else {
          // When the hashes differ, each state is stored under its own path, the segment after
          // "case-carts/" being true or false.
          String namespace = formatNamespace(caseCart, hovered);
          resourceLocation = this.resourceStore.findOrStoreResource(namespace, hash, url);
        }
      }
    } else {
      // Carts without a remote image use their local image directly.
      resourceLocation = caseCart.getLocalImage();
    }

    this.lastDrawnResourceLocation = resourceLocation;

    float height = position.height();
    float x = position.left();
    float y = position.top();
    float border = 0.01953125F * height;
    float width = position.width();

    // When this metadata key is present, the tile gets a background tinted with the colour
    // CaseBackgrounds gives for the name. The parsing skips the first character and reads pairs,
    // so "#FF8000" gives 255, 128 and 0.
    if (caseCart.getMetadata().containsKey("background-fix")) {
      String hexColor = CaseBackgrounds.findHexColorByName(caseCart.getName());

      int red = Integer.valueOf(hexColor.substring(1, 3), 16);
      int green = Integer.valueOf(hexColor.substring(3, 5), 16);
      int blue = Integer.valueOf(hexColor.substring(5, 7), 16);

      // Multiplying by 16777216 (2^24) puts 60 into the top byte, the alpha, above the three
      // colour bytes.
      int rgbaColor = (60 * 16777216) + (red << 16) + (green << 8) + blue;

      this.drawHelper.bindTexture(
          new ResourceLocation("lanbevel:textures/backgrounds/main_background.png"));
      this.drawHelper.drawModalRectWithCustomSizedTexture(
          x + border, y + border, 0.0D, 0.0D, width - (border * 2), height - (border * 2), 200, 256);

      this.drawHelper.drawRect(
          x + border, y + border, x + width - border, y + height - border, rgbaColor);
    }

    // While the URL texture is loading, a square spinner one third of the tile width is drawn at
    // the tile's centre.
    if (!this.drawHelper.isUrlTextureLoaded(resourceLocation)) {
      float spinnerSize = (position.width()) / 3.0F;
      Cuboid spinnerCuboid =
          Cuboid.builder()
              .left(position.middleOfWidth() - (spinnerSize / 2))
              .top(position.middleOfHeight() - (spinnerSize / 2))
              .right(position.middleOfWidth() + (spinnerSize / 2))
              .bottom(position.middleOfHeight() + (spinnerSize / 2))
              .build();

      GuiIngameShop.drawSpinner(spinnerCuboid);
    } else {
      // Non-sticker images are stretched over the whole tile, borders included.
      if (!isSticker) {
        this.drawHelper.bindTexture(resourceLocation);

        this.drawHelper.drawTexturedRect(
            position.left(), position.top(), position.width(), position.height());
      } else {
        // On the first frame where the sticker texture is not loaded, a single bind is queued on
        // the executor; every later frame only checks isTextureLoaded.
        if (!beginInitialize && !initialized) {
          if (!drawHelper.isTextureLoaded(resourceLocation)) {
            this.beginInitialize = true;
            STICKER_LOAD_EXECUTOR.execute(
                () -> {
                  this.drawHelper.bindTexture(resourceLocation);
                });
          }
        }
        if (this.drawHelper.isTextureLoaded(resourceLocation)) {
          this.initialized = true;
          this.drawHelper.bindTexture(resourceLocation);

          this.drawHelper.drawTexturedRect(
              position.left(), position.top(), position.width(), position.height());
        } else {
          // The placeholder is a solid frame, the inset background, a light-blue alpha-50 tint,
          // the text box and a spinner 45% of the tile width.
          this.drawHelper.drawRect(x, y, x + width, y + height, -16733441);
          this.drawHelper.bindTexture(
              new ResourceLocation("lanbevel:textures/backgrounds/main_background.png"));
          this.drawHelper.drawModalRectWithCustomSizedTexture(
              x + border, y + border, 0.0D, 0.0D, width - (border * 2), height - (border * 2), 200, 256);

          float textBoxTop = (y + height - border) - (0.125F * height);
          float textBoxBottom = y + height - border;

          Color overlayColor = new Color(0, 170, 255);
          this.drawHelper.drawRect(
              x + border,
              y + border,
              x + width - border,
              y + height - border,
              new Color(
                      overlayColor.getRed(),
                      overlayColor.getGreen(),
                      overlayColor.getBlue(),
                      50)
                  .getRGB());

          this.drawHelper.drawGradientRect(
              x + border, textBoxTop, x + width - border, textBoxBottom, -1, -3421237, false);

          float middleOfWidth = position.middleOfWidth();
          float middleOfHeight = position.middleOfHeight();
          float cartWidth = position.width();
          float scale = 0.45F;
          float loadingSpinnerSize = cartWidth * scale;
          float loadingSpinnerX = middleOfWidth - (loadingSpinnerSize / 2.0F);
          float loadingSpinnerY = middleOfHeight - (loadingSpinnerSize / 2.0F);

          GuiIngameShop.drawSpinner(
              Cuboid.builder()
                  .left(loadingSpinnerX)
                  .top(loadingSpinnerY)
                  .size(loadingSpinnerSize)
                  .build(),
              true,
              true);
        }
      }
    }

    // Every path that reaches this point draws the name over the image, with the same fitting as
    // in the RGB branch.
    float textBoxTop = (y + height - border) - (0.125F * height);
    float textBoxBottom = y + height - border;

    float textScale = (0.0625F * height) / 9;

    float initialTextScale = textScale;

    while (x + (width / 2)
            + drawHelper.getStringFontWidth(caseCart.getName(), initialTextScale) / 2
        > x + width - border * 2) initialTextScale -= 0.01F;

    // The name is centred horizontally, and vertically on the middle of the text box.
    drawHelper
        .fontRenderer()
        .drawCenteredScaledStringNew(
            caseCart.getName(),
            x + width / 2,
            y + height - border - (textBoxBottom - textBoxTop) / 2,
            -16777216,
            initialTextScale);

    // With a custom view, the highlight is clamped to the cart's view bounds; for position left
    // 10, right 110 and view left 5, right 120, this gives left max(10, 4) = 10 and right min(109,
    // 120) = 109.
    if (hover) {
      if (position.isInArea(mouseX, mouseY)) {
        int rgbaColor = 587202559;

        float left =
            !caseCart.isEnabledCustomView()
                ? position.left()
                : Math.max(position.left(), caseCart.getViewLeftPosition() - 1);
        float top =
            !caseCart.isEnabledCustomView()
                ? position.top()
                : Math.max(position.top(), caseCart.getViewTopPosition() - 1);
        float right =
            !caseCart.isEnabledCustomView()
                ? position.right()
                : Math.min(position.right() - 1, caseCart.getViewRightPositon());
        float bottom =
            !caseCart.isEnabledCustomView()
                ? position.bottom()
                : Math.min(position.bottom() - 1, caseCart.getViewBottomPosition());

        this.drawHelper.drawRect(left, top, right, bottom, rgbaColor);
      }
    }
  }

  /**
   * The tooltip appears only when the pointer is over the tile and the cart has tooltip
   * information.
   */
  public void drawHover(int mouseX, int mouseY, CaseCart caseCart, Cuboid position) {
    if (isHovering(position, mouseX, mouseY)) {
      if (caseCart.getTooltipInformation() != null)
        informationTooltipComponent.draw(position, caseCart.getTooltipInformation());
    }
  }

  public boolean isHovering(Cuboid position, int mouseX, int mouseY) {
    return this.drawHelper.isInBounds(position, mouseX, mouseY);
  }

  /**
   * Builds the store path from the hover state, the entry type name and the lower-cased name with
   * spaces turned into underscores; for example, "Gold Box" gives
   * "case-carts/false/<TYPE>/gold_box.png".
   */
  private String formatNamespace(CaseCart caseCart, boolean hovered) {
    String name =
        "case-carts/"
            + hovered
            + "/"
            + caseCart.getEntryType().name()
            + "/"
            + caseCart.getName().toLowerCase().replace(" ", "_");

    // Global items add their type and id as two more path segments instead of the ".png" suffix.
    if (caseCart.getMetadata().containsKey("global-item-type")) {
      name += "/" + caseCart.getMetadata().get("global-item-type");
      name += "/" + caseCart.getMetadata().get("global-item-id");
    } else {
      name += ".png";
    }

    return name;
  }

  /**
   * Holds null until the first render that reaches the image path.
   */
  public ResourceLocation getLastDrawnResourceLocation() {
    return this.lastDrawnResourceLocation;
  }
}
