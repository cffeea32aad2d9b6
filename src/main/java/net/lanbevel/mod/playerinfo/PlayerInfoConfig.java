/*
 * Gson-backed settings file for player-info actions, holding the ids of enabled default actions
 * and the list of custom action entries.
 */
package net.lanbevel.mod.playerinfo;

import com.google.inject.Singleton;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lanbevel.mod.config.GsonConfig;

@Singleton
public class PlayerInfoConfig extends GsonConfig {

  private List<String> enabledDefaultActions = new ArrayList<>();
  private List<PlayerInfoActionEntry> customActions = new ArrayList<>();

  public PlayerInfoConfig() {
    super(new File("LanbeVel/player-info.json"));

    // The defaults are filled in before initialize() runs; they include "name-history", which none
    // of the provider's built-in actions use.
    enabledDefaultActions.addAll(
        Arrays.asList(
            "name-history",
            "open-profile",
            "add-as-scammer",
            "add-as-trusted",
            "copy-name",
            "prepare-msg",
            "send-friend-request"));
    initialize();
  }

  /**
   * Returns the live list, and the provider edits it in place.
   */
  public List<String> getEnabledDefaultActions() {
    return enabledDefaultActions;
  }

  public List<PlayerInfoActionEntry> getCustomActions() {
    return customActions;
  }

  /**
   * Both setters replace the list reference instead of copying into the existing one.
   */
  public void setEnabledDefaultActions(List<String> enabledDefaultActions) {
    this.enabledDefaultActions = enabledDefaultActions;
  }

  public void setCustomActions(List<PlayerInfoActionEntry> customActions) {
    this.customActions = customActions;
  }
}
