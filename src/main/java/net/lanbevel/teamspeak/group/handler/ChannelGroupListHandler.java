/*
 * Turns each channel-group list entry into a TeamspeakGroup keyed by cgid and stores it in the tab
 * as a channel group.
 */
package net.lanbevel.teamspeak.group.handler;

import net.lanbevel.teamspeak.TeamspeakQueryConnection;
import net.lanbevel.teamspeak.event.EventHandlerInfo;
import net.lanbevel.teamspeak.event.EventType;
import net.lanbevel.teamspeak.event.TabEventHandler;
import net.lanbevel.teamspeak.group.TeamspeakGroup;
import net.lanbevel.teamspeak.server.TeamspeakServerTab;
import net.lanbevel.teamspeak.util.PropertyMap;

@EventHandlerInfo(EventType.CHANNEL_GROUP_LIST)
public class ChannelGroupListHandler extends TabEventHandler {

  @Override
  public void handle(TeamspeakQueryConnection queryConnection, TeamspeakServerTab serverTab, PropertyMap event) {
    // Entries that have no cgid are skipped.
    if (!event.contains("cgid"))
      return;

    TeamspeakGroup group = new TeamspeakGroup(event.getInt("cgid"));
    group.populateAttributes(event);

    // The false argument marks a channel group; ServerGroupListHandler passes true for server
    // groups.
    serverTab.addGroup(false, group);
  }
}
