/*
 * Describes one cart line as the shop reported it: the product, the chosen variation, the
 * quantity, and the line price before and after coupons.
 */
package net.lanbevel.mod.shop.cart;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import net.lanbevel.mod.shop.product.Product;

@Getter
@Builder
@AllArgsConstructor
public class CartItem {

  private final Product product;
  private final int variationId;
  private final int quantity;
  private final float totalBeforeCoupons;
  private final float total;
}
