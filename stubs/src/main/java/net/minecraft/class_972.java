// Stand-in for Minecraft's class_972, host program: only what the mod names.
package net.minecraft;

public class class_972 extends class_3887<class_742, class_591<class_742>> {
  public class_972(class_3883<class_742, class_591<class_742>> context) { super(context); }
}
