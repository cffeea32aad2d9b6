package net.lanbevel.mod.gui.settings.chatcategory;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.gui.elements.IWidget;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.gui.settings.component.ScalableComponent;

public class TitleWidget implements IWidget, ScalableComponent {

  private final IDrawHelper drawHelper = LanbeVel.getInjector().getInstance(IDrawHelper.class);

  private final String title;
  private float x, y;
  private float scale = 1;

  public TitleWidget(String title,
                     float x, float y) {
    this.title = title;
    this.x = x;
    this.y = y;
  }

  @Override
  public float getWidgetWidth() {
    // The reported width is the unscaled string width, whatever the current scale.
    return drawHelper.getStringWidth(title);
  }

  @Override
  public float getWidgetX() {
    return x;
  }

  @Override
  public void setWidgetX(float x) {
    this.x = x;
  }

  @Override
  public float getWidgetY() {
    return y;
  }

  @Override
  public void setWidgetY(float y) {
    this.y = y;
  }

  @Override
  public void draw(int mouseX, int mouseY, float partialTicks) {
    // Drawn in white (-1) at the current scale.
    drawHelper.drawScaledString(title, x, y, -1, scale, true,
        true);
  }

  @Override
  public float currentScale() {
    return scale;
  }

  @Override
  public ScalableComponent withScale(float scale) {
    // Changes the scale of this widget itself and returns the same instance, so calls can be
    // chained.
    this.scale = scale;
    return this;
  }
}
