/*
 * Intercepts outgoing chat at priority 100 and does something only when the chat renderer's
 * selected category is one of the global chat categories. In that case it always cancels the
 * normal send. Text starting with "/" is dropped. Other text is sent as a
 * PacketGlobalChatMessageRequest over the service connection's Hydra client. When the connection
 * is not authenticated, it shows a localized error line instead, recorded as a global chat entry.
 */
package net.lanbevel.mod.globalchat.listener;

import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.RequiredArgsConstructor;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.message.MessageSendEvent;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.chat.ChatRepository;
import net.lanbevel.mod.chat.category.ChatCategory;
import net.lanbevel.mod.chat.rendering.ChatRenderer;
import net.lanbevel.mod.connection.subservice.globalchat.GlobalChatCategories;
import net.lanbevel.mod.connection.subservice.globalchat.GlobalChatServiceConnection;
import net.lanbevel.mod.globalchat.GlobalChat;
import net.lanbevel.mod.globalchat.GlobalChatEntry;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.service.globalchat.protocol.PacketGlobalChatMessageRequest;

@Singleton
@RequiredArgsConstructor(onConstructor = @__(@Inject))
public class GlobalChatMessageListener {

  private final GlobalChatServiceConnection serviceConnection;
  private final IMinecraft minecraft;
  private final ChatRenderer chatRenderer;
  private final GlobalChatCategories globalChatCategories;
  private final GlobalChat globalChat;
  private final MessageRepository messageRepository;

  @EventHandler(priority = 100)
  public void publishMessage(MessageSendEvent messageSendEvent) {
    String message = messageSendEvent.getMessage();

    ChatCategory selectedCategory = chatRenderer.getSelectedCategory();
    // Commands typed while a global category is selected are cancelled and not forwarded anywhere.
    if (globalChatCategories.getGlobalChatCategories().contains(selectedCategory)
        && message.startsWith("/")) {
      messageSendEvent.setCancelled(true);
      return;
    }

    if (!globalChatCategories.getGlobalChatCategories().contains(selectedCategory)) {
      return;
    }

    // The send is cancelled before the authentication check, so the text never goes out as normal
    // chat, even when the global send fails.
    messageSendEvent.setCancelled(true);

    // Only the part before the first "-" is used: a category named "de-general" gives "de". A name
    // without "-" is used whole.
    String category = selectedCategory.getName().split("-")[0];

    if (!serviceConnection.isAuthenticated()) {

      addErrorMessage(messageRepository.find("global-chat-not-connected"), category);
      return;
    }

    serviceConnection.getHydraClient().sendRequest(new PacketGlobalChatMessageRequest(message, category));
  }

  private void addErrorMessage(String errorMessage, String category) {
    // The key and rawContent are both the stripped text. The author stays null, so clicking this
    // error line opens no player menu.
    globalChat
        .chatEntries()
        .put(
            ChatRepository.STRIP_COLOR_PATTERN.matcher(errorMessage).replaceAll(""),
            GlobalChatEntry.builder()
                .rawContent(
                    ChatRepository.STRIP_COLOR_PATTERN.matcher(errorMessage).replaceAll(""))
                .formattedContent(errorMessage)
                .category(category)
                .build());

    // The entry is put before the line is shown, so any lookup of the shown line's stripped text
    // already finds it.
    minecraft.addChatMessage(errorMessage);
  }
}
