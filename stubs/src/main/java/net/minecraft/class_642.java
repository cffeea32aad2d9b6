// Stand-in for Minecraft's class_642 (a server info), host program: only what the mod names.
package net.minecraft;

import java.util.List;

public class class_642 {
  public enum class_8678 {
    field_45609, field_45611;
  }
  public int field_3756;
  public long field_3758;
  public List<class_2561> field_3762;
  public class_2561 field_3757;
  public class_2561 field_3753;
  public boolean field_3754;
  public class_2561 field_3760;
  private byte[] field_42890;
  public String field_3752;
  public String field_3761;
  public class_642(String name, String address, class_642.class_8678 type) { this.field_3752 = name; this.field_3761 = address; }
  public boolean method_52811() { return false; }
}
