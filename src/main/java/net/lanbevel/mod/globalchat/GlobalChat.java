/*
 * Keeps one shared map from the color-stripped text of a chat line to its GlobalChatEntry, and on
 * mod init registers the global chat categories and the send, receive and menu listeners on the
 * listener channel. The send and receive listeners put entries into this map before they show a
 * line. The menu listener reads the map to find the author of a clicked line. globalChatMessage
 * strips the colors from a line and checks whether an entry exists for it.
 */
package net.lanbevel.mod.globalchat;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Singleton;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.ChatRepository;
import net.lanbevel.mod.connection.subservice.globalchat.GlobalChatCategories;
import net.lanbevel.mod.globalchat.listener.GlobalChatMessageListener;
import net.lanbevel.mod.globalchat.listener.GlobalChatReceiveListener;
import net.lanbevel.mod.globalchat.menu.GlobalChatMenuListener;

@Singleton
@Init(async = true)
public final class GlobalChat implements InitListener {

  /**
   * Keys are the shown text with color codes removed, so two lines with the same visible text
   * share one key, and the later put replaces the earlier entry.
   */
  private final Map<String, GlobalChatEntry> chatEntries = new HashMap<>();

  private final GlobalChatCategories globalChatCategories;

  /**
   * The colors must be stripped before the lookup, because keys are stored stripped; a colored
   * line would otherwise never match. The method returns true only if an entry exists.
   */
  public boolean globalChatMessage(String message) {
    return chatEntries.get(ChatRepository.STRIP_COLOR_PATTERN.matcher(message).replaceAll(""))
        != null;
  }

  @Override
  public void onModInit(LanbeVel lanbevel, ListenerChannel channel) {
    channel.registerListener(globalChatCategories);
    channel.registerListener(GlobalChatMessageListener.class);
    channel.registerListener(GlobalChatReceiveListener.class);
    channel.registerListener(GlobalChatMenuListener.class);
  }

  @Inject
  public GlobalChat(GlobalChatCategories globalChatCategories) {
    this.globalChatCategories = globalChatCategories;
  }

  public Map<String, GlobalChatEntry> chatEntries() {
    return this.chatEntries;
  }

  public GlobalChatCategories globalChatCategories() {
    return this.globalChatCategories;
  }
}
