/*
 * Decelerating curve: 0.5 gives 1 - 0.5^4 = 0.9375.
 */
package net.lanbevel.mod.util.animation.easing;

public class OutQuart implements IEasingFunction {

  @Override
  public double getEasingValue(double progress) {
    return 1 - Math.pow(1 - progress, 4);
  }

}
