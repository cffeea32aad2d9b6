package net.lanbevel.mod.globalchat.listener;

import de.datasecs.hydra.shared.protocol.packets.listener.HydraPacketListener;

import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.RequiredArgsConstructor;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.chat.event.ChatCategorySetEvent;
import net.lanbevel.mod.globalchat.GlobalChat;

/**
 * Registered as a Hydra packet listener; the category-set handler does nothing.
 */
@Singleton
@RequiredArgsConstructor(onConstructor = @__(@Inject))
public class GlobalChatReceiveListener implements HydraPacketListener {

  private final IMinecraft minecraft;
  private final GlobalChat globalChat;

  /**
   * Left empty, so a category change needs no handling here.
   */
  @EventHandler
  public void setChatCategory(ChatCategorySetEvent categorySetEvent) {}
}
