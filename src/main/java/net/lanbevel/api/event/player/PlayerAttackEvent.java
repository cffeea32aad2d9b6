package net.lanbevel.api.event.player;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.lanbevel.api.minecraft.entity.IEntity;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.api.event.Event;

/**
 * Posted when a player attacks an entity.
 */
@RequiredArgsConstructor
public class PlayerAttackEvent extends Event {

  @Getter
  private final IEntityPlayer entityPlayer;
  private final IEntity target;

}
