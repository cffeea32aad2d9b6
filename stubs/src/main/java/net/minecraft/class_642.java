// Stand-in for Minecraft's class_642, host program: only what the mod names.
package net.minecraft;

import java.util.List;

public class class_642 {
  public enum class_8678 {
  }
  public String field_3752;
  public int field_3756;
  public long field_3758;
  public List<class_2561> field_3762;
  public String field_3761;
  public class_2561 field_3757;
  public class_2561 field_3753;
  public boolean field_3754;
  public class_2561 field_3760;
  private byte[] field_42890;
}
