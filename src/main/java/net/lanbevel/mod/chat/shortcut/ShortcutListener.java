/*
 * Rewrites outgoing chat messages whose first word matches a configured shortcut, replacing that
 * word with the shortcut's command. It registers itself on mod init and then handles each
 * MessageSendEvent that is not already cancelled, checking the shortcuts in config order.
 */
package net.lanbevel.mod.chat.shortcut;

import com.google.inject.Inject;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.message.MessageSendEvent;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.LanbeVel;

@Init
public class ShortcutListener implements InitListener {
  private final IMinecraft minecraft;
  private final ShortcutConfig shortcutConfig;

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    listenerChannel.registerListener(this);
  }

  @EventHandler
  public void onMessageSend(MessageSendEvent event) {
    if (event.isCancelled()) return;

    String currentServerIp = minecraft.getServerIp().toLowerCase();
    for (Shortcut shortcut : shortcutConfig.getShortcuts()) {
      // A server-bound shortcut with an empty IP applies everywhere; otherwise the current server
      // IP must contain the stored IP, ignoring case.
      if (shortcut.isServerBound() && !shortcut.getServerIp().isEmpty()) {
        if (!currentServerIp.contains(shortcut.getServerIp().toLowerCase())) {
          continue;
        }
      }

      // Split again for each shortcut because an earlier match may have rewritten the message, so
      // later shortcuts test the new first word; e.g. "/H 2" with shortcut "/h" and command
      // "/home" becomes "/home 2".
      String[] split = event.getMessage().split(" ");

      String key = shortcut.getShortcut();
      String value = shortcut.getCommand();

      if (!split[0].equalsIgnoreCase(key)) continue;

      // The typed first word, in whatever case, is the one replaced by the command.
      event.setMessage(value + event.getMessage().substring(split[0].length()));
    }
  }

  @Inject
  public ShortcutListener(
        IMinecraft minecraft,
        ShortcutConfig shortcutConfig
    ) {
    this.minecraft = minecraft;
    this.shortcutConfig = shortcutConfig;
  }
}
