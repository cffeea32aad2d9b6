/*
 * Draws text labels for a player entity in the world. Each label is lifted along y by the entity's
 * method_17682 plus 0.275, turned by the dispatcher's rotation and scaled, then centred. It is
 * drawn in one or two text passes over a translucent background, and the coloured overload can
 * also draw a small square icon to the left of the text. Subtitles reuse that coloured path with a
 * colour that cycles through the spectrum as ageInTicks grows. The font read by every drawLabel
 * overload is the one stored by the seven-argument drawLabels, so that call has to come first. The
 * blit overloads turn an icon's pixel rectangle into corner and normalized texture coordinates.
 */
package net.lanbevel.mod.version_specific.renderer;

import com.google.inject.Inject;

import java.awt.Color;

import lombok.RequiredArgsConstructor;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.minecraft.class_898;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.item.ItemRepository;
import net.lanbevel.mod.nametag.INameTagRenderer;
import net.lanbevel.mod.profile.internal.trust.ScammerRepository;
import net.lanbevel.mod.profile.internal.trust.TrustedRepository;
import net.lanbevel.mod.user.MysteryUserRepository;
import net.lanbevel.mod.user.SubTitle;
import net.lanbevel.mod.user.UserCache;
import net.lanbevel.mod.version_specific.graphics.GuiGraphicsAccessor;

import org.joml.Matrix4f;

/**
 * Lombok builds a constructor taking the eight final fields in declaration order and marks it with
 * Guice's Inject, so the injector supplies them; ageInTicks and fontRenderer are not final and so
 * are not constructor parameters.
 */
@RequiredArgsConstructor(onConstructor_ = {@Inject})
public class NameTagRenderer implements INameTagRenderer {
  private final ScammerRepository scammerRepository;
  private final TrustedRepository trustedRepository;
  private final ItemRepository itemRepository;
  private final class_310 minecraft;
  private final UserCache userCache;
  private final IDrawHelper drawHelper;
  private final MysteryUserRepository userRepository;
  private final ModConfig modConfig;
  // Sets the subtitle rainbow phase: each unit advances the sine argument by 0.25 radians.
  private int ageInTicks;
  // Assigned only by the seven-argument drawLabels and read by every drawLabel overload, so a
  // label drawn before that call would find this null.
  private class_327 fontRenderer;

  // Stores the given font for the drawLabel overloads, then forwards to the boolean overload with
  // renderingEmote set to false.
  public void drawLabels(
      class_742 entity,
      class_4587 matrixStack,
      class_2561 displayName,
      class_4597 bufferIn,
      class_898 renderDispatcher,
      int packedLightIn,
      class_327 fontRenderer) {
    this.fontRenderer = fontRenderer;
    this.drawLabels(
        entity,
        matrixStack,
        displayName,
        bufferIn,
        renderDispatcher,
        packedLightIn,
        false);
  }

  public void drawLabels(
      class_742 entity,
      class_4587 matrixStack,
      class_2561 displayName,
      class_4597 bufferIn,
      class_898 renderDispatcher,
      int packedLightIn,
      boolean renderingEmote) {
  }

  // Draws without an icon by passing null for it.
  private void drawLabel(
      class_742 entityIn,
      class_2561 displayNameIn,
      class_4587 matrixStackIn,
      class_898 bufferIn,
      class_4597 buff,
      int packedLightIn,
      float scale,
      boolean renderingEmote) {
    this.drawLabel(
        entityIn,
        displayNameIn,
        matrixStackIn,
        bufferIn,
        buff,
        packedLightIn,
        scale,
        renderingEmote,
        null);
  }

  // Draws the name in the fixed text colours; here the icon only decides the horizontal shift and
  // no image is drawn.
  private void drawLabel(
      class_742 entityIn,
      class_2561 displayNameIn,
      class_4587 matrixStackIn,
      class_898 bufferIn,
      class_4597 buff,
      int packedLightIn,
      float scale,
      boolean renderingEmote,
      net.lanbevel.api.graphics.ResourceLocation icon) {
    // True when method_21751 is false or an emote is being rendered; it chooses the first pass's
    // mode and enables the second pass.
    boolean notSneaking = !entityIn.method_21751() || renderingEmote;
    // Lift is method_17682 plus 0.275, so a value of 1.8 gives 2.075.
    float yOffset = entityIn.method_17682() + 0.5F - 0.22500001F;
    boolean renderingIcon = icon != null;
    int iconWidth = 10;
    int iconPadding = 2;
    // An icon slot is 10 units plus 2 of padding, so xOffset is 12 with an icon and 0 without.
    int xOffset = renderingIcon ? (iconWidth + iconPadding) : 0;
    // Every transform below is undone by the matching method_22909 at the end, so the caller's
    // stack is left as it was.
    matrixStackIn.method_22903();
    matrixStackIn.method_22904(0.0, yOffset, 0.0);
    matrixStackIn.method_22907(bufferIn.method_24197());
    matrixStackIn.method_22905(-scale, -scale, scale);
    // Shifting by half of xOffset (6 with an icon) centres text and icon as one block, since the
    // icon sits xOffset to the left of the text.
    matrixStackIn.method_46416(xOffset / 2f, 0.0F, 0.0F);
    Matrix4f matrix4f = matrixStackIn.method_23760().method_23761();
    // The opacity times 255 goes into the top byte of an otherwise zero colour; an opacity of 0.25
    // gives 63 << 24.
    float opacity = class_310.method_1551().field_1690.method_19343(0.25F);
    int backgroundColor = (int) (opacity * 255.0F) << 24;
    // Moving half the text width to the left centres it on the origin; a width of 40 gives -20.
    float labelX = -fontRenderer.method_27525(displayNameIn) / 2;

    // The first pass draws with the background, using mode field_33994 when notSneaking and
    // field_33993 otherwise.
    fontRenderer.method_30882(
        displayNameIn,
        labelX,
        -9.0F,
        0x20FFFFFF,
        false,
        matrix4f,
        buff,
        notSneaking
            ? class_327.class_6415.field_33994
            : class_327.class_6415.field_33993,
        backgroundColor,
        packedLightIn);

    // The second pass redraws the same text with mode field_33993 and no background, but only in
    // the notSneaking case.
    if (notSneaking) {
      fontRenderer.method_30882(
          displayNameIn,
          labelX,
          -9.0F,
          0xFFFFFFFF,
          false,
          matrix4f,
          buff,
          class_327.class_6415.field_33993,
          0,
          packedLightIn);
    }

    matrixStackIn.method_22909();
  }

  // Has the same layout as the overload above, but both passes use the given color, and a non-null
  // icon is drawn in the slot left of the text.
  private void drawLabel(
      class_742 entityIn,
      class_2561 displayNameIn,
      class_4587 matrixStackIn,
      class_898 bufferIn,
      class_4597 buff,
      int packedLightIn,
      float scale,
      boolean renderingEmote,
      net.lanbevel.api.graphics.ResourceLocation icon,
      int color) {
    boolean notSneaking = !entityIn.method_21751() || renderingEmote;
    float yOffset = entityIn.method_17682() + 0.5F - 0.22500001F;
    boolean renderingIcon = icon != null;
    int iconWidth = 10;
    int iconPadding = 2;
    int xOffset = renderingIcon ? (iconWidth + iconPadding) : 0;
    matrixStackIn.method_22903();
    matrixStackIn.method_22904(0.0, yOffset, 0.0);
    matrixStackIn.method_22907(bufferIn.method_24197());
    matrixStackIn.method_22905(-scale, -scale, scale);
    matrixStackIn.method_46416(xOffset / 2f, 0.0F, 0.0F);
    Matrix4f matrix4f = matrixStackIn.method_23760().method_23761();
    float opacity = class_310.method_1551().field_1690.method_19343(0.25F);
    int backgroundColor = (int) (opacity * 255.0F) << 24;
    float labelX = -fontRenderer.method_27525(displayNameIn) / 2;

    fontRenderer.method_30882(
        displayNameIn,
        labelX,
        -9.0F,
        color,
        false,
        matrix4f,
        buff,
        notSneaking
            ? class_327.class_6415.field_33994
            : class_327.class_6415.field_33993,
        backgroundColor,
        packedLightIn);

    if (notSneaking) {
      fontRenderer.method_30882(
          displayNameIn,
          labelX,
          -9.0F,
          color,
          false,
          matrix4f,
          buff,
          class_327.class_6415.field_33993,
          0,
          packedLightIn);
    }

    // Icon brightness is packedLightIn divided by a fixed constant and never drops below 0.2; the
    // icon's alpha falls to 0.35 when not notSneaking.
    if(renderingIcon) {
      float brightness = packedLightIn / 1.572864E07F;
      float alpha = Math.max(0.2f, brightness);
      // The icon starts xOffset left of the text, so labelX -20 gives x -32 and its right edge at
      // -22 leaves the 2-unit padding.
      int x = (int) (labelX - xOffset);
      new GuiGraphicsAccessor();
      class_332 graphics = GuiGraphicsAccessor.guiGraphics();
      // Fills one unit beyond the icon on each side, from y -10 to 0, with the label's background
      // colour.
      graphics.method_25294(x - 1, -10, x + iconWidth + 1, 0, backgroundColor);
      this.drawHelper.bindTexture(icon);
      // Draws the whole 10x10 texture into a 10x10 square whose top-left corner is (x, -10).
      blit(matrixStackIn, x, -10, iconWidth, iconWidth, 0.0F, 0.0F, iconWidth, iconWidth, iconWidth, iconWidth, new Color(alpha, alpha, alpha, notSneaking ? 1 : 0.35f));
    }

      matrixStackIn.method_22909();
    }

  // Turns a position and size into corners x to x+uWidth and y to y+vHeight with blitOffset 0,
  // passing the texture region on unchanged.
  protected static void blit(
      class_4587 PoseStack,
      int x,
      int y,
      int uWidth,
      int vHeight,
      float u,
      float v,
      int width,
      int height,
      int textureWidth,
      int textureHeight,
      Color color) {
    blit(
        PoseStack,
        x,
        x + uWidth,
        y,
        y + vHeight,
        0,
        width,
        height,
        u,
        v,
        textureWidth,
        textureHeight, color);
  }

  // Divides the pixel region by the texture size to get normalized coordinates; u 0 and width 10
  // on a 10-wide texture give minU 0 and maxU 1, using the stack's matrix at call time.
  protected static void blit(
      class_4587 PoseStack,
      int x1,
      int x2,
      int y1,
      int y2,
      int blitOffset,
      int width,
      int height,
      float u,
      float v,
      int textureWidth,
      int textureHeight,
      Color color) {
    blit(
        PoseStack.method_23760().method_23761(),
        x1,
        x2,
        y1,
        y2,
        blitOffset,
        (u + 0.0F) / (float) textureWidth,
        (u + (float) width) / (float) textureWidth,
        (v + 0.0F) / (float) textureHeight,
        (v + (float) height) / (float) textureHeight,
        color);
  }


  protected static void blit(
          Matrix4f matrix,
          int x1,
          int x2,
          int y1,
          int y2,
          int blitOffset,
          float minU,
          float maxU,
          float minV,
          float maxV, Color color) {
  }

  @Override
  public double calculateNameTagHeight(IEntityPlayer entityPlayer, double yOffset) {
    return 0;
  }

  // Draws one subtitle line at tagScale times the subtitle's own scale, passing entityRenderer as
  // the renderingEmote flag; the translation at the end is not undone here, so anything drawn
  // afterwards on this stack is offset by it.
  private void drawSubTitleLabel(
      class_742 entity,
      class_4587 matrixStack,
      class_898 renderDispatcher,
      class_4597 bufferIn,
      int packedLightIn,
      float tagScale,
      boolean entityRenderer,
      SubTitle subTitle) {

    Color rainbowColor = null;
    double twoPi = Math.PI * 2;

    // the 1.0/3.0 * TWOPI is to have the different RGB values 120 degrees out of phase.
    // add 1.0 and halve each sine to make range of the RGB values from 0 to 1.0
    // scale each color component to range from 0-255
    // assemble the three 8-bit color components to a single 24-bit RGB color int
    // separate the color components:

    double speed = (ageInTicks) * 0.25f;
    // With ageInTicks at 0 the three phases give red 127, green 237 and blue 17; the truncating
    // casts keep each value in 0..255.
    int red = (int) ((1.0 + Math.sin(speed)) / 2.0 * 255.0);
    int green = (int) ((1.0 + Math.sin(speed + twoPi * 1.0 / 3.0)) / 2.0 * 255.0);
    int blue = (int) ((1.0 + Math.sin(speed + twoPi * 2.0 / 3.0)) / 2.0 * 255.0);
    // Packing and then unpacking returns the same three values, because each already fits in 8
    // bits.
    int combined = red << 16 | green << 8 | blue;
    red = (combined >> 16 & 0xFF);
    green = (combined >> 8 & 0xFF);
    blue = (combined & 0xFF);
    rainbowColor = new Color(red, green, blue);
    // No icon is passed, and getRGB of a three-component Color carries full alpha.
    this.drawLabel(
        entity,
        class_2561.method_43470(subTitle.getText()),
        matrixStack,
        renderDispatcher,
        bufferIn,
        packedLightIn,
        tagScale * subTitle.getScale(),
        entityRenderer,
        null,
        rainbowColor.getRGB());

    // Moves by 1.2 line heights of 9 units at the combined scale, which is 10.8 when both scales
    // are 1.
    matrixStack.method_46416(
        0.0F, 9.0F * tagScale * subTitle.getScale() * 1.2f, 0.0f);
  }
}
