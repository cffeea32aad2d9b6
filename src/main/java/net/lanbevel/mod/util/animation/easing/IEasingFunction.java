/*
 * Maps a linear progress value to an eased one.
 */
package net.lanbevel.mod.util.animation.easing;

public interface IEasingFunction {

  double getEasingValue(double progress);

}
