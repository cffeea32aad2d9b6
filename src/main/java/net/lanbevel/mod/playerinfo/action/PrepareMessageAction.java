/*
 * Opens the chat input prefilled with a private-message command for the target, for example "/msg
 * Alex ". The trailing space means typing starts the message text.
 */
package net.lanbevel.mod.playerinfo.action;

import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.IChatGui;

public class PrepareMessageAction implements IExecutableAction {

  @Override
  public void onExecution(IEntityPlayer targetPlayer) {
    String prepared = "/msg " + targetPlayer.getPlayerGameProfile().getName() + " ";
    LanbeVel.getInjector().getInstance(IChatGui.class).openChatGui(prepared);
  }
}
