package net.lanbevel.api.event.action;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.api.event.Event;

/**
 * Posted when a player's action is fetched and there is none, so whatever plays stops.
 */
@Getter
@RequiredArgsConstructor
public class ActionResetEvent extends Event {

  private final IEntityPlayer player;

}
