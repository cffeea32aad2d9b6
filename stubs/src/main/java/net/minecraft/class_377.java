// Stand-in for Minecraft's class_377 (a font storage), host program: only what the mod names.
package net.minecraft;

public class class_377 {
  public class_379 method_2011(int codePoint, boolean validateAdvance) { return null; }
  public class_382 method_2013(class_379 glyph) { return null; }
  public class_382 method_2014(int codePoint) { return null; }
  public class_382 method_22943() { return null; }
}
