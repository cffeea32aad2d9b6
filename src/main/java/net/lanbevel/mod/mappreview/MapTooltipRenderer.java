package net.lanbevel.mod.mappreview;

import java.util.List;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.MatrixStack;
import net.lanbevel.api.gui.minecraft.IMinecraftScreen;
import net.lanbevel.api.item.IItemStack;

/**
 * Draws an item tooltip with a map preview to the left of its text. It measures the lines and
 * places the box right of the cursor, moving it left or up if it would leave the screen. It then
 * draws the background, the border, the refreshed map and the text. Subclasses supply the lines
 * and the Map for an item.
 */
public abstract class MapTooltipRenderer {

  protected final IDrawHelper drawHelper;
  protected final IGLUtil glUtil;
  protected final MapRepository mapRepository;
  /**
   * Map edge in pixels before scaling: at scale 3 the map is 48 by 48.
   */
  protected final float defaultMapSize = 16;
  protected final float offsetLeft = 2f;

  protected float scale = 3f;

  public void drawMapTooltip(
      final MatrixStack matrixStack,
      final IItemStack itemStack,
      final IMinecraftScreen screen,
      final int x,
      final int y) {
    final List<String> textLines = getTextLines(itemStack);
    // With no lines, nothing is drawn, no GL state changes and no map is looked up.
    if (textLines.isEmpty()) return;

    float mapOffsetRight;

    int tooltipTextWidth = 0;
    int screenWidth = screen.getWidth();
    int screenHeight = screen.getHeight();

    // Disabled before drawing; the calls at the end re-enable lighting, depth, standard item
    // lighting and rescale normal.
    glUtil.disableRescaleNormal();
    glUtil.disableBlend();
    glUtil.disableRescaleNormal();
    glUtil.disableStandardItemLighting();
    glUtil.disableLighting();
    glUtil.disableDepth();

    for (String textLine : textLines) {
      int textLineWidth = this.drawHelper.getStringWidth(textLine);

      if (textLineWidth > tooltipTextWidth) tooltipTextWidth = textLineWidth;
    }

    float mapSize = defaultMapSize * scale;

    float mapOffset = +offsetLeft + mapSize;

    float mapMarginRight = 10;
    // At scale 3 this is 48 + 2 + 10 = 60, so the text starts 60 px right of the cursor.
    mapOffsetRight = mapSize + offsetLeft + mapMarginRight;

    float marginX = x + mapOffsetRight;
    float marginY = y - 12;

    float tooltipHeight = 8;

    // One line gives 8 + 6.5 = 14.5 and three lines give 8 + 2 + 20 = 30; both are then raised to
    // the map size, 48 at scale 3.
    if (textLines.size() == 1) tooltipHeight += 6.5;

    if (textLines.size() > 1) tooltipHeight += 2 + (textLines.size() - 1) * 10;

    tooltipHeight = Math.max(mapSize, tooltipHeight);

    // Moves the box left by the map offset plus the text width, putting it on the cursor's left
    // side.
    if (marginX + tooltipTextWidth > screenWidth)
      marginX -= mapOffsetRight + tooltipTextWidth;

    if (marginY + tooltipHeight + 6 > screenHeight) marginY = screenHeight - tooltipHeight - 6;

    // The rectangles are the top, bottom and right strips plus the text-area fill. The fifth
    // rectangle covers both the left strip and the whole map column up to marginX - 3.
    this.drawHelper.drawGradientRect(
        (-mapOffset) + marginX - 3,
        marginY - 4,
        marginX + tooltipTextWidth + 3,
        marginY - 3,
        -267386864,
        -267386864,
        true);
    this.drawHelper.drawGradientRect(
        -mapOffset + marginX - 3,
        marginY + tooltipHeight + 3,
        marginX + tooltipTextWidth + 3,
        marginY + tooltipHeight + 4,
        -267386864,
        -267386864,
        true);
    this.drawHelper.drawGradientRect(
        marginX - 3,
        marginY - 3,
        marginX + tooltipTextWidth + 3,
        marginY + tooltipHeight + 3,
        -267386864,
        -267386864,
        true);
    this.drawHelper.drawGradientRect(
        marginX + tooltipTextWidth + 3,
        marginY - 3,
        marginX + tooltipTextWidth + 4,
        marginY + tooltipHeight + 3,
        -267386864,
        -267386864,
        true);
    this.drawHelper.drawGradientRect(
        (-mapOffset) + marginX - 4,
        marginY - 3,
        marginX - 3,
        marginY + tooltipHeight + 3,
        -267386864,
        -267386864,
        true);

    int colorStart = 1347420415;
    // Halved RGB channels of the start colour, alpha kept
    int colorEnd = (colorStart & 16711422) >> 1 | colorStart & -16777216;

    // Border: gradient lines down the left and right, a top line in the start colour and a bottom
    // line in the end colour.
    this.drawHelper.drawGradientRect(
        -mapOffset + marginX - 3,
        marginY - 3 + 1,
        (-mapOffset) + marginX - 3 + 1,
        marginY + tooltipHeight + 3 - 1,
        colorStart,
        colorEnd,
        true);
    this.drawHelper.drawGradientRect(
        marginX + tooltipTextWidth + 2,
        marginY - 3 + 1,
        marginX + tooltipTextWidth + 3,
        marginY + tooltipHeight + 3 - 1,
        colorStart,
        colorEnd,
        true);
    this.drawHelper.drawGradientRect(
        -mapOffset + marginX - 3,
        marginY - 3,
        marginX + tooltipTextWidth + 3,
        marginY - 3 + 1,
        colorStart,
        colorStart,
        true);

    this.drawHelper.drawGradientRect(
        -mapOffset + marginX - 3,
        marginY + tooltipHeight + 2,
        marginX + tooltipTextWidth + 3,
        marginY + tooltipHeight + 3,
        colorEnd,
        colorEnd,
        true);

    // The map spans marginX - 3 - mapSize to marginX - 3, ending where the text area's padding
    // begins.
    float mapMarginX = marginX - 3 - mapSize;

    Map map = getMap(itemStack);
    float mapMarginY = marginY;
    // Rate-limited, so most frames reuse the texture from the last refresh.
    map.update();
    drawMap(mapMarginX, mapMarginY, map);

    for (int lineIndex = 0; lineIndex < textLines.size(); lineIndex++) {
      String textLine = textLines.get(lineIndex);

      drawHelper.drawStringWithShadow(textLine, marginX, marginY, -1);
      // The extra 2 px below the first line matches the 2 added to tooltipHeight for multi-line
      // tooltips.
      if (lineIndex == 0) {
        marginY += 2;
      }

      marginY += 10;
    }

    glUtil.enableLighting();
    glUtil.enableDepth();
    glUtil.enableStandardItemLighting();
    glUtil.enableRescaleNormal();
  }

  public void drawMap(float x, float y, Map map) {
    float mapSize = defaultMapSize * scale;
    float xEnd = x + mapSize;
    float yEnd = y + mapSize;
    // A backing rectangle offset 0.7 px down and right, drawn before the texture so it sits
    // underneath.
    float offsetToBackground = 0.70f;
    this.drawHelper.drawRect(
        x + offsetToBackground,
        y + offsetToBackground,
        xEnd + offsetToBackground,
        yEnd + offsetToBackground,
        443407183);
    this.drawHelper.bindTexture(map.getTextureLocation());
    this.drawHelper.drawTexturedRect(x, y, mapSize, mapSize);
  }

  public abstract List<String> getTextLines(IItemStack itemStack);

  public abstract Map getMap(IItemStack itemStack);

  public MapTooltipRenderer(
      IDrawHelper drawHelper, IGLUtil glUtil, MapRepository mapRepository) {
    this.drawHelper = drawHelper;
    this.glUtil = glUtil;
    this.mapRepository = mapRepository;
  }

  public void setScale(float scale) {
    this.scale = scale;
  }

  public float getScale() {
    return this.scale;
  }
}
