package net.lanbevel.mod.util.animation.easing;

import com.google.inject.Singleton;

@Singleton
public class InOutExpo implements IEasingFunction {

  @Override
  public double getEasingValue(double progress) {
    // Slow at both ends, steep in the middle; exactly 0 and 1 at the ends.
    if (progress == 0) return 0;
    if (progress == 1) return 1;
    return progress < 0.5
        ? Math.pow(2, 20 * progress - 10) / 2
        : (2 - Math.pow(2, -20 * progress + 10)) / 2;
  }

}
