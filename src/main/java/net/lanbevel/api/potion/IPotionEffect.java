/*
 * Read-only view of a potion effect: its name, duration and amplifier.
 */
package net.lanbevel.api.potion;

public interface IPotionEffect {

    String name();

    int duration();

    int amplifier();

}
