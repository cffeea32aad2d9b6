/*
 * Reacts to connect-status events for the server tabs. Each event entry first gets or creates the
 * tab for its schandlerid. Connection_established starts a blocking info fetch on the injected
 * executor, so the event thread is not held while the fetch runs. Disconnected removes the tab.
 * Other statuses only ensure that the tab exists.
 */
package net.lanbevel.teamspeak.connection;

import com.google.inject.Inject;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import net.lanbevel.teamspeak.TeamspeakQueryConnection;
import net.lanbevel.teamspeak.event.EventHandler;
import net.lanbevel.teamspeak.event.EventHandlerInfo;
import net.lanbevel.teamspeak.event.EventType;
import net.lanbevel.teamspeak.server.TeamspeakServerTab;
import net.lanbevel.teamspeak.util.PropertyMap;

@EventHandlerInfo(EventType.CONNECT_STATUS_CHANGE)
public class ConnectStatusChangeHandler implements EventHandler {

  private final Executor executor;

  @Override
  public void handle(TeamspeakQueryConnection queryConnection, List<PropertyMap> eventEntries) {
    for (PropertyMap event : eventEntries) {
      TeamspeakServerTab serverTab = queryConnection.getOrCreateTab(event.getInt("schandlerid"));

      // An unknown status string yields null, which matches neither branch below.
      ConnectStatus connectStatus = ConnectStatus.getByStatus(event.getString("status"));
      if (connectStatus == ConnectStatus.CONNECTION_ESTABLISHED) {
        this.executor.execute(() -> serverTab.retrieveInfoBlocking(queryConnection));
        continue;
      }

      if (connectStatus == ConnectStatus.DISCONNECTED) {
        // The tab was created above if it was missing, so a disconnect for an unknown tab still
        // creates it and then removes it.
        queryConnection.removeTab(serverTab.getTabId());
      }
    }
  }

  @Inject
  public ConnectStatusChangeHandler(Executor executor) {
    this.executor = executor;
  }

  public enum ConnectStatus {
    DISCONNECTED("disconnected"), CONNECTING("connecting"), CONNECTED("connected"), CONNECTION_ESTABLISHING("connection_establishing"), CONNECTION_ESTABLISHED("connection_established");

    private final String status;

    public static ConnectStatus getByStatus(String status) {
      // Compares exactly against the wire strings and returns null when none match.
      return Arrays.stream(values()).filter(connectStatus -> connectStatus.getStatus().equals(status)).findFirst().orElse(null);
    }

    ConnectStatus(String status) {
      this.status = status;
    }

    public String getStatus() {
      return status;
    }

  }
}
