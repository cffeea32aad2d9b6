/*
 * Read-only reply to a cart update, filled by Gson. It holds the priced cart lines, the applied
 * coupons, and the subtotal, total and included tax for the whole cart.
 */
package net.lanbevel.mod.shop.cart.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;
import net.lanbevel.mod.shop.cart.AppliedCoupon;

@Getter
public class UpdateCartResponse {

  private List<CartItem> products;

  private List<AppliedCoupon> coupons;

  private float subtotal;

  private float total;

  @SerializedName("including_tax")
  private float includingTax;

  /**
   * One priced cart line. Its subtotal and total are per line, while the outer fields cover the
   * whole cart.
   */
  @Getter
  public static class CartItem {

    @SerializedName("product_id")
    private int productId;

    @SerializedName("variation_id")
    private int variationId;

    private int quantity;

    private float subtotal;

    private float total;
  }
}
