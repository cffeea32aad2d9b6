package net.lanbevel.mod.emote.skin_n_bones.api.animation.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Action configs by key; a key that is not configured plays the action of the same name.
 */
public class ActionsConfig {

  public Map<String, ActionConfig> actions = new HashMap<>();

  public ActionConfig getConfig(String key) {
    ActionConfig config = this.actions.get(key);
    return config != null ? config : new ActionConfig(key);
  }
}
