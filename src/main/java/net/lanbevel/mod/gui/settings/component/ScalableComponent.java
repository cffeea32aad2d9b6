package net.lanbevel.mod.gui.settings.component;

/**
 * A component that reports its current scale factor and, through withScale, yields a
 * ScalableComponent for a given scale.
 */
public interface ScalableComponent {

  float currentScale();

  ScalableComponent withScale(float scale);

}
