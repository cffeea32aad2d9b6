/*
 * Draws one fixed line of text centred in the component's area at half scale, and reports a
 * constant height of 7 whatever layout values are passed in.
 */
package net.lanbevel.mod.gui.settings.component.info;

import lombok.RequiredArgsConstructor;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.gui.settings.ComponentRenderData;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;

@RequiredArgsConstructor
public class InfoComponent extends SettingsComponent {

  private final String text;

  @Override
  public void render( ComponentRenderData renderData ) {
    float middleX = (renderData.getX() + renderData.getRight()) / 2;
    float middleY = renderData.getY() + renderData.getHeight() / 2;
    // The +1 moves the half-scale text one unit below the exact vertical middle of the row.
    Fonts.ARIAL_ROUNDED
        .renderer()
        .drawCenteredScaledString( text, middleX, middleY + 1, -1, 0.5f );
  }

  @Override
  public float getHeight(
      float y, float left, float right, float settingsTop, float settingsBottom ) {
    return 7;
  }
}
