/*
 * Works out the screen geometry of one slot in a six-slot wheel (indices 1 to 6) and draws the
 * sticker assigned to it. updatePoints takes the apex point and texture size and stores the
 * triangle corners, the centroid, the text scale and the spot for the sticker's name. drawContent
 * reads those stored fields, so it must run after updatePoints; before that, textPosition is null
 * and nothing is drawn. isInside tests a pointer angle against the slot's range, which comes from
 * EmoteTriangle's table unless the injected constructor supplies one.
 */
package net.lanbevel.mod.sticker.gui;

import com.google.inject.Inject;

import java.awt.geom.Point2D;
import java.util.Map;

import javax.vecmath.Tuple2f;
import javax.vecmath.Vector2f;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.mod.emote.gui.EmoteTriangle;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.sticker.Sticker;

@Data
public final class StickerTriangle {

    private static final Map<Integer, Vector2f> ANGLE_RANGES = EmoteTriangle.ANGLE_RANGES;

    private final int wheelIndex;
    private float textureWidth, textureHeight;

    @Getter private final Tuple2f angleRange;
    @Getter private float nameWidthInPercent;
    private Point2D.Float point1, point2, point3, center, textPosition;
    @Getter private float stickerNameTextScale;

    @Getter @Setter private Sticker sticker;

    public StickerTriangle(int wheelIndex) {
        this.wheelIndex = wheelIndex;
        this.angleRange = ANGLE_RANGES.get(wheelIndex);
    }

    public void updatePoints(float x, float y, float textureWidth, float textureHeight) {
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        // The scale grows linearly with height: a height of 180 gives 0.035 * 180 / 9 = 0.7.
        this.stickerNameTextScale = 0.035f * textureHeight / 9.0f;

        float widthHalf = textureWidth / 2f;
        float heightHalf = textureHeight / 2f;

        float innerCircleRadius = textureHeight * 0.20f;
        float topCornerTextsOffset = innerCircleRadius
                + (widthHalf - innerCircleRadius) / 2.5f;
        // This is twice the scaled height of a 9-unit text line; a scale of 0.7 gives 12.6.
        float textYOffset = stickerNameTextScale * 9.0f * 2;

        this.point1 = new Point2D.Float(x, y);
        // point1 is the apex that all slots share. Slots 1 and 4 open up or down, slots 2 and 3
        // open to the right, and slots 5 and 6 open to the left. Cases 2 and 3 leave textPosition
        // to the blocks below.
        switch (wheelIndex) {
            case 1:
            case 4:
                this.point2 = new Point2D.Float(x - widthHalf / 2f, wheelIndex == 1 ? y - heightHalf : y + heightHalf);
                this.point3 = new Point2D.Float(x + widthHalf / 2f, wheelIndex == 1 ? y - heightHalf : y + heightHalf);
                this.textPosition = new Point2D.Float(x,
                        wheelIndex == 1 ? y - innerCircleRadius - textYOffset : y + heightHalf - textYOffset);
                break;
            case 2:
            case 3:
                this.point2 = new Point2D.Float(x + widthHalf, y);
                this.point3 = new Point2D.Float(x + widthHalf / 2f, wheelIndex == 2 ? y - heightHalf : y + heightHalf);
                break;
            case 5:
            case 6:
                this.point2 = new Point2D.Float(x - widthHalf, y);
                this.point3 = new Point2D.Float(x - widthHalf / 2f, wheelIndex == 5 ? y + heightHalf : y - heightHalf);
                this.textPosition = new Point2D.Float(x - topCornerTextsOffset,
                        wheelIndex == 6 ? y - 15 : y + 5);
                break;
        }
        // For slot 6 this replaces the text position set in the switch above.
        if (wheelIndex == 2 || wheelIndex == 6) {
            this.textPosition = new Point2D.Float(x + (wheelIndex == 2 ? topCornerTextsOffset : -topCornerTextsOffset)
                    , y - textYOffset);
        }
        if (wheelIndex == 3 || wheelIndex == 5) {
            // This pulls the text 5% of the width closer to the apex. For a 180 by 180 texture,
            // the offset of 36 + (90 - 36) / 2.5 = 57.6 becomes 48.6.
            topCornerTextsOffset -= (0.05f * textureWidth);
            this.textPosition = new Point2D.Float(x + (wheelIndex == 3 ? topCornerTextsOffset : -topCornerTextsOffset)
                    , y - textYOffset + 0.35f * textureHeight);
        }

        // The centroid is shifted 10 units down or up depending on the slot. An index outside 1 to
        // 6 leaves center unchanged.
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

    public void drawContent(IDrawHelper drawHelper) {
        if(sticker == null) return;
        if(textPosition == null) return;
        if (this.sticker.getDisplayName() == null) return;

        drawHelper.bindTexture(this.sticker.getResourceLocation());

        // The image size is the sticker size times its scale times 70 times the text scale. The
        // image is centred horizontally and its bottom sits 3 units above the name.
        double width = this.sticker.getWidth() * this.sticker.getScale() * 70 * stickerNameTextScale;
        double height = this.sticker.getHeight() * this.sticker.getScale() * 70 * stickerNameTextScale;
        drawHelper.drawTexturedRect(textPosition.getX() - width / 2D, textPosition.getY() - 3 - height, width, height);

        Fonts.ARIAL_ROUNDED
                .renderer()
                .drawCenteredScaledString(
                        this.sticker.getDisplayName(),
                        (int) (textPosition.getX()),
                        (int) (textPosition.getY()) + textureHeight * 0.025F,
                        -1,
                        stickerNameTextScale
                );

    }

    /**
     * Averages the three corners, so it needs all three points set first.
     */
    private Point2D.Float getCenter(float yOffset) {
        return new Point2D.Float(
                (float) (point1.getX() + point2.getX() + point3.getX()) / 3F,
                (float) (point1.getY() + point2.getY() + point3.getY()) / 3F + yOffset
        );
    }

    /**
     * Both ends of the range are inclusive, with x as the lower bound and y as the upper bound.
     */
    public boolean isInside(float angle) {
        return angle >= angleRange.x && angle <= angleRange.y;
    }

    /**
     * Takes the angle range directly instead of reading it from the shared table.
     */
    @Inject
    public StickerTriangle(int wheelIndex, Tuple2f angleRange) {
        this.wheelIndex = wheelIndex;
        this.angleRange = angleRange;
    }
}
