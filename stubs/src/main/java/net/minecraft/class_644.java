// Stand-in for Minecraft's class_644 (the server list pinger), host program: only what the mod names.
package net.minecraft;

import java.net.UnknownHostException;

/** Opens no connection: an entry handed in keeps its fields as they are. */
public class class_644 {
  public void method_3003(class_642 entry, Runnable saver) throws UnknownHostException {}
  public void method_3000() {}
  public void method_3004() {}
}
