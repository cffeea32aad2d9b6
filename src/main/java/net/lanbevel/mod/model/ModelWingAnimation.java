/*
 * Data holder for wing animation settings: offset, easing function name, duration, sprint and
 * flight multipliers, and three-element anchor, start and target rotation arrays, which default to
 * 0, empty or 1.
 */
package net.lanbevel.mod.model;

public class ModelWingAnimation {

    public float offset = 0;
    public String easingFunction = "";
    public long duration = 0;

    public float sprintingMultiplicator = 1;
    public float flyingMultiplicator = 1;

    public float[] rotationAnchorOffset = {0, 0, 0};

    public float[] rotationStart = {0, 0, 0};
    public float[] rotationTarget = {0, 0, 0};

}
