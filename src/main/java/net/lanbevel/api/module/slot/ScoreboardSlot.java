/*
 * Places a module against the right or left screen edge with a 1-unit margin, vertically just
 * above the screen's middle. Both constants share getTop for the vertical position and differ only
 * in horizontal placement and the right-bound flag.
 */
package net.lanbevel.api.module.slot;

import net.lanbevel.api.math.Area;

public enum ScoreboardSlot implements Slot {
    RIGHT {
        @Override
        public Area getSlotArea(
                double left,
                double top,
                double right,
                double bottom,
                double moduleWidth,
                double moduleHeight,
                float slotScale
        ) {
            double areaTop = RIGHT.getTop(top, bottom, moduleHeight, slotScale);
            // The right edge is held 1 unit in from the screen's right, so the area grows leftward
            // as moduleWidth grows.
            return new Area(
                    right - 1 - moduleWidth,
                    areaTop,
                    right - 1,
                    areaTop + moduleHeight
            );
        }

        @Override
        public boolean isRightBound() {
            return true;
        }
    },
    LEFT {
        @Override
        public Area getSlotArea(
                double left,
                double top,
                double right,
                double bottom,
                double moduleWidth,
                double moduleHeight,
                float slotScale
        ) {
            double areaTop = LEFT.getTop(top, bottom, moduleHeight, slotScale);
            // The left edge is held 1 unit in from the screen's left, so the area grows rightward.
            return new Area(
                    left + 1,
                    areaTop,
                    left + 1 + moduleWidth,
                    areaTop + moduleHeight
            );
        }

        @Override
        public boolean isRightBound() {
            return false;
        }
    };

    @Override
    public String getName() {
        return name();
    }

    private double getTop(double top, double bottom, double moduleHeight, float slotScale) {
        // Midpoint, plus a third of the height left over beyond 9 * slotScale, minus the full
        // height. Example: top 0, bottom 300, height 30, scale 1 gives 150 + 7 - 30 = 127, so the
        // area spans 127 to 157. When the height equals 9 * slotScale, the area ends exactly at
        // the midpoint.
        return top + ((bottom - top) / 2) + ((moduleHeight - (9 * slotScale)) / 3) - moduleHeight;
    }
}
