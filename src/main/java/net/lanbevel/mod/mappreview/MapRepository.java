/*
 * Keeps one Map per map name, built by the injected factory on first request. The whole cache is
 * emptied when the client quits a game server. Being a singleton, it gives every injected user the
 * same cache, and that same instance registers for the quit event.
 */
package net.lanbevel.mod.mappreview;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.HashMap;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.game.QuitGameServerEvent;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;

@Init
@Singleton
public class MapRepository implements InitListener {

  private final java.util.Map<String, Map> mapCache = new HashMap<>();
  private final IMapFactory mapFactory;

  public Map getMap(IMapData mapData) {
    // Null data returns null and leaves the cache untouched.
    if (mapData == null) return null;

    // createMap runs only when the name is not yet cached; only the first Map per name is
    // kept.
    return mapCache.computeIfAbsent(mapData.getMapName(), name -> mapFactory.createMap(mapData));
  }

  /**
   * Only reads the cache: returns null for names not yet created through getMap(IMapData), or
   * created before the last cache clear.
   */
  public Map getMap(String mapName) {
    return mapCache.get(mapName);
  }

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    listenerChannel.registerListener(this);
  }

  @EventHandler
  public void clearMapCache(QuitGameServerEvent event) {
    mapCache.clear();
  }

  @Inject
  public MapRepository(IMapFactory mapFactory) {
    this.mapFactory = mapFactory;
  }
}
