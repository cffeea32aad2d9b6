/*
 * Carries the cart lines, coupon codes and creator for a cart update. It has the same fields as
 * CreateOrderRequest minus the player, payment and email details, and each is serialized under its
 * field name.
 */
package net.lanbevel.mod.shop.cart.request;

import java.util.Collection;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class UpdateCartRequest {

  private List<RequestCartItem> products;

  private Collection<String> coupons;

  private String creator;

  public UpdateCartRequest(
      List<RequestCartItem> products, Collection<String> coupons, String creator) {
    this.products = products;
    this.coupons = coupons;
    this.creator = creator;
  }
}
