/*
 * Finds the player name stored on the skull block that the local player is looking at. Each step
 * can end in an empty result: being in game, a player being present, a ray-trace hit within the
 * configured block distance, a tile entity at that spot, that entity being a skull, and the skull
 * having a profile. A name comes back only when all of these hold.
 */
package net.lanbevel.mod.skull;

import com.google.inject.Inject;
import com.mojang.authlib.GameProfile;

import java.util.Optional;

import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.api.minecraft.entity.ITileEntity;
import net.lanbevel.api.minecraft.entity.ITileEntitySkull;
import net.lanbevel.api.minecraft.world.BlockPosition;
import net.lanbevel.mod.config.ModConfig;

public final class SkullService {

  private final ModConfig modConfig;
  private final IMinecraft minecraft;

  public Optional<String> findLookingSkullName() {
    if (!this.minecraft.isIngame()) {
      return Optional.empty();
    }

    IEntityPlayer entityPlayer = this.minecraft.getEntityPlayer();
    if (entityPlayer == null) {
      return Optional.empty();
    }

    // Casts a ray up to the block distance set in modConfig; a null result means no block was hit.
    BlockPosition position = entityPlayer.rayTraceBlock(
        this.modConfig.getBlockDistance(), 1f);
    if (position == null) {
      return Optional.empty();
    }

    ITileEntity tileEntity = this.minecraft.getIWorld().find(position);
    if (tileEntity == null) {
      return Optional.empty();
    }

    if (!(tileEntity instanceof ITileEntitySkull)) {
      return Optional.empty();
    }

    ITileEntitySkull skullEntity = (ITileEntitySkull) tileEntity;
    // A skull without a profile, such as a plain mob skull, gives an empty result.
    GameProfile gameProfile = skullEntity.getProfile();
    if (gameProfile == null) {
      return Optional.empty();
    }

    // The profile's name can itself be null, and that also gives an empty result.
    return Optional.ofNullable(gameProfile.getName());
  }

  /**
   * Guice supplies the config and the game access, and the service keeps both for its lifetime.
   */
  @Inject
  public SkullService(ModConfig modConfig, IMinecraft minecraft) {
    this.modConfig = modConfig;
    this.minecraft = minecraft;
  }
}
