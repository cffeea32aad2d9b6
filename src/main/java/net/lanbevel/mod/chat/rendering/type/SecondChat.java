package net.lanbevel.mod.chat.rendering.type;

import com.google.inject.Inject;

import net.lanbevel.mod.chat.rendering.Chat;
import net.lanbevel.mod.chat.rendering.ChatGui;
import net.lanbevel.mod.config.ModConfig;

/**
 * The right-anchored chat, whose size lives in ModConfig rather than in ChatGui.
 */
public class SecondChat extends Chat {

  private final ModConfig modConfig;
  private int lastX;

  /**
   * @return the configured width of the chat
   */
  @Override
  public int getWidth(ChatGui chatGui) {
    return modConfig.getSecondChatWidth();
  }

  /**
   * @return the configured height of the chat
   */
  @Override
  public int getHeight(ChatGui chatGui) {
    return modConfig.getSecondChatHeight() ;
  }

  /**
   * Sets the width when resizing
   *
   * @param chatGui instance
   * @param width   new width
   */
  @Override
  public void setWidth(ChatGui chatGui, int width) {
    modConfig.setSecondChatWidth(width);
  }

  /**
   * Sets the height when resizing
   *
   * @param chatGui instance
   * @param height  new height
   */
  @Override
  public void setHeight(ChatGui chatGui, int height) {
    modConfig.setSecondChatHeight(height);
  }

  @Override
  public int getX(int screenWidth) {
    // Keeps a 6 pixel margin from the right edge. Example: screen 400 and width 150 give x 244.
    // getWidth ignores its argument here, so null is passed.
    lastX = screenWidth - 6 - getWidth(null);
    // Cached so isMouseWithin can hit-test without knowing the screen width.
    return lastX;
  }

  @Override
  public boolean isRightBound() {
    return true;
  }

  @Override
  public boolean isMouseWithin(ChatGui chatGui, int mouseX, int mouseY) {
    // lastX is 0 until getX has run once, so no hover is reported before the first layout.
    if (lastX == 0) return false;
    // Like MainChat, this tests only the horizontal range.
    return mouseX >= lastX && mouseX <= lastX + getWidth(chatGui);
  }

  @Inject
  public SecondChat(ModConfig modConfig) {
    this.modConfig = modConfig;
  }
}
