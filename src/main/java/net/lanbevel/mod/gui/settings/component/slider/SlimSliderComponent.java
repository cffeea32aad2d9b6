/*
 * Compact row with an icon and label from TextIconComponent and an 80-unit Slider at its right
 * edge, all multiplied by currentScale(). The constructor builds the Slider with a scaled step and
 * hides its min/max labels. Each render resets the step to step*currentScale() before drawing, so
 * a scale change after construction still applies. Clicks and the stop listener are forwarded to
 * the slider.
 */
package net.lanbevel.mod.gui.settings.component.slider;

import java.util.function.Consumer;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.elements.Slider;
import net.lanbevel.mod.gui.settings.ComponentRenderData;
import net.lanbevel.mod.gui.settings.component.base.TextIconComponent;

public class SlimSliderComponent extends TextIconComponent {
  private final String title;
  private final ResourceLocation icon;
  private final float minValue, maxValue, step;
  /**
   * Assigned only in the constructor. Changes go to valueConsumer through the slider.
   */
  private float currentValue;
  private final Consumer<Float> valueConsumer;
  private final Slider slider;

  public SlimSliderComponent(String title, ResourceLocation icon, float minValue, float maxValue, float step,
      float currentValue, Consumer<Float> valueConsumer) {
    this.title = title;
    this.icon = icon;
    this.minValue = minValue;
    this.maxValue = maxValue;
    this.step = step;
    this.currentValue = currentValue;
    this.valueConsumer = valueConsumer;
    // Uses the scale at construction time. render recomputes the step on every frame.
    this.slider = new Slider(this.minValue, this.maxValue, this.step * currentScale(),
        this.currentValue, this.valueConsumer, 1);
    this.slider.setShowMinMax(false);
  }

  @Override
  public void render(ComponentRenderData renderData, boolean renderedIcon) {
    super.render(renderData, renderedIcon);

    slider.setStep(step * currentScale());
    // The slider spans from right-85*scale to right-5*scale and is centred vertically for a height
    // of 13*scale. At scale 1 with row height 20, its top is y+3.5.
    slider.draw(renderData.getRight() - (80 + 5) * currentScale(),
        renderData.getY() + (renderData.getHeight() - 13 * currentScale()) / 2,
        renderData.getRight() - 5 * currentScale(),
        renderData.getMouseX(), renderData.getMouseY(), true, currentScale());
  }

  @Override
  public float getTextWidth(float x, float right) {
    // Reserves 88*scale: 80 for the slider, 5 of margin and a 3-unit gap. At scale 1 with right-x
    // = 200, the label gets 112.
    return right - x - (80 + 5 + 3) * currentScale();
  }

  @Override
  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
    return slider.mouseClicked(mouseX, mouseY, mouseButton);
  }

  public SlimSliderComponent withStopClickingListener(Consumer<Float> listener) {
    // Stored on the slider itself, which decides when it fires. Returns this for chaining.
    slider.setStopClickingListener(listener);
    return this;
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public ResourceLocation getIcon() {
    return icon;
  }

  public float getMinValue() {
    return minValue;
  }

  public float getMaxValue() {
    return maxValue;
  }

  public float getStep() {
    return step;
  }

  public float getCurrentValue() {
    return currentValue;
  }

  public Consumer<Float> getValueConsumer() {
    return valueConsumer;
  }

  public Slider getSlider() {
    return slider;
  }
}
