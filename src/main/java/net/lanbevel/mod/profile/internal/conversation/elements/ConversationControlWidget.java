package net.lanbevel.mod.profile.internal.conversation.elements;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.elements.IWidget;
import net.lanbevel.mod.util.Cuboid;

/**
 * A conversation control button that a screen can hold as a widget, as the menu tabs do.
 */
public class ConversationControlWidget implements IWidget {
  private final ConversationControlButton button;

  private ConversationControlWidget(ConversationControlButton button) {
    this.button = button;
  }

  public static ConversationControlWidget create(String tooltip, Cuboid position, ResourceLocation icon, Runnable onClick) {
    ConversationControlButton button = new ConversationControlButton(icon, tooltip, onClick);
    button.setPosition(position);
    return new ConversationControlWidget(button);
  }

  public void setSelected(boolean selected) {
    button.setSelected(selected);
  }

  @Override
  public void draw(int mouseX, int mouseY, float partialTicks) {
    button.draw(mouseX, mouseY);
  }

  @Override
  public boolean mouseClickedWidget(int mouseX, int mouseY, int mouseButton) {
    return button.mouseClicked(mouseX, mouseY, mouseButton);
  }

  @Override
  public float getWidgetWidth() {
    return button.getPosition().width();
  }

  @Override
  public float getWidgetHeight() {
    return button.getPosition().height();
  }

  @Override
  public float getWidgetX() {
    return button.getPosition().left();
  }

  @Override
  public void setWidgetX(float newValue) {
    button.setPosition(Cuboid.builder().copy(button.getPosition()).moveAbsolute(newValue - getWidgetX(), 0).build());
  }

  @Override
  public float getWidgetY() {
    return button.getPosition().top();
  }

  @Override
  public void setWidgetY(float newValue) {
    button.setPosition(Cuboid.builder().copy(button.getPosition()).moveAbsolute(0, newValue - getWidgetY()).build());
  }
}
