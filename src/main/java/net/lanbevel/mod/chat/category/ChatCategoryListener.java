/*
 * Lets the connected server add, remove and reset server-side chat categories over plugin
 * channels. It also puts the selected category's content prefix in front of outgoing chat
 * messages. Added categories take their enabled state from the stored per-server setting.
 * Server-side categories are dropped on disconnect. Every change schedules a save through
 * saveConfigAndUpdate.
 */
package net.lanbevel.mod.chat.category;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.channel.Channel;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.game.QuitGameServerEvent;
import net.lanbevel.api.event.message.MessageSendEvent;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.rendering.ChatRenderer;
import net.lanbevel.mod.config.ModConfig;

@Init(order = 90)
@Singleton
public class ChatCategoryListener implements InitListener {

  private final ChatRenderer chatRenderer;
  private final ModConfig config;
  /**
   * Taken from the injector directly rather than through the constructor like the other fields.
   */
  private final ChatCategoryConfig chatCategoryConfig = LanbeVel.getInjector().getInstance(ChatCategoryConfig.class);

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    listenerChannel.registerListener(this); // For the event handlers
    listenerChannel.registerPluginChannelListener(this); // For Adding/Removing ChatCategories
  }

  @Channel("chat_category_add")
  public void onCategoryAddPacket(JsonElement object) {
    if (!this.config.isAllowServerChatCategories()) {
      return;
    }
    if (!object.isJsonArray()) {
      return;
    }
    for (JsonElement element : object.getAsJsonArray()) {
      if (!element.isJsonObject()) {
        continue;
      }
      ChatCategory newChatCategory = this.parseChatCategory(element.getAsJsonObject());
      // Skips a name already used by a server-side category, ignoring case; a user category with
      // the same name does not block it. The per-server setting restores the player's earlier
      // on/off choice for this server.
      if (this.chatCategoryConfig.getEditableChatCategories().stream().noneMatch(x -> x.getName().equalsIgnoreCase(newChatCategory.getName()) && x.isServerSide())) {
        ChatCategoryServerSetting srvSetting = this.chatCategoryConfig.getServerCategorySetting(newChatCategory);
        newChatCategory.setEnabled(srvSetting.isEnabled());
        this.chatCategoryConfig.getEditableChatCategories().add(newChatCategory);
      }
    }
    this.saveConfigAndUpdate();
  }

  /**
   * Needs the keys name, filtered_words, not_included_words and content_prefix. Gson's get returns
   * null for a missing key, so a missing key makes this throw NullPointerException.
   */
  private ChatCategory parseChatCategory(JsonObject channelData) {
    ChatCategory newChatCategory = new ChatCategory();
    /* ID = Name of the ChatCategory */
    newChatCategory.setName(channelData.get("name").getAsString());
    // contains
    List<String> filteredWords = new ArrayList<>();
    for (JsonElement filtered : channelData.get("filtered_words").getAsJsonArray()) {
      if (filtered.isJsonObject()) {
        // Object entries are kept as their JSON text and other entries as strings.
        filteredWords.add(filtered.getAsJsonObject().toString());
      } else if (filtered.getAsString() != null) {
        filteredWords.add(filtered.getAsString());
      }
    }
    newChatCategory.setFilteredWords(filteredWords.toArray(new String[0]));
    // notContains
    List<String> notIncludedWords = new ArrayList<>();
    for (JsonElement notIncluded : channelData.get("not_included_words").getAsJsonArray()) {
      if (notIncluded.isJsonObject()) {
        notIncludedWords.add(notIncluded.getAsJsonObject().toString());
      } else if (notIncluded.getAsString() != null) {
        notIncludedWords.add(notIncluded.getAsString());
      }
    }
    newChatCategory.setNotIncludedWords(notIncludedWords.toArray(new String[0]));
    newChatCategory.setContentPrefix(channelData.get("content_prefix").getAsString());
    // The add handler overrides this with the stored per-server setting.
    newChatCategory.setEnabled(true);
    newChatCategory.setServerSide(true);
    return newChatCategory;
  }

  @Channel("chat_category_remove")
  public void onCategoryRemovePacket(JsonElement object) {
    if (!object.isJsonArray()) {
      return;
    }
    for (JsonElement element : object.getAsJsonArray()) {
      // Each element is read as a category name, and only server-side categories with that name
      // (ignoring case) are removed.
      this.chatCategoryConfig.getEditableChatCategories().removeIf(x -> x.getName().equalsIgnoreCase(element.getAsString()) && x.isServerSide());
    }
    this.saveConfigAndUpdate();
  }

  @Channel("chat_category_reset")
  public void onCategoryResetPacket(JsonElement object) {
    // Ignores the payload and drops every server-side category.
    this.chatCategoryConfig.getEditableChatCategories().removeIf(ChatCategory::isServerSide);
    this.saveConfigAndUpdate();
  }

  @EventHandler
  public void onServerDisconnect(QuitGameServerEvent event) {
    // Clears server-side categories so one server's categories don't carry over to the next.
    this.chatCategoryConfig.getEditableChatCategories().removeIf(ChatCategory::isServerSide);
    this.saveConfigAndUpdate();
  }

  private void saveConfigAndUpdate() {
    this.chatCategoryConfig.saveConfigAfterCooldown();
  }

  @EventHandler
  public void onSendChatMessage(MessageSendEvent event) {
    // Commands and cancelled messages are left untouched.
    if (event.isCancelled() || event.getMessage().startsWith("/")) {
      return;
    }
    if (this.chatRenderer.getSelectedCategory() == null) {
      return;
    }
    if (this.chatRenderer.getSelectedCategory().getContentPrefix() == null || this.chatRenderer.getSelectedCategory().getContentPrefix().isEmpty()) {
      return;
    }
    // With prefix "@team " and message "hi", the result is "@team hi"; trimming avoids a doubled
    // space.
    event.setMessage(this.chatRenderer.getSelectedCategory().getContentPrefix().trim() + " " + event.getMessage());
  }

  @Inject
  public ChatCategoryListener(
      ChatRenderer chatRenderer,
      ModConfig config) {
    this.chatRenderer = chatRenderer;
    this.config = config;
  }

}
