package net.lanbevel.mod.util.polygon;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Place and size of a button.
 */
@Getter
@AllArgsConstructor
public class ButtonData {

  private final float x;
  private final float y;
  private final float width;
  private final float height;
}
