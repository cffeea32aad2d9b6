/*
 * Implements the mod's MatrixStack on class_4587 by delegating push, pop, scale, translate and
 * rotate to that class's shadowed methods. The two read methods use the top entry's matrix from
 * method_23760(). getLastMatrix copies it into a new javax.vecmath Matrix4f. loadLastMatrix writes
 * it into a shared native buffer and loads that buffer with GL11.glLoadMatrixf.
 */
package net.lanbevel.mod.mixin;

import com.mojang.blaze3d.platform.GLX;

import java.nio.FloatBuffer;

import javax.vecmath.Matrix4f;

import net.minecraft.class_301;
import net.minecraft.class_4587;
import net.lanbevel.api.graphics.MatrixStack;
import net.lanbevel.mod.version_specific.graphics.CustomMatrix4f;

import org.joml.Quaternionf;
import org.lwjgl.opengl.GL11;
import org.lwjgl.system.MemoryUtil;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_4587.class)
public abstract class MixinMatrixStack implements MatrixStack {

  @Shadow public abstract void method_22905(float x, float y, float z);

  @Shadow public abstract void method_22904(double x, double y, double z);

  @Shadow public abstract class_4587.class_4665 method_23760();

  @Shadow public abstract void method_22903();

  @Shadow public abstract void method_22909();

  @Shadow public abstract void method_22907(Quaternionf rotationQuaternion);

  /**
   * One off-heap buffer of 16 floats is made when the class loads and shared by every stack, so
   * calls of loadLastMatrix must not overlap. GLX.make runs class_301.method_1407 on its address
   * once.
   */
  private static final FloatBuffer MATRIX_BUFFER = GLX.make(MemoryUtil.memAllocFloat(16), (arg) -> class_301.method_1407(MemoryUtil.memAddress(arg)));

  @Override
  public void pushMatrix() {
    method_22903();
  }

  @Override
  public void popMatrix() {
    method_22909();
  }

  @Override
  public void scaleMatrix(float x, float y, float z) {
    method_22905(x, y, z);
  }

  @Override
  public void translateMatrix(double x, double y, double z) {
    method_22904(x, y, z);
  }

  @Override
  public void rotateMatrix(Object quaternion) {
    // Anything other than a Quaternionf throws ClassCastException.
    method_22907((Quaternionf) quaternion);
  }

  @Override
  public Matrix4f getLastMatrix() {
    // A new matrix is built on each call, so the caller owns it; the copy works only if the top
    // matrix's class is made to implement CustomMatrix4f.
    Matrix4f matrix4f = new Matrix4f();
    ((CustomMatrix4f) (Object) method_23760().method_23761())
        .applyToJavaxMatrix(matrix4f);
    return matrix4f;
  }

  @Override
  public void loadLastMatrix() {
    org.joml.Matrix4f mcMatrix = method_23760().method_23761();
    mcMatrix.get(MATRIX_BUFFER);
    // Sets the position back to 0 so glLoadMatrixf reads the 16 values from the start of the
    // buffer.
    MATRIX_BUFFER.rewind();
    GL11.glLoadMatrixf(MATRIX_BUFFER);
  }
}
