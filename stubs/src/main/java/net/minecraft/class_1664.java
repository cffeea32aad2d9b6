// Stand-in for Minecraft's class_1664 (a player model part), host program: only what the mod names.
package net.minecraft;

/** The game's parts of a skin, in its order (the mod takes them by position): cape, jacket, sleeves, trouser legs, hat. */
public enum class_1664 {
  field_7559, field_7564, field_7568, field_7570, field_7566, field_7565, field_7563;
}
