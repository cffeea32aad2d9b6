/*
 * Clears the rendered chat when F3 and D are held together while in game. Key events reach
 * onHotkey through the channel only after onModInit registers the listener, and that registration
 * happens only on game versions reported as new.
 */
package net.lanbevel.mod.chat;

import com.google.inject.Inject;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.key.KeyEvent;
import net.lanbevel.api.input.Keyboard;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.rendering.ChatRenderer;

@Init
public class ChatFixListener implements InitListener {
  private final ChatRenderer chatRenderer;
  private final Keyboard keyboard;
  private final IMinecraft minecraft;

  @Override
  public void onModInit(LanbeVel lanbeVel, ListenerChannel listenerChannel) {
    if (lanbeVel.getMinecraftVersion().isNewVersion())
      listenerChannel.registerListener(this);
  }

  @EventHandler
  public void onHotkey(KeyEvent event) {
    // Key events are ignored while the game reports not being in game.
    if (!minecraft.isIngame()) {
      return;
    }

    // Both keys are polled from the keyboard state, not read from the event, so the clear fires on
    // any key event while both are down, in either press order.
    if (keyboard.isKeyDown(KeyCode.KEY_F3) && keyboard.isKeyDown(KeyCode.KEY_D)) {
      chatRenderer.clearChatMessages();
    }
  }

  @Inject
  public ChatFixListener(ChatRenderer chatRenderer, Keyboard keyboard, IMinecraft minecraft) {
    this.chatRenderer = chatRenderer;
    this.keyboard = keyboard;
    this.minecraft = minecraft;
  }
}
