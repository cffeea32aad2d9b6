/*
 * Left-hand chat that keeps its size in the given ChatGui and always sits at x = 2.
 */
package net.lanbevel.mod.chat.rendering.type;

import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.rendering.Chat;
import net.lanbevel.mod.chat.rendering.ChatGui;
import net.lanbevel.mod.chat.rendering.ChatRenderer;

public class MainChat extends Chat {

  private ChatRenderer chatRenderer;

  @Override
  public boolean isRightBound() {
    return false;
  }

  @Override
  public boolean isMouseWithin(ChatGui chatGui, int mouseX, int mouseY) {
    // Only the horizontal span from 2 to the chat width plus 4 is checked; mouseY is ignored.
    return mouseX >= 2 && mouseX <= chatGui.getWidthChat() + 4;
  }

  @Override
  public int getWidth(ChatGui chatGui) {
    // The renderer is looked up lazily on first use rather than injected, and then kept for later
    // calls.
    if (this.chatRenderer == null) {
      this.chatRenderer = LanbeVel.getInjector().getInstance(ChatRenderer.class);
    }

    // While settings are open the width is capped at the scaled screen width minus 215, but never
    // below 40; e.g. a 400-wide screen and a 320 chat give min(185, 320) = 185.
    if (chatRenderer.isOpenedSettings()) {
      return Math.max(
          40,
          Math.min(
              this.chatRenderer.getMinecraft().getScaledResolution().getScaledWidth() - 215,
              chatGui.getWidthChat()
              )
      );
    }

    return chatGui.getWidthChat();
  }

  @Override
  public int getHeight(ChatGui chatGui) {
    return chatGui.getHeightChat();
  }

  @Override
  public void setWidth(ChatGui chatGui, int width) {
    chatGui.setWidthChat(width);
  }

  @Override
  public void setHeight(ChatGui chatGui, int height) {
    chatGui.setHeightChat(height);
  }

  @Override
  public int getX(int screenWidth) {
    return 2;
  }
}
