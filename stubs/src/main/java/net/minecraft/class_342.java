// Stand-in for Minecraft's class_342, host program: only what the mod names.
package net.minecraft;

public class class_342 {
  private int field_2102;
  private int field_2103;
  private String field_2092;
  protected int method_1861() { return 0; }
  public void method_1852(String text) {}
  public void method_1867(String text) {}
  public void method_1875(int position) {}
  public void method_1880(int maxLength) {}
  public int method_1881() { return 0; }
  public String method_1882() { return null; }
}
