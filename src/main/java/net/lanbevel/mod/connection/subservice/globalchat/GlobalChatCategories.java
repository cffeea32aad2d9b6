package net.lanbevel.mod.connection.subservice.globalchat;

import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.connection.AuthenticatedToServiceEvent;
import net.lanbevel.mod.chat.category.ChatCategory;
import net.lanbevel.mod.connection.subservice.ServiceConnection;
import net.lanbevel.service.globalchat.protocol.PacketChatCategoriesRequest;

/**
 * One shared instance, so every caller sees the same category list.
 */
@Singleton
public final class GlobalChatCategories {

  private final List<ChatCategory> globalChatCategories = new ArrayList<>();

  /**
   * Runs for every authenticated service connection; anything other than the global chat
   * connection returns early. Asks for the categories and keeps one category per name, so a
   * reconnect keeps the categories already known.
   */
  @EventHandler
  public void requestGlobalChatCategories(AuthenticatedToServiceEvent authenticated) {
    ServiceConnection serviceConnection = authenticated.getServiceConnection();

    if (!(serviceConnection instanceof GlobalChatServiceConnection)) {
      return;
    }

    serviceConnection.getHydraClient().sendRequest(new PacketChatCategoriesRequest())
        .thenAccept(response -> response.getCategories().stream()
            .filter(name -> !findCategory(name).isPresent())
            .forEach(name -> globalChatCategories.add(new ChatCategory(name))));
  }

  public Optional<ChatCategory> findCategory(String name) {
    return globalChatCategories.stream().filter(category -> category.getName().equals(name)).findFirst();
  }

  /**
   * Returns the backing list itself, so callers see and share later changes.
   */
  public List<ChatCategory> getGlobalChatCategories() {
    return globalChatCategories;
  }

}
