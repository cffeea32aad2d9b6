/*
 * Holds one coupon code that the shop accepted, together with its discount amount.
 */
package net.lanbevel.mod.shop.cart;

import lombok.Getter;

@Getter
public class AppliedCoupon {

  private String code;
  private float discount;

}
