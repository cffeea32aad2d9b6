/*
 * Handles text message events for one server tab. Once the tab is loaded, it resolves the sender
 * from the invoker id and the target client if the event names one. It then passes the target
 * mode, both clients and the message text to the connection's interaction listener.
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

@EventHandlerInfo(EventType.TEXT_MESSAGE)
public class TextMessageHandler extends TabEventHandler {

  @Override
  public void handle(
      TeamspeakQueryConnection queryConnection,
      TeamspeakServerTab serverTab,
      PropertyMap event) {
    if (!serverTab.isLoaded()) {
      return;
    }

    Optional<TeamspeakClient> clientOptional = serverTab.getClient(event.getInt("invokerid"));
    // The target field is optional. When it is absent or cannot be resolved, the listener receives
    // null as targetClient.
    Optional<TeamspeakClient> targetOptional =
        event.contains("target") ? serverTab.getClient(event.getInt("target")) : Optional.empty();
    // Only a missing sender stops the event.
    if (!clientOptional.isPresent()) {
      return;
    }

    queryConnection
        .getInteractionListener()
        .handleChatMessage(
            serverTab,
            ChatTargetMode.getById(event.getInt("targetmode")),
            clientOptional.get(),
            targetOptional.orElse(null),
            event.getString("msg"));
  }
}
