/*
 * Draws small lime tooltip labels with the shared default font and draw helper, both centred
 * horizontally on the given x. renderCursorInfo puts a text box above the point with a small
 * triangle under the box; renderCursorInfoBottom puts a triangle texture rotated 90 degrees at the
 * point with a wider box beneath it, shrinking the text until it fits.
 */
package net.lanbevel.mod.util;

import java.util.Arrays;
import java.util.List;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.graphics.shape.Vertex;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.FontRenderer;
import net.lanbevel.mod.font.Fonts;

import org.lwjgl.opengl.GL11;

public class GraphComponent {

  protected static final FontRenderer DEFAULT_FONT = Fonts.ARIAL_ROUNDED.renderer();
  /**
   * Resolved from the injector when this class initialises, so the injector must be ready before
   * any static member here is used.
   */
  protected static final IDrawHelper DRAW_HELPER = LanbeVel.getInjector().getInstance(IDrawHelper.class);

  public static final int COMMON_MARGIN = 5;
  public static final int TITLEBAR_SIZE = 16;

  /**
   * Colours are ARGB ints with full alpha; WHITE is -1, which is 0xFFFFFFFF.
   */
  public static final int BLACK = 0xFF000000;
  public static final int DARK_GRAY = 0xFF040404;
  public static final int LIGHT_GRAY = 0xFF0B0B0B;
  public static final int WHITE = -0x1;
  public static final int LIME = 0xFF49FE37;

  public static void renderCursorInfo(float x, float y, float fontSize, String text) {

    float stringWidth = DEFAULT_FONT.getStringWidth(text, fontSize);
    float fontHeight = DEFAULT_FONT.getFontHeight(fontSize);
    float width = stringWidth + 10;
    Cuboid quadCuboid = Cuboid.builder()
        .left(x)
        .top(y)
        .right(x + width)
        .bottom(y + fontHeight)
        .build();
    // Example: x=100, y=50, text width 40, font height 10 gives width 50, so the box moves from
    // 100..150 to 75..125 and from 50..60 up by 18 to 32..42, leaving its bottom 8 above y.
    quadCuboid.moveHorizontal(width / -2F);
    quadCuboid.moveVertical(-fontHeight - 8F);

    DRAW_HELPER.drawRect(quadCuboid, LIME);

    float bottomLineWidth = 7;
    float bottomLineHeight = bottomLineWidth / 2F;

    List<Vertex> verticies = Arrays.asList(
        new Vertex(bottomLineWidth / 2, 0),
        new Vertex(bottomLineWidth / -2F, 0),
        new Vertex(0, bottomLineHeight)
    );

    // The vertices are offsets around (0,0) forming a 7-wide, 3.5-tall triangle, placed at x and
    // the box's bottom edge.
    DRAW_HELPER.drawCustomShape(verticies, x, quadCuboid.bottom(), LIME, GL11.GL_TRIANGLES);

    DEFAULT_FONT.drawCenteredScaledStringNew(text, quadCuboid.middleOfWidth(), quadCuboid.middleOfHeight(), BLACK, fontSize);
  }

  public static void renderCursorInfoBottom(float x, float y, String text, float maxWidth) {

    // The square texture is 15% of maxWidth on each side, centred on x with its top at y.
    float triangleSize = maxWidth * 0.15F;
    float triangleX = x - (triangleSize / 2);
    Cuboid triangle = Cuboid.builder()
        .left(triangleX)
        .top(y)
        .width(triangleSize)
        .height(triangleSize)
        .build();
    ResourceLocation rotationResource = new ResourceLocation("lanbevel:textures/drawhelper/triangle_left_lime.png");
    DRAW_HELPER.bindTexture(rotationResource);
    DRAW_HELPER.drawTexturedRectRotated(triangle, 90);

    //Rectangle
    float rectWidth = maxWidth * 1.1F;
    float rectX = x - (rectWidth / 2);
    float rectSize = rectWidth * 0.8F / 9;
    float rectY = triangle.bottom();
    // The box is 1.1 times maxWidth, centred on x, directly under the triangle; its height is a
    // quarter of the font height at rectSize plus 20% of rectSize.
    float fontHeight = DEFAULT_FONT.getFontHeight(rectSize) / 4;
    float rectHeight = fontHeight + (rectSize * 0.2F);
    Cuboid rectangle = Cuboid.builder()
        .left(rectX)
        .top(rectY)
        .width(rectWidth)
        .height(rectHeight)
        .build();
    DRAW_HELPER.drawRect(rectangle, LIME);

    // Shrink the text until it fits into the rectangle
    float textSize = rectSize / 5;
    // Since the text is centred, this holds while the text is wider than 96% of the box; for
    // maxWidth 100 the box is 110 wide and the size starts near 1.96, dropping by 0.01 per step.
    while (rectangle.middleOfWidth() + DEFAULT_FONT.getStringWidth(text, textSize) / 2 > rectangle.right() - (rectangle.width() * 0.02)) {
      textSize -= 0.01F;
    }
    DEFAULT_FONT.drawCenteredScaledStringNew(text, rectangle.middleOfWidth(), rectangle.middleOfHeight(), BLACK, textSize);
  }

}
