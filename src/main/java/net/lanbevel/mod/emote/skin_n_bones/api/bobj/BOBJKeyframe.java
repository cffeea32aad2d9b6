package net.lanbevel.mod.emote.skin_n_bones.api.bobj;

/**
 * A value at a frame of a channel, and how the way to the next keyframe runs: "CONSTANT" holds
 * the value until the next one, "LINEAR" (the default) moves in a straight line.
 */
public class BOBJKeyframe {

  public float frame;
  public float value;
  public Interpolation interpolation;

  public BOBJKeyframe(float frame, float value, Interpolation interpolation) {
    this.frame = frame;
    this.value = value;
    this.interpolation = interpolation;
  }

  /**
   * Value at x (0 at this keyframe, 1 at next) on the way to the next keyframe.
   */
  public float interpolate(float x, BOBJKeyframe next) {
    if (this.interpolation == Interpolation.CONSTANT) {
      return this.value;
    }
    return this.value + (next.value - this.value) * x;
  }

  public enum Interpolation {
    CONSTANT, LINEAR
  }
}
