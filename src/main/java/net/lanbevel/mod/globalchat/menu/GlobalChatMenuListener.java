/*
 * Opens the player menu when a chat line that belongs to global chat is clicked. It looks up the
 * hovered line's color-stripped text in GlobalChat's entries and passes the entry's author and the
 * mouse position to GlobalChatPlayerMenu.
 */
package net.lanbevel.mod.globalchat.menu;

import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.RequiredArgsConstructor;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.mod.chat.ChatRepository;
import net.lanbevel.mod.chat.event.ChatMouseClickedEvent;
import net.lanbevel.mod.chat.rendering.ChatComponent;
import net.lanbevel.mod.globalchat.GlobalChat;
import net.lanbevel.mod.globalchat.GlobalChatEntry;

@Singleton
@RequiredArgsConstructor(onConstructor = @__({@Inject}))
public final class GlobalChatMenuListener {

  private final GlobalChatPlayerMenu playerMenu;
  private final GlobalChat globalChat;

  @EventHandler
  public void openMenu(ChatMouseClickedEvent chatMouseClickedEvent) {
    ChatComponent hoveredComponent = chatMouseClickedEvent.getHoveredComponent();
    // A click that is not over a chat component does nothing.
    if (hoveredComponent == null) {
      return;
    }

    GlobalChatEntry chatEntry =
        globalChat
            .chatEntries()
            .get(
                ChatRepository.STRIP_COLOR_PATTERN
                    .matcher(hoveredComponent.getUnformatted())
                    .replaceAll(""));

    // Lines with no entry are not global chat. Entries with no author, such as the local error
    // lines, have no one to open a menu for.
    if (chatEntry == null || chatEntry.author() == null) {
      return;
    }

    playerMenu.open(chatEntry.author(), chatMouseClickedEvent.getMouseX(), chatMouseClickedEvent.getMouseY());
  }
}
