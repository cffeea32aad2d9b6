// Stand-in for Minecraft's class_1293 (a status effect instance), host program: only what the mod names.
package net.minecraft;

public class class_1293 implements Comparable<class_1293> {
  private int field_5893;
  private class_1291 field_5896;
  private int field_5895;
  public class_1293(class_1291 type, int duration) { this.field_5896 = type; this.field_5895 = duration; }
  public int method_5578() { return 0; }
  public class_1291 method_5579() { return field_5896; }
  public int compareTo(class_1293 other) { return Integer.compare(field_5895, other.field_5895); }
}
