/*
 * Cart layer that must handle mouse clicks, given the click, the layer's area and a consumer of
 * layers.
 */
package net.lanbevel.mod.cases.cart.layer;

import java.util.function.Consumer;

import net.lanbevel.mod.util.Cuboid;

public abstract class AbstractClickableLayer extends AbstractCartLayer {

  @Override
  public void initialize() {
  }

  public abstract boolean mouseClicked(int mouseX, int mouseY, int mouseButton, Cuboid cuboid, Consumer<AbstractClickableLayer> consumer);
}
