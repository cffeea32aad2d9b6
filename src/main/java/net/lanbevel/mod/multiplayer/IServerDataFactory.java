/*
 * Builds a server-data object from a given server address.
 */
package net.lanbevel.mod.multiplayer;

public interface IServerDataFactory {
  IServerData createServerData(String ip);
}
