/*
 * Marks the channel named by a channel-subscribed event's "cid" as subscribed, ignoring events
 * that arrive before the tab is loaded, events without a "cid" and ids that match no known
 * channel.
 */
package net.lanbevel.teamspeak.channel.handler;

import net.lanbevel.teamspeak.TeamspeakQueryConnection;
import net.lanbevel.teamspeak.channel.TeamspeakChannel;
import net.lanbevel.teamspeak.event.EventHandlerInfo;
import net.lanbevel.teamspeak.event.EventType;
import net.lanbevel.teamspeak.event.TabEventHandler;
import net.lanbevel.teamspeak.server.TeamspeakServerTab;
import net.lanbevel.teamspeak.util.PropertyMap;

@EventHandlerInfo(EventType.CHANNEL_SUBSCRIBED)
public class ChannelSubscribedHandler extends TabEventHandler {

  @Override
  public void handle(
      TeamspeakQueryConnection queryConnection,
      TeamspeakServerTab serverTab,
      PropertyMap event) {
    if (!serverTab.isLoaded() || !event.contains("cid"))
      return;

    TeamspeakChannel channel = serverTab.getChannel(event.getInt("cid"));
    if (channel != null) {
      channel.setSubscribed(true);
    }
  }
}
