// Stand-in for Minecraft's class_3486 (the fluid tags), host program: only what the mod names.
package net.minecraft;

public class class_3486 {
  public static class_6862<class_3611> field_15517;
}
