/*
 * Draws the label under one bar of the partner dashboard graph, reading the record, grouping and
 * date list from the shared PartnerDashboardGui each time it is called. With day grouping and more
 * than 15 dates, only some bars get a label, taken from the record's keys. Otherwise every bar is
 * labelled from the LocalDateTime at the same index. Month and year grouping always use that date
 * list.
 */
package net.lanbevel.mod.partner.dashboard.bulk;

import java.time.LocalDateTime;
import java.util.List;

import lombok.RequiredArgsConstructor;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.graph.v1.BulkEntry;
import net.lanbevel.mod.graph.v1.BulkPointTitleRenderer;
import net.lanbevel.mod.partner.dashboard.GraphDisplayType;
import net.lanbevel.mod.partner.dashboard.PartnerDashboardGui;
import net.lanbevel.mod.partner.dashboard.record.OrderRecord;

@RequiredArgsConstructor
public class GeneralBulkPointRenderer implements BulkPointTitleRenderer {

  private final PartnerDashboardGui dashboardGui;

  @Override
  public void render(int index, float x, float y, BulkEntry bulkEntry) {
    OrderRecord record = dashboardGui.getRecord();
    GraphDisplayType graphDisplayType = dashboardGui.getGraphDisplayType();
    dashboardGui.getDrawHelper();
    List<LocalDateTime> localDateTimes = dashboardGui.getLocalDateTimes();
    // Without a record or a grouping type nothing is drawn, so this can be called before the
    // dashboard has loaded data.
    if(record == null || graphDisplayType == null) return;

    if(graphDisplayType.equals(GraphDisplayType.DAYS)) {
      int step = 0;
      int keyIndex = 0;
	  // Only the iteration order of the record keys decides which bars are labelled. step starts
	  // at 2, so the first key makes it 3 and gets a label, then every third key does: key indexes
	  // 0, 3, 6 and so on. The loop still walks all keys for every call but draws at most one
	  // label, the one whose key index equals index.
	  if(localDateTimes.size() > 15) {
		  // only every third day gets a label when many days are shown
		  step = 2;
		  for (String key : record.getRecords().keySet()) {
			step++;
			if(step == 3) {
			  if(index == keyIndex) {
				// The dash-separated key parts are printed in reverse order joined with dots, so a
				// key a-b-c becomes c.b.a; a key with fewer than three parts throws here.
				String[] split = key.split("-");
				Fonts.ARIAL_ROUNDED.renderer().drawCenteredScaledString(split[2]+"."+split[1]+"."+split[0], x + 3, y + 8, -1, 0.46F);
			  }
			  step = 0;
			}
			keyIndex++;
		  }
		} else {
		  // Day and month are zero-padded to two digits, so day 5 of month 3 in 2024 gives
		  // 05.03.2024. An index beyond the date list throws and is swallowed, so that bar simply
		  // has no label.
		  try {
			LocalDateTime localDateTime = localDateTimes.get(index);
			Fonts.ARIAL_ROUNDED.renderer().drawCenteredScaledString(
				(localDateTime.getDayOfMonth() < 10 ? "0" : "") + localDateTime.getDayOfMonth() + "."
					+ (localDateTime.getMonthValue() < 10 ? "0" : "") + localDateTime
					.getMonthValue() + "." + localDateTime.getYear(), x + 3, y + 6, -1,
				0.46F);
		  } catch (Exception ignore) {}
		}
    } else if(graphDisplayType.equals(GraphDisplayType.MONTHS)) {
		  // Zero-padded month and year, e.g. month 7 of 2023 gives 07.2023.
		  try {
			LocalDateTime localDateTime = localDateTimes.get(index);
			Fonts.ARIAL_ROUNDED.renderer().drawCenteredScaledString(
				(localDateTime.getMonthValue() < 10 ? "0" : "") + localDateTime
					.getMonthValue() + "." + localDateTime.getYear(), x + 3, y + 8, -1,
				0.46F);
		  } catch (Exception ignore) {}
    } else if(graphDisplayType.equals(GraphDisplayType.YEARS)) {
		  try {
			LocalDateTime localDateTime = localDateTimes.get(index);
			Fonts.ARIAL_ROUNDED.renderer()
				.drawCenteredScaledString("" + localDateTime.getYear(), x + 3, y + 8,
					-1, 0.46F);
		  } catch (Exception ignore) {}
    }
  }
}
