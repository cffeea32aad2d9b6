/*
 * Runs once per installation at mod init. It inserts a fixed pair of featured servers at the top
 * of the client's server list and adds each one to the starred-server config. It then records in
 * the mod config that this has happened, so later starts skip the work. Guice supplies the mod
 * config, the starred-server config and the server list through the constructor.
 */
package net.lanbevel.mod.multiplayer;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.multiplayer.starserver.ServerData;
import net.lanbevel.mod.multiplayer.starserver.StarServerDataConfig;

/**
 * Adds the featured servers to the server list and the starred servers once, on the first start.
 */
@Init
public class FeaturedServersInitializer implements InitListener {

  private static final List<FeaturedServer> FEATURED_SERVERS = new ArrayList<FeaturedServer>() {{
    add(new FeaturedServer("GrieferGames", "griefergames.net"));
    add(new FeaturedServer("BauSucht", "bausucht.net"));
  }};

  private static class FeaturedServer {
    private final String serverName;
    private final String serverAddress;

    public FeaturedServer(String serverName, String serverAddress) {
      this.serverName = serverName;
      this.serverAddress = serverAddress;
    }

    public String getServerName() {
      return serverName;
    }

    public String getServerAddress() {
      return serverAddress;
    }
  }

  private final ModConfig modConfig;
  private final StarServerDataConfig starServerDataConfig;
  private final IServerList serverList;

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    // The persisted flag is what limits this to one run; without it, every start would insert the
    // same entries again.
    if (modConfig.isAddedFeaturedServers()) {
      return;
    }
    for (int i = 0; i < FEATURED_SERVERS.size(); i++) {
      FeaturedServer server = FEATURED_SERVERS.get(i);
      // Inserting at index i rather than appending puts the featured entries first and in list
      // order, with the first at 0 and the second at 1, which pushes existing entries down.
      serverList.getDelegate().addServerToIndex(i, server.getServerName(), server.getServerAddress());
      starServerDataConfig.add(new ServerData(server.getServerName(), server.getServerAddress(),
          starServerDataConfig.getNewMaxSortIdx()));
    }
    // The server list is written before the flag is set and saved, so the flag is only persisted
    // after the inserted servers are.
    serverList.save();
    modConfig.setAddedFeaturedServers(true);
    modConfig.saveConfig();
  }

  @Inject
  public FeaturedServersInitializer(ModConfig modConfig, StarServerDataConfig starServerDataConfig,
      IServerList serverList) {
    this.modConfig = modConfig;
    this.starServerDataConfig = starServerDataConfig;
    this.serverList = serverList;
  }
}
