package net.lanbevel.api.gui.minecraft;

/**
 * Lets listeners move, resize, relabel or trigger an existing Minecraft button.
 */
public interface IModifiableButton {

  /**
   * @return the current button x position
   */
  int getX();

  /**
   * Sets the current button x position
   *
   * @param x the new button x position
   */
  void setX(int x);

  /**
   * Returns the current button y position
   * @return the current button y position
   */
  int getY();

  /**
   * Sets the current button y position
   *
   * @param y the new button y position
   */
  void setY(int y);

  /**
   * Returns the width of the button
   *
   * @return the button width
   */
  int getWidth();

  /**
   * Sets the button width
   *
   * @param width the new width
   */
  void setWidth(int width);

  /**
   * Returns the current button label.
   *
   * @return the button label
   */
  String getLabel();

  /**
   * Sets the current button label.
   *
   * @param newLabel the new button label
   */
  void setLabel(String newLabel);

  /**
   * Clicks the button.
   */
  void clickButton();

  /**
   * Reports whether the button currently accepts clicks.
   */
  boolean isEnabled();
}
