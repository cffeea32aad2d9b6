/*
 * Draws the face of one case cart item: a frame, a textured background with a translucent tint, a
 * text box with the item name at the bottom, and a preview image chosen from the cart's name.
 * render works out the layout from the Cuboid: the border is 5/256 of the height and the text box
 * is 1/8 of the height. It then walks an ordered chain of name tests, draws the texture of the
 * first match and in most cases returns. drawDefaultBackground works out the same layout again and
 * writes the name, so the two sets of formulas must stay in step. Cosmetics flagged for removal
 * get a barrier icon and a red notice instead, and an unmatched cosmetic preview can load its
 * image through the render data service and the local resource store.
 */
package net.lanbevel.mod.cases.cart.layer.internal;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.awt.Color;
import java.util.Optional;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.resource.LocalResourceStore;
import net.lanbevel.mod.cases.cart.CaseCart;
import net.lanbevel.mod.cases.cart.CaseCartColor;
import net.lanbevel.mod.cases.cart.layer.AbstractCartLayer;
import net.lanbevel.mod.cases.cart.preview.internal.CosmeticCartPreview;
import net.lanbevel.mod.cosmetic.RemoveableCosmetics;
import net.lanbevel.mod.externalrender.ClientProduct;
import net.lanbevel.mod.externalrender.ExternalRenderDataService;
import net.lanbevel.mod.font.FontRenderer;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.util.Cuboid;

/**
 * Guice creates one shared instance, so every cart rendered through this layer goes through the
 * same object and the same ageInTicks field.
 */
@Singleton
public class DefaultBackgroundLayer extends AbstractCartLayer {
  /**
   * Used for all rectangles, gradients, textures and string width measurements; the name text
   * itself also comes from its font renderer.
   */
  private final IDrawHelper drawHelper;
  /**
   * Only drawDefaultBackground uses this, to push, translate and pop the matrix around the name
   * text.
   */
  private final IGLUtil glUtil;
  /**
   * Only queried in render, for carts whose preview is a CosmeticCartPreview and whose name
   * matched none of the fixed branches.
   */
  private final ExternalRenderDataService renderDataService;
  /**
   * Supplies the ResourceLocation of a downloaded product image, keyed by product id and checked
   * against the product's SHA-1.
   */
  private final LocalResourceStore resourceStore;


  /**
   * Shared background texture drawn inside the frame of every cart, before the tint and the item
   * render.
   */
  private static final ResourceLocation BACKGROUND =
      new ResourceLocation("lanbevel:textures/backgrounds/main_background.png");
  /**
   * Animation clock for the rainbow frame; it is overwritten from the cart on each render call and
   * read only in the same call.
   */
  private int ageInTicks = 0;

  /**
   * Draws in layers, back to front: the frame, the background texture, the tint, and then either
   * the removal notice or the text box, name and item image. Nearly every item branch returns
   * after drawing, so the first match in the chain wins. Because several tests use contains, a
   * branch placed earlier can capture names meant for a later one, and the order of the if blocks
   * is part of the behaviour.
   */
  @Override public void render(
      int mouseX,
      int mouseY,
      CaseCart caseCart,
      Cuboid position
  ) {
    // Copied before any drawing so that the colour phase below matches the cart's own tick count
    // for this frame.
    ageInTicks = caseCart.getTicks();

    // All sizes below scale with the height, so the card looks the same at any size. For example,
    // a 200 by 256 card gets a border of 5 and a text box 32 high.
    float height = position.height();

    float x = position.left();
    float y = position.top();
    float width = position.width();

    // Gives the frame colour (border) and the tint colour (background) unless the cart is rainbow.
    CaseCartColor color = caseCart.getColor();

    // Only a "rarity" metadata value of exactly "Limited" (case-sensitive) switches on the
    // animated rainbow frame and tint.
    boolean rainbow = false;
    if (caseCart
        .getMetadata()
        .containsKey("rarity") && caseCart
        .getMetadata()
        .get("rarity")
        .equals("Limited")) {
      rainbow = true;
    }

    Color rainbowColor = null;
    if (rainbow) {
      // One full turn; the green and blue channels are shifted a third and two thirds of a turn
      // behind red, so the three channels peak at different times.
      double freq = Math.PI * 2;

      // At 0.022 radians per tick, one full colour cycle takes about 2π / 0.022 ≈ 286 ticks.
      double rad = ageInTicks * 0.022D;
      // Maps the sine output from -1..1 to 0..255. Worked example at tick 0: red = (0 + 1) / 2 *
      // 255 → 127, green uses sin(2π/3) ≈ 0.866 → 237, blue uses sin(4π/3) ≈ -0.866 → 17.
      int red = (int) ((Math.sin(rad) + 1) / 2 * 255);
      int green = (int) ((Math.sin(rad + freq * 1 / 3) + 1) / 2 * 255);
      int blue = (int) ((Math.sin(rad + freq * 2 / 3) + 1) / 2 * 255);

      int packedColor = red << 16 | green << 8 | blue;
      red = packedColor >> 16 & 0xFF;
      green = packedColor >> 8 & 0xFF;
      blue = packedColor & 0xFF;

      // AWT Color with no alpha argument is fully opaque, so the frame drawn from it is opaque
      // too.
      rainbowColor = new Color(red, green, blue);
    }

    // The full-size rectangle becomes the visible frame once the background texture is drawn over
    // everything except a border-wide strip along each edge.
    if (rainbow) {
      drawHelper.drawRect(x, y, x + width, y + height, rainbowColor.getRGB());
    } else {
      drawHelper.drawRect(x, y, x + width, y + height, color.rawColor(color.getBorderColor()));
    }

    // 0.01953125 is 5/256, so a card 256 high gets a 5-unit frame on every side.
    float border = 0.01953125f * height;
    drawHelper.bindTexture(BACKGROUND);
    // Fills the area inside the frame, from texture coordinate 0,0. The last two arguments give
    // the texture size (200 by 256) that the helper maps the texture against.
    drawHelper.drawModalRectWithCustomSizedTexture(
        x + border,
        y + border,
        0,
        0,
        width - border * 2,
        height - border * 2,
        200,
        256
    );

    // A single-colour cart gets a tint of its border colour at alpha 60. Any other cart gets the
    // background colour, or the rainbow colour, at alpha 50.
    if (color.isSingleColor()) {
      int rgbaColor = color.colorWithAlpha(color.getBorderColor(), 60);
      drawHelper.drawRect(
          x + border,
          y + border,
          x + width - border,
          y + height - border,
          rgbaColor
      );
    } else {

      // For Limited carts, rainbowColor was set above, so the overlay follows the same animated
      // colour as the frame.
      Color overlayColor = rainbow ? rainbowColor : new Color(color.rawColor(color.getBackgroundColor()));

      // The alpha of 50 out of 255 lets the background texture show through the tint.
      drawHelper.drawRect(
          x + border,
          y + border,
          x + width - border,
          y + height - border,
          new Color(
              overlayColor.getRed(),
              overlayColor.getGreen(),
              overlayColor.getBlue(),
              50
          ).getRGB()
      );
    }

    // The text box takes the bottom eighth of the card, just above the lower frame. With height
    // 256 and border 5 it runs from y + 219 to y + 251. Every item image is placed relative to
    // textBoxTop.
    float textBoxTop = y + height - border - 0.125f * height;
    float textBoxBottom = y + height - border;

    // Base name scale is height / 144. For example, height 256 gives about 1.78.
    float textScale = 0.0625F * height / 9F;

    float initialTextScale = textScale;
    // The condition reduces to "string width > width − 4·border", so the scale drops by 0.01 until
    // the centred name leaves two border widths clear on each side.
    while (x + width / 2
        + drawHelper.getStringFontWidth(caseCart.getName(), initialTextScale) / 2
        > x + width - border * 2) {
      initialTextScale -= 0.01F;
    }

    // A cosmetic flagged for removal replaces the item image with a barrier icon and a red
    // three-line notice, then returns before any name-based branch runs.
    if (RemoveableCosmetics.shouldBeRemoved(caseCart.getPreviewItemId())) {
      // Fills the text box with a vertical gradient from -1 (opaque white) at the top to
      // 0xffCBCBCB (light grey) at the bottom. The same call is repeated throughout the method
      // wherever the text box is drawn.
      drawHelper.drawGradientRect(
          x + border,
          textBoxTop,
          x + width - border,
          textBoxBottom,
          -1,
          0xffCBCBCB,
          false
      );
      // Writes the item name over the gradient just drawn, so it must come after the gradient.
      this.drawDefaultBackground(caseCart, position);

      // A square icon, 40% of the card width, with its top 10% of the height below the card top.
      // For a 200 by 256 card that is 80 units square, starting 25.6 below the top.
      float barrierSize = position.width() * 0.4f;
      float barrierTop = position.top() + position.height() * 0.1f;
      // The texture is resolved on each call from a default-namespace path.
      drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace("textures/casesystem/barrier.png"));
      // Centred horizontally on the card's middle, with a rotation of 0.
      drawHelper.drawTexturedRectRotated(
          position.middleOfWidth() - barrierSize / 2f, barrierTop,
          barrierSize, barrierSize, 0
      );

      FontRenderer renderer = Fonts.ARIAL_ROUNDED.renderer();

      // The first notice line starts 5% of the height below the icon. In the 200 by 256 example
      // that is 25.6 + 80 + 12.8 = 118.4 below the top.
      float textTop = barrierTop + barrierSize + position.height() * 0.05f;
      // 0.078125 is 5/64, so this is 1.25 times the base name scale (height / 115.2). For example,
      // height 256 gives about 2.22.
      float newTextScale = 0.078125f * height / 9f;
      renderer.drawCenteredScaledStringNew(
          "NOT AVAILABLE",
          position.middleOfWidth(),
          textTop,
          Color.RED.getRGB(),
          newTextScale
      );
      // The two smaller lines use 82% of that scale and sit 10% and 17% of the height below the
      // first line.
      renderer.drawCenteredScaledStringNew(
          "RIGHT CLICK",
          position.middleOfWidth(),
          textTop + position.height() * 0.1f,
          Color.RED.getRGB(),
          newTextScale * 0.82f
      );
      renderer.drawCenteredScaledStringNew(
          "TO SELL",
          position.middleOfWidth(),
          textTop + position.height() * 0.17f,
          Color.RED.getRGB(),
          newTextScale * 0.82f
      );

      // Skips every item image, so a removed cosmetic never shows its normal render.
      return;
    }

    // For names outside this list, the text box and name are drawn here before any image. The
    // branches below draw them again after the image, which keeps the box above it. For the listed
    // names (Bee Pet, Flashy Bean, Fire Hand, Mystery Wings and Mystery Wings (10x)), the text box
    // is drawn only by their own branch, after the image.
    if (!caseCart.getName().contains("Bee Pet") &&
      !caseCart.getName().contains("Flashy Bean") &&
      !caseCart.getName().equalsIgnoreCase("Fire Hand") &&
      !caseCart.getName().equalsIgnoreCase("Mystery Wings") &&
      !caseCart.getName().equalsIgnoreCase("Mystery Wings (10x)")) {
      drawHelper.drawGradientRect(
          x + border,
          textBoxTop,
          x + width - border,
          textBoxBottom,
          -1,
          0xffCBCBCB,
          false
      );
      this.drawDefaultBackground(caseCart, position);
    }

    // The custom item image uses the full inner width, 190 in the 200 by 256 example, with height
    // 0.902 × 190 ≈ 171.4. Its bottom rests on textBoxTop, at y + 219. The branch returns without
    // drawing the text box again, so only the pass above shows the name.
    if (caseCart.getName().contains("Your Custom Item")) {
      float renderWidth = width - border - border;
      float renderHeight = 0.902027027027027f * renderWidth;

      drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
          "textures/casesystem/custom_render.png"));
      drawHelper.drawTexturedRect(x + border, textBoxTop - renderHeight, renderWidth, renderHeight);

      return;
    }

    // The plain name is matched case-sensitively and the (4x) variant ignoring case. This is the
    // only branch that does not return; it ends the method by skipping the else block.
    if (caseCart.getName()
        .equals("Phoenix Pet") || caseCart.getName().equalsIgnoreCase("Phoenix Pet (4x)")) {
      // Trims 2% of the width and, below, shifts the left edge by 1%, which centres the image
      // inside the frame. Most branches follow this pattern of a left offset equal to half the
      // trimmed fraction.
      float renderWidth = width - border - border - width * 0.02f;
      // Each branch multiplies its width by a fixed constant, so the image keeps a fixed
      // height-to-width ratio whatever the card size.
      float renderHeight = 0.87061405f * renderWidth;

      drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
          "textures/casesystem/renders/phoenix_pet.png"));
      // Placing the top at textBoxTop − renderHeight makes the image's bottom edge rest exactly on
      // the top of the text box.
      drawHelper.drawTexturedRect(
          x + border + width * 0.01f,
          textBoxTop - renderHeight,
          renderWidth,
          renderHeight
      );

      // Drawn after the image so that the text box, and then the name, cover any part of the image
      // that reaches into it.
      drawHelper.drawGradientRect(
          x + border,
          textBoxTop,
          x + width - border,
          textBoxBottom,
          -1,
          0xffCBCBCB,
          false
      );
      this.drawDefaultBackground(caseCart, position);
    } else {
      // Every branch in this else block has the same shape: size the image, bind its texture, draw
      // it, redraw the text box, write the name and return. Only the trim fraction, the ratio
      // constant, the left offset and any vertical nudge differ.
      if (caseCart.getName().contains("Key Player Wings")) {
        float renderWidth = width - border - border - width * 0.02f;
        float renderHeight = 0.9227723f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/new_key_wings.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.01f,
            textBoxTop - renderHeight,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }

      // Note that this contains test also accepts any longer name that includes "Dragon Pet".
      if (caseCart.getName().contains("Dragon Pet")) {
        float renderWidth = width - border - border - width * 0.02f;
        float renderHeight = 0.9980392f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/dragon_pet_render.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.01f,
            textBoxTop - renderHeight,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }

      if (caseCart.getName().contains("Gingerbread Aura")) {
        float renderWidth = width - border - border - width * 0.02f;
        float renderHeight = 1.078853f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/gingerbread_aura.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.01f,
            textBoxTop - renderHeight,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }

      // The "+ renderHeight * 0.1f" term moves the image down by a tenth of its own height, so its
      // lower part overlaps the text box and is covered by the gradient drawn next. Several later
      // branches use the same nudge.
      if (caseCart.getName().contains("SkyBlock Aura")) {
        float renderWidth = width - border - border - width * 0.12f;
        // Worked example for a 200 by 256 card: renderWidth = 200 − 10 − 24 = 166 and renderHeight
        // ≈ 209.4. The top is then y + 219 − 209.4 + 20.9 ≈ y + 30.5.
        float renderHeight = 1.2611111111111111111111111111111111f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/skyblock_aura_render.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.06f,
            textBoxTop - renderHeight + renderHeight * 0.1f,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }

      if (caseCart.getName().contains("Beacon Aura")) {
        float renderWidth = width - border - border - width * 0.028f;
        float renderHeight = 1.1008771929824561403508771929825f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/beacon_aura_render.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.014f,
            textBoxTop - renderHeight,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }

      if (caseCart.getName().contains("Spawn Egg Aura")) {
        float renderWidth = width - border - border - width * 0.028f;
        float renderHeight = 1.191601049868766404199475065616798f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/spawn_egg_aura_render.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.014f,
            textBoxTop - renderHeight + renderHeight * 0.1f,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }

      // Matched ignoring case. It is tested before the contains test for "Witch Hat 2", and the
      // two names are distinct, so neither branch captures the other.
      if (caseCart.getName().equalsIgnoreCase("Witch Hat 3")) {
        // Worked example for a 200 by 256 card: renderWidth = 200 − 10 − 60 = 130, renderHeight ≈
        // 1.582 × 130 ≈ 205.7, left edge x + 35, top y + 219 − 205.7 = y + 13.3.
        float renderWidth = width - border - border - width * 0.3f;
        float renderHeight = 1.5822784810126582278481012658228f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/witchhat3.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.15f,
            textBoxTop - renderHeight,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }

      // The narrowest trim in the chain (45%) pairs with one of the tallest ratios, so the image
      // stays below the card's top edge.
      if (caseCart.getName().equalsIgnoreCase("Christmas Tree Head")) {
        float renderWidth = width - border - border - width * 0.45f;
        float renderHeight = 2.101351351351351351351351351351351f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/christmas_tree_head.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.225f,
            textBoxTop - renderHeight,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }

      if (caseCart.getName().equalsIgnoreCase("Penguin Pet")) {
        float renderWidth = width - border - border - width * 0.3f;
        float renderHeight = 1.347826086956521739130434782608696f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/penguin_pet.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.15f,
            textBoxTop - renderHeight,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }

      if (caseCart.getName().equalsIgnoreCase("Wreath Halo")) {
        float renderWidth = width - border - border - width * 0.45f;
        float renderHeight = 1.702127659574468085106382978723404f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/wreath_halo.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.225f,
            textBoxTop - renderHeight,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }

      if (caseCart.getName().equalsIgnoreCase("Penguin Hat")) {
        float renderWidth = width - border - border - width * 0.3f;
        float renderHeight = 1.575757575757575757575757575757576f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/penguin_hat.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.15f,
            textBoxTop - renderHeight,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }

      if (caseCart.getName().equalsIgnoreCase("Christmas Hat")) {
        float renderWidth = width - border - border - width * 0.35f;
        float renderHeight = 1.8285714285714285714285714285714286f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/christmas_hat_render.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.175f,
            textBoxTop - renderHeight,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }

      // The shoe branches anchor the image at the top of the inner area (position.top() + border)
      // instead of resting it on the text box, so a taller render runs down into the box area.
      if (caseCart.getName().equalsIgnoreCase("Brown Bear Shoes")) {
        float renderWidth = width - border - border - width * 0.1f;
        // For a 200 by 256 card: renderWidth = 170 and renderHeight ≈ 189.9, so the image spans y
        // + 5 to about y + 194.9, which stays above textBoxTop at y + 219.
        float renderHeight = 1.1171171171171171171171171171171171f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/brown_bear_shoes.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.05f,
            position.top() + border,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }

      // Same top-anchored layout as the other shoe branches; only the texture and the ratio
      // constant differ.
      if (caseCart.getName().equalsIgnoreCase("RGB Bee Shoes")) {
        float renderWidth = width - border - border - width * 0.1f;
        float renderHeight = 1.095238095238095238095238095238095f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/bee_shoes.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.05f,
            position.top() + border,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }

      if (caseCart.getName().equalsIgnoreCase("Ice Boots")) {
        float renderWidth = width - border - border - width * 0.1f;
        float renderHeight = 1.07723577235772357723577235772358f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/ice_boots_render.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.05f,
            position.top() + border,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }

      if (caseCart.getName().equalsIgnoreCase("Panda Shoes")) {
        float renderWidth = width - border - border - width * 0.1f;
        float renderHeight = 1.0179211469534052007650175281753f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/panda_shoes_render.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.05f,
            position.top() + border,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }

      // Names here are matched ignoring case, while the next several branches use case-sensitive
      // contains tests.
      if (caseCart.getName().equalsIgnoreCase("Zombie Backpack")) {
        float renderWidth = width - border - border - width * 0.22f;
        float renderHeight = 1.4251968503937007874015748031496f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/zombie_backpack.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.11f,
            textBoxTop - renderHeight,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }

      if (caseCart.getName().contains("Alien Hat")) {
        float renderWidth = width - border - border - width * 0.22f;
        float renderHeight = 1.406360424028268551236749116607773f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/alien_hat_render.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.11f,
            textBoxTop - renderHeight,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }

      // This branch trims 28% but shifts the left edge by 17.5% rather than 14%, so the image sits
      // slightly right of centre.
      if (caseCart.getName().contains("Dog Backpack 2")) {
        float renderWidth = width - border - border - width * 0.28f;
        float renderHeight = 1.616666666666666666666666666666667f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/dog_backpack_render.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.175f,
            textBoxTop - renderHeight + renderHeight * 0.1f,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }

      // Case Bundle uses a 25% trim with a 12.5% left offset, which centres it, plus the downward
      // nudge of a tenth of its height.
      if (caseCart.getName().contains("Case Bundle")) {
        float renderWidth = width - border - border - width * 0.25f;
        float renderHeight = 1.5597484276729559748427672955975f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/case_bundle_render.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.125f,
            textBoxTop - renderHeight + renderHeight * 0.1f,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }

      // The ratio is given to five decimals here, unlike the long literals elsewhere; a float
      // keeps only about seven significant digits either way.
      if (caseCart.getName().contains("Jack O Lantern Hat")) {
        float renderWidth = width - border - border - width * 0.36f;
        float renderHeight = 1.56231F * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/jack_o_lantern_hat.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.18f,
            textBoxTop - renderHeight,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }

      // Matches any name containing "Police Cap 2", including names with extra text around it.
      if (caseCart.getName().contains("Police Cap 2")) {
        float renderWidth = width - border - border - width * 0.36f;
        float renderHeight = 1.690095846645367412140575079872204f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/police_cap_render.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.18f,
            textBoxTop - renderHeight,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }

      // The 0.28 trim with a 0.175 offset matches Dog Backpack 2 and Duck Pet, so these images
      // share the same off-centre placement.
      if (caseCart.getName().contains("Dragon Backpack 2")) {
        float renderWidth = width - border - border - width * 0.28f;
        float renderHeight = 1.703832752613240418118466898954704f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/dragon_backpack_render.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.175f,
            textBoxTop - renderHeight + renderHeight * 0.1f,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }

      // Checked before the exact "Mage Hat" test further down. Because that test uses equals,
      // "Blue Mage Hat" can never reach it.
      if (caseCart.getName().contains("Blue Mage Hat")) {
        float renderWidth = width - border - border - width * 0.4f;
        float renderHeight = 2.022641509433962264150943396226415f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/blue_mage_hat_render.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.2f,
            textBoxTop - renderHeight + renderHeight * 0.1f,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }

      if (caseCart.getName().contains("Duck Pet")) {
        float renderWidth = width - border - border - width * 0.28f;
        float renderHeight = 1.747330960854092526690391459074734f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/duck_pet_render.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.175f,
            textBoxTop - renderHeight + renderHeight * 0.1f,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }

      // Uses the same trim, offset and ratio constant as Duck Pet, so both images are drawn with
      // identical bounds.
      if (caseCart.getName().contains("Arrow In Head")) {
        float renderWidth = width - border - border - width * 0.28f;
        float renderHeight = 1.747330960854092526690391459074734f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/arrow_in_the_head_render.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.175f,
            textBoxTop - renderHeight + renderHeight * 0.1f,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }

      if (caseCart.getName().contains("Demon Tail")) {
        float renderWidth = width - border - border - width * 0.2f;
        float renderHeight = 1.332453825857519788918205804749340f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/demon_tail_render.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.1f,
            textBoxTop - renderHeight,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }
      // Contains test, so a name such as "Witch Hat 2 (3x)" is caught here too, while "Witch Hat
      // 3" was already handled by its exact match above.
      if (caseCart.getName().contains("Witch Hat 2")) {
        float renderWidth = width - border - border - width * 0.4f;
        float renderHeight = 1.9558823529411764705882352941176f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/witch_hat_render.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.2f,
            textBoxTop - renderHeight + renderHeight * 0.1f,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }

      // Exact, case-sensitive match, so only the bare name "Mage Hat" draws this texture.
      if (caseCart.getName().equals("Mage Hat")) {
        float renderWidth = width - border - border - width * 0.36f;
        float renderHeight = 1.6825396825396825396825396825397f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/mage_hat_render.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.18f,
            textBoxTop - renderHeight,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }

      // The leading "x " means this matches count-prefixed names such as "2x Autumn Case" but not
      // a bare "Autumn Case".
      if (caseCart.getName().contains("x Autumn Case")) {
        float renderWidth = width - border - border - width * 0.25f;
        float renderHeight = 1.546546546546546546546546546546547f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/autmn_case_render.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.125f,
            textBoxTop - renderHeight + renderHeight * 0.1f,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }

      // With a trim of 0.0001 the image fills almost the whole inner width; the downward nudge is
      // only 5% of its height here.
      if (caseCart.getName().contains("Key Wings")) {
        // Matched after "Key Player Wings", whose branch returns earlier, so that name never
        // reaches this test.
        float renderWidth = width - border - border - width * 0.0001f;
        float renderHeight = 1.1402714932126696832579185520362f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/key_wings_render.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.00005f,
            textBoxTop - renderHeight + renderHeight * 0.05f,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }

      // For a 200 by 256 card: renderWidth = 110 and renderHeight ≈ 220.8, top ≈ y + 219 − 220.8 +
      // 22.1 ≈ y + 20.3.
      if (caseCart.getName().contains("Hacker Keyboard")) {
        float renderWidth = width - border - border - width * 0.4f;
        float renderHeight = 2.0076923076923076923076923076923f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/hacker_keyboard_render.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.2f,
            textBoxTop - renderHeight + renderHeight * 0.1f,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }
      /*
          Cases Render
       */
      if (
          caseCart.getName().contains("4x Mega Cases") ||
              caseCart.getName().contains("2x Mega Cases") ||
              caseCart.getName().contains("1x Mega Case")
      ) {
        // The three case counts share one texture and one layout.
        float renderWidth = width - border - border - width * 0.28f;
        float renderHeight = 1.677631578947368421052631578947368f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/mega_case_render.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.175f,
            textBoxTop - renderHeight + renderHeight * 0.1f,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }
      // Bee Pet skipped the early text pass, so the gradient and name drawn below are the only
      // ones and they land on top of this image.
      if (caseCart.getName().contains("Bee Pet")) {
        float renderWidth = width - border - border - width * 0.05f;
        float renderHeight = 1.288782816229116945107398568019094f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/bee_pet_render.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.025f,
            textBoxTop - renderHeight + renderHeight * 0.1f,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }
      /*
          Fire Hand
       */
      if (caseCart.getName().equalsIgnoreCase("Fire Hand")
          || caseCart.getName().equalsIgnoreCase("Fire Hand (5x)")) {
        float renderWidth = width - border - border - width * 0.03f;
        float renderHeight = 1.2857142857142857142857142857143f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/fire_hand_render.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.015f,
            textBoxTop - renderHeight + renderHeight * 0.1f,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }
      /*
          Rich Sign
       */
      if (caseCart.getName().equalsIgnoreCase("Rich Sign")
          || caseCart.getName().equalsIgnoreCase("Rich Sign (2x)")) {
        float renderWidth = width - border - border - width * 0.3f;
        float renderHeight = 1.813793103448275862068965517241379f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/rich_sign_render.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.15f,
            textBoxTop - renderHeight + renderHeight * 0.1f,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }
      /*
          Money Aura
       */
      if (caseCart.getName().equalsIgnoreCase("Money Aura")) {
        float renderWidth = width - border - border - width * 0.03f;
        float renderHeight = 1.303822937625754527162977867203219f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/money_aura_render.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.015f,
            textBoxTop - renderHeight + renderHeight * 0.1f,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }
      /*
          Fire Ring
       */
      if (caseCart.getName().contains("Fire Ring")) {
        float renderWidth = width - border - border - width * 0.03f;
        float renderHeight = 1.2530712530712530712530712530713f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/fire_ring_render.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.015f,
            textBoxTop - renderHeight + renderHeight * 0.1f,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }

      // The 28% trim with a 14% offset centres the image, and there is no downward nudge.
      if (caseCart.getName().contains("Crystal Backpack")) {
        float renderWidth = width - border - border - width * 0.28f;
        float renderHeight = 1.5575222f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/crystal_backpack_render.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.14f,
            textBoxTop - renderHeight,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }
      /*
          Dragon Egg Aura
       */
      if (caseCart.getName().contains("Dragon Egg Aura")) {
        float renderWidth = width - border - border - width * 0.05f;
        float renderHeight = 1.097560975609756097560975609756098f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/dragon_egg_aura_render.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.025f,
            textBoxTop - renderHeight,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }
      // Full inner width with no trim. The minus sign moves the image up by a tenth of its own
      // height instead of down.
      if (caseCart.getName().contains("Hacker Wings")) {
        float renderWidth = width - border - border;
        // For a 200 by 256 card: renderWidth = 190 and renderHeight ≈ 162.6, so the top is y + 219
        // − 162.6 − 16.3 ≈ y + 40.1.
        float renderHeight = 0.8557845f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/hacker_wings_render.png"));
        drawHelper.drawTexturedRect(
            x + border,
            textBoxTop - renderHeight - renderHeight * 0.1f,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }

      // The nudge here is 13% of the image height rather than the usual 10%, so more of the image
      // sits behind the text box.
      if (caseCart.getName().contains("Flame Halo")) {
        float renderWidth = width - border - border - width * 0.3f;
        float renderHeight = 1.921708185053380782918149466192171f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/flame_halo_render.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.15f,
            textBoxTop - renderHeight + renderHeight * 0.13f,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }
      /*
          Wither Pet
       */
      if (caseCart.getName().contains("Wither Pet")) {
        float renderWidth = width - border - border - width * 0.1f;
        float renderHeight = 1.320293398533007334963325183374083f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/wither_pet_render.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.05f,
            textBoxTop - renderHeight + renderHeight * 0.1f,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }
      /*
          Robot Tentacles
       */
      if (caseCart.getName().contains("Robot Tentacles")) {
        float renderWidth = width - border - border;
        float renderHeight = 1.050583657587548638132295719844358f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/robot_tentacles_render.png"));
        drawHelper.drawTexturedRect(
            x + border,
            textBoxTop - renderHeight - renderHeight * 0.1f,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }
      /*
          Lawn
       */
      if (caseCart.getName().contains("Lawn Pet")) {
        float renderWidth = width - border - border - width * 0.28f;
        float renderHeight = 1.560693641618497109826589595375723f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/lawn_pet_render.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.14f,
            textBoxTop - renderHeight,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }
      // Mystery Wings and Mystery Wings (10x) skipped the early text pass, but the (3x) variant
      // did not. All three draw the same texture.
      if (caseCart.getName().equalsIgnoreCase("Mystery Wings")
          || caseCart.getName().equalsIgnoreCase("Mystery Wings (3x)")
          || caseCart.getName().equalsIgnoreCase("Mystery Wings (10x)")) {
        float renderWidth = width - border - border - width * 0.03f;
        float renderHeight = 1.011235955056179775280898876404494f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/dragon_wings_render.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.015f,
            textBoxTop - renderHeight,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }
      // Flashy Bean skipped the early text pass, so the name is drawn only once, after this image.
      if (caseCart.getName().contains("Flashy Bean")) {
        float renderWidth = width - border - border - width * 0.01f;
        float renderHeight = 1.134453781512605042016806722689076f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/flashy_bean_render.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.005f,
            textBoxTop - renderHeight,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }
      /*
         Mushroom Backpack
      */
      if (caseCart.getName().contains("Mushroom Backpack")) {
        // Uses the same trim, offset and ratio as Flashy Bean.
        float renderWidth = width - border - border - width * 0.01f;
        float renderHeight = 1.134453781512605042016806722689076f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/mushroom_backpack_render.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.005f,
            textBoxTop - renderHeight,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }
      /*
          GrieferGames Wings
       */
      if (caseCart.getName().contains("GrieferGames Wings")) {
        float renderWidth = width - border - border - width * 0.17f;
        float renderHeight = 1.210762331838565022421524663677130f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/griefer_wings.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.085f,
            textBoxTop - renderHeight,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }

      // Reached only when no named branch above matched. Only carts whose preview is a
      // CosmeticCartPreview look up external image data; if nothing is found, control falls
      // through to the Dark Wings and Magic Hat tests.
      if (caseCart.getEntityPreview() instanceof CosmeticCartPreview) {
        // Looked up by the preview item id, not by the cart name.
        Optional<ClientProduct> optionalExternalRenderData = renderDataService.find(
            caseCart.getPreviewItemId());
        if (optionalExternalRenderData.isPresent()) {
          ClientProduct externalRenderData = optionalExternalRenderData.get();

          // The product's own pixel size gives the ratio used below, in place of the fixed
          // constants of the named branches.
          float absoluteImageHeight = externalRenderData.getHeight();
          float absoluteImageWidth = externalRenderData.getWidth();

          float imagePadding = externalRenderData.getPadding();
          // Padding is stored as a percentage of the card width. For example, 10 becomes 0.1 and
          // trims 10% of the width.
          float absoluteImagePadding = imagePadding / 100f;

          float renderWidth = width - border - border - width * absoluteImagePadding;
          float renderHeight = absoluteImageHeight / absoluteImageWidth * renderWidth;

          // Grow the padding until the image no longer reaches into the top margin
          while (textBoxTop - renderHeight < position.top() + position.height() * 0.05) {
            imagePadding++;
            absoluteImagePadding = imagePadding / 100f;
            renderWidth = width - border - border - width * absoluteImagePadding;
            renderHeight = absoluteImageHeight / absoluteImageWidth * renderWidth;
          }
          // The address is the cosmetic download path with the product id appended; it is passed
          // to the resource store below.
          String dlUrl =
              "http://products.example:8035/api/v1/products/client/download/COSMETIC/"
                  + externalRenderData.getId();

          // Keyed by product id under product-images/assets, with the product's SHA-1 and the
          // download address passed alongside.
          ResourceLocation resourceLocation = resourceStore.findOrStoreResource(
              "product-images/assets/" + externalRenderData.getId() + ".png",
              externalRenderData.getSha1(),
              dlUrl
          );

          drawHelper.bindTexture(resourceLocation);

          // Half of the final padding fraction is used as the left offset, which centres the
          // image, and its bottom rests on the text box.
          drawHelper.drawTexturedRect(
              x + border + width * (absoluteImagePadding / 2f),
              textBoxTop - renderHeight,
              renderWidth,
              renderHeight
          );

          drawHelper.drawGradientRect(
              x + border,
              textBoxTop,
              x + width - border,
              textBoxBottom,
              -1,
              0xffCBCBCB,
              false
          );
          this.drawDefaultBackground(caseCart, position);

          return;
        }

      }

      /*
          Dark Wings
       */
      if (caseCart.getName().contains("Dark Wings")) {
        float renderWidth = width - border - border - width * 0.01f;
        float renderHeight = 1.024667931688804554079696394686907f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/dark_wings.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.005f,
            textBoxTop - renderHeight,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        this.drawDefaultBackground(caseCart, position);

        return;
      }
      /*
          Magic Hat
       */
      if (caseCart.getName().contains("Magic Hat")) {
        float renderWidth = width - border - border - width * 0.4f;
        float renderHeight = 1.894736842105263157894736842105263f * renderWidth;

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
            "textures/casesystem/renders/wizard_hat.png"));
        drawHelper.drawTexturedRect(
            x + border + width * 0.200f,
            textBoxTop - renderHeight,
            renderWidth,
            renderHeight
        );

        drawHelper.drawGradientRect(
            x + border,
            textBoxTop,
            x + width - border,
            textBoxBottom,
            -1,
            0xffCBCBCB,
            false
        );
        // No return is needed, since this is the end of the method.
        this.drawDefaultBackground(caseCart, position);
      }
    }
  }

  /**
   * Despite its name, this only writes the item name in the text box. It rebuilds border,
   * textBoxTop, textBoxBottom and the fitted scale from the position with the same formulas as
   * render, so any change to that layout must be made in both places.
   */
  private void drawDefaultBackground(
      CaseCart caseCart,
      Cuboid position
  ) {
    float height = position.height();

    float x = position.left();
    float y = position.top();
    float width = position.width();

    // Same ratio as in render: 5/256 of the height.
    float border = 0.01953125f * height;

    float textBoxTop = y + height - border - 0.125f * height;
    float textBoxBottom = y + height - border;

    float textScale = 0.0625F * height / 9F;

    float initialTextScale = textScale;
    // Shrinks the scale in steps of 0.01 until the name is no wider than width − 4·border. The
    // result is used for the drawn name.
    while (x + width / 2
        + drawHelper.getStringFontWidth(caseCart.getName(), initialTextScale) / 2
        > x + width - border * 2) {
      initialTextScale -= 0.01F;
    }

    // The push and pop pair keeps the z translation from affecting anything drawn after the name.
    glUtil.pushMatrix();
    // Moves the name 5 units along z relative to the image and gradient, which are drawn without
    // the translation.
    glUtil.translate(0, 0, 5);
    // Centred on the middle of the text box. For height 256 and border 5 the centre is y + 256 − 5
    // − 16 = y + 235. The colour 0xFF000000 is opaque black.
    drawHelper.fontRenderer().drawCenteredScaledStringNew(
        caseCart.getName(),
        x + width / 2,
        y + height - border - (textBoxBottom - textBoxTop) / 2,
        0xFF000000,
        initialTextScale
    );
    glUtil.translate(0, 0, 0);
    glUtil.popMatrix();
  }

  /**
   * Guice supplies all four collaborators; the constructor only stores them.
   */
  @Inject public DefaultBackgroundLayer(
      IDrawHelper drawHelper,
      IGLUtil glUtil,
      ExternalRenderDataService renderDataService,
      LocalResourceStore resourceStore
  ) {
    this.drawHelper = drawHelper;
    this.glUtil = glUtil;
    this.renderDataService = renderDataService;
    this.resourceStore = resourceStore;
  }
}
