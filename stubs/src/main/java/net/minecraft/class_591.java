// Stand-in for Minecraft's class_591, host program: only what the mod names.
package net.minecraft;

public class class_591<T extends class_1309> extends class_572<T> {
  public class_630 field_27433;
  public class_630 field_3391;
  public class_630 field_3392;
  public class_630 field_3394;
  public class_630 field_3397;
  public class_630 field_3398;
  public class_630 field_3401;
  public class_630 field_3479;
  public class_630 field_3482;
  public class_630 field_3483;
  public class_630 field_3484;
  public class_630 field_3486;
}
