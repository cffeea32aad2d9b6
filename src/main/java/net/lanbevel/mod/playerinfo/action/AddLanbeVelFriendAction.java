/*
 * Player action whose onExecution body is empty, so running it has no effect.
 */
package net.lanbevel.mod.playerinfo.action;

import net.lanbevel.api.minecraft.entity.IEntityPlayer;

public class AddLanbeVelFriendAction implements IExecutableAction{
    @Override
    public void onExecution(IEntityPlayer targetPlayer) {
    }
}
