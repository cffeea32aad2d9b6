package net.lanbevel.api.event.render;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.api.event.Event;

/**
 * Posted when the in-game overlay (or a screen standing for it) is drawn.
 */
@RequiredArgsConstructor
public class RenderOverlayEvent extends Event {

  @Getter
  private final int width;
  @Getter
  private final int height;
  private final float partialTicks;
  private final IEntityPlayer entityPlayer;

}
