/*
 * Handles the /trustall chat command: the listener registers itself on mod init, and on a
 * case-insensitive match of the whole message it cancels the outgoing message and prints the
 * trusted players currently in the player list. It runs on every game version.
 */
package net.lanbevel.mod.scammerradar.commands;

import com.google.inject.Inject;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.message.MessageSendEvent;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.scammerradar.ScammerRadarUtil;

@Init
public class TrustAllCommand implements InitListener {

  @Override
  public void onModInit(LanbeVel lanbeVel, ListenerChannel listenerChannel) {
    listenerChannel.registerListener(this);
  }

  private final ScammerRadarUtil scammerRadarUtil;

  @EventHandler
  public void onMessage(MessageSendEvent e) {
    // Only the exact text matches, so '/trustall' followed by anything else is ignored here.
    if(!e.getMessage().equalsIgnoreCase("/trustall")) return;
    e.setCancelled(true);
    scammerRadarUtil.listTrustOnCitybuild();
  }

  @Inject
  public TrustAllCommand(ScammerRadarUtil scammerRadarUtil) {
    this.scammerRadarUtil = scammerRadarUtil;
  }
}
