/*
 * Names the available easing curves and resolves each one's implementation through the injector
 * when the enum is first loaded; NONE holds no implementation and passes progress through
 * unchanged.
 */
package net.lanbevel.mod.util.animation.easing;

import java.util.Optional;

import net.lanbevel.mod.LanbeVel;

public enum EasingFunction {

  NONE(null),

  EASE_OUT_ELASTIC(EaseOutElastic.class),
  IN_OUT_EXPO(InOutExpo.class),
  IN_OUT_SINE(InOutSine.class),
  IN_QUINT(InQuint.class),

  OUT_EXPO(OutExpo.class),
  OUT_BACK(OutBack.class),
  OUT_QUART(OutQuart.class)
  ;

  private IEasingFunction easingFunction;

  EasingFunction(Class<? extends IEasingFunction> easingFunction) {
    if (easingFunction == null) {
      this.easingFunction = null;
    } else {
      this.easingFunction = LanbeVel.getInjector().getInstance(easingFunction);
    }
  }

  public double getEasingValue(double progress) {
    if (easingFunction == null) {
      return progress;
    }
    return easingFunction.getEasingValue(progress);
  }

  public static Optional<EasingFunction> getValueOf(String name) {
    EasingFunction enumValue = NONE;
    // Unknown names fall back to NONE, so the returned Optional is never empty.
    try {
      enumValue = EasingFunction.valueOf(name);
    } catch (IllegalArgumentException ignored) {
    }
    return Optional.of(enumValue);
  }

}
