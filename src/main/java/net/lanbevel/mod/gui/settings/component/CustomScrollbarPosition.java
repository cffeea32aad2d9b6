package net.lanbevel.mod.gui.settings.component;

import lombok.Builder;
import lombok.Getter;

/**
 * A fixed place for a scrollable component's scrollbar, used instead of the component's right
 * edge.
 */
@Getter
@Builder
public class CustomScrollbarPosition {
  private final float left;
  private final float top;
  private final float width;
  private final float height;
}
