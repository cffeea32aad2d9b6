/*
 * Turns each server-group list entry into a TeamspeakGroup keyed by sgid and stores it in the tab
 * as a server group.
 */
package net.lanbevel.teamspeak.group.handler;

import net.lanbevel.teamspeak.TeamspeakQueryConnection;
import net.lanbevel.teamspeak.event.EventHandlerInfo;
import net.lanbevel.teamspeak.event.EventType;
import net.lanbevel.teamspeak.event.TabEventHandler;
import net.lanbevel.teamspeak.group.TeamspeakGroup;
import net.lanbevel.teamspeak.server.TeamspeakServerTab;
import net.lanbevel.teamspeak.util.PropertyMap;

@EventHandlerInfo(EventType.SERVER_GROUP_LIST)
public class ServerGroupListHandler extends TabEventHandler {

  @Override
  public void handle(TeamspeakQueryConnection queryConnection, TeamspeakServerTab serverTab, PropertyMap event) {
    // Entries that have no sgid are skipped.
    if (!event.contains("sgid"))
      return;

    TeamspeakGroup group = new TeamspeakGroup(event.getInt("sgid"));
    group.populateAttributes(event);

    // The true argument marks a server group; ChannelGroupListHandler passes false for channel
    // groups.
    serverTab.addGroup(true, group);
  }
}
