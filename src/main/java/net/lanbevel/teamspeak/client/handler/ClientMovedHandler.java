/*
 * Handles a client-moved event by moving a known client out of the channel its stored channel id
 * points to and into the channel named by ctid. Nothing changes if the tab is not loaded, the clid
 * is unknown or the target channel is unknown.
 */
package net.lanbevel.teamspeak.client.handler;

import java.util.Optional;

import net.lanbevel.teamspeak.TeamspeakQueryConnection;
import net.lanbevel.teamspeak.channel.TeamspeakChannel;
import net.lanbevel.teamspeak.client.TeamspeakClient;
import net.lanbevel.teamspeak.event.EventHandlerInfo;
import net.lanbevel.teamspeak.event.EventType;
import net.lanbevel.teamspeak.event.TabEventHandler;
import net.lanbevel.teamspeak.server.TeamspeakServerTab;
import net.lanbevel.teamspeak.util.PropertyMap;

@EventHandlerInfo(EventType.CLIENT_MOVED)
public class ClientMovedHandler extends TabEventHandler {

  @Override
  public void handle(
      TeamspeakQueryConnection queryConnection,
      TeamspeakServerTab serverTab,
      PropertyMap event
  ) {
    if(!serverTab.isLoaded()) return;

    Optional<TeamspeakClient> clientOptional = serverTab.getClient(event.getInt("clid"));
    if(!clientOptional.isPresent()) return;

    TeamspeakClient client = clientOptional.get();

    TeamspeakChannel targetChannel = serverTab.getChannel(event.getInt("ctid"));
    if(targetChannel == null) return;

    // The old channel is looked up before the channel id is overwritten below; if that id matches
    // no channel, the client is only added to the target.
    TeamspeakChannel previousChannel = serverTab.getChannel(client.getChannelId());
    if(previousChannel != null) {
      previousChannel.removeClient(client);
    }

    // When the moved client is the tab's own client, the target channel is marked as subscribed.
    if(client.getClientId() == serverTab.getClientId()) {
      targetChannel.setSubscribed(true);
    }

    // The stored channel id and the target's client list are updated together, so both name the
    // same channel.
    client.setChannelId(targetChannel.getChannelId());
    targetChannel.addClient(client);
  }
}
