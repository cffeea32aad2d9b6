/*
 * Payout summary returned by the payouts endpoint. Fluent accessors give getters named like the
 * fields, such as minPayout(), and setters that return this for chaining.
 */
package net.lanbevel.mod.partner.wordpress;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.Accessors;

@Builder
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
@Accessors(fluent = true)
public class GetPayOutResponse {

  @SerializedName("total_payouts")
  private double totalPayouts;

  @SerializedName("deductable_payout")
  private double deductablePayout;

  @SerializedName("min_payout")
  private double minPayout;

  /**
   * JSON key prev_payouts; each entry is a PreviousPayOut.
   */
  @SerializedName("prev_payouts")
  private List<PreviousPayOut> previousPayOuts;
}
