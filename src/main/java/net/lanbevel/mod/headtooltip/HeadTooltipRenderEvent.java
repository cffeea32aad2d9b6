/*
 * Event carrying what is needed to draw a head tooltip: matrix stack, item stack, screen, x/y
 * position and head data, all fixed at construction. Only the canceled flag can change after that;
 * the listener sets it before drawing its own tooltip, and the code that fired the event can read
 * it through isCanceled.
 */
package net.lanbevel.mod.headtooltip;

import net.lanbevel.api.event.Event;
import net.lanbevel.api.graphics.MatrixStack;
import net.lanbevel.api.gui.minecraft.IMinecraftScreen;
import net.lanbevel.api.item.IItemStack;

public class HeadTooltipRenderEvent extends Event {

  private final MatrixStack matrixStack;
  private final IItemStack itemStack;
  private final IMinecraftScreen minecraftScreen;
  private final int x;
  private final int y;
  private final HeadData headData;

  /**
   * Starts false; a handler that takes over the drawing sets it to true.
   */
  private boolean canceled;

  public HeadTooltipRenderEvent(MatrixStack matrixStack, IItemStack itemStack,
      IMinecraftScreen minecraftScreen, int x, int y, HeadData headData) {
    this.matrixStack = matrixStack;
    this.itemStack = itemStack;
    this.minecraftScreen = minecraftScreen;
    this.x = x;
    this.y = y;
    this.headData = headData;
  }

  public MatrixStack getMatrixStack() {
    return matrixStack;
  }

  public IItemStack getItemStack() {
    return itemStack;
  }

  public IMinecraftScreen getMinecraftScreen() {
    return minecraftScreen;
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  public HeadData getHeadData() {
    return headData;
  }

  public boolean isCanceled() {
    return canceled;
  }

  public void setCanceled(boolean canceled) {
    this.canceled = canceled;
  }
}
