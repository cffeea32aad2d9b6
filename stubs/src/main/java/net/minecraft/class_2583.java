// Stand-in for Minecraft's class_2583, host program: only what the mod names.
package net.minecraft;

public class class_2583 {
  private Boolean field_11861;
  public static class_2583 field_24359;
  public static class_2583 field_24360;
  public boolean method_10965() { return false; }
  public boolean method_10966() { return false; }
  public class_2558 method_10970() { return null; }
  public class_5251 method_10973() { return null; }
  public boolean method_10984() { return false; }
  public boolean method_10986() { return false; }
  public boolean method_10987() { return false; }
  public class_2583 method_27702(class_2583 parent) { return null; }
  public class_2583 method_27706(class_124 formatting) { return null; }
  public class_2960 method_27708() { return null; }
}
