// Stand-in for Minecraft's class_9014 (a scoreboard score access), host program: only what the mod names.
package net.minecraft;

public class class_9014 {
  public void method_55410(int score) {}
  public int method_55409() { return 0; }
}
