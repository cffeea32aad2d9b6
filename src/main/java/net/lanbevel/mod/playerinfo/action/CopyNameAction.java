/*
 * Copies the target player's profile name through an injected clipboard handler. The handler is
 * resolved once when the class initialises and is shared by all instances.
 */
package net.lanbevel.mod.playerinfo.action;

import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.clipboard.IClipboardHandler;

public class CopyNameAction implements IExecutableAction {

  private static final IClipboardHandler CLIPBOARD_HANDLER =
          LanbeVel.getInjector().getInstance(IClipboardHandler.class);

  @Override
  public void onExecution(IEntityPlayer targetPlayer) {
    CLIPBOARD_HANDLER.copy(targetPlayer.getPlayerGameProfile().getName());
  }
}
