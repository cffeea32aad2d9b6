/*
 * Holds an order summary for a time range, its totals and per-day records, with Lombok builder,
 * getters, setters and constructors.
 */
package net.lanbevel.mod.partner.dashboard.record;

import java.time.LocalDateTime;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import net.lanbevel.mod.partner.wordpress.OrderDayRecord;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class OrderRecord {
  private LocalDateTime beginTime;
  private LocalDateTime endTime;
  private int totalOrders;
  private int totalProducts;
  private double totalCommission;
  /**
   * Keyed by the day string built in OrderRecordFactory.
   */
  private Map<String, OrderDayRecord> records;
}
