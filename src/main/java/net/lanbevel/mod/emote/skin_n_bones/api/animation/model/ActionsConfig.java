package net.lanbevel.mod.emote.skin_n_bones.api.animation.model;

import java.util.HashMap;

/**
 * Action configs by key, written in the animator config as a JSON object. A key that is not
 * configured, or a config without a name, plays the action named like the key.
 */
public class ActionsConfig extends HashMap<String, ActionConfig> {

  public ActionConfig getConfig(String key) {
    ActionConfig config = this.get(key);
    if (config == null) {
      return new ActionConfig(key);
    }
    if (config.name == null || config.name.isEmpty()) {
      config.name = key;
    }
    return config;
  }
}
