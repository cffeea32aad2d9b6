/*
 * Pings single servers and pending networks, and exposes the LAN server list.
 */
package net.lanbevel.mod.multiplayer;

import net.lanbevel.mod.multiplayer.lanserver.LanServerList;

public interface IServerPinger {

  void ping(IServerData serverData);

  void pingPendingNetworks();

  void clearNetworks();

  LanServerList getLanServerList();
}
