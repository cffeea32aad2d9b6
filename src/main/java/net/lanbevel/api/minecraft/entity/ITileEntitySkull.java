/*
 * Tile entity for a skull that exposes the game profile it holds.
 */
package net.lanbevel.api.minecraft.entity;

import com.mojang.authlib.GameProfile;

public interface ITileEntitySkull extends ITileEntity {

  GameProfile getProfile();
}
