package net.lanbevel.mod.cases.cart.layer.internal;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.cases.cart.CaseCart;
import net.lanbevel.mod.cases.cart.layer.AbstractCartLayer;
import net.lanbevel.mod.util.Cuboid;

/**
 * This class represents the default badge layer of a case.
 */
@Singleton
public class DefaultBadgeLayer extends AbstractCartLayer {

  private final IDrawHelper drawHelper;

  private static final ResourceLocation DEFAULT_BADGE =
      new ResourceLocation("lanbevel:textures/inventory/new-badge.png");

  /**
   * Draws the badge of the case cart, falling back to the default badge.
   *
   * @param mouseX the x position of the mouse
   * @param mouseY the y position of the mouse
   * @param caseCart the case cart that is being rendered
   * @param position the position of the case cart
   */
  @Override
  public void render(int mouseX, int mouseY, CaseCart caseCart, Cuboid position) {
    // The default badge is used whenever the cart has no badge.
    ResourceLocation image = DEFAULT_BADGE;

    if (caseCart.getBadge() != null) {
      // A new location is built on every frame from the badge image string.
      image = new ResourceLocation(caseCart.getBadge().getBadgeImage());
    }

    this.drawHelper.bindTexture(image);
    this.drawHelper.drawTexturedRect(
        position.left(),
        position.top(),
        18.25,
        18.25
    );
  }

  /**
   * Creates the badge layer.
   *
   * @param drawHelper the draw helper used for rendering
   */
  @Inject
  public DefaultBadgeLayer(IDrawHelper drawHelper) {
    this.drawHelper = drawHelper;
  }
}
