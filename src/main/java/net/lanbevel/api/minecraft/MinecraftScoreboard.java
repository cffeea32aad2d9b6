/*
 * Checks scoreboard availability, reports its width and height, and renders it at a given size and
 * scale.
 */
package net.lanbevel.api.minecraft;

public interface MinecraftScoreboard {

  boolean isScoreboardAvailable();

  int getScoreboardWidth(boolean includeSlotNumber);

  int getScoreboardHeight();

  void renderScoreboard(double width, double height, float scale, boolean report, boolean something);

}
