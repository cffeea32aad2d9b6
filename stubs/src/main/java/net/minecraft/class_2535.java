// Stand-in for Minecraft's class_2535 (the network connection), host program: only what the mod names.
package net.minecraft;

public class class_2535 {
  /** The stand-in server takes chat commands and prints what it got. */
  public void method_10743(class_2596 packet) {
    if (packet instanceof class_7472) {
      System.out.println("[SENT] /" + ((class_7472) packet).comp_808());
    }
  }
  public void disconnect(class_2561 reason) {}
}
