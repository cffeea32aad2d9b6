/*
 * An interface with no members; the toggle-sneak init listener gets an instance of it from the
 * injector and registers it.
 */
package net.lanbevel.mod.togglesneak;

public interface ToggleSneakTickListener {}
