/*
 * Armor slots ordered from feet to head with indexes 1 to 4, mapped onto another enum's constants
 * through a match test the caller supplies.
 */
package net.lanbevel.api.item;

import java.util.Arrays;
import java.util.function.BiFunction;

public enum ArmorSlot {

    FEET(1),
    LEGS(2),
    CHEST(3),
    HEAD(4);

    private final int slotIndex;


    /**
     * Returns null when no constant matches; slotClass must be an enum type.
     */
    public <T> T toMinecraftSlot(Class<T> slotClass, BiFunction<T, ArmorSlot, Boolean> slotFunction) {
        return Arrays.stream(slotClass.getEnumConstants())
                .filter(constant -> slotFunction.apply(constant, this))
                .findFirst().orElse(null);
    }

    public int getSlotIndex() {
        return slotIndex;
    }

    ArmorSlot(int slotIndex) {
        this.slotIndex = slotIndex;
    }
}
