/*
 * Draws an item's tooltip text next to a preview of its map. drawMapTooltip measures the lines,
 * places the box beside the cursor, keeps it from passing the right and bottom edges, and queues
 * nine rectangles through fillGradient as background and frame. It then draws the text, then the
 * map in a column left of the text. The map comes from the inherited mapRepository; getMap first
 * tries a string key built from the stack. getTooltipFromItem supplies lines to both
 * drawMapTooltip and getTextLines.
 */
package net.lanbevel.mod.version_specific.map;

import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import net.minecraft.class_1799;
import net.minecraft.class_1806;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_22;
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
import net.lanbevel.mod.mappreview.IMapData;
import net.lanbevel.mod.mappreview.Map;
import net.lanbevel.mod.mappreview.MapRepository;
import net.lanbevel.mod.mappreview.MapTooltipRenderer;

import org.joml.Matrix4f;

@Singleton
public class DefaultMapTooltipRenderer extends MapTooltipRenderer {

  /**
   * Taken once when the singleton is built, then used for field_1687, field_1724 and field_1690
   * below.
   */
  private final class_310 minecraft = class_310.method_1551();

  @Inject
  public DefaultMapTooltipRenderer(
      IDrawHelper drawHelper,
      IGLUtil glUtil,
      MapRepository mapRepository
  ) {
    super(drawHelper, glUtil, mapRepository);
  }

  /**
   * Appends four vertices for the rectangle x1..x2 by y1..y2 at z. colorA goes on the top edge and
   * colorB on the bottom, so two different colors make a vertical gradient.
   */
  private void fillGradient(
      Matrix4f matrix,
      class_287 builder,
      int x1,
      int y1,
      int x2,
      int y2,
      int z,
      int colorA,
      int colorB
  ) {
    // Each color is read as packed ARGB bytes scaled to 0..1, so 0x80FF0000 gives alpha 128/255 ≈
    // 0.5, red 1.0, and green and blue 0.
    float alphaA = (float)(colorA >> 24 & 255) / 255.0F;
    float redA = (float)(colorA >> 16 & 255) / 255.0F;
    float greenA = (float)(colorA >> 8 & 255) / 255.0F;
    float blueA = (float)(colorA & 255) / 255.0F;
    float alphaB = (float)(colorB >> 24 & 255) / 255.0F;
    float redB = (float)(colorB >> 16 & 255) / 255.0F;
    float greenB = (float)(colorB >> 8 & 255) / 255.0F;
    float blueB = (float)(colorB & 255) / 255.0F;

    // Vertices go top-right, top-left, bottom-left, bottom-right.
    builder
            .method_22918(matrix, (float) x2, (float) y1, z)
            .method_22915(redA, greenA, blueA, alphaA)
            .method_1344();
    builder
            .method_22918(matrix, (float) x1, (float) y1, z)
            .method_22915(redA, greenA, blueA, alphaA)
            .method_1344();
    builder.method_22918(
                    matrix,
                    (float) x1,
                    (float) y2,
                    z
            )
            .method_22915(redB, greenB, blueB, alphaB)
            .method_1344();
    builder.method_22918(
                    matrix,
                    (float) x2,
                    (float) y2,
                    z
            )
            .method_22915(redB, greenB, blueB, alphaB)
            .method_1344();
  }

  @Override
  public void drawMapTooltip(
      MatrixStack mysteryMatrixStack,
      IItemStack itemStack,
      IMinecraftScreen screen,
      int x,
      int y
  ) {
    // Both casts assume the API objects are class_4587 and class_1799 instances at runtime.
    class_4587 matrixStack = (class_4587) (Object) mysteryMatrixStack;
    class_327 fontRenderer = class_310.method_1551().field_1772;

    class_1799 mcItemStack = (class_1799) (Object) itemStack;
    // Lists.transform returns a lazy view, so method_30937 runs again on each get or iteration.
    List<? extends class_5481> tooltips = Lists.transform(getTooltipFromItem(mcItemStack),
            text -> text.method_30937());
    // Throws NullPointerException when minecraft.field_1687 is null, before anything is drawn.
    class_22 mapData = class_1806.method_8001(mcItemStack,
            (class_1937) Objects.requireNonNull(minecraft.field_1687));
    // The result is cast to DefaultMap and updated even when there are no lines to draw.
    DefaultMap map = (DefaultMap) mapRepository.getMap((IMapData) (Object) mapData);
    map.update();
    if (!tooltips.isEmpty()) {
      int tooltipWidth = 0;

      // tooltipWidth ends as the widest line's method_30880 width, or 0 if no line is wider.
      for (class_5481 tooltip : tooltips) {
        int currentTooltipWidth = fontRenderer.method_30880(tooltip);
        if (currentTooltipWidth > tooltipWidth) {
          tooltipWidth = currentTooltipWidth;
        }
      }

      // scale is inherited. With scale 2 the map is 32 units and the text starts 32 + 2 + 10 = 44
      // right of x.
      float mapSize = 16.0F * scale;
      float mouseOffset = mapSize + 2.0F + 10.0F;
      int xOffset = x + (int) mouseOffset;
      int yOffset = y - 12;
      // This matches the text loop: one line takes 14, and n lines take 8 + 2 + (n-1)*10, so 3
      // lines give 30. The max below keeps the box at least as tall as the map.
      int currentTooltipHeight = tooltips.size() == 1 ? 14 : 8;
      if (tooltips.size() > 1) {
        currentTooltipHeight += 2 + (tooltips.size() - 1) * 10;
      }

      currentTooltipHeight = (int) Math.max(mapSize, (float) currentTooltipHeight);
      // If the text would pass the right edge, the box flips left of the cursor. For x 300,
      // mouseOffset 28, width 100 and screen 400, 328 + 100 > 400, so xOffset becomes 328 - 128 =
      // 200 and the text ends at x.
      if (xOffset + tooltipWidth > screen.getWidth()) {
        xOffset = (int) ((float) xOffset - (mouseOffset + (float) tooltipWidth));
      }

      // Clamps the box so 6 units stay free below it.
      if (yOffset + currentTooltipHeight + 6 > screen.getHeight()) {
        yOffset = screen.getHeight() - currentTooltipHeight - 6;
      }

      matrixStack.method_22903();
      class_289 tessellator = class_289.method_1348();
      class_287 bufferbuilder = tessellator.method_1349();
      bufferbuilder.method_1328(
              class_293.class_5596.field_27382,
              class_290.field_1576);
      Matrix4f matrix4f = matrixStack.method_23760().method_23761();
      // Every rectangle reaches (int)(mapSize + 2) past the text on the left, so the map column
      // shares the background. The first five use one color for the top strip, bottom strip, body,
      // and one-unit left and right edges.
      fillGradient(
              matrix4f,
              bufferbuilder,
              -((int) (mapSize + 2.0F)) + xOffset - 3,
              yOffset - 4,
              xOffset + tooltipWidth + 3,
              yOffset - 3,
              400,
              -267386864,
              -267386864
      );
      fillGradient(
              matrix4f,
              bufferbuilder,
              -((int) (mapSize + 2.0F)) + xOffset - 3,
              yOffset + currentTooltipHeight + 3,
              xOffset + tooltipWidth + 3,
              yOffset + currentTooltipHeight + 4,
              400,
              -267386864,
              -267386864
      );
      fillGradient(
              matrix4f,
              bufferbuilder,
              -((int) (mapSize + 2.0F)) + xOffset - 3,
              yOffset - 3,
              xOffset + tooltipWidth + 3,
              yOffset + currentTooltipHeight + 3,
              400,
              -267386864,
              -267386864
      );
      fillGradient(
              matrix4f,
              bufferbuilder,
              -((int) (mapSize + 2.0F)) + xOffset - 4,
              yOffset - 3,
              -((int) (mapSize + 2.0F)) + xOffset - 3,
              yOffset + currentTooltipHeight + 3,
              400,
              -267386864,
              -267386864
      );
      fillGradient(
              matrix4f,
              bufferbuilder,
              xOffset + tooltipWidth + 3,
              yOffset - 3,
              xOffset + tooltipWidth + 4,
              yOffset + currentTooltipHeight + 3,
              400,
              -267386864,
              -267386864
      );
      // The last four form a one-unit inner frame. The sides blend from the first color at the top
      // to the second at the bottom, the top line uses the first color and the bottom line the
      // second.
      fillGradient(
              matrix4f,
              bufferbuilder,
              -((int) (mapSize + 2.0F)) + xOffset - 3,
              yOffset - 3 + 1,
              -((int) (mapSize + 2.0F)) + xOffset - 3 + 1,
              yOffset + currentTooltipHeight + 3 - 1,
              400,
              1347420415,
              1344798847
      );
      fillGradient(
              matrix4f,
              bufferbuilder,
              xOffset + tooltipWidth + 2,
              yOffset - 3 + 1,
              xOffset + tooltipWidth + 3,
              yOffset + currentTooltipHeight + 3 - 1,
              400,
              1347420415,
              1344798847
      );
      fillGradient(
              matrix4f,
              bufferbuilder,
              -((int) (mapSize + 2.0F)) + xOffset - 3,
              yOffset - 3,
              xOffset + tooltipWidth + 3,
              yOffset - 3 + 1,
              400,
              1347420415,
              1347420415
      );
      fillGradient(
              matrix4f,
              bufferbuilder,
              -((int) (mapSize + 2.0F)) + xOffset - 3,
              yOffset + currentTooltipHeight + 2,
              xOffset + tooltipWidth + 3,
              yOffset + currentTooltipHeight + 3,
              400,
              1344798847,
              1344798847
      );
      // The nine rectangles were only appended to bufferbuilder. method_1326's result is passed to
      // class_286.method_43433 here, with depth testing and blending on.
      RenderSystem.enableDepthTest();

      RenderSystem.enableBlend();
      RenderSystem.defaultBlendFunc();
      class_287.class_7433 renderedBuffer = bufferbuilder.method_1326();
      class_286.method_43433(renderedBuffer);
      RenderSystem.disableBlend();
      // Text goes into a separate buffer from class_4597.method_22991, and method_22993 flushes it
      // only after the loop.
      class_4597.class_4598 renderTypeBuffer = class_4597.method_22991(class_289.method_1348().method_1349());
      matrixStack.method_22904(0.0, 0.0, 400.0);
      float currentY = (float) yOffset;

      for (int i = 0; i < tooltips.size(); ++i) {
        class_5481 reorderingProcessor = tooltips.get(i);
        // A null line is skipped but still advances currentY.
        if (reorderingProcessor != null) {
          fontRenderer.method_22942(
                  reorderingProcessor,
                  (float) xOffset,
                  currentY,
                  -1,
                  true,
                  matrix4f,
                  renderTypeBuffer,
                  class_327.class_6415.field_33993,
                  0,
                  15728880
          );
        }

        // Only the first line gets 2 extra units, matching the + 2 in the height, so lines sit at
        // yOffset, +12, +22 and so on.
        if (i == 0) {
          currentY += 2.0F;
        }

        currentY += 10.0F;
      }

      renderTypeBuffer.method_22993();

      // For xOffset 328 and mapSize 16, the map's left is 328 - 3 - 16 = 309, inside the
      // background that starts at 328 - 18 - 3 = 307.
      float rectLeft = (float) xOffset - 3.0f - mapSize;
      float rectTop = yOffset;

      // Runs before matrixStack.method_22909 closes the method_22903 opened above.
      drawMap(rectLeft, rectTop, map);

      matrixStack.method_22909();
    }
  }

  /**
   * Picks one of two class_1836.class_1837 values by minecraft.field_1690.field_1827 and passes it
   * to method_7950 with minecraft.field_1724.
   */
  private List<class_2561> getTooltipFromItem(class_1799 itemStack) {
    return itemStack.method_7950(
            minecraft.field_1724,
            minecraft.field_1690.field_1827
                    ? (class_1836) (Object) class_1836.class_1837.field_41071
                    : (class_1836) (Object) class_1836.class_1837.field_41070
    );
  }

  /**
   * Flattens each line to a plain string with getString.
   */
  @Override
  public List<String> getTextLines(IItemStack itemStack) {
    return getTooltipFromItem((class_1799) (Object) itemStack).stream()
            .map(class_2561::getString).collect(Collectors.toList());
  }

  @Override
  public Map getMap(IItemStack itemStack) {
    class_1799 mcItemStack = (class_1799) (Object) itemStack;
    // Tries a string key first, so a method_8003 value of 5 gives "map_5". Map data, which needs a
    // non-null field_1687, is read only when that lookup returns null.
    Map map = mapRepository.getMap("map_" + class_1806.method_8003(mcItemStack));
    if (map != null) return map;

    class_22 mapData = class_1806.method_8001(mcItemStack,
            (class_1937) Objects.requireNonNull(minecraft.field_1687));
    return mapRepository.getMap((IMapData) (Object) mapData);
  }
}
