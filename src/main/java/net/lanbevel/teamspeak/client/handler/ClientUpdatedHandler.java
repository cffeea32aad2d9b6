/*
 * Handles a client-updated event by applying the event's properties to the matching client of a
 * loaded tab; unknown clients are ignored.
 */
package net.lanbevel.teamspeak.client.handler;

import java.util.Optional;

import net.lanbevel.teamspeak.TeamspeakQueryConnection;
import net.lanbevel.teamspeak.client.TeamspeakClient;
import net.lanbevel.teamspeak.event.EventHandlerInfo;
import net.lanbevel.teamspeak.event.EventType;
import net.lanbevel.teamspeak.event.TabEventHandler;
import net.lanbevel.teamspeak.server.TeamspeakServerTab;
import net.lanbevel.teamspeak.util.PropertyMap;

@EventHandlerInfo(EventType.CLIENT_UPDATED)
public class ClientUpdatedHandler extends TabEventHandler {

  @Override
  public void handle(
      TeamspeakQueryConnection queryConnection,
      TeamspeakServerTab serverTab,
      PropertyMap event
  ) {
    if(!serverTab.isLoaded()) return;

    Optional<TeamspeakClient> clientOptional = serverTab.getClient(event.getInt("clid"));
    if (clientOptional.isPresent()) {
      // The event is applied in two steps: first populateAttributes with the event, then update
      // with the query connection and the same event.
      clientOptional.get().populateAttributes(event);

      clientOptional.get().update(queryConnection, event);
    }
  }
}
