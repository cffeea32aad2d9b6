/*
 * Registers itself on mod init. For each action-play event from another player carrying
 * UPDATE_COSMETICS, it makes that player entity reload its items. Events about the local player
 * are ignored.
 */
package net.lanbevel.mod.item;

import com.google.inject.Inject;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.action.ActionPlayEvent;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.protocol.action.ActionType;

@Init
public class ItemUpdateListener implements InitListener {

  /**
   * Looked up on the first event and reused after that.
   */
  private IMinecraft minecraft;

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    listenerChannel.registerListener(this);
  }

  @EventHandler
  public void onActionPlay(ActionPlayEvent event) {
    if (minecraft == null) {
      minecraft = LanbeVel.getInstance().getMinecraft();
    }

    // The local player's own events are skipped, so only other players reload their items here.
    if (event.getEntityPlayer().equals(this.minecraft.getEntityPlayer())) {
      return;
    }
    // Any action type except UPDATE_COSMETICS ends handling here.
    if (event.getAction().getActionType() != ActionType.UPDATE_COSMETICS) {
      return;
    }

    if (event.getAction().getActionType() == ActionType.UPDATE_COSMETICS) {
      event.getEntityPlayer().loadItems();
    }
  }

  @Inject
  public ItemUpdateListener() {}
}
