/*
 * Handles a channel-created event by building a channel for the event's "cid", filling it from the
 * event's properties and adding it to the server tab; events that arrive while the tab is not
 * loaded are dropped.
 */
package net.lanbevel.teamspeak.channel.handler;

import net.lanbevel.teamspeak.TeamspeakQueryConnection;
import net.lanbevel.teamspeak.channel.TeamspeakChannel;
import net.lanbevel.teamspeak.event.EventHandlerInfo;
import net.lanbevel.teamspeak.event.EventType;
import net.lanbevel.teamspeak.event.TabEventHandler;
import net.lanbevel.teamspeak.server.TeamspeakServerTab;
import net.lanbevel.teamspeak.util.PropertyMap;

@EventHandlerInfo(EventType.CHANNEL_CREATED)
public class ChannelCreatedHandler extends TabEventHandler {

  @Override
  public void handle(
      TeamspeakQueryConnection queryConnection,
      TeamspeakServerTab serverTab,
      PropertyMap event) {
    if (!serverTab.isLoaded()) return;

    int channelId = event.getInt("cid");

    TeamspeakChannel channel = new TeamspeakChannel(serverTab, channelId);
    // The channel is populated and updated before it is added, so the tab only ever receives a
    // fully filled channel.
    channel.populateAttributes(event);
    channel.update(event);

    serverTab.addChannel(channel);
  }
}
