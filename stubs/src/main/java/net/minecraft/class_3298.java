// Stand-in for Minecraft's class_3298 (a resource), host program: only what the mod names.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;

public class class_3298 {
  public class_3268 method_14481() throws IOException { return null; }
  public InputStream method_14482() throws IOException { return null; }
}
