package net.lanbevel.mod.waypoint;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import net.lanbevel.api.color.ModConfigColor;

/**
 * A named, colored point in one world and dimension, stored in {@link WaypointConfig}. Lists sort
 * by name; removal finds the very object, so two waypoints alike in every field stay apart.
 */
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class Waypoint implements Comparable<Waypoint> {

  private String name;
  private double x;
  private double y;
  private double z;
  private ModConfigColor color;
  private boolean enabled;

  @Override
  public int compareTo(Waypoint other) {
    return name.compareToIgnoreCase(other.name);
  }
}
