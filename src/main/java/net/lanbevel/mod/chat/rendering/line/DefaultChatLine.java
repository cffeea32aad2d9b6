/*
 * Text chat line of fixed height that wraps one line component with its identifiers, filter,
 * category and creation time. Hover lookup first defers to the chat GUI and otherwise measures the
 * component's sub-components left to right against the mouse x.
 */
package net.lanbevel.mod.chat.rendering.line;

import lombok.Getter;
import lombok.Setter;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.category.ChatCategory;
import net.lanbevel.mod.chat.filter.MessageFilter;
import net.lanbevel.mod.chat.rendering.ChatComponent;
import net.lanbevel.mod.chat.rendering.ChatGui;
import net.lanbevel.mod.chat.rendering.DummyComponent;

@Getter
@Setter
public class DefaultChatLine implements ChatLine {

  private static final IDrawHelper DRAW_HELPER =
      LanbeVel.getInjector().getInstance(IDrawHelper.class);
  private final int updateCounterCreated;
  private final Object lineComponent;
  private final int chatLineID;
  private final double messageIdentifier;

  private MessageFilter messageFilter;
  private ChatCategory chatCategory;
  private long timestamp;
  private ChatComponent chatComponent;

  public DefaultChatLine(int updateCounterCreated, Object lineComponent, int chatLineID,
      double messageIdentifier) {
    // The timestamp is taken when the line is built, not when it is first drawn.
    this.timestamp = System.currentTimeMillis();
    this.updateCounterCreated = updateCounterCreated;
    this.lineComponent = lineComponent;
    this.chatLineID = chatLineID;
    this.messageIdentifier = messageIdentifier;
  }

  public Object getHoveredComponent(ChatGui chatGui, float mouseX) {
    // A non-null answer from the GUI takes priority over the width-based search below.
    final Object alternativeComponent = chatGui.getHoveredComponent(this, mouseX);
    if (alternativeComponent != null) {
      return alternativeComponent;
    }
    if (lineComponent instanceof ChatComponent) {
      // Because x is an int, any fraction of each scaled width is dropped when it is added.
      int x = 0;
      for (ChatComponent component : chatGui.getSubComponents(((ChatComponent) lineComponent))) {
        if (component instanceof DummyComponent) {
          x += DRAW_HELPER.getStringWidth(((DummyComponent) component).getText())
              * chatGui.getTheScale();
        } else {
          x += DRAW_HELPER.getStringWidth(chatGui.getFormattedString(component))
              * chatGui.getTheScale();
        }
        // The first sub-component whose right edge passes the mouse wins: widths 20 and 30 at
        // scale 0.5 give edges 10 and 25, so mouseX 12 selects the second, and a mouse beyond 25
        // finds nothing and returns null.
        if (x > mouseX) {
          return component;
        }
      }
    }
    return null;
  }

  public int getHeight() {
    return 9;
  }

  public float getYPosition(float bottomY) {
    // With a height of 9, the line's top sits 8 above bottomY.
    return bottomY - 8;
  }
}
