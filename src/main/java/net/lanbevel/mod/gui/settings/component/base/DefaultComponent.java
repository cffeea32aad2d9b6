package net.lanbevel.mod.gui.settings.component.base;

import net.lanbevel.mod.gui.settings.ComponentRenderData;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;

/**
 * Represents a default component he renders in a default layout.
 */
public abstract class DefaultComponent extends SettingsComponent {

  private boolean hasHoverEffect;
  private boolean hasBackground = true;

  @Override
  public void render(ComponentRenderData renderData) {
    // The hover border only draws while the mouse is inside the visible settings area, so rows
    // scrolled past the top or bottom never show hover.
    if (hasHoverEffect
        && renderData.isMouseIn()
        && renderData.getMouseY() <= renderData.getSettingsBottom()
        && renderData.getMouseY() >= renderData.getSettingsTop()) {
      drawHelper.drawBorderRect(
          renderData.getX(),
          renderData.getY(),
          renderData.getRight(),
          renderData.getY() + renderData.getHeight(),
          -587202560,
          -8585320);
    } else if (hasBackground) {
      drawHelper.drawRect(
          renderData.getX(),
          renderData.getY(),
          renderData.getRight(),
          renderData.getY() + renderData.getHeight(),
          -587202560);
    }
  }

  /**
   * @param hasHoverEffect whether the component has a hover effect
   */
  public void setHasHoverEffect(boolean hasHoverEffect) {
    this.hasHoverEffect = hasHoverEffect;
  }

  /**
   * @param hasBackground whether the component has a background
   */
  public void setHasBackground(boolean hasBackground) {
    this.hasBackground = hasBackground;
  }
}
