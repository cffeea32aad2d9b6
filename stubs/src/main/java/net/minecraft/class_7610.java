// Stand-in for Minecraft's class_7610 (the message chain), host program: only what the mod names.
package net.minecraft;

public class class_7610 {
  public interface class_7612 {
    class_7469 pack(class_7608 body);
  }
}
