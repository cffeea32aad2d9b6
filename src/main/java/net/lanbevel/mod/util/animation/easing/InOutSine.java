/*
 * Eases in and out along half a cosine wave: 0, 0.5 and 1 map to themselves.
 */
package net.lanbevel.mod.util.animation.easing;

import com.google.inject.Singleton;

@Singleton
public class InOutSine implements IEasingFunction {

  @Override
  public double getEasingValue(double progress) {
    return -(Math.cos(Math.PI * progress) - 1) / 2;
  }

}
