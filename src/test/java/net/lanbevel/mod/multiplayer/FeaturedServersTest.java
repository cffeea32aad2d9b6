package net.lanbevel.mod.multiplayer;

import static net.lanbevel.mod.LaunchedGame.call;
import static net.lanbevel.mod.LaunchedGame.callStatic;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.lanbevel.mod.LaunchedGame;
import org.junit.jupiter.api.Test;

/**
 * While the flag is unset, the featured servers go to the top of the server list and to the
 * starred servers, once: the flag is then set.
 */
class FeaturedServersTest {

  @Test
  void featuredServersAreAddedOnce() throws Exception {
    LaunchedGame game = LaunchedGame.get();
    Object mod = callStatic(game.load("net.lanbevel.mod.LanbeVel"), "getInstance");
    Object config = game.instance("net.lanbevel.mod.config.ModConfig");
    Object serverList = game.instance("net.lanbevel.mod.multiplayer.IServerList");
    Object stars = game.instance("net.lanbevel.mod.multiplayer.starserver.StarServerDataConfig");
    Object initializer = game.instance("net.lanbevel.mod.multiplayer.FeaturedServersInitializer");
    call(config, "setAddedFeaturedServers", false);
    int servers = (Integer) call(serverList, "count");
    int starred = ((List<?>) call(stars, "getDatas")).size();

    call(initializer, "onModInit", mod, call(mod, "getListenerChannel"));
    call(initializer, "onModInit", mod, call(mod, "getListenerChannel"));

    assertEquals(servers + 2, call(serverList, "count"));
    assertEquals("GrieferGames", call(call(serverList, "getServerData", 0), "getServerName"));
    assertEquals("bausucht.net", call(call(serverList, "getServerData", 1), "getServerIp"));
    assertEquals(starred + 2, ((List<?>) call(stars, "getDatas")).size());
    assertTrue((Boolean) call(stars, "contains", call(serverList, "getServerData", 1)));
    assertTrue((Boolean) call(config, "isAddedFeaturedServers"));
  }
}
