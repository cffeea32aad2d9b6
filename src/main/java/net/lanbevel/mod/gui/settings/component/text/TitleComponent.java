/*
 * A text row like its parent, except that it has a taller fixed height of 20.
 */
package net.lanbevel.mod.gui.settings.component.text;

public class TitleComponent extends TextComponent {
  public TitleComponent(String title) {
    super(title);
  }

  @Override
  public float getHeight(float y, float left, float right, float settingsTop, float settingsBottom) {
    return 20;
  }
}
