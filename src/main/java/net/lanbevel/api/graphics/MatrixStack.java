package net.lanbevel.api.graphics;

import javax.vecmath.Matrix4f;

/**
 * The game's pose stack, which implements this interface.
 */
public interface MatrixStack {

  void pushMatrix();

  void popMatrix();

  void scaleMatrix(float x, float y, float z);

  void translateMatrix(double x, double y, double z);

  /**
   * Rotates by the game's quaternion type.
   */
  void rotateMatrix(Object quaternion);

  Matrix4f getLastMatrix();

  /**
   * Loads the top matrix into the render system's model view.
   */
  void loadLastMatrix();
}
