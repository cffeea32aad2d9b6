/*
 * A callback that receives the query connection and a list of event entries, each one a
 * PropertyMap.
 */
package net.lanbevel.teamspeak.event;

import java.util.List;

import net.lanbevel.teamspeak.TeamspeakQueryConnection;
import net.lanbevel.teamspeak.util.PropertyMap;

public interface EventHandler {

  void handle(TeamspeakQueryConnection queryConnection, List<PropertyMap> eventEntries);
}
