package net.lanbevel.mod.util.animation.easing;

import com.google.inject.Singleton;

@Singleton
public class EaseOutElastic implements IEasingFunction {

  @Override
  public double getEasingValue(double progress) {
    // Overshoots and swings back around 1 with shrinking swings.
    if (progress == 0) return 0;
    if (progress == 1) return 1;
    double c4 = (2 * Math.PI) / 3;
    return Math.pow(2, -10 * progress) * Math.sin((progress * 10 - 0.75) * c4) + 1;
  }

}
