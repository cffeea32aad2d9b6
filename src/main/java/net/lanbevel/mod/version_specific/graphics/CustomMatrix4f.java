/*
 * Converts between a matrix and a javax.vecmath Matrix4f in both directions.
 */
package net.lanbevel.mod.version_specific.graphics;

import javax.vecmath.Matrix4f;

public interface CustomMatrix4f {
  void applyJavaxMatrix(Matrix4f matrix4f);

  void applyToJavaxMatrix(Matrix4f out);
}
