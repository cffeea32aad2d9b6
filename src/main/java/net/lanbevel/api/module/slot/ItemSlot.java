/*
 * Places a module at one of six fixed spots around the hotbar. Each spot sits left or right of the
 * screen's horizontal centre, at one of three heights measured up from the screen bottom. Each
 * constant pairs a HorizontalLocation offset with a VerticalLocation offset, and getSlotArea turns
 * the two into an Area of the module's size. Left-side areas move a further 30 left when the
 * player holds an item in the second hand. They are also right-aligned, so their right edge stays
 * put whatever the module width.
 */
package net.lanbevel.api.module.slot;

import lombok.AllArgsConstructor;
import lombok.Getter;
import net.lanbevel.api.math.Area;
import net.lanbevel.api.minecraft.entity.IMinecraftPlayer;
import net.lanbevel.mod.LanbeVel;

public enum ItemSlot implements Slot {
    LEFT_TOP(HorizontalLocation.LEFT, VerticalLocation.TOP),
    LEFT_CENTER(HorizontalLocation.LEFT, VerticalLocation.CENTER),
    LEFT_BOTTOM(HorizontalLocation.LEFT, VerticalLocation.BOTTOM),

    RIGHT_TOP(HorizontalLocation.RIGHT, VerticalLocation.TOP),
    RIGHT_CENTER(HorizontalLocation.RIGHT, VerticalLocation.CENTER),
    RIGHT_BOTTOM(HorizontalLocation.RIGHT, VerticalLocation.BOTTOM);

    /**
     * Resolved once, during enum class initialization, so the injector must be ready before any
     * ItemSlot constant is first used.
     */
    private static final IMinecraftPlayer MINECRAFT_PLAYER;

    static {
        MINECRAFT_PLAYER = LanbeVel.getInjector().getInstance(IMinecraftPlayer.class);
    }

    private final HorizontalLocation horizontalLocation;
    private final VerticalLocation verticalLocation;

    ItemSlot(HorizontalLocation horizontalLocation, VerticalLocation verticalLocation) {
        this.horizontalLocation = horizontalLocation;
        this.verticalLocation = verticalLocation;
    }

    @Override
    public String getName() {
        return name();
    }

    @Override
    public int getSlotPadding() {
        // Overrides the Slot default of 0.
        return 2;
    }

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
        // Example: with screen left 0 and right 480 the centre is 240, so RIGHT gives 240 + 96 =
        // 336 and LEFT gives 240 - 110 = 130; with bottom 270, TOP puts the area's top at 270 - 50
        // = 220.
        double areaLeft = left + ((right - left) / 2) + this.horizontalLocation.getHorizontalOffset();
        double areaTop = bottom - this.verticalLocation.getBottomOffset();

        if (this.horizontalLocation == HorizontalLocation.LEFT) {
            // Moves left-side slots clear of the second-hand item.
            if (MINECRAFT_PLAYER.hasItemInSecondHand()) areaLeft -= 30;
        }

        if (this.horizontalLocation == HorizontalLocation.LEFT) {
            // Keeps the right edge at centre - 94: a 40-wide module gives offset 24, so left 130
            // becomes 106 and the right edge 106 + 40 = 146.
            double widthOffset = moduleWidth - 16;
            areaLeft -= widthOffset;
        }

        // The area extends down and right from the computed corner by the module's own size.
        return new Area(areaLeft, areaTop, areaLeft + moduleWidth, areaTop + moduleHeight);
    }

    @Override
    public boolean isRightBound() {
        // True for the three RIGHT_* constants only.
        return this.horizontalLocation == HorizontalLocation.RIGHT;
    }

    public HorizontalLocation getHorizontalLocation() {
        return this.horizontalLocation;
    }

    /**
     * What side of the Hotbar the ItemModule will be displayed
     */
    @AllArgsConstructor
    @Getter
    public enum HorizontalLocation {
        /**
         * Offsets are added to the horizontal centre of the screen.
         */
        LEFT(-110),
        RIGHT(96);

        private final int horizontalOffset;
    }

    /**
     * What section of the Hotbar the ItemModule will be displayed
     */
    @AllArgsConstructor
    @Getter
    public enum VerticalLocation {
        /**
         * Distance from the screen bottom up to the area's top; larger values sit higher.
         */
        TOP(50),
        CENTER(34),
        BOTTOM(18);

        private final int bottomOffset;
    }
}
