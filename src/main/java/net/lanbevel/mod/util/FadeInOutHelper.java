package net.lanbevel.mod.util;

import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;

/**
 * A little helper which interpolates values for fading in and out animation.
 */
public class FadeInOutHelper {

    /**
     * Its progress is taken as running from 0 to 1; active reads it forward and inactive reads it
     * inverted.
     */
    private final InterpolationHelper interpolationHelper;

    private boolean active;

    public FadeInOutHelper(EasingFunction easingFunction, long time) {
        // Started at construction, so the first reading is already mid fade-out from 1 toward 0.
        this.interpolationHelper = new InterpolationHelper(time, easingFunction, false);
        this.interpolationHelper.start();
    }

    /**
     * Sets if this element is active (true = in, false = out) and starts animation on change
     * @param active if this element is active (true = in, false = out)
     */
    public void setActive(boolean active) {
        // Setting the same state again does not restart the animation.
        if (this.active == active) return;
        this.active = active;
        this.interpolationHelper.start();
    }

    /**
     * Gets the actual interpolated value
     * @return the actual interpolated value
     */
    public float getValue(float maxValue) {
        if (this.active) {
            return (float) (this.interpolationHelper.getProgress() * maxValue);
        }
        // Fading out reverses progress; e.g. progress 0.25 with maxValue 10 gives 7.5.
        return (float) ((1 - this.interpolationHelper.getProgress()) * maxValue);
    }

    /**
     * Gets the actual interpolated value
     * @return the actual interpolated value
     */
    public float getValue() {
        return this.getValue(1F);
    }

    /**
     * Gets if this instance is animating cause of a fade action
     * @return if this instance is animating cause of a fade action
     */
    public boolean isAnimating() {
        // Exact float checks: a value only counts as finished when it is exactly 0 or 1.
        float value = this.getValue();
        return value != 0 && value != 1;
    }

    /**
     * Gets if this element is active (true = in, false = out)
     * @return if this element is active (true = in, false = out)
     */
    public boolean isActive() {
        return this.active;
    }
}
