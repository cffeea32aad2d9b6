/*
 * Handles a poke event for one server tab. Once the tab is loaded, it resolves the poking client
 * from the invoker id and passes that client and the message text to the connection's interaction
 * listener.
 */
package net.lanbevel.teamspeak.interaction;

import java.util.Optional;

import net.lanbevel.teamspeak.TeamspeakQueryConnection;
import net.lanbevel.teamspeak.client.TeamspeakClient;
import net.lanbevel.teamspeak.event.EventHandlerInfo;
import net.lanbevel.teamspeak.event.EventType;
import net.lanbevel.teamspeak.event.TabEventHandler;
import net.lanbevel.teamspeak.server.TeamspeakServerTab;
import net.lanbevel.teamspeak.util.PropertyMap;

@EventHandlerInfo(EventType.CLIENT_POKE)
public class ClientPokeHandler extends TabEventHandler {

  @Override
  public void handle(
      TeamspeakQueryConnection queryConnection,
      TeamspeakServerTab serverTab,
      PropertyMap event) {
    // Events for a tab that has not loaded are dropped, not resolved.
    if (!serverTab.isLoaded()) {
      return;
    }

    Optional<TeamspeakClient> clientOptional = serverTab.getClient(event.getInt("invokerid"));
    // An unresolvable invoker id drops the poke, so the listener never receives a null poker.
    if (!clientOptional.isPresent()) {
      return;
    }

    queryConnection
        .getInteractionListener()
        .handlePoke(serverTab, clientOptional.get(), event.getString("msg"));
  }
}
