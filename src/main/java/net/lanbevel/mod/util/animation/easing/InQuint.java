/*
 * Raises progress to the fifth power, so motion starts slowly: 0.5 gives 0.03125.
 */
package net.lanbevel.mod.util.animation.easing;

import com.google.inject.Singleton;

@Singleton
public class InQuint implements IEasingFunction {

  @Override
  public double getEasingValue(double progress) {
    return progress * progress * progress * progress * progress;
  }

}
