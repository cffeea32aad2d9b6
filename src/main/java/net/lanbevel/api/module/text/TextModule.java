/*
 * Draws lines of TextPart, moving down 10 units per line; each part may be preceded by a 10-wide
 * image and gets formatting codes prepended. Left-bound lines grow rightward from x. Right-bound
 * lines are walked in reverse from rightX leftward, so the parts keep their visual order but end
 * at rightX. Width is the widest line and height is 10 per line, both computed from getTextLines
 * as subclasses supply it. Preview drawing replaces each part's alpha with a fixed lower value.
 */
package net.lanbevel.api.module.text;

import java.util.stream.IntStream;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.LanbeVel;

public abstract class TextModule extends net.lanbevel.api.module.Module {

    private final IDrawHelper drawHelper;
    private final IGLUtil glUtil;

    public TextModule() {
        this.drawHelper = LanbeVel.getInjector().getInstance(IDrawHelper.class);
        this.glUtil = LanbeVel.getInjector().getInstance(IGLUtil.class);
    }

    public abstract TextPart[][] getTextLines();

    @Override
    public void draw(boolean shownIngame, double x, double y, boolean rightBound, double rightX) {
        drawTexts(x, y, rightBound, rightX, false, false, 0, 0);
    }

    @Override
    public boolean canDrawPreview() {
        return true;
    }

    @Override
    public void drawPreview(double x, double y, boolean rightBound, double rightX) {
        drawTexts(x, y, rightBound, rightX, true, false, 0, 0);
    }

    protected void drawTexts(
            double x,
            double y,
            boolean rightBound,
            double rightX,
            boolean preview,
            boolean showBackground,
            int backgroundColor,
            int backgroundAlpha
    ) {
        // Keeps the color's RGB and replaces its top byte with backgroundAlpha. Example:
        // 0x11223344 with alpha 0x80 becomes 0x80223344. Only the low 8 bits of the alpha survive
        // the shift.
        int red = (0xff & (backgroundColor >> 16));
        int green = (0xff & (backgroundColor >> 8));
        int blue = (0xff & (backgroundColor));
        backgroundColor = (backgroundAlpha << 24) | (red << 16) | (green << 8) | blue;

        for (TextPart[] textLine : getTextLines()) {
            // Effectively final copy so the lambda can read the original order while textLine is
            // reassigned.
            TextPart[] finalTextLine = textLine;
            int currentX = (int) (rightBound ? rightX : x);

            if (rightBound) {
                // Parts [A, B, C] become [C, B, A], so drawing starts with the part closest to
                // rightX.
                textLine = IntStream.rangeClosed(1, finalTextLine.length)
                        .mapToObj(i -> finalTextLine[finalTextLine.length - i])
                        .toArray(TextPart[]::new);
            }

            if (showBackground) {
                // The background starts at x, or ends at rightX for right bound lines.
                int lineWidth = this.getLineWidth(textLine);
                double backgroundX = rightBound ? rightX - lineWidth : x;
                // The background is 10 high, the same as the line step.
                this.drawHelper.drawRect(backgroundX, y, backgroundX + lineWidth, y + 10, backgroundColor);
            }

            for (TextPart textPart : textLine) {
                String text = textPart.getText();
                // Codes are prepended in turn, so with all three flags set the result is "§n§o§l"
                // followed by the text.
                if (textPart.isFormatBold()) text = "§l" + text;
                if (textPart.isFormatItalic()) text = "§o" + text;
                if (textPart.isFormatUnderline()) text = "§n" + text;

                ResourceLocation resourceLocations = textPart.getResourceLocation();

                // If this is right bound, then we need to first shift back the position
                if (rightBound) {
                    // The position moves left by the part's full width, including any image,
                    // before drawing, so the part ends where the previous one began.
                    currentX -= this.drawHelper.getStringWidth(text) + (resourceLocations != null ? 10 : 0);
                }

                int color = textPart.getColor();

                if (preview) {
                    // Operator precedence makes this (0x64 << 24) | (color & 0xFFFFFF), keeping
                    // the RGB and forcing the top byte to 0x64.
                    color = 0x64 << 24 | color & 0xFFFFFF;
                }

                if (resourceLocations != null) {
                    this.drawHelper.bindTexture(resourceLocations);
                    // The image goes at currentX, to the left of the text.
                    int imageX = currentX;
                    // The image is 10 by 10, drawn 1 below the line top to match the text.
                    this.drawHelper.drawTexturedRect(imageX, y + 1, 10, 10);
                }

                // Blending is enabled only around the string draw and switched off again right
                // after.
                this.glUtil.enableBlend();
                this.drawHelper.drawStringWithShadow(text, currentX + (resourceLocations != null ? 10 : 0), (int) y + 1, color);
                this.glUtil.disableBlend();

                // If this is left bound, we can just add the width of the current text and image
                if (!rightBound) {
                    // The same width is measured as in the right-bound case, so both directions
                    // step by identical amounts.
                    currentX += this.drawHelper.getStringWidth(text) + (resourceLocations != null ? 10 : 0);
                }
            }

            // Each line sits 10 below the previous one, matching getHeight.
            y += 10;
        }
    }

    @Override
    public double getWidth(boolean shownIngame) {
        int maxWidth = 0;

        for (TextPart[] textLine : getTextLines()) {
            int lineWidth = this.getLineWidth(textLine);
            if (lineWidth > maxWidth) {
                maxWidth = lineWidth;
            }
        }

        // 0 when there are no lines.
        return maxWidth;
    }

    /**
     * Counts 10 per image, as drawTexts does, and ignores formatting codes.
     */
    private int getLineWidth(TextPart[] textLine) {
        int lineWidth = 0;

        for (TextPart textPart : textLine) {
            lineWidth += this.drawHelper.getStringWidth(textPart.getText()) + (textPart.getResourceLocation() != null ? 10 : 0);
        }

        return lineWidth;
    }

    @Override
    public double getHeight(boolean shownIngame) {
        // 10 per line, so no lines means a height of 0.
        return getTextLines().length * 10;
    }

}
