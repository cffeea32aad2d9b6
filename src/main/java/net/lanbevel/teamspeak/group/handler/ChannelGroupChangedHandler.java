/*
 * When a channel-group change event arrives, assigns the named client the new channel group, using
 * the clients and groups the tab already stores.
 */
package net.lanbevel.teamspeak.group.handler;

import java.util.Optional;

import net.lanbevel.teamspeak.TeamspeakQueryConnection;
import net.lanbevel.teamspeak.client.TeamspeakClient;
import net.lanbevel.teamspeak.event.EventHandlerInfo;
import net.lanbevel.teamspeak.event.EventType;
import net.lanbevel.teamspeak.event.TabEventHandler;
import net.lanbevel.teamspeak.group.TeamspeakGroup;
import net.lanbevel.teamspeak.server.TeamspeakServerTab;
import net.lanbevel.teamspeak.util.PropertyMap;

@EventHandlerInfo(EventType.CHANNEL_GROUP_CHANGED)
public class ChannelGroupChangedHandler extends TabEventHandler {

  @Override
  public void handle(TeamspeakQueryConnection queryConnection, TeamspeakServerTab serverTab, PropertyMap event) {
    // Events that arrive before the tab is loaded are dropped, not queued; entries without cgid
    // have nothing to apply.
    if (!serverTab.isLoaded() || !event.contains("cgid"))
      return;

    Optional<TeamspeakClient> clientOptional = serverTab.getClient(event.getInt("clid"));
    if (!clientOptional.isPresent())
      return;

    // The false argument selects channel groups, matching what the list handlers store; an unknown
    // cgid leaves the client unchanged.
    TeamspeakGroup channelGroup = serverTab.getGroup(false, event.getInt("cgid"));
    if (channelGroup == null)
      return;

    clientOptional.get().setChannelGroup(channelGroup);
  }
}
