package net.lanbevel.api.event.render;

import lombok.RequiredArgsConstructor;
import net.lanbevel.api.event.Event;

/**
 * Posted before the tab list is drawn.
 */
@RequiredArgsConstructor
public class PreTabListRenderEvent extends Event {

  private final float partialTicks;
  private final int width;
  private final int height;
  /**
   * Whether the tab list is about to be shown.
   */
  private final boolean visible;

}
