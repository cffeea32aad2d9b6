// Stand-in for Minecraft's class_1131 (a LAN server found on the network), host program: only what the mod names.
package net.minecraft;

public class class_1131 {
  private final String motd;
  private final String addressPort;
  public class_1131(String motd, String addressPort) { this.motd = motd; this.addressPort = addressPort; }
  public String method_4813() { return motd; }
  public String method_4812() { return addressPort; }
}
