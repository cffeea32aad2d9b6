/*
 * Callbacks that the text message and poke handlers call for a resolved sending client on a loaded
 * server tab.
 */
package net.lanbevel.teamspeak.interaction;

import net.lanbevel.teamspeak.client.TeamspeakClient;
import net.lanbevel.teamspeak.server.TeamspeakServerTab;

public interface InteractionListener {

  /**
   * targetClient may be null.
   */
  void handleChatMessage(
      TeamspeakServerTab serverTab,
      ChatTargetMode targetMode,
      TeamspeakClient sender,
      TeamspeakClient targetClient,
      String message);

  void handlePoke(TeamspeakServerTab serverTab, TeamspeakClient poker, String message);
}
