// Stand-in for Minecraft's class_408, host program: only what the mod names.
package net.minecraft;

public class class_408 extends class_437 {
  protected class_342 field_2382;
  private class_4717 field_21616;
  public class_408(String originalChatText) { super(null); }
}
