package net.lanbevel.mod.multiplayer;

import static net.lanbevel.mod.LaunchedGame.call;
import static net.lanbevel.mod.LaunchedGame.callStatic;
import static net.lanbevel.mod.LaunchedGame.field;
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
    Class<?> lanbeVel = game.load("net.lanbevel.mod.LanbeVel");
    Object mod = callStatic(lanbeVel, "getInstance");
    Object injector = callStatic(lanbeVel, "getInjector");
    Object config = call(injector, "getInstance", game.load("net.lanbevel.mod.config.ModConfig"));
    Object serverList = call(injector, "getInstance", game.load("net.lanbevel.mod.multiplayer.IServerList"));
    Object stars = call(injector, "getInstance", game.load("net.lanbevel.mod.multiplayer.starserver.StarServerDataConfig"));
    Object initializer = call(injector, "getInstance", game.load("net.lanbevel.mod.multiplayer.FeaturedServersInitializer"));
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
