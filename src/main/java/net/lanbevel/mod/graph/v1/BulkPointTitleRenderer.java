package net.lanbevel.mod.graph.v1;

/**
 * This interface is used for rendering the title for each bulk of the graph
 */
@FunctionalInterface
public interface BulkPointTitleRenderer {

    /**
     * x is the bulk's left edge and y is the diagram baseline.
     */
    void render(int index, float x, float y, BulkEntry bulkEntry);
}
