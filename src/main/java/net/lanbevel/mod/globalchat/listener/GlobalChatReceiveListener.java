package net.lanbevel.mod.globalchat.listener;

import de.datasecs.hydra.shared.handler.Session;
import de.datasecs.hydra.shared.protocol.packets.listener.HydraPacketListener;
import de.datasecs.hydra.shared.protocol.packets.listener.PacketHandler;

import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.RequiredArgsConstructor;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.chat.ChatRepository;
import net.lanbevel.mod.chat.event.ChatCategorySetEvent;
import net.lanbevel.mod.globalchat.GlobalChat;
import net.lanbevel.mod.globalchat.GlobalChatEntry;
import net.lanbevel.service.globalchat.protocol.PacketGlobalChatMessage;

/**
 * Registered as a Hydra packet listener for the pushed messages, and on the listener channel for
 * the category of a shown line.
 */
@Singleton
@RequiredArgsConstructor(onConstructor = @__(@Inject))
public class GlobalChatReceiveListener implements HydraPacketListener {

  private final IMinecraft minecraft;
  private final GlobalChat globalChat;

  /**
   * Puts the message as a global chat entry before showing it, as the error lines of
   * GlobalChatMessageListener are, so the shown line is recognised by its stripped text.
   */
  @PacketHandler
  public void receiveMessage(PacketGlobalChatMessage packet, Session session) {
    String rawContent = ChatRepository.STRIP_COLOR_PATTERN.matcher(packet.getMessage()).replaceAll("");
    globalChat.chatEntries().put(rawContent, GlobalChatEntry.builder().rawContent(rawContent)
        .formattedContent(packet.getMessage()).author(packet.getAuthor()).category(packet.getCategory()).build());
    minecraft.addChatMessage(packet.getMessage());
  }

  /**
   * A line that is a global chat entry goes to the global chat category of its entry.
   */
  @EventHandler
  public void setChatCategory(ChatCategorySetEvent categorySetEvent) {
    GlobalChatEntry entry = globalChat.chatEntries()
        .get(ChatRepository.STRIP_COLOR_PATTERN.matcher(categorySetEvent.getMessage()).replaceAll(""));
    if (entry != null) {
      globalChat.globalChatCategories().findCategory(entry.category()).ifPresent(categorySetEvent::setChatCategory);
    }
  }
}
