/*
 * Draws one line of title text centred across the row, using either drawHelper or the Arial
 * Rounded renderer at scale 1.1, and always reports a fixed height of 13. A custom colour of 0
 * counts as unset and falls back to -1.
 */
package net.lanbevel.mod.gui.settings.component.text;

import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.gui.settings.ComponentRenderData;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;

public class TextComponent extends SettingsComponent {

  private final String title;
  private int customColor;

  @Override
  public void render(ComponentRenderData renderData) {
    if (renderData.isEnabledCustomFont()) {
      // The text is centred on the row's midpoint, so with x 10 and right 210 it is centred at
      // 110.
      drawHelper.drawCenteredStringWithShadow(title, renderData.getX() +
              (renderData.getRight() - renderData.getX()) / 2.0F, renderData.getY() + 9.0F,
              customColor != 0 ? customColor :-1);
    } else {
      Fonts.ARIAL_ROUNDED.renderer().drawCenteredScaledStringNew(title, renderData.getX() +
              (renderData.getRight() - renderData.getX()) / 2.0F, renderData.getY() + 14.0F,
              customColor != 0 ? customColor :-1, 1.1F);
    }

    glUtil.disableAlpha();
  }

  @Override
  public float getHeight(float y, float left, float right, float settingsTop, float settingsBottom) {
    return 13;
  }

  @Override
  public String getTitle() {
    return title;
  }

  public int getCustomColor() {
    return customColor;
  }

  public void setCustomColor(int customColor) {
    this.customColor = customColor;
  }

  public TextComponent(String title) {
    this.title = title;
  }
}
