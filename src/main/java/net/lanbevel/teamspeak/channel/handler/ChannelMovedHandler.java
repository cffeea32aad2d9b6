/*
 * Moves a known channel to the parent named by the event's "cpid" at the position given by
 * "order". Under the tab's channel lock it detaches the channel from its old place, sets the new
 * parent id, parent and order, attaches it in the new place and re-sorts all channels.
 */
package net.lanbevel.teamspeak.channel.handler;

import net.lanbevel.teamspeak.TeamspeakQueryConnection;
import net.lanbevel.teamspeak.channel.TeamspeakChannel;
import net.lanbevel.teamspeak.event.EventHandlerInfo;
import net.lanbevel.teamspeak.event.EventType;
import net.lanbevel.teamspeak.event.TabEventHandler;
import net.lanbevel.teamspeak.server.TeamspeakServerTab;
import net.lanbevel.teamspeak.util.PropertyMap;

@EventHandlerInfo(EventType.CHANNEL_MOVED)
public class ChannelMovedHandler extends TabEventHandler {

  @Override
  public void handle(
      TeamspeakQueryConnection queryConnection,
      TeamspeakServerTab serverTab, PropertyMap event) {
    if (!serverTab.isLoaded()) return;

    TeamspeakChannel channel = serverTab.getChannel(event.getInt("cid"));
    // A "cpid" that matches no known channel yields null, which the steps below treat as a move to
    // the top level.
    TeamspeakChannel parent = serverTab.getChannel(event.getInt("cpid"));
    int order = event.getInt("order");

    if (channel == null)
      return;

    synchronized (serverTab.getChannelLock()) {
      TeamspeakChannel prevParent = channel.getParent();

      // A top-level channel that gains a parent is removed from the tab with removeChannel, while
      // one that stays top-level only leaves the top-level order.
      if (channel.getParent() == null) {
        if (parent != null)
          serverTab.removeChannel(channel);
        else
          serverTab.removeChannelFromOrder(channel);
      } else {
        channel.getParent().removeChildChannel(channel);
      }

      channel.setParentId(event.getInt("cpid"));
      channel.setParent(parent);
      channel.setOrder(order);

      // This mirrors the detach step: a channel that was already top-level goes back through
      // addChannelToOrder, and a former child that becomes top-level goes through addChannel.
      if (channel.getParent() == null) {
        if (prevParent == null)
          serverTab.addChannelToOrder(channel);
        else
          serverTab.addChannel(channel);
      } else {
        channel.getParent().addChildChannel(channel);
      }

      serverTab.sortAllChannels();
    }
  }
}
