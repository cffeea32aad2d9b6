/*
 * Looks up a tile entity by block position, and lists players or finds one by UUID.
 */
package net.lanbevel.api.minecraft.world;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.api.minecraft.entity.ITileEntity;

public interface IWorld {

  ITileEntity find(BlockPosition blockPosition);
  List<IEntityPlayer> list();
  Optional<IEntityPlayer> findByUniqueId(UUID uniqueId);

  /**
   * True exactly when findByUniqueId returns a present value.
   */
  default boolean isEntityPresent(UUID uniqueId) {
    return this.findByUniqueId(uniqueId).isPresent();
  }
}
