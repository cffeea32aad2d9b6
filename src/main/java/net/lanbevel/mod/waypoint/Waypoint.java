package net.lanbevel.mod.waypoint;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import net.lanbevel.api.color.ModConfigColor;

/**
 * A named, colored point in one world and dimension, stored in {@link WaypointConfig}. Lists sort
 * by name.
 */
@Data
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
