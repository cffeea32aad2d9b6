/*
 * Applies a channel-edited event to a known channel. If the event carries "channel_order", the
 * channel is taken out of its parent's child list or the tab's top-level order, given the new
 * order and put back, all under the tab's channel lock. The remaining properties are then copied
 * onto the channel.
 */
package net.lanbevel.teamspeak.channel.handler;

import net.lanbevel.teamspeak.TeamspeakQueryConnection;
import net.lanbevel.teamspeak.channel.TeamspeakChannel;
import net.lanbevel.teamspeak.event.EventHandlerInfo;
import net.lanbevel.teamspeak.event.EventType;
import net.lanbevel.teamspeak.event.TabEventHandler;
import net.lanbevel.teamspeak.server.TeamspeakServerTab;
import net.lanbevel.teamspeak.util.PropertyMap;

@EventHandlerInfo(EventType.CHANNEL_EDITED)
public class ChannelEditedHandler extends TabEventHandler {

  @Override
  public void handle(
      TeamspeakQueryConnection queryConnection,
      TeamspeakServerTab serverTab,
      PropertyMap event) {
    if (!serverTab.isLoaded()) return;

    TeamspeakChannel channel = serverTab.getChannel(event.getInt("cid"));
    if (channel == null) return;

    // The whole remove, set-order and re-add sequence runs under the tab's channel lock, so any
    // other code that holds the lock never sees the channel missing from its list.
    synchronized (serverTab.getChannelLock()) {
      if (event.contains("channel_order")) {
        // Re-insert the channel so its new order is applied in the parent or the top level
        if(channel.getParent() != null) {
          channel.getParent().removeChildChannel(channel);

          channel.setOrder(event.getInt("channel_order"));

          channel.getParent().addChildChannel(channel);
        }else {
          serverTab.removeChannelFromOrder(channel);

          channel.setOrder(event.getInt("channel_order"));

          serverTab.addChannelToOrder(channel);
        }
      }

      // Sorting runs on every edit, whether or not the order changed.
      serverTab.sortAllChannels();
    }

    channel.populateAttributes(event);
    channel.update(event);
  }
}
