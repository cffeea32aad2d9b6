package net.lanbevel.mod.popup.v2.renderer;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.popup.api.PopUp;

/**
 * This class is the base for {@link PopUp Popup} renderers.
 *
 * @see LanbeVel
 * @see CustomPopUpRenderers
 */
public abstract class CustomPopUpRenderer {

  protected final IDrawHelper drawHelper;
  private PopUp popUp;

  /**
   * The draw helper is fetched from the injector, so subclasses built by the injector with their
   * own constructors still get it.
   */
  public CustomPopUpRenderer() {
    this.drawHelper = LanbeVel.getInjector().getInstance(IDrawHelper.class);
  }

  /**
   * Prepares the renderer for the {@link CustomPopUpRenderer#render(int, int, Cuboid)} method.
   */
  public void initialize() {
  }

  /**
   * The cuboid's right and bottom are passed as the width and height arguments, so the draw helper
   * receives the edge coordinates rather than a computed size.
   */
  public void renderDefaultBox(int mouseX, int mouseY, Cuboid cuboid) {
    float x = cuboid.left();
    float y = cuboid.top();
    float width = cuboid.right();
    float height = cuboid.bottom();

    // While the mouse is over the box it gets a border in the second colour; otherwise only the
    // plain fill is drawn.
    if (drawHelper.isInBounds(x, y, width, height, mouseX, mouseY)) {
      drawHelper.drawBorderRect(x, y, width, height, -16316665, -8585320);
    } else {
      drawHelper.drawRect(x, y, width, height, -16316665);
    }
  }

  /**
   * This method is used for render the {@link PopUp}.
   *
   * @param mouseX The x position of the mouse.
   * @param mouseY The y position of the mouse.
   */
  public abstract void render(int mouseX, int mouseY, Cuboid cuboid);

  public void mouseClicked(double mouseX, double mouseY, int mouseButton) {

  }

  /**
   * Renderers expect this to be set before initialize or render, which dereference the pop-up
   * without a null check.
   */
  public void setPopUp(PopUp popUp) {
    this.popUp = popUp;
  }

  public PopUp getPopUp() {
    return popUp;
  }
}
