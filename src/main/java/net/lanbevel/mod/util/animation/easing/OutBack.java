/*
 * Piecewise curve that dips below 0 early and overshoots 1 late, scaled by c2; 0, 0.5 and 1 map to
 * themselves.
 */
package net.lanbevel.mod.util.animation.easing;

public class OutBack implements IEasingFunction {

  @Override
  public double getEasingValue(double progress) {
    double c1 = 1.70158;
    double c2 = c1 * 1.525;

    return progress < 0.5
            ? (Math.pow(2 * progress, 2) * ((c2 + 1) * 2 * progress - c2)) / 2
            : (Math.pow(2 * progress - 2, 2) * ((c2 + 1) * (progress * 2 - 2) + c2) + 2) / 2;
  }


}
