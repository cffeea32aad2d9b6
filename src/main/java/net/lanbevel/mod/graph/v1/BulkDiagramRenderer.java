/*
 * Draws a BulkDiagram into a cuboid. initialize copies the diagram's entries once, then render
 * draws the background and title, eleven labelled grid lines and one bar per entry. Drawing the
 * lines records the top and bottom grid y, and the bars use those values to scale their
 * percentages, so render keeps that order. The optional title callback runs for each bar, and the
 * hover callback runs once after all bars are drawn.
 */
package net.lanbevel.mod.graph.v1;

import java.awt.Color;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.mod.util.Cuboid;

/**
 * Renders a bulk diagram with bulk hover effect so bulks can get highlighted when the user hover over them.
 */
@Setter
@Builder
@AllArgsConstructor
public class BulkDiagramRenderer {

    private String title;

    private IDrawHelper drawHelper;

    private BulkDiagram bulkDiagram;

    private BulkPointTitleRenderer bulkPointTitleRenderer;

    private BulkHoverListener bulkHoverListener;

    @Getter
    private Cuboid cuboid;

    private List<BulkEntry> bulkEntries;

    private int maxHeight;

    /**
     * Set by renderDiagramLines each frame and 0 until the first render.
     */
    private int top, bottom;

    public BulkDiagramRenderer() {
    }

    public void initialize() {
        // Entries are read only here, so changes to the diagram's inputs are not shown until this
        // is called again; without this call, no bars are drawn.
        this.bulkEntries = this.bulkDiagram.entries();
    }

    public void render(int mouseX, int mouseY) {
        this.renderDefaultBackground();
        this.renderDiagramLines();
        this.renderDiagramBulks(mouseX, mouseY);
    }

    private void renderDefaultBackground() {
        this.drawHelper.drawRect(cuboid, Color.BLACK.getRGB());
        this.drawHelper.drawScaledString(this.title, cuboid.middleOfWidth(), cuboid.top() + 5, Color.WHITE.getRGB(), 0.85f, false, true);
    }

    private void renderDiagramLines() {
        float height = this.cuboid.height();
        float heightDistance = Math.max(35, height * 0.3f);
        float graphPlace = height - heightDistance;
        float heightPerStep = graphPlace / 11f;
        float distanceOnOneSide = heightDistance / 2;
        int offset = (int) (this.cuboid.bottom() - distanceOnOneSide);
        double stepValue = this.bulkDiagram.diagramSteps();

        // Because offset is an int, each compound subtraction truncates: 170 - 12.73 becomes 157,
        // so the spacing is whole pixels.
        for (int index = 0; index < 11; index++, offset -= heightPerStep) {
            // For example, 3 * 4.0 prints as 12.0 and the label becomes 12.
            String indexPrefix = (index * stepValue + "").replace(".0", "");
            // The label is right-aligned to left+17 by subtracting its width scaled by 0.6.
            this.drawHelper.drawScaledString(indexPrefix, this.cuboid.left() + 17 - this.drawHelper.getStringWidth(indexPrefix) * 0.6f, offset - 2, Color.WHITE.getRGB(), 0.6f, false, false);

            this.drawHelper.drawRect(this.cuboid.left() + 20f, offset, this.cuboid.right() - 10f, offset + 1.1, 0xff202020);
            if (index == 10) this.top = offset;
            if (index == 0) this.bottom = offset;
        }
    }

    private void renderDiagramBulks(int mouseX, int mouseY) {
        if (this.bulkEntries == null) return;
        float xOffset = this.cuboid.left() + 25;
        float right = this.cuboid.right() - 20f;
        float width = right - xOffset;
        float bulkWidth = 6;
        float totalBulkWidth = bulkWidth * this.bulkEntries.size();
        float freePlaceWidth = width - totalBulkWidth;
        // For a width of 150 and 10 bars, the bars take 60 and each bar is followed by a gap of 9,
        // including the last one.
        float placePerBulk = freePlaceWidth / this.bulkEntries.size();
        float graphPlace = this.bottom - this.top;
        float graphPlaceOnOnePercent = graphPlace / 100f;

        int index = 0;
        int hoveredIndex = -1;
        double hoveredBulkTop = 0;
        float hoverX = 0;
        for(BulkEntry bulkEntry : this.bulkEntries) {
            // A bar at 100% reaches the top grid line, which the diagram uses for the rounded
            // maximum.
            double bulkTop = this.bottom - (graphPlaceOnOnePercent * bulkEntry.percentage());
            // This keeps a bar of 0% at least 0.2 tall, so it still shows and can be hovered.
            bulkTop = Math.min(this.bottom - 0.2, bulkTop);
            boolean isInBound = this.drawHelper.isInBounds(xOffset, bulkTop, xOffset + bulkWidth, this.bottom, mouseX, mouseY);
            this.drawHelper.drawRect(xOffset, bulkTop, xOffset + bulkWidth, this.bottom, isInBound ? 0xff1eff50 : 0xff80fe9b);

            if(isInBound && this.bulkHoverListener != null) {
                // Only the bar's own rectangle counts as hovered, and if several match, the last
                // one wins.
                hoveredIndex = index;
                hoveredBulkTop = bulkTop;
                hoverX = xOffset + 4;
            }

            if(this.bulkPointTitleRenderer != null) {
                this.bulkPointTitleRenderer.render(index, xOffset, this.bottom, bulkEntry);
            }

            xOffset += placePerBulk + bulkWidth;
            index++;
        }

        if(hoveredIndex != -1 && this.bulkHoverListener != null) {
            // Over a zero-height bar, the hover is raised 15 instead of 2.
            float top = (float) (this.bulkEntries.get(hoveredIndex).percentage() == 0 ? hoveredBulkTop - 15 : hoveredBulkTop - 2);
            this.bulkHoverListener.render(hoveredIndex, hoverX, top, this.cuboid);
        }
    }
}
