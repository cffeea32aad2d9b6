/*
 * Handles a talk-status-change event by setting the talking and whispering flags of a known client
 * on a loaded tab.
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

@EventHandlerInfo(EventType.TALK_STATUS_CHANGE)
public class TalkStatusChangeHandler extends TabEventHandler {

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
    // Only a status of exactly 1 counts as talking; any other value, such as 0 or 2, sets talking
    // to false.
    client.setTalking(event.getInt("status") == 1);
    // The whisper flag is read with PropertyMap's getBoolean, which decides how the
    // isreceivedwhisper text maps to true or false.
    client.setWhispering(event.getBoolean("isreceivedwhisper"));
  }
}
