/*
 * Pairs a price amount with its currency and a scale for its price tag; objects made with the
 * builder get a tag scale of 1 unless one is set.
 */
package net.lanbevel.mod.cases.cart;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@Builder
@Getter
@Setter
@NoArgsConstructor
public final class CaseCartPrice {

  private double price;
  private CaseCartPriceType priceType;

  @Builder.Default
  private float priceTagScale = 1f;

}
