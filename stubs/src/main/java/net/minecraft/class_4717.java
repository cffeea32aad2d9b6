// Stand-in for Minecraft's class_4717 (the chat screen's command suggestor), host program: only what the mod names.
package net.minecraft;

public class class_4717 {
  public boolean method_23921(double amount) { return false; }
}
