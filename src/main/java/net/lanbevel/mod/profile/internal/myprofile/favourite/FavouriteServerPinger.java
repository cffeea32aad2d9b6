/*
 * Creates server data for one fixed server name, passes it to the server pinger and returns that
 * same data object. The object is returned as soon as ping returns, so any later status depends on
 * what the pinger does with it.
 */
package net.lanbevel.mod.profile.internal.myprofile.favourite;

import com.google.inject.Inject;

import net.lanbevel.mod.multiplayer.IServerData;
import net.lanbevel.mod.multiplayer.IServerDataFactory;
import net.lanbevel.mod.multiplayer.IServerPinger;

public final class FavouriteServerPinger {

  private final IServerPinger serverPinger;
  private final IServerDataFactory serverDataFactory;
  /**
   * Fixed server name used for every lookup; no argument can change it.
   */
  private static final String DUMMY_SERVER_NAME = "BauSucht.net";

  public IServerData findFavouriteServer() {
    IServerData serverData = serverDataFactory.createServerData(DUMMY_SERVER_NAME);

    serverPinger.ping(serverData);

    return serverData;
  }

  @Inject
  public FavouriteServerPinger(IServerPinger serverPinger, IServerDataFactory serverDataFactory) {
    this.serverPinger = serverPinger;
    this.serverDataFactory = serverDataFactory;
  }
}
