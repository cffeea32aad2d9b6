/*
 * Copies sixteen floats laid out by bufferIndex, which sends (row, column) to column*4 + row, into
 * JOML matrices, so a field written as mXY reads index Y*4 + X. One load overload fills nine
 * fields of a given Matrix3f; the other writes all sixteen fields of the Matrix4f returned by
 * RenderSystem.getModelViewMatrix.
 */
package net.lanbevel.mod.version_specific.renderer;

import com.mojang.blaze3d.systems.RenderSystem;

import java.nio.FloatBuffer;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class BufferLoader {
  private static int bufferIndex(int row, int column) {
    // For example (1, 2) gives 9 and (3, 3) gives 15, while m01 reads index 4 and m10 reads index
    // 1.
    return column * 4 + row;
  }

  public static void load(Matrix3f modelViewMatrix, FloatBuffer buffer) {
    // Absolute get leaves the buffer position unchanged; this overload reads indices 0-2, 4-6 and
    // 8-10, so the buffer needs at least 11 floats.
    modelViewMatrix.m00 = buffer.get(bufferIndex(0, 0));
    modelViewMatrix.m01 = buffer.get(bufferIndex(0, 1));
    modelViewMatrix.m02 = buffer.get(bufferIndex(0, 2));

    modelViewMatrix.m10 = buffer.get(bufferIndex(1, 0));
    modelViewMatrix.m11 = buffer.get(bufferIndex(1, 1));
    modelViewMatrix.m12 = buffer.get(bufferIndex(1, 2));

    modelViewMatrix.m20 = buffer.get(bufferIndex(2, 0));
    modelViewMatrix.m21 = buffer.get(bufferIndex(2, 1));
    modelViewMatrix.m22 = buffer.get(bufferIndex(2, 2));
  }

  public static void load(FloatBuffer buffer) {
    // The matrix returned here is changed in place through its setters and nothing is returned;
    // the buffer needs at least 16 floats.
    Matrix4f modelViewMatrix = RenderSystem.getModelViewMatrix();
    modelViewMatrix.m00(buffer.get(bufferIndex(0, 0)));
    modelViewMatrix.m01(buffer.get(bufferIndex(0, 1)));
    modelViewMatrix.m02(buffer.get(bufferIndex(0, 2)));
    modelViewMatrix.m03(buffer.get(bufferIndex(0, 3)));

    modelViewMatrix.m10(buffer.get(bufferIndex(1, 0)));
    modelViewMatrix.m11(buffer.get(bufferIndex(1, 1)));
    modelViewMatrix.m12(buffer.get(bufferIndex(1, 2)));
    modelViewMatrix.m13(buffer.get(bufferIndex(1, 3)));

    modelViewMatrix.m20(buffer.get(bufferIndex(2, 0)));
    modelViewMatrix.m21(buffer.get(bufferIndex(2, 1)));
    modelViewMatrix.m22(buffer.get(bufferIndex(2, 2)));
    modelViewMatrix.m23(buffer.get(bufferIndex(2, 3)));

    modelViewMatrix.m30(buffer.get(bufferIndex(3, 0)));
    modelViewMatrix.m31(buffer.get(bufferIndex(3, 1)));
    modelViewMatrix.m32(buffer.get(bufferIndex(3, 2)));
    modelViewMatrix.m33(buffer.get(bufferIndex(3, 3)));
  }
}
