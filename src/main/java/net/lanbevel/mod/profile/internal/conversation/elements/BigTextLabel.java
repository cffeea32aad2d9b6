/*
 * A GUI label draws wrapped, optionally centered text inside its element position. The nested
 * MultilineText turns a string into lines that fit a width and height, and caches them. Both draw
 * and minHeightNeeded push the current scale, width and height into that helper before reading
 * lines. Because the helper only clears its cache when a value actually changes, repeated
 * per-frame draws reuse the same wrapped lines.
 */
package net.lanbevel.mod.profile.internal.conversation.elements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lanbevel.api.gui.elements.GuiElement;
import net.lanbevel.mod.font.FontRenderer;

public class BigTextLabel extends GuiElement {
    // multiline handler
    private MultilineText multilineText;

    // styling
    private int color;
    /**
     * The scale is applied to the helper on each draw or measurement, not when it is set.
     */
    private float textScale;
    private boolean horizontallyCentered;
    /**
     * When true, the element's own height caps the wrapped rows. When false, a very large height
     * stands in so no rows are cut.
     */
    private boolean limitRowsToHeight;
    private int maxLines;

    public BigTextLabel() {
        // The zero width and height are placeholders. draw and minHeightNeeded overwrite them
        // before any lines are read.
        this.multilineText = new MultilineText(DEFAULT_FONT, .5f, 0.0f, 0.0f);

        this.horizontallyCentered = false;
        this.color = 0xFF_FF_FF_FF;
        this.textScale = 1.0f;

        this.limitRowsToHeight = true;
        this.maxLines = Integer.MAX_VALUE;
    }

    public void setText(String text) {
        this.multilineText.setText(text);
    }

    /**
     * Wraps to the given width instead of the element's width, so a layout can size the label
     * before placing it. The returned height may still be clipped by the element's current height
     * unless limitRowsToHeight is off.
     */
    public float minHeightNeeded(float width) {
        this.multilineText.setTextScale(this.textScale);
        this.multilineText.setWidth(width);
        this.multilineText.setHeight(this.limitRowsToHeight ? this.position.height() : 9.999999E06F);
        return this.multilineText.getHeightNeeded();
    }

    @Override
    public void draw(int mouseX, int mouseY) {

        this.multilineText.setTextScale(this.textScale);
        this.multilineText.setWidth(this.position.width());
        this.multilineText.setHeight(this.limitRowsToHeight ? this.position.height() : 9.999999E06F);

        // In centered mode, lines are also shifted down by half a font height and drawn around the
        // horizontal middle.
        float offsetY = horizontallyCentered ? (DEFAULT_FONT.getFontHeight(this.textScale) / 2f) : 0.0f;
        int lineCount = 0;
        for (String line : this.multilineText.getLines()) {
            // maxLines is checked after the helper's own height clipping, so the fewer of the two
            // limits wins.
            if (lineCount++ >= this.maxLines) break;
            if (this.horizontallyCentered) {
                DEFAULT_FONT.drawCenteredScaledString(
                        line,
                        this.position.middleOfWidth(),
                        this.position.top() + offsetY,
                        color, this.textScale
                );
            } else {
                DEFAULT_FONT.drawScaledString(
                        line,
                        this.position.left(),
                        this.position.top() + offsetY,
                        color, this.textScale
                );
            }
            offsetY += DEFAULT_FONT.getFontHeight(this.textScale);
        }
    }

    public MultilineText getMultilineText() {
        return multilineText;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setTextScale(float textScale) {
        this.textScale = textScale;
    }

    public void setHorizontallyCentered(boolean horizontallyCentered) {
        this.horizontallyCentered = horizontallyCentered;
    }

    public void setLimitRowsToHeight(boolean limitRowsToHeight) {
        this.limitRowsToHeight = limitRowsToHeight;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    /**
     * Wraps text into lines and caches the result in lines. A null lines array means the cache is
     * stale, and the next getLines or getHeightNeeded call rebuilds it.
     */
    public static class MultilineText {
        // resources
        private FontRenderer font;


        // styling
        private float textScale;

        // dimensions
        private float width;
        private float height;

        // content
        private String text;

        // cache
        private String[] lines;

        public MultilineText(FontRenderer font, float textScale, float width, float height) {
            this.font = font;
            this.textScale = textScale;
            this.width = width;
            this.height = height;

            this.text = "";
            this.lines = null;
            this.markDirty();
        }

        public void setText(String text) {
            this.text = text;
            this.markDirty();
        }

        public void setTextScale(float textScale) {
            // The cache is invalidated only when the value differs, so setting the same value
            // every frame costs nothing.
            if (textScale != this.textScale) this.markDirty();
            this.textScale = textScale;
        }

        public void setWidth(float width) {
            if (width != this.width) this.markDirty();
            this.width = width;
        }

        public void setHeight(float height) {
            if (height != this.height) this.markDirty();
            this.height = height;
        }

        public String[] getLines() {
            if (this.lines == null) this.update();
            return lines;
        }

        private void markDirty() {
            this.lines = null;
        }

        public float getHeightNeeded() {
            if (this.lines == null) this.update();
            // Each row counts as font height plus 0.5. For example, 3 lines at font height 9 need
            // 28.5.
            return this.lines.length * (this.font.getFontHeight(this.textScale) + 0.5f);
        }

        private void update() {
            this.lines = this.wordWrapCustom(this.text).toArray(new String[0]);
            // This computes how many rows fit the height. With height 30 and font height 9: 30/9 −
            // 1 = 2.33, cast to 2, plus 1 keeps 3 lines. With height 0 the count becomes −1 + 1 =
            // 0, and Math.max stops a negative range.
            int lines = (int)(this.height / this.font.getFontHeight(this.textScale) - 1.0f);
            this.lines = Arrays.copyOfRange(this.lines, 0, Math.max(0, Math.min(this.lines.length, lines + 1)));
        }

        /**
         * Measures the growing line after every character. Explicit newlines always start a new
         * line, even an empty one.
         */
        private List<String> wordWrapCustom(String wrapMe) {
            List<String> lines = new ArrayList<>();

            StringBuilder currentLine = new StringBuilder();
            for (int i = 0; i < wrapMe.length(); i++) {
                char c = wrapMe.charAt(i);

                if (c == '\n') {
                    // new line
                    lines.add(currentLine.toString());
                    currentLine = new StringBuilder();
                } else {
                    currentLine.append(c);

                    if (this.font.getStringWidth(currentLine.toString(), this.textScale) > this.width){
                        int lastSpace = currentLine.lastIndexOf(" ");
                        // With no usable space (none, or only at index 0), the whole line is
                        // emitted, including the character that overflowed. This forces a break
                        // inside a long word.
                        if (lastSpace <= 0) {
                            // there is no space to break at, add directly
                            lines.add(currentLine.substring(currentLine.toString().startsWith(" ") ? 1 : 0));
                            currentLine = new StringBuilder();
                        } else if (lastSpace > 0) {
                            // there is space
                            lines.add(currentLine.substring(currentLine.toString().startsWith(" ") ? 1 : 0, lastSpace + 1));
                            // The remainder keeps the space at lastSpace, which is why each emit
                            // strips a single leading space.
                            currentLine = new StringBuilder(currentLine.substring(lastSpace));
                        }
                    }
                }
            }

            // Flushes the unfinished last line. A trailing newline therefore adds no extra empty
            // line.
            if (currentLine.length() > 0) {
                lines.add(currentLine.substring(currentLine.toString().startsWith(" ") ? 1 : 0));
            }

            return lines;
        }
    }
}
