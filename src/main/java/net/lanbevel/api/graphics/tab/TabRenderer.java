/*
 * Draws a row of labelled tabs that share one bottom edge and maps mouse clicks back to the tab
 * under the cursor. drawTabs lays tabs out left to right, or at a pinned x from the custom
 * position map, and passes each tab to drawSingleTab, which paints it and records its bounds.
 * clickTabs tests only the bounds from the latest drawTabs call.
 */
package net.lanbevel.api.graphics.tab;

import com.google.inject.Injector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.IntStream;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.mod.LanbeVel;

public class TabRenderer<T> {

    private final IDrawHelper drawHelper;
    private final IGLUtil glUtil;

    private final float textScale;
    private final float selectedTextScale;
    private final int normalTabHeight;
    private final int tabPadding;

    /**
     * Pinned tabs are drawn at their stored x and take no space in the running layout or in
     * getTotalWidth.
     */
    private final Map<T, Float> customTabXPositions = new HashMap<>();

    private final Function<T, String> displayNameFunction;

    /**
     * Rebuilt on every drawTabs call, and only these bounds are clickable.
     */
    private final Map<T, TabPosition> lastTabPositions = new HashMap<>();

    public TabRenderer(Function<T, String> displayNameFunction) {
        this(0.8F, 1.0F, 16, 10, displayNameFunction);
    }

    public TabRenderer(
        float textScale,
        float selectedTextScale,
        int normalTabHeight,
        int tabPadding,
        Function<T, String> displayNameFunction
    ) {
        this.textScale = textScale;
        this.selectedTextScale = selectedTextScale;
        this.tabPadding = tabPadding;
        this.normalTabHeight = normalTabHeight;
        this.displayNameFunction = displayNameFunction;
        Injector injector = LanbeVel.getInjector();
        this.drawHelper = injector.getInstance(IDrawHelper.class);
        this.glUtil = injector.getInstance(IGLUtil.class);
    }

    public void drawTabs(List<T> tabs, T selectedTab, float startX, float tabBottom, int mouseX, int mouseY) {
        lastTabPositions.clear();

        for (T tab : tabs) {
            boolean selected = tab.equals(selectedTab);
            String displayName = this.displayNameFunction.apply(tab);

            // Width ignores text scale, so a selected tab keeps the same width and only grows
            // taller.
            double tabLen = this.drawHelper.getStringWidth(displayName) + tabPadding;

            Float customX = customTabXPositions.get(tab);

            drawSingleTab(
                tab,
                customX != null ? customX : startX,
                tabBottom,
                selected ? this.selectedTextScale : this.textScale,
                tabLen,
                selected,
                mouseX,
                mouseY
            );
            // Pinned tabs leave startX untouched. For example, startX 10 with a label width of 30
            // and padding of 10 gives tabLen 40, so the next tab starts at 51.
            if(customX == null) {
                // advance past this tab plus a one pixel gap
                startX += tabLen + 1d;
            }
        }
    }

    private void drawSingleTab(
        T tab,
        double tabX,
        double tabBottom,
        float tabScale,
        double length,
        boolean selected,
        double mouseX,
        double mouseY
    ) {
        // With the defaults an unselected tab is 12.8 tall and a selected one is 16, and both end
        // at tabBottom.
        double tabHeight = this.normalTabHeight * tabScale;
        boolean hovered = this.drawHelper.isInBounds(
            tabX,
            tabBottom - tabHeight,
            tabX + length,
            tabBottom,
            mouseX,
            mouseY
        );
        float tabMid = (float) (tabX + length / 2d);

        // draw rect and set up bounds for clicking
        int divider =
            (!selected && !hovered) ? -14079703 : -8585320;
        // The border colour changes when the tab is selected or hovered, and the hover test uses
        // the same rectangle that is drawn and stored.
        this.drawHelper.drawBorderRectWithCustomWidth(
            tabX,
            tabBottom - tabHeight,
            tabX + length,
            tabBottom,
            -16777216,
            divider,
            0.8f
        );
        lastTabPositions.put(
            tab,
            new TabPosition(tabX, tabBottom - tabHeight, tabX + length, tabBottom)
        );

        String displayName = this.displayNameFunction.apply(tab);
        // draw the tab text
        float textX = tabMid - (this.drawHelper.getStringWidth(displayName) * tabScale) / 2f;
        // Vertical centring treats the text as 8 units tall before scaling. For example, tabBottom
        // 100, height 12.8 and scale 0.8 give textY 87.2 + 6.4 - 3.2 = 90.4.
        float textY = (float) (tabBottom - tabHeight + tabHeight / 2d - tabScale * 8f / 2f);

        // Translating, scaling and translating back scales the label about (textX, textY), so its
        // top-left corner stays put. Push and pop keep the scale out of later drawing.
        this.glUtil.pushMatrix();
        this.glUtil.translate(textX, textY, 0);
        this.glUtil.scale(tabScale, tabScale, 0);
        this.glUtil.translate(-textX, -textY, 0);
        this.drawHelper.drawStringWithShadow(
            (!selected && !hovered ? "§8" : "§f") + displayName,
            textX,
            textY,
            -1
        );
        this.glUtil.popMatrix();
    }

    /**
     * Returns the first match in HashMap iteration order, or empty when no recorded bounds contain
     * the point or nothing has been drawn yet.
     */
    public Optional<T> clickTabs(int mouseX, int mouseY) {
        for (Map.Entry<T, TabPosition> positionEntry : this.lastTabPositions.entrySet()) {
            TabPosition position = positionEntry.getValue();
            if (this.drawHelper.isInBounds(
                position.getLeft(),
                position.getTop(),
                position.getRight(),
                position.getBottom(),
                mouseX,
                mouseY
            )) {
                return Optional.of(positionEntry.getKey());
            }
        }
        return Optional.empty();
    }

    public int getTotalWidth(List<T> tabs) {
        final int[] tabWidths = tabs.stream()
            .filter(
                tab -> !getCustomTabXPositions().containsKey(tab)
            )
            .mapToInt(tab -> this.drawHelper.getStringWidth(this.displayNameFunction.apply(tab)) + this.tabPadding)
            .toArray();
        if (tabWidths.length == 0) return 0;
        // Adds one gap between neighbours but not the trailing gap that drawTabs adds, so widths
        // 40 and 50 give 91.
        return (tabWidths.length - 1) + IntStream.of(tabWidths).sum();
    }

    /**
     * Bounds of a tab as drawn in the last frame, used for click detection.
     */
    private static class TabPosition {

        private final double left;
        private final double top;
        private final double right;
        private final double bottom;

        public TabPosition(double left, double top, double right, double bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public double getLeft() {
            return left;
        }

        public double getTop() {
            return top;
        }

        public double getRight() {
            return right;
        }

        public double getBottom() {
            return bottom;
        }
    }

    /**
     * Returns the live map, so callers pin or unpin tabs by editing it directly.
     */
    public Map<T, Float> getCustomTabXPositions() {
        return customTabXPositions;
    }
}
