// Stand-in for Minecraft's class_766 (the title screen's panorama), host program: draws nothing.
package net.minecraft;

public class class_766 {
  public void render(float delta, float alpha) {}
}
