/*
 * Reads and changes the waypoint lists stored in WaypointConfig and saves the config after each
 * change. getCurrentWaypoints returns the live list for the current world and dimension, creating
 * empty entries on first access, so adding to that list changes the stored data directly.
 */
package net.lanbevel.mod.waypoint;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import lombok.RequiredArgsConstructor;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.world.Dimension;

@Singleton
@RequiredArgsConstructor(onConstructor = @__(@Inject))
public class WaypointController {

  private final IMinecraft minecraft;

  private final WaypointConfig waypointConfig;

  public List<Waypoint> getCurrentWaypoints() {
    // Outside a game this empty list is immutable, so addWaypoint should only be called in game.
    if (!minecraft.isIngame()) return Collections.emptyList();

    Dimension dimension = minecraft.getCurrentDimension();

    return waypointConfig
            .getWaypoints()
            .computeIfAbsent(WaypointConfig.getCurrentWorldKey(), key -> new HashMap<>())
            .computeIfAbsent(dimension.getId(), key -> new ArrayList<>());
  }

  public void addWaypoint(Waypoint waypoint) {
    getCurrentWaypoints().add(waypoint);
    waypointConfig.saveConfig();
  }

  public boolean exists(String name) {
    return getCurrentWaypoints().stream().anyMatch(waypoint -> waypoint.getName().equals(name));
  }

  /**
   * Searches every world and dimension, removing the first equal entry from each list.
   */
  public void removeWaypoint(Waypoint waypoint) {
    waypointConfig
            .getWaypoints()
            .values()
            .forEach(dimensionMap -> dimensionMap.values().forEach(list -> list.remove(waypoint)));

    waypointConfig.saveConfig();
  }

  public void save(){
    this.waypointConfig.saveConfig();
  }
}
