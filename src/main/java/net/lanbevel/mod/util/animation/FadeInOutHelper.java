/*
 * Produces a fade value that rises from 0 toward a multiplier while active and falls from it
 * toward 0 while inactive, restarting a non-cycling timed transition each time the state flips.
 */
package net.lanbevel.mod.util.animation;

import net.lanbevel.mod.util.animation.easing.EasingFunction;

public class FadeInOutHelper {
    private final InterpolationHelper interpolationHelper;

    private boolean active;

    public FadeInOutHelper(EasingFunction easingFunction, long time) {
        this.interpolationHelper = new InterpolationHelper(time, easingFunction, false);
        // Starting at construction while inactive makes a new helper fade from 1 down to 0.
        interpolationHelper.start();
    }

    public void setActive(boolean newActive) {
        // Repeated calls with the same state don't restart the timer.
        if (active != newActive) {
            active = newActive;
            interpolationHelper.start();
        }
    }

    public float getValue(float multiplier) {
        return active ? (float) (interpolationHelper.getProgress() * multiplier) : (float) ((1D - interpolationHelper.getProgress()) * multiplier);
    }

    public float getValue() {
        return getValue(1F);
    }

    public boolean isAnimating() {
        float v = getValue();
        return v != 0F && v != 1F;
    }

    public boolean isActive() {
        return active;
    }
}
