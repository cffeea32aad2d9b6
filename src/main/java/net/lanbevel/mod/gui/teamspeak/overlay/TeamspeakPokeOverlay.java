/*
 * Builds a one-field form overlay with no description text, whose submit callback pokes the given
 * client with the entered message. The poke is skipped when the server tab no longer lists the
 * client by its id.
 */
package net.lanbevel.mod.gui.teamspeak.overlay;

import java.util.AbstractMap;
import java.util.Collections;

import net.lanbevel.api.gui.overlay.FormOverlay;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.teamspeak.client.TeamspeakClient;
import net.lanbevel.teamspeak.server.TeamspeakServerTab;

public class TeamspeakPokeOverlay extends FormOverlay {

  public TeamspeakPokeOverlay(MessageRepository messageRepository,
      TeamspeakServerTab teamspeakServerTab,
      TeamspeakClient client) {
    super(messageRepository.find("teamspeak-poke-title"), null,
        Collections.singletonList(new AbstractMap.SimpleEntry<>(
            messageRepository.find("teamspeak-poke-message"), TextValidator.notEmpty())),
        messageRepository.find("teamspeak-poke-button"), (list) -> {
      if (!teamspeakServerTab.getClient(client.getClientId()).isPresent()) {
        return;
      }

      // list.get(0) is the only field's value, which the validator requires to be non-empty.
      client.pokeClient(list.get(0));
    });
  }
}
