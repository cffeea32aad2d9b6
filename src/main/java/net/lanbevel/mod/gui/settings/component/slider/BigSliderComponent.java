/*
 * Full-width settings row with a custom-font title and a Slider beneath it. The constructor passes
 * min, max, step, the starting value and the consumer straight to the Slider, then hides its
 * min/max labels and turns on the custom font. Clicks go to the slider, and the height is fixed.
 */
package net.lanbevel.mod.gui.settings.component.slider;

import java.util.function.Consumer;

import net.lanbevel.api.gui.elements.Slider;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.gui.settings.ComponentRenderData;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;

public class BigSliderComponent extends SettingsComponent {
  private final String title;
  private final float minValue, maxValue, step;
  /**
   * Assigned only in the constructor. Later changes reach valueConsumer through the slider, so
   * getCurrentValue returns the starting value.
   */
  private float currentValue;
  private final Consumer<Float> valueConsumer;
  private final Slider slider;

  public BigSliderComponent(String title, float minValue, float maxValue, float step, float currentValue, Consumer<Float> valueConsumer) {
    this.title = title;
    this.minValue = minValue;
    this.maxValue = maxValue;
    this.step = step;
    this.currentValue = currentValue;
    this.valueConsumer = valueConsumer;
    this.slider = new Slider(this.minValue, this.maxValue, this.step, this.currentValue, this.valueConsumer, 1);
    this.slider.setShowMinMax(false);
    this.slider.setCustomFont(true);
  }

  @Override
  public void render(ComponentRenderData renderData) {
    Fonts.ARIAL_ROUNDED.renderer().drawScaledStringWithShadow(title, renderData.getX(), renderData.getY(), -1, 0.8F);
    // Custom font is set again on every frame before drawing.
    slider.setCustomFont(true);
    // The slider runs from the row's x to its right edge, 8 units below the title.
    slider.draw(renderData.getX(), renderData.getY() + 8, renderData.getRight(), renderData.getMouseX(), renderData.getMouseY(), true);
  }

  @Override
  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // Whether the click was consumed is left entirely to the slider.
    return slider.mouseClicked(mouseX, mouseY, mouseButton);
  }

  @Override
  public float getHeight(float y, float left, float right, float settingsTop, float settingsBottom) {
    // Always 22, at any width.
    return 22;
  }

  @Override
  public String getTitle() {
    return title;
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
