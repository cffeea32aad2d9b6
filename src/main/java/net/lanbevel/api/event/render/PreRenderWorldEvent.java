package net.lanbevel.api.event.render;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.lanbevel.api.event.Event;

/**
 * Posted before the world is rendered.
 */
@Getter
@RequiredArgsConstructor
public class PreRenderWorldEvent extends Event {

  private final float partialTicks;

}
