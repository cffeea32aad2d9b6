/*
 * Registers itself on mod init for two events. Mouse scrolls go to the chat settings renderer,
 * with the current mouse position and the scroll delta, but only while the settings are open. When
 * an emoticon fails to load, the chat is refreshed so its lines are rebuilt. All collaborators
 * come through the injected constructor.
 */
package net.lanbevel.mod.chat.rendering;

import com.google.inject.Inject;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.emoticon.FailedLoadingEmoticonEvent;
import net.lanbevel.api.event.mouse.MouseScrolledEvent;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.LanbeVel;

@Init
public class ChatListener implements InitListener {

  private final ChatRenderer chatRenderer;
  private final Mouse mouse;
  private final IMinecraft minecraft;
  private final ChatGui chatGui;

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    listenerChannel.registerListener(this);
  }

  /**
   * Ignoring scrolls while the settings are closed leaves them to the chat itself.
   */
  @EventHandler
  public void onScroll(MouseScrolledEvent event) {
    if (!this.chatRenderer.isOpenedSettings()) {
      return;
    }
    this.chatRenderer
        .getChatSettingsRenderer()
        .mouseScrolled(mouse.getX(), mouse.getY(), event.getMouseDeltaY());
  }

  @EventHandler
  public void onFailedLoadingEmoticon(FailedLoadingEmoticonEvent e) {
    this.chatRenderer.refreshChat(chatGui);
  }

  @Inject
  public ChatListener(ChatRenderer chatRenderer, Mouse mouse, IMinecraft minecraft, ChatGui chatGui) {
    this.chatRenderer = chatRenderer;
    this.mouse = mouse;
    this.minecraft = minecraft;
    this.chatGui = chatGui;
  }
}
