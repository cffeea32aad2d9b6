// Stand-in for Minecraft's class_315, host program: only what the mod names.
package net.minecraft;

import java.io.File;
import java.util.Set;

public class class_315 {
  private File field_1897;
  public boolean field_1815;
  public class_304[] field_1852;
  private class_5498 field_26677;
  public class_304 field_1894;
  public class_304 field_1913;
  public class_304 field_1903;
  public class_304 field_1881;
  public class_304 field_1849;
  public class_5498 method_31044() { return null; }
  public void method_31043(class_5498 pointOfView) {}
  protected class_310 field_1863;
  public void method_1636() {}
  public String field_1883;
  public boolean field_1842;
  private Set<class_1664> field_1892;
  public class_7172<class_1659> method_42539() { return null; }
  public class_7172<Integer> method_42503() { return null; }
  public class_7172<Boolean> method_42427() { return null; }
  public class_7172<class_1306> method_42552() { return null; }
  public class_7172<Boolean> method_42441() { return null; }
  public int method_19345(float opacity) { return 0; }
  public class_7172<Double> method_41801() { return null; }
  public class_7172<Double> method_41803() { return null; }
  public class_7172<Double> method_41806() { return null; }
  public class_7172<Double> method_42542() { return null; }
  public class_7172<Double> method_42550() { return null; }
  public class_7172<Double> method_42554() { return null; }
  public class_7172<Double> method_42556() { return null; }
  public class_8791 method_53842() { return null; }
  public boolean field_1827;
  public class_304 field_1832;
  public class_304 field_1867;
  public float method_19343(float fallback) { return 0.0F; }
  public class_7172<Boolean> method_42442() { return null; }
}
