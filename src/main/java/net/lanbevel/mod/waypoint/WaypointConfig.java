/*
 * Holds all saved waypoints, written through GsonConfig to a JSON file, keyed first by world key
 * and then by dimension id.
 */
package net.lanbevel.mod.waypoint;

import com.google.inject.Singleton;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.config.GsonConfig;

@Singleton
@Getter
public class WaypointConfig extends GsonConfig {

  private Map<String, Map<Integer, List<Waypoint>>> waypoints = new HashMap<>();

  public WaypointConfig() {
    super(new File("LanbeVel/waypoints.json"));
    initialize();
  }

  public static String getCurrentWorldKey() {
    IMinecraft minecraft = LanbeVel.getInjector().getInstance(IMinecraft.class);
    // Returns null outside a game; the prefix keeps a singleplayer and a multiplayer world with
    // the same name apart.
    if (!minecraft.isIngame()) return null;

    String worldName = minecraft.getWorldName();
    String worldPrefix = minecraft.isSingleplayerMode() ? "singleplayer_" : "multiplayer_";

    return worldPrefix + worldName;
  }
}
