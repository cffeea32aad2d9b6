/*
 * Builds the chat menu's option lists from a fixed array of default options plus the custom
 * entries in ChatMenuConfig. Every collect call rebuilds its list from the config. The default
 * options are shared static instances whose enabled flag is rewritten on each call, while custom
 * options are new ChatMenuOption objects each time. The enable, disable, add, edit and delete
 * methods change the config only in memory; persist() writes it. ChatMenu and ChatMenuOption reach
 * the repository through getInstance().
 */
package net.lanbevel.mod.chat.menu;

import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.lanbevel.mod.chat.menu.listener.CopyNameOptionListener;
import net.lanbevel.mod.chat.menu.listener.ExecuteCommandListener;
import net.lanbevel.mod.chat.menu.listener.PreparePrivateMessageOptionListener;
import net.lanbevel.mod.chat.menu.listener.ProfileOptionListener;
import net.lanbevel.mod.chat.menu.listener.ScammerOptionListener;
import net.lanbevel.mod.chat.menu.listener.TrustOptionListener;
import net.lanbevel.mod.playerinfo.action.FriendRequestAction;

@Singleton
public class ChatMenuRepository {
  /**
   * Array order sets the display order of the default rows. Each listener runs when its option is
   * clicked.
   */
  private static final ChatMenuOption[] DEFAULT_OPTIONS =
      new ChatMenuOption[] {
        new ChatMenuOption(
            "profile",
            "lanbevel:textures/playerinfo/colored/profile.png",
            new ProfileOptionListener()),
        new ChatMenuOption(
            "scammer",
            "lanbevel:textures/playerinfo/colored/scammer.png",
            new ScammerOptionListener()),
        new ChatMenuOption(
            "trusted",
            "lanbevel:textures/playerinfo/colored/trusted.png",
            new TrustOptionListener()),
        new ChatMenuOption(
            "copy",
            "lanbevel:textures/playerinfo/colored/copy.png",
            new CopyNameOptionListener()),
        new ChatMenuOption(
            "msg",
            "lanbevel:textures/playerinfo/colored/message.png",
            new PreparePrivateMessageOptionListener()),
        new ChatMenuOption(
            "add-friend",
            "lanbevel:textures/friend/add_friend.png",
            new FriendRequestAction()),
      };

  private static ChatMenuRepository instance = null;

  /**
   * Creates the instance on the first call; that construction also builds its ChatMenuConfig.
   */
  public static ChatMenuRepository getInstance() {
    if (instance == null) instance = new ChatMenuRepository();
    return instance;
  }

  private final ChatMenuConfig chatMenuConfig = new ChatMenuConfig();


  /**
   * Returns, in array order, the defaults whose id appears in the config and marks them enabled.
   * Defaults that are not listed keep whatever enabled value they had before.
   */
  public List<ChatMenuOption> collectEnabledDefaultOptions() {
    List<ChatMenuOption> chatMenuOptions = new ArrayList<>();

    for (ChatMenuOption option : DEFAULT_OPTIONS) {
      if (option.getId().equals("scammer")) {
      } else if (option.getId().equals("trusted")) {
      }
      if (chatMenuConfig.getEnabledDefaultOptions().contains(option.getId())) {
        option.setEnabled(true);
        chatMenuOptions.add(option);
      }
    }

    return chatMenuOptions;
  }

  public List<ChatMenuOption> collectDefaultOptions() {
    List<ChatMenuOption> chatMenuOptions = new ArrayList<>();

    for (ChatMenuOption option : DEFAULT_OPTIONS) {
      if (option.getId().equals("scammer")) {
      } else if (option.getId().equals("trusted")) {
      }
      // Unlike collectEnabledDefaultOptions, this sets enabled to true or false on every default
      // and returns all of them.
      option.setEnabled(chatMenuConfig.getEnabledDefaultOptions().contains(option.getId()));
      chatMenuOptions.add(option);
    }

    return chatMenuOptions;
  }

  public List<ChatMenuOption> collectCustomOptions() {
    List<ChatMenuOption> chatMenuOptions = new ArrayList<>();

    for (ChatMenuEntry option : chatMenuConfig.getCustomOptions()) {
      if (option.getId().equals("scammer")) {
      } else if (option.getId().equals("trusted")) {
      }

      // Every custom option uses the message icon, and its listener runs the entry's command.
      ChatMenuOption chatMenuOption =
          new ChatMenuOption(
              option.getId(),
              "lanbevel:textures/playerinfo/colored/message.png",
              new ExecuteCommandListener(option.getCommand()));
      chatMenuOption.setCustom(true);
      chatMenuOption.setEnabled(option.isEnabled());
      chatMenuOption.setName(option.getName());
      chatMenuOption.setCommand(option.getCommand());
      chatMenuOptions.add(chatMenuOption);
    }

    return chatMenuOptions;
  }

  /**
   * Enabled defaults come first and enabled customs second. This order is the row order in
   * ChatMenu.
   */
  public List<ChatMenuOption> collectAllActive() {
    List<ChatMenuOption> menuOptions = collectEnabledDefaultOptions();
    menuOptions.addAll(
        collectCustomOptions().stream()
            .filter(ChatMenuOption::isEnabled)
            .collect(Collectors.toList()));

    return menuOptions;
  }

  public int getSize() {
    // Rebuilds the whole active list just to count it.
    return collectAllActive().size();
  }

  public int countEnabledCustomOptions() {
    int count = 0;

    // Counts from the config entries directly, without building option objects.
    for (ChatMenuEntry customOption : chatMenuConfig.getCustomOptions()) {
      if (customOption.isEnabled()) count++;
    }

    return count;
  }

  public void disableDefaultOption(String id) {
    // remove(Object) drops one occurrence. An id added twice by enableDefaultOption stays listed
    // until it is removed twice.
    chatMenuConfig.getEnabledDefaultOptions().remove(id);
  }

  public void enableDefaultOption(String id) {
    chatMenuConfig.getEnabledDefaultOptions().add(id);
  }

  public void disableCustomOption(String id) {
    this.toggleCustomOption(id, false);
  }

  public void enableCustomOption(String id) {
    this.toggleCustomOption(id, true);
  }

  /**
   * The new entry is stored only in memory until persist() is called.
   */
  public void addCustomOption(String name, String command, boolean enabled) {

    ChatMenuEntry chatMenuEntry = new ChatMenuEntry();

    chatMenuEntry.setEnabled(enabled);
    chatMenuEntry.setName(name);
    chatMenuEntry.setCommand(command);

    chatMenuConfig.getCustomOptions().add(chatMenuEntry);
  }

  public void deleteCustomOption(String id) {
    chatMenuConfig.getCustomOptions().removeIf(option -> option.getId().equals(id));
  }

  public void editCustomOption(String id, String name, String command) {
    // Edits a single matching entry; if no entry has the id, nothing changes.
    chatMenuConfig.getCustomOptions().stream().filter(option -> option.getId().equals(id)).findAny().ifPresent(option -> {
      option.setName(name);
      option.setCommand(command);
    });
  }

  public void persist() {
    chatMenuConfig.saveConfig();
  }

  private void toggleCustomOption(String id, boolean toggled) {
    // Ids with no matching entry are ignored.
    chatMenuConfig.getCustomOptions().stream().filter(option -> option.getId().equals(id)).findAny().ifPresent(option -> option.setEnabled(toggled));
  }
}
