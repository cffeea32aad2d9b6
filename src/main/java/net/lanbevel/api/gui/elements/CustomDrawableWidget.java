/*
 * Turns a drawing callback into a widget: draw hands the shared draw helper, the mouse position
 * and partial ticks to the consumer. The widget reports zero for its size and position and ignores
 * the position setters, so the callback alone decides where anything appears.
 */
package net.lanbevel.api.gui.elements;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.mod.LanbeVel;

public final class CustomDrawableWidget implements IWidget {

  private final IDrawableConsumer drawConsumer;
  private static final IDrawHelper DRAW_HELPER = LanbeVel.getInjector().getInstance(IDrawHelper.class);



  @Override
  public float getWidgetWidth() {
    return 0;
  }

  @Override
  public float getWidgetHeight() {
    return 0;
  }

  @Override
  public float getWidgetX() {
    return 0;
  }

  @Override
  public void setWidgetX(float widgetX) { }

  @Override
  public float getWidgetY() {
    return 0;
  }

  @Override
  public void setWidgetY(float widgetY) { }

  @Override
  public void draw(int mouseX, int mouseY, float partialTicks) {
        drawConsumer.draw(DRAW_HELPER, mouseX, mouseY, partialTicks);
  }

  public CustomDrawableWidget(IDrawableConsumer consumer) {
    this.drawConsumer = consumer;
  }
}
