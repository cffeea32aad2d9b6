package net.lanbevel.api.event.render;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.api.event.Event;

/**
 * Posted when the in-game overlay (or a screen standing for it) is drawn.
 */
@Getter
@RequiredArgsConstructor
public class RenderOverlayEvent extends Event {

  private final int width;
  private final int height;
  private final float partialTicks;
  private final IEntityPlayer entityPlayer;

}
