/*
 * Player type with no members beyond those of IEntityPlayer.
 */
package net.lanbevel.api.minecraft.entity;

public interface IEntityOtherPlayerMP extends IEntityPlayer {

}
