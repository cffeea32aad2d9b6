/*
 * Supplies a fixed, ordered list of fifteen Cosmetic subclass types for callers to enumerate.
 */
package net.lanbevel.mod.cosmetic.obj.duplicated;

import java.util.Arrays;
import java.util.List;

import net.lanbevel.mod.cosmetic.Cosmetic;

public class Cosmetics {
    /**
     * Builds a new list on every call. Arrays.asList makes it fixed-size, so add or remove throws
     * UnsupportedOperationException, and set changes only this call's copy.
     */
    public static List<Class<? extends Cosmetic>> cosmetics() {
        return Arrays.asList(
                CowboyHatCosmetic2.class,
                DevilHornCosmetic2.class,
                FiremanCosmetic2.class,
                FunnyChickenHatCosmetic2.class,
                FunnySunglassesCosmetic.class,
                GermanHat.class,
                LeatherBoxingGloveCosmetic.class,
                MaskCosmetic1.class,
                MinerHatCosmetic.class,
                Octopus2Cosmetic.class,
                PirateHat.class,
                Scarf01Cosmetic.class,
                TNTHatCosmetic.class,
                TrafficoneHatCosmetic.class,
                UncleSamHatCosmetic.class
        );
    }
}
