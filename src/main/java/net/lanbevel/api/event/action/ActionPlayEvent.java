package net.lanbevel.api.event.action;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.protocol.action.Action;
import net.lanbevel.api.event.Event;

/**
 * Posted when a player's current action is fetched and it has one.
 */
@Getter
@RequiredArgsConstructor
public class ActionPlayEvent extends Event {

  private final IEntityPlayer entityPlayer;
  private final Action action;

}
