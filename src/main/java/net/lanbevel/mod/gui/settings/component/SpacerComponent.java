/*
 * Invisible component that only reserves vertical space: it draws nothing and reports its height
 * minus COMPONENT_MARGIN, so new SpacerComponent(10) reports 8.
 */
package net.lanbevel.mod.gui.settings.component;

import net.lanbevel.mod.gui.settings.ComponentRenderData;

public class SpacerComponent extends SettingsComponent {
  private final int height;

  @Override
  public void render(ComponentRenderData renderData) {

  }

  @Override
  public float getHeight(float y, float left, float right, float settingsTop, float settingsBottom) {
    return height - COMPONENT_MARGIN;
  }

  public SpacerComponent(int height) {
    this.height = height;
  }
}
