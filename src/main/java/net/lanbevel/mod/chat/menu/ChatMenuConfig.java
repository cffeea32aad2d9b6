/*
 * Holds the chat menu settings that GsonConfig binds to a JSON file: the ids of the enabled
 * default options and the list of custom entries. ChatMenuRepository reads and changes these lists
 * in place, then calls saveConfig().
 */
package net.lanbevel.mod.chat.menu;

import com.google.inject.Singleton;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lanbevel.mod.config.GsonConfig;

@Singleton
public class ChatMenuConfig extends GsonConfig {
  private List<String> enabledDefaultOptions = new ArrayList<>();
  private List<ChatMenuEntry> customOptions = new ArrayList<>();

  public ChatMenuConfig() {
    super(new File("LanbeVel/chat-menu.json"));

    // "add-friend" is not in this list, so it starts disabled. The defaults are added before
    // initialize() runs.
    this.enabledDefaultOptions.addAll(Arrays.asList(
        "profile",
        "name-history",
        "scammer",
        "trusted",
        "copy",
        "msg"
    ));

    this.initialize();
  }

  public List<String> getEnabledDefaultOptions() {
    return enabledDefaultOptions;
  }

  public List<ChatMenuEntry> getCustomOptions() {
    return customOptions;
  }

  public void setEnabledDefaultOptions(List<String> enabledDefaultOptions) {
    // Replaces the list reference; the new list is not copied.
    this.enabledDefaultOptions = enabledDefaultOptions;
  }

  public void setCustomOptions(List<ChatMenuEntry> customOptions) {
    this.customOptions = customOptions;
  }
}
