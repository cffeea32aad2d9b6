/*
 * Mutable holder for one piece of a text line: its string, color, bold/italic/underline flags and
 * an optional image. The two-argument constructor leaves the flags false and the image null, which
 * TextModule draws as plain text with no image width.
 */
package net.lanbevel.api.module.text;

import net.lanbevel.api.graphics.ResourceLocation;

public class TextPart {

    private String text;
    /**
     * TextModule's preview overwrites the top byte of this value and keeps the lower 24 bits.
     */
    private int color;
    private boolean formatBold;
    private boolean formatItalic;
    private boolean formatUnderline;
    /**
     * When non-null, TextModule reserves 10 units before the text and draws this image there.
     */
    private ResourceLocation resourceLocation;

    public TextPart(String text, int color) {
        this.text = text;
        this.color = color;
    }

    public TextPart(
            String text,
            int color,
            boolean formatBold,
            boolean formatItalic,
            boolean formatUnderline,
            ResourceLocation resourceLocation
    ) {
        this.text = text;
        this.color = color;
        this.formatBold = formatBold;
        this.formatItalic = formatItalic;
        this.formatUnderline = formatUnderline;
        this.resourceLocation = resourceLocation;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    public boolean isFormatBold() {
        return this.formatBold;
    }

    public boolean isFormatItalic() {
        return this.formatItalic;
    }

    public boolean isFormatUnderline() {
        return this.formatUnderline;
    }

    public ResourceLocation getResourceLocation() {
        return this.resourceLocation;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * KeyValueModule overwrites all three flags from the profile on each render.
     */
    public void setFormatBold(boolean formatBold) {
        this.formatBold = formatBold;
    }

    public void setFormatItalic(boolean formatItalic) {
        this.formatItalic = formatItalic;
    }

    public void setFormatUnderline(boolean formatUnderline) {
        this.formatUnderline = formatUnderline;
    }

    public void setResourceLocation(ResourceLocation resourceLocation) {
        this.resourceLocation = resourceLocation;
    }
}
