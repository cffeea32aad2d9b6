package net.lanbevel.mod.util.animation;

import com.google.common.base.Preconditions;

import net.lanbevel.mod.util.animation.easing.EasingFunction;

/**
 * Maps time since startTime to progress 0..1 over duration, with optional easing and cycling. A
 * startTime of 0 means not started.
 */
public class InterpolationHelper {

  private EasingFunction easingFunction;
  private long newDuration;
  private long duration;
  private long startTime;

  private boolean cycling;

  private boolean started;
  private boolean usingExternalTime;

  public InterpolationHelper(long duration, EasingFunction easingFunction, boolean cycling) {
    this.duration = duration;
    this.easingFunction = easingFunction;
    this.cycling = cycling;
  }

  public InterpolationHelper(long duration, EasingFunction easingFunction) {
    this.duration = duration;
    this.easingFunction = easingFunction;
    this.cycling = false;
  }

  public InterpolationHelper(long duration) {
    this.duration = duration;
    this.easingFunction = null;
  }

  public void start() {
    start(System.currentTimeMillis());
    // Set after start(long), which sets it to true, so wall-clock progress works.
    usingExternalTime = false;
  }

  public void start(long externalTime) {
    started = true;
    // A cycling helper takes its start time only once; later calls keep the current phase.
    if (cycling) {
      if (startTime == 0) {
        this.startTime = externalTime;
        usingExternalTime = true;
      }
      return;
    }
    usingExternalTime = true;
    this.startTime = externalTime;
  }

  public void startWithOffset(long offset) {
    this.startTime = System.currentTimeMillis() + offset;
  }

  /**
   * Returns 0 while started with external time; use getProgress(long) then.
   */
  public double getProgress() {
    if (usingExternalTime) {
      return 0;
    }
    return getProgress(System.currentTimeMillis());
  }

  public double getProgressDouble(double externalNow) {
    if (startTime == 0) {
      return 0;
    }
    double elapsed = externalNow - startTime;
    // A duration of 0 gives infinity or NaN, so the result jumps to 1 or hits no branch in the
    // expected way.
    double progress = elapsed / duration;

    if (progress > 1) {
      setStarted(false);
      return 1;
    } else if (progress < 0) {
      return 0;
    } else {
      if (easingFunction != null) {
        return easingFunction.getEasingValue(progress);
      }
      return progress;
    }
  }

  public double getProgress(long externalNow) {
    if (startTime == 0) {
      return 0;
    }
    long elapsed = (externalNow - startTime);
    double progress = ((double) elapsed) / ((double) duration);
    // Keeps the same progress fraction under the new duration by moving startTime. Example: 50% of
    // 1000 ms with new 400 ms gives startTime = now - 200.
    if (newDuration != 0) {
      elapsed = (long) (progress * newDuration);
      this.startTime = (externalNow - elapsed);
      this.duration = newDuration;
      this.newDuration = 0;
    }
    if (progress > 1) {
      if (cycling) {
        // Progress from 1 to 2 plays backward (2 - progress); past 2 the cycle starts again from
        // now.
        if (progress > 2) {
          this.startTime = externalNow;
        }
        if (easingFunction != null) {
          return easingFunction.getEasingValue(2.0 - progress);
        }
        return 2.0 - progress;
      } else {
        setStarted(false);
        return 1;
      }
    } else if (progress < 0) {
      return 0;
    } else {
      if (easingFunction != null) {
        return easingFunction.getEasingValue(progress);
      }
      return progress;
    }
  }

  /**
   * Interpolates between the two given values
   *
   * @param pointA start value of the interpolation
   * @param pointB end value of the interpolation
   * @return interpolated value
   */
  public double interpolateBetween(double pointA, double pointB) {
    // getProgress is read twice, so the two weights can use slightly different times.
    return pointA * (1.0 - getProgress()) + pointB * getProgress();
  }

  /**
   * Interpolates between the two given values
   *
   * @param pointA       start value of the interpolation
   * @param pointB       end value of the interpolation
   * @param externalTime the time to use for calculations
   * @return interpolated value
   */
  public double interpolateBetween(double pointA, double pointB, long externalTime) {
    return pointA * (1.0 - getProgress(externalTime)) + pointB * getProgress(externalTime);
  }

  /**
   * @return Returns when the start time was
   */
  public long getStartTime() {
    return startTime;
  }

  /**
   * Constructs a non-cycling helper
   *
   * @param duration       of the animation
   * @param easingFunction Easing function used to modify time
   * @return InterpolationHelper withs settings applied
   * @see #setCycling(boolean)
   */
  public static InterpolationHelper uncycleInterpolation(long duration,
      EasingFunction easingFunction) {
    Preconditions.checkNotNull(easingFunction);
    return new InterpolationHelper(duration, easingFunction, false);
  }

  /**
   * Set the easing function used by the helper
   *
   * @param easingFunction the newly set easing function
   */
  public void setEasingFunction(EasingFunction easingFunction) {
    this.easingFunction = easingFunction;
  }

  /**
   * @return Gets the easing function
   */
  public EasingFunction getEasingFunction() {
    return easingFunction;
  }

  /**
   * Set a new duration to be applied on next .getProgress call
   *
   * @param newDuration desired new duration
   */
  public void setNewDuration(long newDuration) {
    this.newDuration = newDuration;
  }

  /**
   * @return Returns the new duration, returns 0 if there isn't one set
   */
  public long getNewDuration() {
    return newDuration;
  }

  /**
   * Overwrites the duration
   *
   * @param duration new duration
   */
  public void setDuration(long duration) {
    this.duration = duration;
  }

  /**
   * @return Returns the current duration
   */
  public long getDuration() {
    return duration;
  }

  /**
   * Sets cycling on this animation, which makes the animation reverse
   * back towards its starting point once it has finished.
   *
   * @param cycling whether cycling should be applied or not.
   */
  public void setCycling(boolean cycling) {
    this.cycling = cycling;
  }

  /**
   * @return Returns whether this animation is cycling or not
   */
  public boolean isCycling() {
    return cycling;
  }

  /**
   * @return Returns true if the helper has been started
   */
  public boolean isStarted() {
    return started;
  }

  /**
   * @param started whether the helper has been started
   */
  public void setStarted(boolean started) {
    this.started = started;
  }

  /**
   * While the external time is used, {@link #getProgress()} returns 0 and the progress
   * has to be queried with {@link #getProgress(long)}
   *
   * @return true if externalTime type is used
   */
  public boolean isUsingExternalTime() {
    return usingExternalTime;
  }

}
