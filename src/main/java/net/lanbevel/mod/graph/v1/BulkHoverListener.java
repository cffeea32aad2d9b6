package net.lanbevel.mod.graph.v1;

import net.lanbevel.mod.util.Cuboid;

/**
 * This interface should get used for rendering a hover element when the player is hovering over the graph.
 */
@FunctionalInterface
public interface BulkHoverListener {

    /**
     * x and y are the hovered bulk's anchor in screen pixels, already lifted above the bulk.
     */
    void render(int index, float x, float y, Cuboid cuboid);
}
