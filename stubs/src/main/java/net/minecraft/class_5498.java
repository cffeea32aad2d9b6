// Stand-in for Minecraft's class_5498 (a camera perspective), host program: only what the mod names.
package net.minecraft;

/** The game's three views: first person, third person from behind, third person from the front. */
public enum class_5498 {
  field_26664, field_26665, field_26666;
  public boolean method_31034() { return this == field_26664; }
}
