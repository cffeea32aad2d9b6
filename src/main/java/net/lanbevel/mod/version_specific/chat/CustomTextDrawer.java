/*
 * Draws styled text as glyph quads plus solid rectangles, with an optional dimmed shadow pass
 * drawn first. drawWithShadow turns the caller's matrix into a Matrix4f. draw opens a vertex
 * consumer provider over the buffer of the instance class_289.method_1348() returns. drawInternal
 * then runs drawLayer once per pass. Each pass builds a fresh CustomTextDrawer and feeds it the
 * text's code points through accept, which queues glyphs and bars while advancing x; its instance
 * drawLayer then emits the queued rectangles and returns the end x. Font lookups go through the
 * client font renderer cast to ModFontRenderer.
 */
package net.lanbevel.mod.version_specific.chat;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

import net.minecraft.class_243;
import net.minecraft.class_2583;
import net.minecraft.class_289;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_377;
import net.minecraft.class_379;
import net.minecraft.class_382;
import net.minecraft.class_384;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5224;
import net.minecraft.class_5251;
import net.minecraft.class_5481;
import net.lanbevel.mod.version_specific.minecraft.ModFontRenderer;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class CustomTextDrawer implements class_5224 {
    private static final class_243 FONT_OFFSET = new class_243(0.0D, 0.0D, 0.03F);

    /**
     * Always draws a shadow pass. The result is the truncated end x of the text plus one, not its
     * width unless x starts at 0.
     */
    public static int drawWithShadow(
            class_4587 matrices,
            class_5481 text,
            float x,
            float y,
            int color,
            class_5251 forcedColor
    ) {
        return draw(text, x, y, color, matrices.method_23760().method_23761(), true, forcedColor);
    }

    private static int draw(
            class_5481 text,
            float x,
            float y,
            int color,
            Matrix4f matrix,
            boolean shadow,
            class_5251 forcedColor
    ) {
        // Every glyph and rectangle of both passes takes its buffers from this one provider.
        class_4597.class_4598 vertexConsumer = class_4597.method_22991(class_289.method_1348()
                .method_1349());
        // Passes 0 for the background colour, so no background box is queued, and not see-through.
        // 15728880 is the light value handed unchanged to every glyph and rectangle.
        int width = _draw(text, x, y, color, shadow, matrix, vertexConsumer, false, 0, 15728880, forcedColor);
        // Runs only after both passes have added their geometry to the provider.
        vertexConsumer.method_22993();
        return width;
    }

    /**
     * Pass-through to drawInternal for callers that supply their own provider, background colour,
     * light and see-through flag.
     */
    public static int _draw(
            class_5481 text,
            float x,
            float y,
            int color,
            boolean shadow,
            Matrix4f matrix,
            class_4597.class_4598 vertexConsumers,
            boolean seeThrough,
            int backgroundColor,
            int light,
            class_5251 forcedColor
    ) {
        return drawInternal(
                text,
                x,
                y,
                color,
                shadow,
                matrix,
                vertexConsumers,
                seeThrough,
                backgroundColor,
                light,
                forcedColor
        );
    }

    private static int drawInternal(
            class_5481 text,
            float x,
            float y,
            int color,
            boolean shadow,
            Matrix4f matrix,
            class_4597.class_4598 vertexConsumerProvider,
            boolean seeThrough,
            int backgroundColor,
            int light,
            class_5251 forcedColor
    ) {
        // Runs before either pass, so the shadow and the main layer share the same alpha;
        // 0x00FF0000 becomes 0xFFFF0000, while 0x80FF0000 is kept.
        color = fixAlpha(color);
        // Translating this copy for the main pass leaves the caller's matrix unchanged, and the
        // shadow pass uses that matrix.
        Matrix4f matrix4f = new Matrix4f(matrix);
        // The shadow pass goes first, and its end x is discarded because the main pass covers the
        // same advances.
        if (shadow) {
            drawLayer(
                    text, x, y, color, true, matrix, vertexConsumerProvider, seeThrough, backgroundColor, light,
                    forcedColor
            );
            // The main pass is offset 0.1 along z from the shadow, so the two layers sit at
            // different depths.
            matrix4f.translate(new Vector3f(0.0F, 0.0F, 0.1F));
        }
        x = drawLayer(
                text, x, y, color, false, matrix4f, vertexConsumerProvider, seeThrough, backgroundColor, light,
                forcedColor
        );
        // Text starting at 10.0 with 30.5 of advances ends at 40.5, so this returns 41 with a
        // shadow and 40 without.
        return (int) x + (shadow ? 1 : 0);
    }

    /**
     * A new drawer per pass is needed because accept moves its x. underlineColor receives
     * drawInternal's backgroundColor, and the pass's end x is returned.
     */
    private static float drawLayer(
            class_5481 text,
            float x,
            float y,
            int color,
            boolean shadow,
            Matrix4f matrix,
            class_4597.class_4598 vertexConsumerProvider,
            boolean seeThrough,
            int underlineColor,
            int light,
            class_5251 forcedColor
    ) {
        CustomTextDrawer drawer = new CustomTextDrawer(
                vertexConsumerProvider,
                x,
                y,
                color,
                shadow,
                matrix,
                seeThrough,
                light,
                forcedColor
        );
        text.accept(drawer);
        // The start x is passed on so a background box can span from it to the drawer's final x.
        return drawer.drawLayer(underlineColor, x);
    }

    // Colors with an almost transparent alpha are drawn fully opaque
    private static int fixAlpha(int color) {
        // The mask keeps the top six alpha bits, so alpha 0 to 3 counts as transparent: 0x03FFFFFF
        // becomes 0xFFFFFFFF, while 0x04FFFFFF is unchanged.
        return (color & -67108864) == 0 ? color | -16777216 : color;
    }

    /**
     * Read once at class load; accept and drawLayer cast it to ModFontRenderer, so the cast fails
     * if it is any other type.
     */
    private static final class_327 FONT_RENDERER = class_310.method_1551().field_1772;
    final class_4597.class_4598 vertexConsumers;
    private final boolean shadow;

    /**
     * 0.25 for a shadow pass and 1 otherwise; it scales the colour channels but never alpha.
     */
    private final float brightnessMultiplier;

    /**
     * Default channels, already scaled, used only when neither forcedColor nor the style supplies
     * a colour.
     */
    private final float red;
    private final float green;
    private final float blue;
    private final float alpha;
    private final Matrix4f matrix;
    private final boolean seeThrough;
    private final int light;

    private final class_5251 forcedColor;
    /**
     * Pen position: x grows by each code point's advance in accept, and y never changes.
     */
    private float x;
    private float y;
    /**
     * Queued by accept and drawLayer and drawn together at the end of the pass. It stays null
     * until the first add, which lets drawLayer skip the buffer lookup when nothing was queued.
     */
    private List<class_382.class_328> rectangles;

    private void addRectangle(class_382.class_328 rectangle) {
        if (this.rectangles == null) {
            this.rectangles = Lists.newArrayList();
        }

        this.rectangles.add(rectangle);
    }

    public CustomTextDrawer(
            class_4597.class_4598 vertexConsumers,
            float x,
            float y,
            int color,
            boolean shadow,
            Matrix4f matrix,
            boolean seeThrough,
            int light,
            class_5251 forcedColor
    ) {
        this.vertexConsumers = vertexConsumers;
        this.x = x;
        this.y = y;
        this.shadow = shadow;
        // Example: colour 0xFFFF8000 in a shadow pass gives red 0.25, green about 0.125, blue 0
        // and alpha 1.0.
        this.brightnessMultiplier = shadow ? 0.25F : 1.0F;
        this.red = (float) (color >> 16 & 255) / 255.0F * this.brightnessMultiplier;
        this.green = (float) (color >> 8 & 255) / 255.0F * this.brightnessMultiplier;
        this.blue = (float) (color & 255) / 255.0F * this.brightnessMultiplier;
        this.alpha = (float) (color >> 24 & 255) / 255.0F;
        this.matrix = matrix;
        this.seeThrough = seeThrough;
        this.light = light;
        this.forcedColor = forcedColor;
    }

    @Override
    public boolean accept(int index, class_2583 style, int codePoint) {
        // The storage depends on the style's font, so it is looked up again for each code point.
        class_377 fontStorage = ((ModFontRenderer) FONT_RENDERER).getRendererFont(style.method_27708());
        class_379 GlyphImage  = fontStorage.method_2011(codePoint, true);
        // When style flag method_10987 is set, every code point except space (32) uses the
        // renderer method_2013 returns for its glyph. Otherwise the code point's own renderer from
        // method_2014 is used.
        class_382 glyphRenderer = style.method_10987() && codePoint != 32
                ? fontStorage.method_2013(fontStorage.method_2011(codePoint, true))
                : fontStorage.method_2014(codePoint);
        boolean bold = style.method_10984();
        float alpha = this.alpha;
        class_5251 textColor = style.method_10973();
        float r;
        float g;
        float b;
        // forcedColor wins over the style colour, and either one replaces the constructor colour.
        // Only its RGB bits are used, scaled like the defaults, while alpha always comes from the
        // constructor colour.
        if (this.forcedColor == null && textColor == null) {
            r = this.red;
            g = this.green;
            b = this.blue;
        } else {
            int rgb = (this.forcedColor != null ? this.forcedColor : textColor).method_27716();
            r = (float) (rgb >> 16 & 255) / 255.0F * this.brightnessMultiplier;
            g = (float) (rgb >> 8 & 255) / 255.0F * this.brightnessMultiplier;
            b = (float) (rgb & 255) / 255.0F * this.brightnessMultiplier;
        }

        // A renderer of type class_384 draws nothing, but the code point still advances x and can
        // still queue bars below.
        if (!(glyphRenderer instanceof class_384)) {
            float boldOffset = bold ? GlyphImage.method_16799() : 0.0F;
            // In a shadow pass the glyph is shifted by its method_16800 value on both axes.
            float shadowOffset = this.shadow ? GlyphImage.method_16800() : 0.0F;
            // The render type is one of two class_6415 constants, picked by seeThrough.
            class_4588 vertexConsumer = this.vertexConsumers.getBuffer(
                    glyphRenderer.method_24045(this.seeThrough ? class_327.class_6415.field_33994 : class_327.class_6415.field_33993)
            );
            ((ModFontRenderer) FONT_RENDERER).drawRendererGlyph(
                    glyphRenderer,
                    bold,
                    style.method_10966(),
                    boldOffset,
                    this.x + shadowOffset,
                    this.y + shadowOffset,
                    this.matrix,
                    vertexConsumer,
                    r,
                    g,
                    b,
                    alpha,
                    this.light
            );
        }

        // The advance comes from the glyph and depends on the bold flag.
        float advance = GlyphImage.method_16798(bold);
        // Bars move by 1 on both axes in a shadow pass, independent of the glyph's own shadow
        // offset.
        float lineOffset = this.shadow ? 1.0F : 0.0F;
        // Queues a one-unit-tall bar spanning y+3.5 to y+4.5 at depth 0.01, from one unit left of
        // the pen to the end of the advance, so neighbouring bars overlap; x 20 with advance 6 and
        // no shadow covers 19 to 26.
        if (style.method_10986()) {
            this.addRectangle(
                    new class_382.class_328(
                            this.x + lineOffset - 1.0F,
                            this.y + lineOffset + 4.5F,
                            this.x + lineOffset + advance,
                            this.y + lineOffset + 4.5F - 1.0F,
                            0.01F,
                            r,
                            g,
                            b,
                            alpha
                    )
            );
        }

        // The same kind of bar lower down, spanning y+8 to y+9.
        if (style.method_10965()) {
            this.addRectangle(
                    new class_382.class_328(
                            this.x + lineOffset - 1.0F,
                            this.y + lineOffset + 9.0F,
                            this.x + lineOffset + advance,
                            this.y + lineOffset + 9.0F - 1.0F,
                            0.01F,
                            r,
                            g,
                            b,
                            alpha
                    )
            );
        }

        // The pen moves for the next code point, and drawLayer returns the final value.
        this.x += advance;
        // Always returns true; there is no early stop.
        return true;
    }

    /**
     * Runs once accept has visited every code point; x is the pass's start x.
     */
    public float drawLayer(int underlineColor, float x) {
        // A non-zero colour queues a box from one unit left of the start x to one unit past the
        // end x, covering y-1 to y+9. Its ARGB channels are used as given, with no shadow dimming
        // and no alpha fix, and it is queued after the glyph bars.
        if (underlineColor != 0) {
            float lineAlpha = (float) (underlineColor >> 24 & 255) / 255.0F;
            float lineRed = (float) (underlineColor >> 16 & 255) / 255.0F;
            float lineGreen = (float) (underlineColor >> 8 & 255) / 255.0F;
            float lineBlue = (float) (underlineColor & 255) / 255.0F;
            this.addRectangle(new class_382.class_328(x - 1.0F, this.y + 9.0F, this.x + 1.0F, this.y - 1.0F, 0.01F, lineRed, lineGreen, lineBlue, lineAlpha));
        }

        if (this.rectangles != null) {
            // All queued rectangles use one renderer from the default style's font, with the same
            // see-through choice as the glyphs.
            class_382 glyphRenderer = ((ModFontRenderer) FONT_RENDERER).getRendererFont(class_2583.field_24359).method_22943();
            class_4588 vertexConsumer = this.vertexConsumers.getBuffer(
                    glyphRenderer.method_24045(this.seeThrough ? class_327.class_6415.field_33994 : class_327.class_6415.field_33993)
            );
            Iterator iterator = this.rectangles.iterator();

            while (iterator.hasNext()) {
                class_382.class_328 rectangle = (class_382.class_328) iterator.next();
                glyphRenderer.method_22944(rectangle, this.matrix, vertexConsumer, this.light);
            }
        }

        // The end x after all advances: a start of 10 plus advances totalling 30 returns 40.
        return this.x;
    }
}
