/*
 * Abstract mouse access: button state, cursor grabbing, and setting and reading the position in
 * plain and raw coordinates.
 */
package net.lanbevel.api.input;

public abstract class Mouse {

  /**
   * Button numbers accepted by isDown and by getY(delta, mouseButton).
   */
  public static final int MOUSE_BUTTON_LEFT = 0;
  public static final int MOUSE_BUTTON_RIGHT = 1;
  public static final int MOUSE_BUTTON_MIDDLE = 2;

  public abstract boolean isDown(int button);

  public abstract void setGrabbed(boolean grabbed);

  public abstract void setPosition(int x, int y);

  public abstract int getX();

  public abstract int getY();

  public abstract int getRawX();

  public abstract int getRawY();

  public abstract int getY(double delta, int mouseButton);
}
