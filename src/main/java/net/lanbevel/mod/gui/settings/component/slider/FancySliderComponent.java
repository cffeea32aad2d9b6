/*
 * Slider drawn by hand without the Slider element: the title and the integer value on one line,
 * with a textured track and knob below, sized by scale. mouseClicked starts a drag only if the
 * mouse was in the row on the last render. While dragging, each render reads mouse X, snaps it to
 * step and reports it to valueConsumer. When render finds button 0 up, mouseReleased ends the drag
 * and sends the final value to the optional stop listener. Values therefore update once per
 * rendered frame.
 */
package net.lanbevel.mod.gui.settings.component.slider;

import java.util.function.Consumer;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.gui.settings.ComponentRenderData;
import net.lanbevel.mod.gui.settings.component.ScalableComponent;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;

public class FancySliderComponent extends SettingsComponent implements ScalableComponent {
  private final String title;
  private final ResourceLocation icon;
  private final float minValue, maxValue, step;
  private float currentValue;
  private final Consumer<Float> valueConsumer;

  /**
   * True from a left press inside the row until the first render that sees the button up.
   */
  private boolean clicking;
  private Consumer<Float> stopClickingListener;
  private float scale = 1.0F;

  public FancySliderComponent(String title, ResourceLocation icon, float minValue, float maxValue, float step, float currentValue, Consumer<Float> valueConsumer) {
    this.title = title;
    this.icon = icon;
    this.minValue = minValue;
    this.maxValue = maxValue;
    this.step = step;
    this.currentValue = currentValue;
    this.valueConsumer = valueConsumer;
  }

  @Override
  public void render(ComponentRenderData renderData) {
    float padding = 4.25F;
    // The track is the row width minus the padding on both sides. The padding does not scale.
    float width = (renderData.getRight() - padding) - (renderData.getX() + padding);
    float switchWidth = 24.375F*scale;
    float sliderLeft = renderData.getX() + padding;
    float sliderRight = renderData.getRight() - padding;

    // The left button is polled each frame rather than taken from release events.
    boolean mouseDown = mouse.isDown(0);

    if (clicking) {
      int mouseX = renderData.getMouseX();
      if (mouseDown) {
        // Past either end of the track, the value is pinned to minValue or maxValue.
        if (mouseX < sliderLeft) {
          currentValue = minValue;
        } else if (mouseX > sliderRight) {
          currentValue = maxValue;
        } else {
          // The value snaps to multiples of step counted from zero, not from minValue. For a track
          // from 10 to 110, range 0..20, step 5 and mouseX 47: 37/100*20 = 7.4, 7.4/5 = 1.48,
          // rounded to 1, giving 5.
          currentValue = Math.round((((mouseX - sliderLeft) / (sliderRight - sliderLeft)) * (maxValue - minValue) + minValue) / step) * step;
        }

        // Called every frame during a drag, even when the value is unchanged, so valueConsumer
        // must not be null.
        valueConsumer.accept(currentValue);
      } else {
        mouseReleased();
      }
    }

    // The knob moves over the track width minus its own width, so it stays inside the track. With
    // width 100, scale 1 and the value at mid-range, the offset is (100-24.375)*0.5 ≈ 37.8.
    float switchXOffset = (width - switchWidth) * ((currentValue - minValue) / (maxValue - minValue));

    if(renderData.isEnabledCustomFont()) Fonts.ARIAL_ROUNDED.renderer().drawScaledString(title, sliderLeft, renderData.getY() + 3, -1, 0.85F*scale);
    else drawHelper.drawScaledString(title, sliderLeft, renderData.getY() + 3, -1, 0.85F*scale, true, false);

    // Shown truncated to an int, so 2.5 displays as "2".
    String sliderValue = String.valueOf((int)currentValue);
    // Right-aligned at sliderRight using the 0.85-scaled width. Unlike the title, this text
    // ignores scale.
    if(renderData.isEnabledCustomFont()) Fonts.ARIAL_ROUNDED.renderer().drawScaledString(sliderValue, sliderRight - (drawHelper.getStringWidth(sliderValue)*0.85F), renderData.getY() + 3, -1, 0.85F);
    else drawHelper.drawScaledString(sliderValue, sliderRight - (drawHelper.getStringWidth(sliderValue)*0.85F), renderData.getY() + 3, -1, 0.85F, true, false);

    drawHelper.bindTexture(new ResourceLocation("lanbevel:textures/slider/fancy-slider-background.png"));
    drawHelper.drawTexturedRect(sliderLeft, renderData.getY() + 13*scale, width, 15*scale);

    drawHelper.bindTexture(new ResourceLocation("lanbevel:textures/slider/fancy-slider-green.png"));
    drawHelper.drawTexturedRect(renderData.getX() + padding + switchXOffset, renderData.getY() + 13*scale, switchWidth, 15*scale);
  }

  @Override
  public float getHeight(float y, float left, float right, float settingsTop, float settingsBottom) {
    // Scales with the row: 30 at scale 1.
    return 30*scale;
  }

  @Override
  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // Only the left button can start a drag. While a drag is running, any click returns true and
    // changes nothing.
    if (mouseButton == 0 && !clicking) {
      // Checks the mouse against the row as recorded at the last render.
      if (!lastRenderData.isMouseIn())
        return false;
      clicking = true;
      return true;
    }
    return clicking;
  }

  private void mouseReleased() {
    // The guard means the stop listener fires once per drag.
    if(!clicking) return;
    clicking = false;

    if (stopClickingListener != null)
      stopClickingListener.accept(currentValue);
  }

  public FancySliderComponent withStopClickingListener(Consumer<Float> listener) {
    this.stopClickingListener = listener;
    return this;
  }

  @Override
  public float currentScale() {
    return scale;
  }

  /**
   * The new scale affects the next render and height query.
   */
  @Override
  public ScalableComponent withScale(float scale) {
    this.scale = scale;
    return this;
  }

  @Override
  public String getTitle() {
    return title;
  }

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

  public boolean isClicking() {
    return clicking;
  }

  public Consumer<Float> getStopClickingListener() {
    return stopClickingListener;
  }

  public float getScale() {
    return scale;
  }
}
