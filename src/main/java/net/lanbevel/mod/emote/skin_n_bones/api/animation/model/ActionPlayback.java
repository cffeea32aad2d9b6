package net.lanbevel.mod.emote.skin_n_bones.api.animation.model;

import net.lanbevel.mod.emote.skin_n_bones.api.bobj.BOBJAction;
import net.lanbevel.mod.emote.skin_n_bones.api.bobj.BOBJArmature;

/**
 * A running action: counts ticks and poses an armature at the matching frame. A looping playback
 * starts over after its last frame, another one stays on it.
 */
public class ActionPlayback {

  public final BOBJAction action;
  public ActionConfig config;
  public boolean looping;

  private float ticks;
  private final int duration;

  public ActionPlayback(BOBJAction action, ActionConfig config, boolean looping) {
    this.action = action;
    this.config = config;
    this.looping = looping;
    this.duration = action.getDuration();
  }

  public void update() {
    if (!this.looping && this.isFinished()) return;
    this.ticks += this.config.speed;
    if (this.looping && this.duration > 0 && this.ticks >= this.duration) {
      this.ticks %= this.duration;
    }
  }

  /**
   * The frame between the last tick and the next one at partialTicks (0 to 1).
   */
  public float getTick(float partialTicks) {
    float tick = this.ticks;
    if (!this.looping && this.isFinished()) {
      return this.duration;
    }
    tick += partialTicks * this.config.speed;
    if (this.looping && this.duration > 0) {
      tick %= this.duration;
    } else {
      tick = Math.min(tick, this.duration);
    }
    return tick;
  }

  public boolean isFinished() {
    return !this.looping && this.ticks >= this.duration;
  }

  public void apply(BOBJArmature armature, float partialTicks) {
    this.action.apply(armature, this.getTick(partialTicks));
  }
}
