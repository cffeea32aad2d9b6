// Stand-in for Minecraft's class_2535 (the network connection), host program: only what the mod names.
package net.minecraft;

public class class_2535 {
  public void method_10743(class_2596 packet) {}
  public void disconnect(class_2561 reason) {}
}
