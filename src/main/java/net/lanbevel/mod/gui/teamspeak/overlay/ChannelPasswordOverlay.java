/*
 * Builds a one-field form overlay that asks for a channel password and, on submit, moves the given
 * client into the given channel with the entered text. The submit callback first checks that the
 * server tab is still loaded and still lists the client, so a form left open after either changes
 * does nothing.
 */
package net.lanbevel.mod.gui.teamspeak.overlay;

import java.util.AbstractMap;
import java.util.Collections;

import net.lanbevel.api.gui.overlay.FormOverlay;
import net.lanbevel.mod.gui.teamspeak.TeamspeakChannelView;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.teamspeak.channel.TeamspeakChannel;
import net.lanbevel.teamspeak.client.TeamspeakClient;
import net.lanbevel.teamspeak.server.TeamspeakServerTab;

public class ChannelPasswordOverlay extends FormOverlay {

  public ChannelPasswordOverlay(MessageRepository messageRepository, TeamspeakChannelView channelView,
      TeamspeakServerTab serverTab,
      TeamspeakClient client, TeamspeakChannel channel) {
    super(messageRepository.find("teamspeak-channel-password-title"),
        messageRepository.find("teamspeak-channel-password-description"),
        Collections.singletonList(new AbstractMap.SimpleEntry<>(
            messageRepository.find("teamspeak-channel-password-label"), TextValidator.notEmpty())),
        messageRepository.find("teamspeak-channel-password-button"), list -> {
      // Either the tab unloading or the client leaving while the form was open returns without
      // moving anyone.
      if(!serverTab.isLoaded() || !serverTab.getClient(client.getClientId()).isPresent()) {
        return;
      }

      // list.get(0) is the single field's text, which the validator requires to be non-empty; the
      // last argument is true only when the moved client is not the tab's own client.
      channelView.moveClient(client, channel, list.get(0),
          !client.equals(serverTab.getOwnClient()));
    }, Collections.singletonList("*password*"));
  }
}
