package net.lanbevel.mod.util;

import com.google.inject.Singleton;

/**
 * Float helpers for rendering code; usable statically or as an injected instance.
 */
@Singleton
public class MathHelper {

  public static float sin(float value) {
    return (float) Math.sin(value);
  }

  public static float cos(float value) {
    return (float) Math.cos(value);
  }

  public static int ceil(float value) {
    return (int) Math.ceil(value);
  }

  public static int ceiling_double_int(double value) {
    return (int) Math.ceil(value);
  }

  public static int floor_float(float value) {
    return (int) Math.floor(value);
  }

  public static float clamp(float value, float min, float max) {
    return value < min ? min : Math.min(value, max);
  }

  public static double clamp_double(double value, double min, double max) {
    return value < min ? min : Math.min(value, max);
  }

  /**
   * The same angle in [-180, 180).
   */
  public static float wrapDegrees(float degrees) {
    float wrapped = degrees % 360.0F;
    if (wrapped >= 180.0F) wrapped -= 360.0F;
    if (wrapped < -180.0F) wrapped += 360.0F;
    return wrapped;
  }
}
