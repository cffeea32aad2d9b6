/*
 * Wraps the client's multiplayer server list. It loads and saves the list, connects to servers,
 * opens the direct-connect, edit and create screens, reorders, removes and reads entries by index.
 * getDelegate exposes the underlying platform list for direct edits.
 */
package net.lanbevel.mod.multiplayer;

import net.lanbevel.api.minecraft.MinecraftServerList;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.profile.internal.trust.ScammerRepository;
import net.lanbevel.mod.profile.internal.trust.TrustedRepository;

public interface IServerList {

  void load();

  void save();

  /**
   * Reloads both the scammer and trusted repositories from the injector before every connection,
   * then hands off to connect0, which implementations supply.
   */
  default void connect(String ip, boolean lan) {
    LanbeVel.getInjector().getInstance(ScammerRepository.class).load();
    LanbeVel.getInjector().getInstance(TrustedRepository.class).load();

    connect0(ip, lan);
  }

  void connect0(String ip, boolean lan);

  void openDirectConnectGui();

  void openEditGui(int id);

  void openCreateGui();

  void deleteServer(int server);

  void moveServerUp(MultiplayerGui multiplayerGui, int id);

  void moveServerDown(MultiplayerGui multiplayerGui, int id);

  int count();

  void remove(int id);

  IServerData getServerData(int id);

  IServerData createServerData(String name, String ip, boolean member);

  /**
   * Returns the actual server list of the client.
   */
  MinecraftServerList getDelegate();
}
