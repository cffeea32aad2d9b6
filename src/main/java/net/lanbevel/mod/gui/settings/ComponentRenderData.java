/*
 * Carries the layout and mouse state that SettingsGui.drawScreen builds each frame and hands to
 * the main component's render0. It holds the content's left, top and right edges, the mouse
 * position, the settings area bounds and the window size, and these stay fixed after construction.
 * Height, scale and the font fields can still be set afterwards.
 */
package net.lanbevel.mod.gui.settings;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import net.lanbevel.mod.font.Fonts;

@Getter
@ToString
public class ComponentRenderData {
  private final float x;
  private final float y;
  private final float right;
  private final int mouseX;
  private final int mouseY;
  private final float settingsLeft;
  private final float settingsTop;
  private final float settingsRight;

  private final float settingsBottom;
  @Setter
  private float scale = 1.0f;

  @Setter
  private float height;
  private Fonts customFont;
  private final float windowWidth;
  private final float windowHeight;

  @Setter
  private boolean enabledCustomFont;

  /**
   * Eleven zeros give a zero-size area at the origin, so isMouseIn is true only for a mouse at (0,
   * 0) while height stays 0.
   */
  public static ComponentRenderData emptyData() {
    return new ComponentRenderData(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
  }

  /**
   * Checks the box from x to right and from y to y + height, with the edges counted as inside;
   * while height is still 0, only the row at y matches. Example: x 10, right 110, y 50 and height
   * 20 accept a mouse at (110, 70) but not at (111, 70).
   */
  public boolean isMouseIn() {
    return mouseX >= x && mouseX <= right && mouseY >= y && mouseY <= y + height;
  }

  public void setCustomFont(Fonts customFont) {
    this.customFont = customFont;
  }

  public ComponentRenderData(
      float x,
      float y,
      float right,
      int mouseX,
      int mouseY,
      float settingsLeft,
      float settingsTop,
      float settingsRight,
      float settingsBottom,
      float windowWidth,
      float windowHeight) {
    this.x = x;
    this.y = y;
    this.right = right;
    this.mouseX = mouseX;
    this.mouseY = mouseY;
    this.settingsLeft = settingsLeft;
    this.settingsTop = settingsTop;
    this.settingsRight = settingsRight;
    this.settingsBottom = settingsBottom;
    this.windowWidth = windowWidth;
    this.windowHeight = windowHeight;
  }
}
