package net.lanbevel.mod.util.polygon;

import lombok.AllArgsConstructor;

/**
 * Place and size of a button.
 */
@AllArgsConstructor
public class ButtonData {

  private final float x;
  private final float y;
  private final float width;
  private final float height;
}
