/*
 * Builds an OrderRecord for a date range from a creator order response. The two "day.month.year"
 * strings become midnight LocalDateTimes, each date listed between them is turned into a key and
 * looked up in the response's day map, and the three totals are sums over the resulting day
 * records. Days the response lacks count as zero orders, products and commission.
 */
package net.lanbevel.mod.partner.dashboard.record;

import com.google.common.base.Preconditions;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import net.lanbevel.mod.partner.wordpress.GetCreatorOrderResponse;
import net.lanbevel.mod.partner.wordpress.OrderDayRecord;
import net.lanbevel.mod.util.DateFormatter;
import net.lanbevel.mod.util.Tuple;
import net.lanbevel.mod.util.date.DateComputation;

@AllArgsConstructor
public final class OrderRecordFactory {

  private final GetCreatorOrderResponse response;

  public OrderRecord createOrderRecord(String from, String to) {
    LocalDateTime fromDateTime = createDateTimeOfString(from);
    LocalDateTime toDateTime = createDateTimeOfString(to);
    Map<String, OrderDayRecord> dayRecords =
        mapRecords(DateComputation.listBetweenTwoDates(fromDateTime, toDateTime));

    List<OrderDayRecord> list = new ArrayList<>(dayRecords.values());

    return OrderRecord.builder()
        .beginTime(fromDateTime)
        .endTime(toDateTime)
        .records(dayRecords)
        .totalCommission(list.stream().mapToDouble(OrderDayRecord::getCommission).sum())
        .totalOrders(list.stream().mapToInt(OrderDayRecord::getOrders).sum())
        .totalProducts(list.stream().mapToInt(OrderDayRecord::getProducts).sum())
        .build();
  }

  /**
   * Expects "D.M.Y" with numeric parts: index 2 is the year, 1 the month, 0 the day, and the time
   * is set to 00:00.
   */
  private LocalDateTime createDateTimeOfString(String field) {
    String[] dateArguments = field.split("\\.");
    return LocalDateTime.of(
      Integer.parseInt(dateArguments[2]),
      Integer.parseInt(dateArguments[1]),
      Integer.parseInt(dateArguments[0]),
      0,
      0);
  }

  private Map<String, OrderDayRecord> mapRecords(List<LocalDateTime> times) {

    // Each date is converted to epoch milliseconds in the system time zone, formatted, and
    // reordered into a lookup key for the response's day map.
    List<Tuple<String, OrderDayRecord>> tuples = times
        .stream()
        .map(localDateTime -> DateFormatter.formatMillisToDefaultFormat(
          localDateTime.atZone(ZoneId.systemDefault())
            .toInstant()
            .toEpochMilli()))
        .map(s -> {
          String[] split = s.split("-");
          // Reverses the three '-'-separated parts, so "X-Y-Z" becomes "Z-Y-X".
          return split[2] + "-" + split[1] + "-" + split[0];
        })
        .map(time ->
            Tuple.of(time, response.getDays().getOrDefault(time, emptyOrderDayRecord()))
        )
        .collect(Collectors.toList());

    // Keys that repeat keep the last record, and iteration order does not follow date order, which
    // does not matter for the sums.
    Map<String, OrderDayRecord> recordMap = new HashMap<>();

    for (Tuple<String, OrderDayRecord> tuple : tuples) {
      recordMap.put(tuple.getV1(), tuple.getV2());
    }
    return recordMap;
  }

  private OrderDayRecord emptyOrderDayRecord() {
    return OrderDayRecord.builder().products(0).commission(0).orders(0).build();
  }

  public static OrderRecordFactory create(GetCreatorOrderResponse response) {
    // A null response is rejected here with a NullPointerException.
    Preconditions.checkNotNull(response);
    return new OrderRecordFactory(response);
  }
}
