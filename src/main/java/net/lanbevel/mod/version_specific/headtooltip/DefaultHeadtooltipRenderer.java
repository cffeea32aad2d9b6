/*
 * Draws an item's tooltip text in a framed box beside the cursor, with the head from HeadData
 * placed inside the box left of the text. drawHeadTooltip measures the lines from
 * getTooltipFromItem, picks an on-screen position, batches the frame through fillGradient, draws
 * the text and then calls the inherited drawHead; getTextLines returns the same lines as strings.
 */
package net.lanbevel.mod.version_specific.headtooltip;

import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5481;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.MatrixStack;
import net.lanbevel.api.gui.minecraft.IMinecraftScreen;
import net.lanbevel.api.item.IItemStack;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.headtooltip.HeadData;
import net.lanbevel.mod.headtooltip.HeadTooltipRenderer;

import org.joml.Matrix4f;

@Singleton
public class DefaultHeadtooltipRenderer extends HeadTooltipRenderer {
  private final class_310 minecraft = class_310.method_1551();

  @Inject
  public DefaultHeadtooltipRenderer(IDrawHelper drawHelper, IGLUtil glUtil, ModConfig modConfig) {
    super(drawHelper, glUtil, modConfig);
  }

  /**
   * Adds one four-vertex quad to a batch the caller began. Colors are split as ARGB into 0..1
   * floats, e.g. 0x80FF0000 gives alpha 128/255≈0.50 and red 1.0; colorA goes on the y1 edge and
   * colorB on the y2 edge, so unequal colors give a vertical gradient.
   */
  private void fillGradient(Matrix4f matrix, class_287 builder, int x1, int y1, int x2, int y2, int z, int colorA, int colorB) {
    float alphaA = (colorA >> 24 & 255) / 255.0F;
    float redA = (colorA >> 16 & 255) / 255.0F;
    float greenA = (colorA >> 8 & 255) / 255.0F;
    float blueA = (colorA & 255) / 255.0F;
    float alphaB = (colorB >> 24 & 255) / 255.0F;
    float redB = (colorB >> 16 & 255) / 255.0F;
    float greenB = (colorB >> 8 & 255) / 255.0F;
    float blueB = (colorB & 255) / 255.0F;
    builder.method_22918(matrix, (float) x2, (float) y1, (float) z).method_22915(redA, greenA, blueA, alphaA).method_1344();
    builder.method_22918(matrix, (float) x1, (float) y1, (float) z).method_22915(redA, greenA, blueA, alphaA).method_1344();
    builder.method_22918(matrix, (float) x1, (float) y2, (float) z).method_22915(redB, greenB, blueB, alphaB).method_1344();
    builder.method_22918(matrix, (float) x2, (float) y2, (float) z).method_22915(redB, greenB, blueB, alphaB).method_1344();
  }

  @Override
  public void drawHeadTooltip(MatrixStack mysteryMatrixStack, IItemStack itemStack, IMinecraftScreen screen, int x, int y, HeadData headData) {
    class_4587 matrixStack = (class_4587) mysteryMatrixStack;
    class_327 fontRenderer = class_310.method_1551().field_1772;
    class_1799 mcItemStack = (class_1799) itemStack;

    // Guava's transform is a lazy view, so method_30937 reruns on every get, in both the width
    // scan and the draw loop.
    List<class_5481> tooltips = Lists.transform(getTooltipFromItem(mcItemStack), line -> line.method_30937());

    // An empty list draws nothing, not even the head.
    if (!tooltips.isEmpty()) {
      int tooltipWidth = 0;
      for (class_5481 tooltip : tooltips) {
        int currentTooltipWidth = fontRenderer.method_30880(tooltip);
        if (currentTooltipWidth > tooltipWidth) {
          tooltipWidth = currentTooltipWidth;
        }
      }

      // With scale 2, mapSize is 32 and the text starts 32 + 2 + 10 = 44 pixels right of x.
      float mapSize = 16 * scale;
      float mouseOffset = mapSize + 2 + 10;
      int xOffset = x + (int) mouseOffset;
      int yOffset = y - 12;

      // One line takes 14; more take 8 + 2 + 10 per extra line, matching the draw loop's steps, so
      // three lines give 30, then raised to mapSize if that is larger.
      int currentTooltipHeight = tooltips.size() == 1 ? 14 : 8;
      if (tooltips.size() > 1) {
        currentTooltipHeight += (2 + (tooltips.size() - 1) * 10);
      }

      currentTooltipHeight = (int) Math.max(mapSize, currentTooltipHeight);

      // Flips the box left of the cursor when it would pass the right edge: x 300, mouseOffset 44,
      // width 100, screen 400 gives 444 > 400, so xOffset becomes 200.
      if (xOffset + tooltipWidth > screen.getWidth()) {
        xOffset = (int) (xOffset - (mouseOffset + tooltipWidth));
      }

      // Keeps the box bottom plus a 6-pixel margin within the screen height.
      if (yOffset + currentTooltipHeight + 6 > screen.getHeight()) {
        yOffset = (screen.getHeight() - currentTooltipHeight) - 6;
      }

      matrixStack.method_22903();

      class_289 tessellator = class_289.method_1348();
      class_287 bufferbuilder = tessellator.method_1349();
      // All nine rectangles go into this one batch, drawn once below.
      bufferbuilder.method_1328(class_293.class_5596.field_27382, class_290.field_1576);

      Matrix4f matrix4f = matrixStack.method_23760().method_23761();

      // The first five fills share one color: strips above and below, the body, and a 1-pixel
      // strip on each side; the left edge sits mapSize + 5 left of xOffset to make room for the
      // head.
      this.fillGradient(matrix4f, bufferbuilder, -((int) (mapSize + 2)) + xOffset - 3,
          yOffset - 4, xOffset + tooltipWidth + 3, yOffset - 3, 400, -267386864, -267386864
      );

      this.fillGradient(matrix4f, bufferbuilder, -((int) (mapSize + 2)) + xOffset - 3,
          yOffset + currentTooltipHeight + 3, xOffset + tooltipWidth + 3, yOffset + currentTooltipHeight + 4, 400, -267386864, -267386864
      );

      this.fillGradient(matrix4f, bufferbuilder, -((int) (mapSize + 2)) + xOffset - 3, yOffset - 3,
          xOffset + tooltipWidth + 3, yOffset + currentTooltipHeight + 3, 400, -267386864, -267386864
      );

      this.fillGradient(matrix4f, bufferbuilder, -((int) (mapSize + 2)) + xOffset - 4, yOffset - 3,
          -((int) (mapSize + 2)) + xOffset - 3, yOffset + currentTooltipHeight + 3, 400, -267386864, -267386864
      );

      this.fillGradient(matrix4f, bufferbuilder, xOffset + tooltipWidth + 3, yOffset - 3,
          xOffset + tooltipWidth + 4, yOffset + currentTooltipHeight + 3, 400, -267386864, -267386864
      );

      // The last four fills draw the inner border: side lines fade from the first color to the
      // second downward, the top line uses the first and the bottom line the second.
      this.fillGradient(matrix4f, bufferbuilder,
          -((int) (mapSize + 2)) + xOffset - 3,
          yOffset - 3 + 1,
          -((int) (mapSize + 2)) + xOffset - 3 + 1,
          yOffset + currentTooltipHeight + 3 - 1,
          400, 1347420415, 1344798847
      );

      this.fillGradient(matrix4f, bufferbuilder, xOffset + tooltipWidth + 2, yOffset - 3 + 1,
          xOffset + tooltipWidth + 3, yOffset + currentTooltipHeight + 3 - 1, 400, 1347420415, 1344798847
      );

      this.fillGradient(matrix4f, bufferbuilder, -((int) (mapSize + 2)) + xOffset - 3, yOffset - 3,
          xOffset + tooltipWidth + 3, yOffset - 3 + 1, 400, 1347420415, 1347420415
      );

      this.fillGradient(matrix4f, bufferbuilder, -((int) (mapSize + 2)) + xOffset - 3,
          yOffset + currentTooltipHeight + 2, xOffset + tooltipWidth + 3, yOffset + currentTooltipHeight + 3, 400, 1344798847, 1344798847
      );

      // Blend is enabled only around drawing the frame batch; depth test stays on.
      RenderSystem.enableDepthTest();
      RenderSystem.enableBlend();
      RenderSystem.defaultBlendFunc();

      class_287.class_7433 renderedBuffer = bufferbuilder.method_1326();
      class_286.method_43433(renderedBuffer);

      RenderSystem.disableBlend();

      class_4597.class_4598 renderTypeBuffer = class_4597.method_22991(class_289.method_1348().method_1349());

      matrixStack.method_22904(0.0D, 0.0D, 400.0D);

      // Each line steps 10 pixels, plus 2 after the first, so from yOffset 50 three lines start at
      // 50, 62 and 72.
      float currentY = yOffset;
      for (int i = 0; i < tooltips.size(); ++i) {
        class_5481 reorderingProcessor = tooltips.get(i);
        // A null line is skipped but still advances currentY.
        if (reorderingProcessor != null) {
          fontRenderer.method_22942(reorderingProcessor, (float) xOffset, currentY, -1, true, matrix4f,
              renderTypeBuffer, class_327.class_6415.field_33993, 0, 0xF000F0
          );
        }

        if (i == 0) {
          currentY += 2;
        }

        currentY += 10;
      }

      renderTypeBuffer.method_22993();

      // The head sits in the space left of the text, level with the first line's top.
      float rectLeft = (float) xOffset - 3 - mapSize;
      float rectTop = (float) yOffset;
      super.drawHead(rectLeft, rectTop, headData);

      matrixStack.method_22909();
    }
  }

  private List<class_2561> getTooltipFromItem(class_1799 itemStack) {
    return itemStack.method_7950(this.minecraft.field_1724,
        (this.minecraft.field_1690.field_1827 ?
            class_1836.class_1837.field_41071 : class_1836.class_1837.field_41070)
    );
  }

  @Override
  public List<String> getTextLines(IItemStack itemStack) {
    return getTooltipFromItem((class_1799) itemStack)
        .stream()
        .map(class_2561::getString)
        .collect(Collectors.toList());
  }
}
