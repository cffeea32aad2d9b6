/*
 * Contract the platform handle calls on a gui: init, draw, tick, close and input events, each with
 * a zero suffix.
 */
package net.lanbevel.api.gui;

public interface IGui {

  void initGui0();

  void drawScreen0(final int mouseX, final int mouseY, final float partialTicks);

  void tick0();

  void guiClosed0();

  void handleMouseInput0();

  void mouseClicked0(final int mouseX, final int mouseY, final int mouseButton);

  void mouseReleased0(final int mouseX, final int mouseY, final int mouseButton);

  void mouseDragged0(
          final int mouseX,
          final int mouseY,
          final int mouseButton,
          final int startMouseX,
          final int startMouseY);

  /**
   * Carries only the scroll delta; Gui supplies the position from its last draw.
   */
  void mouseScrolled0(final double mouseDeltaY);

  void keyTyped0(final char typedChar, final int keyCode);

  void keyPressedNew0(final int key, final int scanCode, final int modifiers);

  /**
   * Defaults to false; Gui's override returns true when it acted on the key.
   */
  default boolean onEscape() {
    return false;
  }
}
