/*
 * One piece of an image chat line: its drawing, size, spacing and hover component.
 */
package net.lanbevel.mod.chat.rendering.line;

public interface ImageChatLineEntry {

  void render(float x, float y, int textColor);

  float getWidth();

  float getHeight();

  boolean isImage();

  boolean isAppendSpaceAfter();

  default Object getComponent() {
    return null;
  }

}
