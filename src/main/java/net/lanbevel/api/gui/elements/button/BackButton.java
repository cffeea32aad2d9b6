/*
 * A square button labelled "<", sized by size, with a 0.5 line width and the ARIAL_ROUNDED font
 * set through setCustomFont.
 */
package net.lanbevel.api.gui.elements.button;

import net.lanbevel.api.gui.elements.ButtonClickListener;
import net.lanbevel.api.gui.elements.ICustomFont;
import net.lanbevel.mod.font.Fonts;

public class BackButton extends DefaultModButton implements ICustomFont {

  public BackButton(float x, float y, float size,
                    ButtonClickListener buttonClickListener) {
    super("<", x, y, size, size, 0.5f, buttonClickListener);
    this.setCustomFont(Fonts.ARIAL_ROUNDED);
  }
}
