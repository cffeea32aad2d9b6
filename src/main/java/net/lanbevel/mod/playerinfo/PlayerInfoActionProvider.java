/*
 * Lazily created singleton that builds the action lists from the player-info config. It holds the
 * built-in actions as shared static objects and rebuilds the custom ones from config entries on
 * each call. The trusted and scammer entries are left out unless the CityBuild addon check passes.
 * The mutators change the config lists and set the edited flag, and persist writes the config to
 * disk.
 */
package net.lanbevel.mod.playerinfo;

import java.util.ArrayList;
import java.util.List;

import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.addon.AddonRepository;
import net.lanbevel.mod.playerinfo.action.AddAsScammerAction;
import net.lanbevel.mod.playerinfo.action.AddAsTrustedAction;
import net.lanbevel.mod.playerinfo.action.CopyNameAction;
import net.lanbevel.mod.playerinfo.action.ExecuteCommandAction;
import net.lanbevel.mod.playerinfo.action.FriendRequestAction;
import net.lanbevel.mod.playerinfo.action.OpenProfileAction;
import net.lanbevel.mod.playerinfo.action.PrepareMessageAction;

public class PlayerInfoActionProvider {
  /**
   * These objects are shared across calls, so the collect methods overwrite their enabled flag,
   * and lists from different calls hold the same instances.
   */
  private static final PlayerInfoAction[] DEFAULT_ACTIONS = {
    new PlayerInfoAction(
        "open-profile",
        "lanbevel:textures/playerinfo/colored/profile.png",
        new OpenProfileAction()),
    new PlayerInfoAction(
        "add-as-scammer",
        "lanbevel:textures/playerinfo/colored/scammer.png",
        new AddAsScammerAction()),
    new PlayerInfoAction(
        "add-as-trusted",
        "lanbevel:textures/playerinfo/colored/trusted.png",
        new AddAsTrustedAction()),
    new PlayerInfoAction(
        "copy-name", "lanbevel:textures/playerinfo/colored/copy.png", new CopyNameAction()),
    new PlayerInfoAction(
        "prepare-msg",
        "lanbevel:textures/playerinfo/colored/message.png",
        new PrepareMessageAction()),
    new PlayerInfoAction(
        "send-friend-request",
        "lanbevel:textures/friend/add_friend.png",
        new FriendRequestAction())
  };

  private static final AddonRepository ADDON_REPOSITORY = LanbeVel.getInjector().getInstance(AddonRepository.class);

  private static PlayerInfoActionProvider instance = null;
  /**
   * Built with new, so Guice singleton scope does not apply to this instance.
   */
  private final PlayerInfoConfig playerInfoConfig = new PlayerInfoConfig();

  /**
   * Each mutator sets this to true, but persist leaves it unchanged, so callers clear it through
   * setEdited.
   */
  private boolean edited = false;

  public static PlayerInfoActionProvider getInstance() {
    if (instance == null) instance = new PlayerInfoActionProvider();

    return instance;
  }

  public List<PlayerInfoAction> collectEnabledDefaultActions() {
    List<PlayerInfoAction> playerInfoActions = new ArrayList<>();
    for (PlayerInfoAction action : DEFAULT_ACTIONS) {
      // The trusted and scammer actions are hidden unless the CityBuild addon check passes; the
      // same filter repeats in each collect and count method.
      if ((action.getId().equals("add-as-trusted")
              || action.getId().equals("add-as-scammer")) && !ADDON_REPOSITORY.isCityBuildAddon()) continue;
      if (playerInfoConfig.getEnabledDefaultActions().contains(action.getId())) {
        action.setEnabled(true);
        playerInfoActions.add(action);
      }
    }

    return playerInfoActions;
  }

  public List<PlayerInfoAction> collectDefaultActions() {
    List<PlayerInfoAction> playerInfoActions = new ArrayList<>();
    for (PlayerInfoAction action : DEFAULT_ACTIONS) {
      if ((action.getId().equals("add-as-trusted")
              || action.getId().equals("add-as-scammer")) && !ADDON_REPOSITORY.isCityBuildAddon()) continue;
      // Unlike collectEnabledDefaultActions, this keeps disabled actions and brings every flag in
      // line with the config.
      action.setEnabled(playerInfoConfig.getEnabledDefaultActions().contains(action.getId()));
      playerInfoActions.add(action);
    }

    return playerInfoActions;
  }

  public List<PlayerInfoAction> collectCustomActions() {
    List<PlayerInfoAction> playerInfoActions = new ArrayList<>();
    for (PlayerInfoActionEntry customAction : playerInfoConfig.getCustomActions()) {
      if ((customAction.getId().equals("add-as-trusted")
              || customAction.getId().equals("add-as-scammer")) && !ADDON_REPOSITORY.isCityBuildAddon()) continue;
      // Custom actions are rebuilt on every call, each with the message icon and a command runner
      // bound to the stored command, so changes must go through the provider to reach the config.
      PlayerInfoAction playerInfoAction =
          new PlayerInfoAction(
              customAction.getId(),
              "lanbevel:textures/playerinfo/colored/message.png",
              new ExecuteCommandAction(customAction.getCommand()));

      playerInfoAction.setCustom(true);
      playerInfoAction.setEnabled(customAction.isEnabled());
      playerInfoAction.setName(customAction.getName());
      playerInfoAction.setCommand(customAction.getCommand());
      playerInfoActions.add(playerInfoAction);
    }

    return playerInfoActions;
  }

  public List<PlayerInfoAction> collectAllActive() {
    // Enabled defaults come first, in array order, followed by enabled custom actions in config
    // order.
    List<PlayerInfoAction> playerInfoActions = collectEnabledDefaultActions();
    for (PlayerInfoAction playerInfoAction : collectCustomActions()) {
      if ((playerInfoAction.getId().equals("add-as-trusted")
              || playerInfoAction.getId().equals("add-as-scammer")) && !ADDON_REPOSITORY.isCityBuildAddon()) continue;
      if (playerInfoAction.isEnabled()) playerInfoActions.add(playerInfoAction);
    }

    return playerInfoActions;
  }

  public void disableDefaultAction(String id) {
    // Removes only the first matching id from the list.
    playerInfoConfig.getEnabledDefaultActions().remove(id);
    edited = true;
  }

  public void enableDefaultAction(String id) {
    playerInfoConfig.getEnabledDefaultActions().add(id);
    edited = true;
  }

  public void disableCustomAction(String id) {
    toggleCustomAction(id, false);
  }

  public void enableCustomAction(String id) {
    toggleCustomAction(id, true);
  }

  public void addCustomAction(String name, String command, boolean enabled) {
    PlayerInfoActionEntry playerInfoActionEntry = new PlayerInfoActionEntry();
    playerInfoActionEntry.setEnabled(enabled);
    playerInfoActionEntry.setName(name);
    playerInfoActionEntry.setCommand(command);

    // Appended at the end, so the new action is listed last by collectCustomActions.
    playerInfoConfig.getCustomActions().add(playerInfoActionEntry);
    edited = true;
  }

  public int countEnabledCustomActions() {
    int count = 0;
    // Counts the config entries directly, without building action objects, and applies the same
    // addon filter.
    for (PlayerInfoActionEntry actionEntry : playerInfoConfig.getCustomActions()) {
      if ((actionEntry.getId().equals("add-as-trusted")
              || actionEntry.getId().equals("add-as-scammer")) && !ADDON_REPOSITORY.isCityBuildAddon()) continue;
      if (actionEntry.isEnabled()) count++;
    }

    return count;
  }

  public void deleteCustomAction(String id) {
    // Deletes every entry with this id, not just the first one.
    playerInfoConfig.getCustomActions().removeIf(action -> action.getId().equals(id));
    edited = true;
  }

  public void editCustomAction(String id, String name, String command) {
    // Changes only the entry found by findAny; edited is set to true even when no entry matches.
    playerInfoConfig.getCustomActions().stream()
        .filter(action -> action.getId().equals(id))
        .findAny()
        .ifPresent(
            action -> {
              action.setName(name);
              action.setCommand(command);
            });
    edited = true;
  }

  public void persist() {
    playerInfoConfig.saveConfig();
  }

  private void toggleCustomAction(String id, boolean toggled) {
    // Sets the flag on one matching entry, if any, and marks the state edited whether or not an
    // entry was found.
    playerInfoConfig.getCustomActions().stream()
        .filter(action -> action.getId().equals(id))
        .findAny()
        .ifPresent(action -> action.setEnabled(toggled));
    edited = true;
  }

  public void setEdited(boolean edited) {
    this.edited = edited;
  }

  public boolean isEdited() {
    return edited;
  }
}
