/*
 * One cart line sent to the shop: a product id with an optional variation and quantity.
 */
package net.lanbevel.mod.shop.cart.request;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RequestCartItem {

  private int id;

  /**
   * These are boxed, so they can hold null, while id cannot.
   */
  private Integer variation;
  private Integer quantity;

  public RequestCartItem(int id, Integer variation, Integer quantity) {
    this.id = id;
    this.variation = variation;
    this.quantity = quantity;
  }
}
