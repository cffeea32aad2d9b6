/*
 * One of six wedge slots of the emote wheel, numbered 1 to 6. Each slot owns an angle range,
 * triangle corners, a label anchor and the emote it shows. The constructor fixes the angle range
 * used by isInside. updatePoints must run before drawContent, because drawContent does nothing
 * while textPosition is null. point1 is always the wheel centre, point2 and point3 are the outer
 * corners, and center is their centroid shifted 10 px up or down. An index outside 1 to 6 gets no
 * angle range, corners or label.
 */
package net.lanbevel.mod.emote.gui;

import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.Map;

import javax.vecmath.Tuple2f;
import javax.vecmath.Vector2f;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.minecraft.entity.DummyEntityPlayer;
import net.lanbevel.mod.emote.emotes.Emote;
import net.lanbevel.mod.font.Fonts;

public class EmoteTriangle {

  /**
   * Angle limits in degrees per slot index, inclusive at both ends. Slot 1 covers -120..-60.
   */
  public static final Map<Integer, Vector2f> ANGLE_RANGES =
      new HashMap<Integer, Vector2f>() {
        {
          // Together the ranges cover -180 to 180; shared ends such as -60 or 0 satisfy isInside
          // for both neighbouring slots.
          put(1, new Vector2f(-120f, -60f));
          put(2, new Vector2f(-180f, -120f));
          put(3, new Vector2f(120f, 180f));
          put(4, new Vector2f(60f, 120f));
          put(5, new Vector2f(0f, 60f));
          put(6, new Vector2f(-60f, 0f));
        }
      };

  /**
   * Chooses both the angle range and the corner layout.
   */
  private final int wheelIndex;
  private float textureWidth;
  private float textureHeight;
  private final Tuple2f angleRange;
  private DummyEntityPlayer dummyEntityPlayer;
  private float nameWidthInPercent;

  /**
   * Always the wheel centre passed to updatePoints.
   */
  private Point2D.Float point1;
  private Point2D.Float point2;
  private Point2D.Float point3;
  /**
   * Centroid of the three corners, shifted 10 px up or down.
   */
  private Point2D.Float center;
  /**
   * Anchor for both the dummy player and the emote name.
   */
  private Point2D.Float textPosition;

  private float emoteNameTextScale;
  private Emote emote;

  private boolean hover;

  /**
   * If the index is missing from ANGLE_RANGES, angleRange is null and isInside throws a
   * NullPointerException.
   */
  public EmoteTriangle(int wheelIndex) {
    this.wheelIndex = wheelIndex;
    this.angleRange = ANGLE_RANGES.get(wheelIndex);
  }

  /**
   * Lays out the slot from the wheel centre and texture size. For a 200 × 200 texture centred at
   * (400, 300): the triangle is 100 × 100, the inner radius is 40, the corner label offset is 40 +
   * 60/2.5 = 64 and the text y offset is 14.
   */
  public void updatePoints(
      float centerX, float centerY, float textureWidth, float textureHeight) {
    this.textureWidth = textureWidth;
    this.textureHeight = textureHeight;
    // Text scale grows linearly with height; a height of 200 gives 200 × 0.035 / 9 ≈ 0.778.
    this.emoteNameTextScale = textureHeight * 0.035f / 9f;

    float triangleWidth = textureWidth / 2f;
    float triangleHeight = textureHeight / 2f;
    float innerCircleRadius = textureHeight * 0.2f;
    float topCornerTextsOffset =
        innerCircleRadius + (triangleWidth - innerCircleRadius) / 2.5f;
    // Twice the scaled 9-unit height; 0.778 × 18 ≈ 14 at height 200.
    float textYOffset = emoteNameTextScale * 9 * 2;

    this.point1 = new Point2D.Float(centerX, centerY);
    switch (wheelIndex) {
      // Slot 1 opens upward and slot 4 downward, with outer corners ±50 px from centre at height
      // ±100. The label y is 300 − 40 − 14 = 246 for slot 1 and 300 + 100 − 14 = 386 for slot 4.
      case 1:
      case 4:
        this.point2 =
            new Point2D.Float(
                centerX - triangleWidth / 2f,
                wheelIndex == 1 ? centerY - triangleHeight : centerY + triangleHeight);
        this.point3 =
            new Point2D.Float(
                centerX + triangleWidth / 2f,
                wheelIndex == 1 ? centerY - triangleHeight : centerY + triangleHeight);
        this.textPosition =
            new Point2D.Float(
                centerX,
                wheelIndex == 1
                    ? centerY - innerCircleRadius - textYOffset
                    : centerY + triangleHeight - textYOffset);

        break;
      // Right-hand slots: point2 at (500, 300) and point3 at (450, 200) for slot 2 or (450, 400)
      // for slot 3; their labels are set below.
      case 2:
      case 3:
        this.point2 = new Point2D.Float(centerX + triangleWidth, centerY);
        this.point3 =
            new Point2D.Float(
                centerX + triangleWidth / 2f,
                wheelIndex == 2 ? centerY - triangleHeight : centerY + triangleHeight);
        break;
      // Left-hand mirror of slots 2 and 3, with slot 5 below the centre and slot 6 above.
      case 5:
      case 6:
        this.point2 = new Point2D.Float(centerX - triangleWidth, centerY);
        this.point3 =
            new Point2D.Float(
                centerX - triangleWidth / 2,
                wheelIndex == 5 ? centerY + triangleHeight : centerY - triangleHeight);
        this.textPosition =
            new Point2D.Float(
                centerX - topCornerTextsOffset,
                wheelIndex == 6 ? centerY - 15f : centerY + 5f);
        break;
    }

    // Sets the label 64 px right for slot 2 or left for slot 6, at 14 above the centre; for slot 6
    // this replaces the position from the switch.
    if (wheelIndex == 2 || wheelIndex == 6) {
      this.textPosition =
          new Point2D.Float(
              centerX
                  + (wheelIndex == 2 ? topCornerTextsOffset : -topCornerTextsOffset),
              centerY - textYOffset);
    }

    // Pulls the offset in by 5% of the width (64 − 10 = 54) and drops the label by 0.35 × height;
    // y is 300 − 14 + 70 = 356. For slot 5 this replaces the switch value.
    if (wheelIndex == 3 || wheelIndex == 5) {
      topCornerTextsOffset -= 0.05f * textureWidth;

      this.textPosition =
          new Point2D.Float(
              centerX
                  + (wheelIndex == 3 ? topCornerTextsOffset : -topCornerTextsOffset),
              centerY - textYOffset + 0.35f * textureHeight);
    }
    // Slot 1 with corners (400, 300), (350, 200) and (450, 200) has centroid y ≈ 233.3, which
    // becomes 243.3; even slots subtract 10 instead.
    switch (wheelIndex) {
      case 1:
      case 3:
      case 5:
        this.center = getCenter(10);
        break;
      case 2:
      case 4:
      case 6:
        this.center = getCenter(-10);
        break;
    }
  }

  /**
   * Draws the dummy player 7 px above the anchor, at a size of 0.08 × height (16 at height 200),
   * even when no emote is set. The name is drawn only when an emote is present, 2% of the height
   * below the anchor, at 0.9 × the name scale.
   */
  public void drawContent(IDrawHelper drawHelper) {
    if (this.getTextPosition() == null) {
      return;
    }
    drawHelper.drawPlayerOnScreen(
        (int) this.getTextPosition().getX(),
        (int) this.getTextPosition().y - 7,
        0f,
        0f,
        0f,
        (this.textureHeight * 0.08f),
        this.getDummyEntityPlayer(),
        false);
    if (this.getEmote() == null) {
      return;
    }

    Fonts.ARIAL_ROUNDED
        .renderer()
        .drawCenteredScaledString(
            this.getEmote().displayName,
            (int) this.getTextPosition().getX(),
            (int) this.getTextPosition().getY() + (this.textureHeight * 0.02f),
            -1,
            emoteNameTextScale * 0.9f);
  }

  /**
   * Helper method to get the center
   *
   * @param yOffset how much offset in Y direction
   * @return calculated center
   */
  private Point2D.Float getCenter(float yOffset) {
    // Averages the three corners and adds yOffset to y only, so point2 and point3 must already be
    // set.
    return new Point2D.Float(
        (float) (this.point1.getX() + this.point2.getX() + this.point3.getX()) / 3,
        (float) (this.point1.getY() + this.point2.getY() + this.point3.getY()) / 3
            + yOffset);
  }

  public boolean isInside(float angle) {
    // Both ends are inclusive and compared in degrees; -90 falls in slot 1 and 180 in slot 3.
    return angle >= angleRange.x && angle <= angleRange.y;
  }

  public int getWheelIndex() {
    return this.wheelIndex;
  }

  public float getTextureWidth() {
    return this.textureWidth;
  }

  public float getTextureHeight() {
    return this.textureHeight;
  }

  public Tuple2f getAngleRange() {
    return this.angleRange;
  }

  public DummyEntityPlayer getDummyEntityPlayer() {
    return this.dummyEntityPlayer;
  }

  public float getNameWidthInPercent() {
    return this.nameWidthInPercent;
  }

  public Point2D.Float getPoint1() {
    return this.point1;
  }

  public Point2D.Float getPoint2() {
    return this.point2;
  }

  public Point2D.Float getPoint3() {
    return this.point3;
  }

  public Point2D.Float getCenter() {
    return this.center;
  }

  public Point2D.Float getTextPosition() {
    return this.textPosition;
  }

  public float getEmoteNameTextScale() {
    return this.emoteNameTextScale;
  }

  public Emote getEmote() {
    return this.emote;
  }

  public boolean isHover() {
    return this.hover;
  }

  /**
   * Setting the size here does not refresh the corners, label or text scale; only updatePoints
   * recomputes them.
   */
  public void setTextureWidth(float textureWidth) {
    this.textureWidth = textureWidth;
  }

  public void setTextureHeight(float textureHeight) {
    this.textureHeight = textureHeight;
  }

  public void setDummyEntityPlayer(DummyEntityPlayer dummyEntityPlayer) {
    this.dummyEntityPlayer = dummyEntityPlayer;
  }

  public void setNameWidthInPercent(float nameWidthInPercent) {
    this.nameWidthInPercent = nameWidthInPercent;
  }

  public void setPoint1(Point2D.Float point1) {
    this.point1 = point1;
  }

  public void setPoint2(Point2D.Float point2) {
    this.point2 = point2;
  }

  public void setPoint3(Point2D.Float point3) {
    this.point3 = point3;
  }

  public void setCenter(Point2D.Float center) {
    this.center = center;
  }

  public void setTextPosition(Point2D.Float textPosition) {
    this.textPosition = textPosition;
  }

  public void setEmoteNameTextScale(float emoteNameTextScale) {
    this.emoteNameTextScale = emoteNameTextScale;
  }

  public void setEmote(Emote emote) {
    this.emote = emote;
  }

  public void setHover(boolean hover) {
    this.hover = hover;
  }
}
