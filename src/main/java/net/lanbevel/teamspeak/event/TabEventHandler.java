/*
 * Base class for handlers of tab-scoped events: it looks up the server tab once, then passes each
 * entry to the subclass's per-entry handle method.
 */
package net.lanbevel.teamspeak.event;

import java.util.List;

import net.lanbevel.teamspeak.TeamspeakQueryConnection;
import net.lanbevel.teamspeak.server.TeamspeakServerTab;
import net.lanbevel.teamspeak.util.PropertyMap;

public abstract class TabEventHandler implements EventHandler {

  @Override
  public void handle(TeamspeakQueryConnection queryConnection, List<PropertyMap> eventEntries) {
    if (eventEntries.size() == 0)
      return;

    // The tab comes from the first entry's schandlerid and is used for every entry; if the tab is
    // unknown, the whole batch is dropped.
    TeamspeakServerTab serverTab = queryConnection.getTab(eventEntries.get(0).getInt("schandlerid"));
    if (serverTab == null)
      return;

    for (PropertyMap event : eventEntries) {
      handle(queryConnection, serverTab, event);
    }
  }

  public abstract void handle(TeamspeakQueryConnection queryConnection, TeamspeakServerTab serverTab, PropertyMap event);
}
