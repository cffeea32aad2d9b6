// Stand-in for Minecraft's class_1041 (the game window), host program: only what the mod names.
package net.minecraft;

import org.slf4j.Logger;

// A window of 854 x 480 pixels at a GUI scale of 2.
public class class_1041 {
  private static Logger field_5178;
  private boolean field_5191;
  private int field_5197;
  private int field_5182;
  private int field_5175;
  private int field_5185;
  public void method_36813(int windowedWidth, int windowedHeight) {}
  public int method_4489() { return 854; }
  public int method_4506() { return 480; }
  public int method_4499() { return 0; }
  public int method_4477() { return 0; }
  public int method_16000() { return 60; }
  public class_313 method_20831() { return null; }
  public int method_4480() { return 854; }
  public int method_4486() { return 427; }
  public long method_4490() { return 0; }
  public double method_4495() { return 2.0; }
  public boolean method_4498() { return false; }
  public int method_4502() { return 240; }
  public int method_4507() { return 480; }
  public int method_4476(int guiScale, boolean forceUnicodeFont) { return 2; }
  public void method_15997(double scaleFactor) {}
  public void toggleFullScreen() {}
}
