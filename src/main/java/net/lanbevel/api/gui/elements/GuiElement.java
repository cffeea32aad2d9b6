package net.lanbevel.api.gui.elements;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.FontRenderer;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.util.Cuboid;

/**
 * Base class for gui elements that are placed by a {@link Cuboid} position.
 */
public abstract class GuiElement {
  /**
   * Resolved once at class load, so the injector must be ready before any GuiElement subclass is
   * first used.
   */
  protected static final IGLUtil GL_UTIL = LanbeVel.getInjector().getInstance(IGLUtil.class);
  protected static final IDrawHelper DRAW_HELPER = LanbeVel.getInjector().getInstance(IDrawHelper.class);
  protected static final IMinecraft MINECRAFT = LanbeVel.getInjector().getInstance(IMinecraft.class);
  protected static final FontRenderer DEFAULT_FONT = Fonts.ARIAL_ROUNDED.renderer();

  protected Cuboid position;

  public abstract void draw(int mouseX, int mouseY);

  /**
   * Input hooks return false by default, meaning "not handled".
   */
  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
    return false;
  }

  public boolean mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
    return false;
  }

  public boolean keyPressedNew(int key, int scanCode, int modifiers) {
    return false;
  }

  public boolean keyTyped(char typedChar, int keyCode) {
    return false;
  }

  /**
   * Called when the position of the element has changed.
   *
   * @param oldPosition The previous position of the element, null if none was set before.
   */
  public void onPositionChange(Cuboid oldPosition) {

  }

  /**
   * The position is replaced and onPositionChange is called only when the bounds differ, so
   * setting equal bounds keeps the old instance. A null argument throws once a position exists.
   */
  public void setPosition(Cuboid position) {
    if (this.position == null || !(position.left() == this.position.left()
        && position.right() == this.position.right() && position.top() == this.position.top() && position.bottom() == this.position.bottom())) {
      Cuboid oldPos = this.position;
      this.position = position;

      this.onPositionChange(oldPos);
    }
  }

  public Cuboid getPosition() {
    return position;
  }
}
