/*
 * Holds creator order statistics returned by the orders endpoint: totals, a map of OrderDayRecord
 * entries and top supporters, with SerializedName giving the snake_case JSON keys Gson maps.
 */
package net.lanbevel.mod.partner.wordpress;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@NoArgsConstructor
@AllArgsConstructor
public class GetCreatorOrderResponse {

  @Getter
  @Setter
  @SerializedName("total_commission")
  private double totalCommission;

  @Getter
  @Setter
  @SerializedName("commission_percentage")
  private int commissionPercentage;

  @Getter
  @Setter
  @SerializedName("total_orders")
  private int totalOrders;

  @Getter
  @Setter
  @SerializedName("total_products")
  private int totalProducts;

  /**
   * Keyed by whatever strings the server sends; each value holds that entry's order, product and
   * commission counts.
   */
  @Getter
  @Setter
  private Map<String, OrderDayRecord> days;

  @Getter
  @Setter
  @SerializedName("top_supporters")
  private List<TopSupporter> topSupporters;

  @Getter @Setter private String code;
}
