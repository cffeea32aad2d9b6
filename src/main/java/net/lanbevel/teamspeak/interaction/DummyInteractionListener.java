/*
 * Implements the interaction listener with empty methods, so any chat message or poke passed to it
 * is discarded.
 */
package net.lanbevel.teamspeak.interaction;

import net.lanbevel.teamspeak.client.TeamspeakClient;
import net.lanbevel.teamspeak.server.TeamspeakServerTab;

public class DummyInteractionListener implements InteractionListener {

  /**
   * Both callbacks ignore all arguments, including null ones.
   */
  @Override
  public void handleChatMessage(
      TeamspeakServerTab serverTab,
      ChatTargetMode targetMode,
      TeamspeakClient sender,
      TeamspeakClient targetClient,
      String message) {
    // do nothing
  }

  @Override
  public void handlePoke(TeamspeakServerTab serverTab, TeamspeakClient poker, String message) {
    // do nothing
  }
}
