// Stand-in for Minecraft's class_1134 (the LAN server query manager), host program: only what the mod names.
package net.minecraft;

import java.io.IOException;
import java.util.List;

public class class_1134 {
  /** The detector thread: listens for nothing and ends at once. */
  public static class class_1135 extends Thread {
    public class_1135(class_1136 entryList) throws IOException {}
  }

  /** The found servers: null while nothing new was found. */
  public static class class_1136 {
    public synchronized List<class_1131> method_36864() { return null; }
  }
}
