package net.lanbevel.api.event.render;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.lanbevel.api.event.Event;

/**
 * Posted before the chat is drawn.
 */
@Getter
@RequiredArgsConstructor(staticName = "create")
public class PreChatRenderEvent extends Event {

  @Getter(AccessLevel.NONE)
  private final float partialTicks;
  private final int width;
  private final int height;

}
