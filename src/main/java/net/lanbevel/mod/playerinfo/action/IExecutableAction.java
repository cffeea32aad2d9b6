/*
 * Common contract for player actions: each receives the target player and performs its effect.
 */
package net.lanbevel.mod.playerinfo.action;

import net.lanbevel.api.minecraft.entity.IEntityPlayer;

public interface IExecutableAction {

  void onExecution(IEntityPlayer targetPlayer);
}
