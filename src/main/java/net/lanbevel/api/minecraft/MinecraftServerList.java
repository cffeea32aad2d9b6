/*
 * Adds a server with name and address at a list index.
 */
package net.lanbevel.api.minecraft;

public interface MinecraftServerList {

  void addServerToIndex(int serverIndex, String serverName, String serverAddress);
}
