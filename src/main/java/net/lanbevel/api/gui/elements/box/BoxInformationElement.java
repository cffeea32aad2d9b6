/*
 * Draws an information panel inside the given cuboid. The top strip, titleHeight tall, holds the
 * title, and the area below it down to the cuboid's bottom holds the value. draw() fills each area
 * with its color, then centres its text. Each text's scale steps down from its configured start
 * until the text fits the width.
 */
package net.lanbevel.api.gui.elements.box;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.util.Cuboid;

/**
 * An information box made of a title bar and a value area below it.
 */

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
public final class BoxInformationElement {

    /**
     * Shared drawing helper, fetched once from the mod's injector when the class loads.
     */
    private static final IDrawHelper DRAW_HELPER = LanbeVel.getInjector().getInstance(IDrawHelper.class);

    private String title;
    private float titleScale;
    private String value;
    private float valueScale;
    private float titleHeight;
    private int titleColor;
    private int rendererColor;
    /**
     * Outer bounds; must be set before draw(), which reads it directly.
     */
    private Cuboid cuboid;

    /**
     * Draws the title bar and the value area, shrinking each text until it fits.
     */
    public void draw() {
        // draw title
        float top = this.cuboid.top();
        float widgetX = this.cuboid.left();
        float widgetY = top;
        float titleBottom = top + this.titleHeight;
        Cuboid titleCuboid = Cuboid.builder()
                .top(widgetY).left(widgetX).bottom(titleBottom).right(this.cuboid.right())
                .build();

        DRAW_HELPER.drawRect(titleCuboid, this.titleColor);

        {
            // Local copy, so titleScale itself never changes and every draw shrinks from the same
            // starting scale.
            float initialTitleScale = this.titleScale;

            // Centred text fits once its right half ends at the right edge, meaning its width is
            // at most the strip's width. For example, 120-wide text at scale 1.0 in a 100-wide
            // strip is retried at 0.95, then 0.90, and so on.
            while (titleCuboid.middleOfWidth() + DRAW_HELPER.getStringWidth(this.title, initialTitleScale) / 2.0F > titleCuboid.right()) {
                initialTitleScale -= 0.05f;
            }

            Fonts.ARIAL_ROUNDED.renderer().drawCenteredScaledString(this.title, titleCuboid.middleOfWidth(),
                    titleCuboid.middleOfHeight() + 2, -1, initialTitleScale);
        }

        // draw box
        float boxBottom = this.cuboid.bottom();
        Cuboid rendererCuboid = Cuboid.builder()
                .top(titleBottom).left(widgetX).bottom(boxBottom).right(this.cuboid.right())
                .build();

        DRAW_HELPER.drawRect(rendererCuboid, this.rendererColor);

        {
            float initialValueScale = this.valueScale;

            // Same fitting rule as the title; the value area has the same left and right edges as
            // the title strip.
            while (titleCuboid.middleOfWidth() + DRAW_HELPER.getStringWidth(this.value, initialValueScale) / 2.0F > titleCuboid.right()) {
                initialValueScale -= 0.05f;
            }

            Fonts.ARIAL_ROUNDED.renderer().drawCenteredScaledString(this.value,
                    rendererCuboid.middleOfWidth(), rendererCuboid.middleOfHeight() + 2, -1, initialValueScale);
        }
    }
}
