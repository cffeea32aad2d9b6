/*
 * A popup menu with a title row and one row per entry, each with an optional icon and text, drawn
 * 100 units wide times scale. draw lays out the rows, draws them and records each entry's row
 * rectangle. mouseClicked then hit-tests those stored rectangles, so an entry cannot be clicked
 * until the menu has been drawn at least once while visible. While visible, the menu consumes
 * every click.
 */
package net.lanbevel.mod.profile.internal.conversation.elements;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.elements.GuiElement;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.util.Cuboid;

public class ContextMenu extends GuiElement {
    private String title;
    private List<Entry> entries;
    private boolean visible;
    private float elementHeight;
    private float scale;

    public ContextMenu(float x, float y, String title) {
        this.scale = 1.0f;
        this.title = title;
        this.entries = new ArrayList<>();
        this.visible = false;
        this.elementHeight = 10f;
        // Only the top and left passed here matter at first. draw recomputes right and bottom from
        // the scale and entry count.
        this.position = new Cuboid(y, 0.0f, x, 0.0f);
    }

    public void addEntry(Entry entry) {
        this.entries.add(entry);
    }

    @Override
    public void draw(int mouseX, int mouseY) {
        if (!this.visible) return;

        float top = position.top();
        // If the menu would run past the bottom of the scaled screen, it opens upward from the
        // anchor instead.
        if (position.top() + getHeight() > MINECRAFT.getScaledResolution().getScaledHeight()) {
            top -= getHeight();
        }

        float scaledElementHeight = elementHeight * scale;
        float width = 100f * scale;
        // One extra row holds the title, so 3 entries at scale 1 take 10 × 4 = 40.
        float height = scaledElementHeight * (entries.size() + 1);

        this.position.right(this.position.left() + width);
        this.position.bottom(top + height);

        // Text scale follows row height. At scale 1 the factor is 10 / 17.5 ≈ 0.571.
        float fontScale = scaledElementHeight / 17.5f;

        float iconSize = scaledElementHeight;
        float textLeft = position.left() + iconSize + 2f;

        // The loop is inclusive: index 0 is the title row, and index i ≥ 1 draws entry i−1.
        for (int i = 0; i <= this.entries.size(); i++) {
            Cuboid cuboid = Cuboid.builder()
                    .left(this.position.left())
                    .top(top + scaledElementHeight * i)
                    .right(this.position.right())
                    .bottom(top + scaledElementHeight * i + scaledElementHeight)
                    .build();

            if (i == 0) {
                DRAW_HELPER.drawRect(cuboid, Color.BLACK.getRGB());
                Fonts.ARIAL_ROUNDED.renderer().drawCenteredScaledStringNew(title, cuboid.middleOfWidth(),
                        cuboid.middleOfHeight(), -1, fontScale);
            } else {
                boolean hovered = cuboid.isInArea(mouseX, mouseY);

                // A hovered row is drawn as a black fill with a 1.5-wide colored border instead of
                // a plain black rectangle.
                if (hovered) {
                    DRAW_HELPER.drawBorderRectWithCustomWidth(cuboid.left(), cuboid.top(),
                            cuboid.right(), cuboid.bottom(), Color.BLACK.getRGB(), -8585320, 1.5f);
                } else {
                    DRAW_HELPER.drawRect(cuboid, Color.BLACK.getRGB());
                }

                Entry entry = this.entries.get(i-1);
                if (entry.getIcon() != null) {
                    Cuboid iconCuboid = Cuboid.builder()
                            .left(cuboid.left())
                            .top(cuboid.top())
                            .right(cuboid.left() + iconSize)
                            .bottom(cuboid.bottom())
                            .build();

                    DRAW_HELPER.bindTexture(entry.getIcon());
                    DRAW_HELPER.drawTexturedRect(iconCuboid);
                }

                Fonts.ARIAL_ROUNDED.renderer().drawVerticallyCenteredScaledString(entry.getText(), textLeft,
                        cuboid.middleOfHeight(), -1, fontScale);
                // The stored rectangle is what mouseClicked tests, so the hit areas lag one frame
                // behind layout changes.
                entry.setCuboid(cuboid);
            }
        }
    }

    @Override
    public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
        // Runs the first entry whose last drawn row contains the click. A click that misses every
        // row still returns true, so elements below never receive it while the menu is open.
        if (this.visible) {
            for (Entry entry : this.entries) {
                if (entry.getCuboid().isInArea(mouseX, mouseY)) {
                    entry.getOnClick().run();
                    return true;
                }
            }

            return true;
        } else {
            return super.mouseClicked(mouseX, mouseY, mouseButton);
        }
    }

    /**
     * This must stay in sync with the height computed in draw, since draw uses it to decide
     * whether to flip the menu upward.
     */
    public float getHeight() {
        return elementHeight * scale * (entries.size() + 1);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public static class Entry {
        private ResourceLocation icon;
        private String text;
        private Runnable onClick;
        private Cuboid cuboid;

        public Entry(ResourceLocation icon, String text, Runnable onClick) {
            this.icon = icon;
            this.text = text;
            this.onClick = onClick;
            this.cuboid = new Cuboid();
        }

        public void setIcon(ResourceLocation icon) {
            this.icon = icon;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setOnClick(Runnable onClick) {
            this.onClick = onClick;
        }

        public void setCuboid(Cuboid cuboid) {
            this.cuboid = cuboid;
        }

        public ResourceLocation getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }

        public Runnable getOnClick() {
            return onClick;
        }

        public Cuboid getCuboid() {
            return cuboid;
        }
    }
}
