/*
 * Tracks a scroll offset for content taller (or, when horizontal, wider) than a fixed viewport,
 * and draws a track with a proportional thumb for it. Callers pass the content size and wheel
 * input through update or updateByTotalHeight, and call draw each frame to recompute the thumb and
 * apply any drag. mouseClick starts a drag, which draw then follows while the left button stays
 * down. offset is kept between orientedHeight - totalHeight and 0, and getFloatOffset exposes it
 * for shifting the content. mouseClick hit-tests against the thumb geometry from the latest draw,
 * so draw must run before clicks can land.
 */
package net.lanbevel.api.gui.elements;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.util.Cuboid;

public class Scrollbar {

    private double left;
    private double top;
    private double width;
    private double height;
    /**
     * Thumb start along the scroll axis and its length, recomputed by draw and reused by
     * mouseClick for hit testing.
     */
    private double controllerTop;
    private double controllerHeight;
    /**
     * Distance from the thumb start to the point where the drag began, so the grab point stays
     * under the cursor while dragging.
     */
    private double moveOffset;
    /**
     * Content shift, never positive after clamping: 0 shows the start and orientedHeight -
     * totalHeight shows the end.
     */
    private double offset;
    private int totalHeight;
    /**
     * -1 means unset; the first draw replaces it with the oriented viewport length, after which
     * the track length stays fixed even if width or height change.
     */
    private double customScrollbarHeight = -1;
    /**
     * Fixed step per wheel event, whatever the size of the delta.
     */
    private int scrollWheelMultiplier = 20;
    private int elementHeight = 20;
    private final IDrawHelper drawHelper = LanbeVel.getInjector().getInstance(IDrawHelper.class);
    private final Mouse mouse = LanbeVel.getInjector().getInstance(Mouse.class);
    private boolean visible = true;
    private boolean bottomOriented, horizontal, dragged;

    public Scrollbar(double left, double top, double width, double height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public void initScrollbar(int elementAmount) {
        update(elementAmount, 0);
    }

    public void initScrollbarByTotalHeight(int totalHeight) {
        updateByTotalHeight(totalHeight, 0);
    }

    /**
     * Converts a count of equal-height rows to a pixel total, e.g. 10 elements at the default 20
     * gives 200.
     */
    public void update(int elementAmount, double mouseDeltaY) {
        updateByTotalHeight(elementAmount * elementHeight, mouseDeltaY);
    }

    public void updateByTotalHeight(int totalHeight, double mouseDeltaY) {
        // Only a change of content size can trigger the jump to the end, so repeated calls with
        // the same total keep the user's position.
        if (this.totalHeight != totalHeight) {
            this.totalHeight = totalHeight;

            // With no wheel input on a bottom-oriented bar, offset is set past the end and then
            // clamped by mouseScrolled: total 300 and view 100 give -300, clamped to -200, which
            // shows the last 100 pixels.
            if (mouseDeltaY == 0 && bottomOriented && this.totalHeight > getOrientedHeight()) {
                offset = -this.totalHeight;
            }
        }

        mouseScrolled(mouseDeltaY);
    }

    private double getOrientedHeight() {
        return horizontal ? width : height;
    }

    /**
     * Moves by one step, then clamps. Example: total 200, view 100, offset -90 and a negative
     * delta give -110; 200 - 110 = 90 < 100, so 10 is added back to reach -100.
     */
    public void mouseScrolled(double mouseDeltaY) {
        if(mouseDeltaY > 0) offset += scrollWheelMultiplier;
        else if (mouseDeltaY < 0) offset -= scrollWheelMultiplier;

        if (totalHeight + offset < getOrientedHeight())
            offset += (getOrientedHeight() - (totalHeight + offset));

        // If the content fits the view, the lower clamp pushes offset positive, so this resets it
        // to 0.
        if (offset > 0) offset = 0;
    }

    public float getFloatOffset() {
        return (float) offset;
    }

    public void draw(int mouseX, int mouseY, ScrollbarRenderer scrollbarRenderer) {
        double orientedHeight = getOrientedHeight();

        if (customScrollbarHeight == -1) customScrollbarHeight = orientedHeight;

        if (orientedHeight < totalHeight) {
            // offset / p * p * p reduces to offset * p, so the thumb starts at -offset /
            // totalHeight of the track. Example: total 200, view 100, track 100, offset -50 give p
            // 0.5, a start at top + 25 and a length of 50.
            double percentage = orientedHeight / totalHeight;

            controllerTop  = -(offset / percentage * percentage * percentage) / orientedHeight * customScrollbarHeight + (horizontal ? left : top);
            controllerHeight = percentage * customScrollbarHeight;
        } else {
            // When nothing overflows, the thumb collapses and the scroll resets; controllerTop
            // keeps its previous value.
            controllerHeight = 0;
            offset = 0;
        }

        // The drag uses the thumb computed above from the previous offset, so the drawn thumb lags
        // the cursor by one frame. Releasing the button anywhere ends the drag.
        if (dragged && mouse.isDown(0)) {
            double newOffset = 0;

            if (horizontal) {
                // Inverse of the thumb mapping: with the numbers above, a cursor at top + 25 +
                // moveOffset gives -(200 * 25 / 100) = -50.
                newOffset = -(totalHeight * ((mouseX - moveOffset - left) / customScrollbarHeight));
            } else {
                newOffset = -(totalHeight * ((mouseY - moveOffset - top) / customScrollbarHeight));
            }

            // Once offset sits exactly at the end limit, drags further toward the end are ignored
            // rather than clamped; only moves back toward the start are accepted.
            if (offset != -(totalHeight - orientedHeight) || newOffset > -(totalHeight - orientedHeight)) {
                offset = newOffset;
            }
        } else
            dragged = false;

        // Repeats the clamps of mouseScrolled, because a drag can push offset past either end.
        if (orientedHeight < totalHeight)
            if (totalHeight + offset < orientedHeight)
                offset += (orientedHeight - (totalHeight + offset));

        if (offset > 0)
            offset = 0;


        // Hidden when disabled or when the content fits, though the offset is still updated above.
        if (isVisible()) {
            if (horizontal) {
                // In horizontal mode the track spans customScrollbarHeight along x, and
                // controllerTop serves as the thumb's x.
                scrollbarRenderer.draw(left, top, left + customScrollbarHeight, top + height, controllerTop, top, controllerTop + controllerHeight, top + height);

            } else {
                scrollbarRenderer.draw(left, top, left + width, top + customScrollbarHeight, left, controllerTop,left + width, controllerTop + controllerHeight);
            }
        }
    }

    public void drawDefault(int mouseX, int mouseY) {
        // The lambda parameters are named w and h but receive right and bottom edges. The thumb is
        // filled twice, the second time one pixel short on the right and bottom, which leaves a
        // one-pixel edge in the first colour.
        draw(mouseX, mouseY, ((l, t, w, h, cL, cT, cW, cH) -> {
            drawHelper.drawRect(l, t, w, h, -15000805);
            drawHelper.drawRect(cL, cT, cW, cH, -8421505);
            drawHelper.drawRect(cL, cT, cW - 1, cH - 1, -4144960);
        }));
    }

    public boolean mouseClick(int mouseX, int mouseY, int mouseButton) {
        // Only the left button can start a drag; other clicks return false so the caller can pass
        // them on.
        if (mouseButton != 0) return false; // is clicking left mouse button?

        if (horizontal) {
            Cuboid controllerCuboid = Cuboid.builder()
                    .left((float) controllerTop)
                    .top((float) top)
                    .right((float) (controllerTop + controllerHeight))
                    .bottom((float) (top + height))
                    .build();

            if (controllerCuboid.isInArea(mouseX, mouseY)) {
                // Stores the grab point relative to the thumb, from the geometry of the last draw.
                moveOffset = (mouseX - controllerTop);
                dragged = true;

                return true;
            }
        } else {
            Cuboid controllerCuboid = Cuboid.builder()
                    .left((float) left)
                    .top((float) controllerTop)
                    .right((float) (left + width))
                    .bottom((float) (controllerTop + controllerHeight))
                    .build();

            if (controllerCuboid.isInArea(mouseX, mouseY)) {
                moveOffset = (mouseY - controllerTop);
                dragged = true;

                return true;
            }
        }

        return false;
    }

    public boolean isVisible() {
        return visible && getOrientedHeight() < totalHeight;
    }

    /**
     * Leaves all geometry at 0, so the setters must be called before use.
     */
    public Scrollbar() {}

    public void setLeft(double left) {
        this.left = left;
    }

    public void setTop(double top) {
        this.top = top;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getLeft() {
        return left;
    }

    public double getTop() {
        return top;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public double getOffset() {
        return offset;
    }

    public void setOffset(double offset) {
        this.offset = offset;
    }

    public int getTotalHeight() {
        return totalHeight;
    }

    public void setCustomScrollbarHeight(double customScrollbarHeight) {
        this.customScrollbarHeight = customScrollbarHeight;
    }

    public void setScrollWheelMultiplier(int scrollWheelMultiplier) {
        this.scrollWheelMultiplier = scrollWheelMultiplier;
    }

    public void setElementHeight(int elementHeight) {
        this.elementHeight = elementHeight;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setBottomOriented(boolean bottomOriented) {
        this.bottomOriented = bottomOriented;
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }

    public boolean isDragged() {
        return dragged;
    }

    /**
     * Receives the absolute edges of the track, then of the thumb; in horizontal mode
     * controllerLeft and controllerRight carry the thumb along x.
     */
    public interface ScrollbarRenderer {
        void draw(double left, double top, double right, double bottom, double controllerLeft, double controllerTop, double controllerRight, double controllerBottom);
    }
}
