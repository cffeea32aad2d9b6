/*
 * Holds per-module placement state for drawing: centering and right-bound flags, the last position
 * and size, a lock flag, and the four screen edges. Every field is a plain value read through
 * getters and written through its setter or, for the edges, through setScreenCoords.
 */
package net.lanbevel.api.module;

import net.lanbevel.mod.module.config.ModulesConfig;

public class ModuleRenderContext {

  /**
   * All three flags start false until a caller sets them.
   */
  private boolean isCenteredHorizontally, isCenteredVertically, rightBound;
  /**
   * The last position and size start at 0.0 and hold whatever a caller last stored.
   */
  private double lastX, lastY;
  private double lastWidth, lastHeight;
  /**
   * A plain flag with no behaviour in this class; its meaning comes from callers of
   * isFixCenterStateLock.
   */
  private boolean fixCenterStateLock;

  /**
   * Edges of the area a module is placed in, all 0.0 until setScreenCoords or the single setters
   * run.
   */
  private double screenLeft, screenTop, screenRight, screenBottom;

  public void onBeforeRender(Module module, boolean shownIngame, boolean rightBound, ModulesConfig modulesConfig) {

  }

  /**
   * Sets all four edges at once; the values are stored as given, so callers must pass left not
   * greater than right and top not greater than bottom.
   */
  public void setScreenCoords(double left, double top, double right, double bottom) {
    screenLeft = left;
    screenTop = top;
    screenRight = right;
    screenBottom = bottom;
  }

  // getters & setters

  public boolean isCenteredHorizontally() {
    return isCenteredHorizontally;
  }

  public boolean isCenteredVertically() {
    return isCenteredVertically;
  }

  public boolean isRightBound() {
    return rightBound;
  }

  public double getLastX() {
    return lastX;
  }

  public double getLastY() {
    return lastY;
  }

  public double getLastWidth() {
    return lastWidth;
  }

  public double getLastHeight() {
    return lastHeight;
  }

  public boolean isFixCenterStateLock() {
    return fixCenterStateLock;
  }

  public double getScreenLeft() {
    return screenLeft;
  }

  public double getScreenTop() {
    return screenTop;
  }

  public double getScreenRight() {
    return screenRight;
  }

  public double getScreenBottom() {
    return screenBottom;
  }

  public void setCenteredHorizontally(boolean isCenteredHorizontally) {
    this.isCenteredHorizontally = isCenteredHorizontally;
  }

  public void setCenteredVertically(boolean isCenteredVertically) {
    this.isCenteredVertically = isCenteredVertically;
  }

  public void setRightBound(boolean rightBound) {
    this.rightBound = rightBound;
  }

  public void setLastX(double lastX) {
    this.lastX = lastX;
  }

  public void setLastY(double lastY) {
    this.lastY = lastY;
  }

  public void setLastWidth(double lastWidth) {
    this.lastWidth = lastWidth;
  }

  public void setLastHeight(double lastHeight) {
    this.lastHeight = lastHeight;
  }

  public void setFixCenterStateLock(boolean fixCenterStateLock) {
    this.fixCenterStateLock = fixCenterStateLock;
  }

  public void setScreenLeft(double screenLeft) {
    this.screenLeft = screenLeft;
  }

  public void setScreenTop(double screenTop) {
    this.screenTop = screenTop;
  }

  public void setScreenRight(double screenRight) {
    this.screenRight = screenRight;
  }

  public void setScreenBottom(double screenBottom) {
    this.screenBottom = screenBottom;
  }
}
