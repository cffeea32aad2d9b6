package net.lanbevel.api.graphics;

import javax.vecmath.Vector3d;

/**
 * The game's camera, which implements this interface.
 */
public interface ActiveRenderInfo {

  /**
   * The camera's position in the world.
   */
  Vector3d getCurrentProjectedView();
}
