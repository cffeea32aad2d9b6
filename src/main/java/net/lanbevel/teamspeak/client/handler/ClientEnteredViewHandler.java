/*
 * Handles a client-entered-view event for a server tab: once the tab is loaded, it builds a client
 * from the event's properties, puts it in the tab's client list and adds it to the target channel.
 */
package net.lanbevel.teamspeak.client.handler;

import net.lanbevel.teamspeak.TeamspeakQueryConnection;
import net.lanbevel.teamspeak.channel.TeamspeakChannel;
import net.lanbevel.teamspeak.client.TeamspeakClient;
import net.lanbevel.teamspeak.event.EventHandlerInfo;
import net.lanbevel.teamspeak.event.EventType;
import net.lanbevel.teamspeak.event.TabEventHandler;
import net.lanbevel.teamspeak.server.TeamspeakServerTab;
import net.lanbevel.teamspeak.util.PropertyMap;

@EventHandlerInfo(EventType.CLIENT_ENTERED_VIEW)
public class ClientEnteredViewHandler extends TabEventHandler {

  @Override
  public void handle(
      TeamspeakQueryConnection queryConnection,
      TeamspeakServerTab serverTab,
      PropertyMap event
  ) {
    // Events that arrive before the tab reports itself loaded are ignored.
    if(!serverTab.isLoaded()) return;

    TeamspeakChannel targetChannel = serverTab.getChannel(event.getInt("ctid"));
    // An unknown ctid leaves no channel to place the client in, so no client is created at all.
    if(targetChannel == null) return;

    TeamspeakClient client = queryConnection.createClient(serverTab, event);
    client.setChannelId(targetChannel.getChannelId());

    // The tab's client list is changed only while holding its client lock; the channel update
    // afterwards runs outside that lock.
    synchronized (serverTab.getClientLock()) {
      serverTab.getClientsMutable().add(client);
    }

    targetChannel.addClient(client);
  }
}
