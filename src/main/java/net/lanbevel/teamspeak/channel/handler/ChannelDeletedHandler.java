/*
 * Handles a channel-deleted event by looking up the channel with the event's "cid" on the server
 * tab and removing it; nothing happens while the tab is not loaded.
 */
package net.lanbevel.teamspeak.channel.handler;

import net.lanbevel.teamspeak.TeamspeakQueryConnection;
import net.lanbevel.teamspeak.channel.TeamspeakChannel;
import net.lanbevel.teamspeak.event.EventHandlerInfo;
import net.lanbevel.teamspeak.event.EventType;
import net.lanbevel.teamspeak.event.TabEventHandler;
import net.lanbevel.teamspeak.server.TeamspeakServerTab;
import net.lanbevel.teamspeak.util.PropertyMap;

@EventHandlerInfo(EventType.CHANNEL_DELETED)
public class ChannelDeletedHandler extends TabEventHandler {

  @Override
  public void handle(
      TeamspeakQueryConnection queryConnection,
      TeamspeakServerTab serverTab,
      PropertyMap event) {
    if (!serverTab.isLoaded()) return;

    TeamspeakChannel channel = serverTab.getChannel(event.getInt("cid"));
    // An id that matches no known channel, such as one already removed, ends the handler without
    // changing the tab.
    if (channel == null) return;

    serverTab.removeChannel(channel);
  }
}
