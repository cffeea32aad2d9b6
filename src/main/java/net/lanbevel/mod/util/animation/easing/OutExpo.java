package net.lanbevel.mod.util.animation.easing;

import com.google.inject.Singleton;

@Singleton
public class OutExpo implements IEasingFunction {

  @Override
  public double getEasingValue(double progress) {
    // Very fast start that flattens out; exactly 1 at the end.
    return progress == 1 ? 1 : 1 - Math.pow(2, -10 * progress);
  }

}
