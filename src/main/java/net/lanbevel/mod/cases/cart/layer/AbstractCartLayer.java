/*
 * Base type for cart layers; initialize and render do nothing unless a subclass overrides them.
 */
package net.lanbevel.mod.cases.cart.layer;

import net.lanbevel.mod.cases.cart.CaseCart;
import net.lanbevel.mod.util.Cuboid;

public abstract class AbstractCartLayer {

  public void initialize() {}

  public void render(int mouseX, int mouseY, CaseCart caseCart, Cuboid position) {}
}
