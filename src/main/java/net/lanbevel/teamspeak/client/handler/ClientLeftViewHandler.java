/*
 * Handles a client-left-view event: if the tab is loaded and knows the clid, it drops that client
 * from the tab's client list and from every channel.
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

@EventHandlerInfo(EventType.CLIENT_LEFT_VIEW)
public class ClientLeftViewHandler extends TabEventHandler {

  @Override
  public void handle(
      TeamspeakQueryConnection queryConnection,
      TeamspeakServerTab serverTab,
      PropertyMap event
  ) {
    if(!serverTab.isLoaded()) return;

    Optional<TeamspeakClient> clientOptional = serverTab.getClient(event.getInt("clid"));
    if(!clientOptional.isPresent()) return;

    // The list removal runs under the tab's client lock, the same lock the entered-view handler
    // holds when it adds clients.
    synchronized (serverTab.getClientLock()) {
      serverTab.getClientsMutable().remove(clientOptional.get());
    }

    // Every channel is asked to remove the client, not only the one its channel id names, so it is
    // cleared from any channel list that holds it.
    for (TeamspeakChannel channel : serverTab.getSortedChannels()) {
      channel.removeClient(clientOptional.get());
    }
  }
}
