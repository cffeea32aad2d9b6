package net.lanbevel.mod.profile.internal.conversation.elements;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.elements.IWidget;
import net.lanbevel.mod.util.Cuboid;

/**
 * A conversation control button that a screen can hold as a widget, as the menu tabs do.
 */
public class ConversationControlWidget extends ConversationControlButton implements IWidget {

  public ConversationControlWidget(ResourceLocation icon, String tooltip, Runnable onClickRunnable) {
    super(icon, tooltip, onClickRunnable);
  }

  public static ConversationControlWidget create(String tooltip, Cuboid position, ResourceLocation icon, Runnable onClick) {
    ConversationControlWidget widget = new ConversationControlWidget(icon, tooltip, onClick);
    widget.setPosition(position);
    return widget;
  }

  @Override
  public void draw(int mouseX, int mouseY, float partialTicks) {
    draw(mouseX, mouseY);
  }

  @Override
  public boolean mouseClickedWidget(int mouseX, int mouseY, int mouseButton) {
    return mouseClicked(mouseX, mouseY, mouseButton);
  }

  @Override
  public float getWidgetWidth() {
    return position.width();
  }

  @Override
  public float getWidgetHeight() {
    return position.height();
  }

  @Override
  public float getWidgetX() {
    return position.left();
  }

  @Override
  public void setWidgetX(float newValue) {
    setPosition(Cuboid.builder().copy(position).moveAbsolute(newValue - position.left(), 0).build());
  }

  @Override
  public float getWidgetY() {
    return position.top();
  }

  @Override
  public void setWidgetY(float newValue) {
    setPosition(Cuboid.builder().copy(position).moveAbsolute(0, newValue - position.top()).build());
  }
}
