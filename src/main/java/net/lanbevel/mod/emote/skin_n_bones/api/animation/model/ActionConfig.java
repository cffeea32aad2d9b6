package net.lanbevel.mod.emote.skin_n_bones.api.animation.model;

/**
 * Which action of the model plays, and how fast (frames per tick).
 */
public class ActionConfig {

  public String name = "";
  public float speed = 1.0F;

  public ActionConfig() {
  }

  public ActionConfig(String name) {
    this.name = name;
  }
}
