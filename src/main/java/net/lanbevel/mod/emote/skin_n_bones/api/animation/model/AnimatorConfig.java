package net.lanbevel.mod.emote.skin_n_bones.api.animation.model;

import java.util.HashMap;
import java.util.Map;

import net.lanbevel.mod.emote.skin_n_bones.api.animation.AnimationMeshConfig;

/**
 * The config of an animated player model (default.json, slim.json): its meshes, its actions, and
 * the scale from model units to blocks.
 */
public class AnimatorConfig {

  public float scale = 1.0F;
  public Map<String, AnimationMeshConfig> meshes = new HashMap<>();
  public ActionsConfig actions = new ActionsConfig();

  public static class AnimatorConfigEntry {
    public final AnimatorConfig config;
    public final long lastModified;

    public AnimatorConfigEntry(AnimatorConfig config, long lastModified) {
      this.config = config;
      this.lastModified = lastModified;
    }
  }
}
