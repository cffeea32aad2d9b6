/*
 * Immutable holder of two strings, a motd and an address, set once in the constructor and only
 * read through getters.
 */
package net.lanbevel.mod.multiplayer.lanserver;

public class LanServer {

  private final String lanServerMotd;
  private final String lanServerIpPort;

  public LanServer(String motd, String address) {
    this.lanServerMotd = motd;
    this.lanServerIpPort = address;
  }

  public String getServerMotd() {
    return this.lanServerMotd;
  }

  public String getServerIpPort() {
    return this.lanServerIpPort;
  }
}
