/*
 * Chat line entry that draws a plain string with shadow and measures it for layout. It optionally
 * carries a component that ImageChatLine returns when the mouse is over it.
 */
package net.lanbevel.mod.chat.rendering.line;

import lombok.Getter;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.mod.LanbeVel;

@Getter
public class LegacyStringImageChatLineEntry implements ImageChatLineEntry {

  private static final IDrawHelper DRAW_HELPER =
      LanbeVel.getInjector().getInstance(IDrawHelper.class);

  private final String string;
  private final Object component;
  private final boolean appendSpaceAfter;

  @Override
  public void render(float x, float y, int textColor) {
    // The text is drawn one pixel lower so it sits inside its reported height of 9.
    DRAW_HELPER.drawStringWithShadow(string, x, y + 1, textColor);
  }

  @Override
  public float getWidth() {
    // The width is measured again on each call, so it follows the current font.
    return DRAW_HELPER.getStringWidth(string);
  }

  @Override
  public float getHeight() {
    return 9;
  }

  @Override
  public boolean isImage() {
    return false;
  }

  @Override
  public boolean isAppendSpaceAfter() {
    return appendSpaceAfter;
  }

  public LegacyStringImageChatLineEntry(String string, Object component,
      boolean appendSpaceAfter) {
    this.string = string;
    this.component = component;
    this.appendSpaceAfter = appendSpaceAfter;
  }
}
