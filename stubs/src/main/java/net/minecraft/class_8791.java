// Stand-in for Minecraft's class_8791 (the synced client options), host program: only what the mod names.
package net.minecraft;

public class class_8791 {
  public class_8791(String language, int viewDistance, class_1659 chatVisibility, boolean chatColors, int playerModelParts, class_1306 mainArm, boolean filtersText, boolean allowsServerListing) {}
  public int comp_1955() { return 0; }
}
