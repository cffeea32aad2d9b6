/*
 * Empty base type for tile entities; it declares no members.
 */
package net.lanbevel.api.minecraft.entity;

public interface ITileEntity {



}
