/*
 * Contract for a named screen position that turns screen bounds and a module's size into the Area
 * it occupies.
 */
package net.lanbevel.api.module.slot;

import net.lanbevel.api.math.Area;

public interface Slot {

    Area getSlotArea(
            double left,
            double top,
            double right,
            double bottom,
            double moduleWidth,
            double moduleHeight,
            float slotScale
    );

    String getName();

    boolean isRightBound();

    /**
     * Padding defaults to 0; ItemSlot returns 2.
     */
    default int getSlotPadding() {
        return 0;
    }

}
