package net.lanbevel.api.event.bossbar;

import lombok.RequiredArgsConstructor;
import net.lanbevel.api.event.Event;

/**
 * Posted before the in-game overlay is drawn.
 */
@RequiredArgsConstructor(staticName = "create")
public class PreRenderGameOverlayEvent extends Event {

  private final float partialTicks;
  private final int scaledWidth;
  private final int scaledHeight;

}
