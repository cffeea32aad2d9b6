/*
 * Persists the chat categories and per-server enabled flags in a JSON file through GsonConfig. Six
 * built-in categories, all disabled, are in the list before initialize() runs.
 * findMatchingCategory returns the first stored category that matches. getChatCategories adds the
 * global chat categories unless they are hidden. getEditableChatCategories hands out the live list
 * for callers to change. Server settings are keyed by server address and category name, both
 * compared case-insensitively.
 */
package net.lanbevel.mod.chat.category;

import com.google.inject.Singleton;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.config.GsonConfig;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.connection.subservice.globalchat.GlobalChatCategories;

@Singleton
public class ChatCategoryConfig extends GsonConfig {

  /**
   * Resolved from the injector when the class loads, so the injector must exist before this class
   * is first used.
   */
  private static final GlobalChatCategories GLOBAL_CHAT_CATEGORIES = LanbeVel.getInjector().getInstance(GlobalChatCategories.class);
  private static final ModConfig MOD_CONFIG = LanbeVel.getInjector().getInstance(ModConfig.class);

  private static final ChatCategory[] DEFAULT_CATEGORIES = new ChatCategory[]{
      new ChatCategory("Handel", false, new String[]{"kauf", "biete", "erwerbe", "verschenke", "suche", "tausche"}),
      new ChatCategory("Transaktionen", false, new String[]{"[bank]", "konto"}),
      new ChatCategory("ClearLag", false, new String[]{"mobremover", "warnung:"}),
      new ChatCategory("Plot", false, new String[]{"[plot]"}),
      new ChatCategory("Vote", false, new String[]{"votesystem", "/vote"}),
      new ChatCategory("GrieferGames", false, new String[]{"[griefergames]"})
  };

  private List<ChatCategory> chatCategories = new ArrayList<>();
  private List<ChatCategoryServerSetting> serverSettings = new ArrayList<>();

  public ChatCategoryConfig() {
    super(new File("LanbeVel/chat-categories.json"));
    this.chatCategories.addAll(Arrays.asList(DEFAULT_CATEGORIES));
    this.initialize();
  }

  /**
   * List order decides precedence, and only stored categories are searched, never the global ones.
   */
  public Optional<ChatCategory> findMatchingCategory(String message) {
    for (ChatCategory chatCategory : this.chatCategories) {
      if (chatCategory.matches(message)) return Optional.of(chatCategory);
    }
    return Optional.empty();
  }

  public void updateServerSideSettings(ChatCategory category) {
    // Only server-side categories keep per-server state.
    if (!category.isServerSide()) {
      return;
    }
    ChatCategoryServerSetting serverSetting = this.getServerCategorySetting(category);
    serverSetting.setEnabled(category.isEnabled());
  }

  /**
   * Looks up the setting for the current server and creates it if absent. A new setting is enabled
   * and is added to the list, so later lookups return the same object.
   */
  public ChatCategoryServerSetting getServerCategorySetting(ChatCategory category) {
    IMinecraft player = LanbeVel.getInstance().getMinecraft();
    ChatCategoryServerSetting serverSetting = this.serverSettings.stream()
        .filter(x -> x.getServer().equalsIgnoreCase(player.getServerIp()) && x.getName().equalsIgnoreCase(category.getName())).findFirst().orElse(null);

    if (serverSetting == null) {
      // No stored setting for this server and category yet
      serverSetting = new ChatCategoryServerSetting(player.getServerIp(), category.getName());
      this.serverSettings.add(serverSetting);
    }
    return serverSetting;
  }

  public List<ChatCategory> getChatCategories() {
    // A copy, so appending the global categories leaves the stored list unchanged.
    List<ChatCategory> categories = new ArrayList<>(this.chatCategories);
    if (!MOD_CONFIG.isHideGlobalChat()) {
      categories.addAll(GLOBAL_CHAT_CATEGORIES.getGlobalChatCategories());
    }
    return categories;
  }

  /**
   * The live list: changes made through it are written on the next save.
   */
  public List<ChatCategory> getEditableChatCategories() {
    return chatCategories;
  }

  public List<ChatCategoryServerSetting> getServerSettings() {
    return serverSettings;
  }

  public void setChatCategories(List<ChatCategory> chatCategories) {
    this.chatCategories = chatCategories;
  }

  public void setServerSettings(List<ChatCategoryServerSetting> serverSettings) {
    this.serverSettings = serverSettings;
  }
}
