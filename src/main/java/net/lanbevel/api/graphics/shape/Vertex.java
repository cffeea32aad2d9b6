package net.lanbevel.api.graphics.shape;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * A corner of a custom shape, in screen coordinates.
 */
@Getter
@RequiredArgsConstructor
public class Vertex {

  private final float x;
  private final float y;

}
