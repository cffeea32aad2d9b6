/*
 * Marks the server tab named by each event as the selected one. Entries without schandlerid are
 * skipped. Each tab is created first if it is missing, so selectTab always refers to a known tab.
 */
package net.lanbevel.teamspeak.connection;

import java.util.List;

import net.lanbevel.teamspeak.TeamspeakQueryConnection;
import net.lanbevel.teamspeak.event.EventHandler;
import net.lanbevel.teamspeak.event.EventHandlerInfo;
import net.lanbevel.teamspeak.event.EventType;
import net.lanbevel.teamspeak.util.PropertyMap;

@EventHandlerInfo(EventType.CURRENT_SERVER_CONNECTION_CHANGED)
public class CurrentServerConnectionChangedHandler implements EventHandler {

  @Override
  public void handle(TeamspeakQueryConnection queryConnection, List<PropertyMap> eventEntries) {
    for (PropertyMap event : eventEntries) {
      if(!event.contains("schandlerid")) {
        continue;
      }
      int tabId = event.getInt("schandlerid");
      queryConnection.getOrCreateTab(tabId);
      queryConnection.selectTab(tabId);
    }
  }
}
