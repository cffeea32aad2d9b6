/*
 * Invites the target to a party by sending "/party invite <name>" as chat. The message goes
 * through the player object supplied at construction, so each instance is bound to that one
 * sender.
 */
package net.lanbevel.mod.playerinfo.action;

import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.api.minecraft.entity.IMinecraftPlayer;

public class InviteToPartyAction implements IExecutableAction {

    private final IMinecraftPlayer minecraftPlayer;

    public InviteToPartyAction(IMinecraftPlayer minecraftPlayer) {
        this.minecraftPlayer = minecraftPlayer;
    }

    @Override
    public void onExecution(IEntityPlayer targetPlayer) {
        this.minecraftPlayer.sendChatMessage("/party invite " + targetPlayer.getPlayerGameProfile().getName());
    }
}
