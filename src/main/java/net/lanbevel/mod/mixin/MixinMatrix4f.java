package net.lanbevel.mod.mixin;

import javax.vecmath.Matrix4f;

import net.lanbevel.mod.version_specific.graphics.CustomMatrix4f;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Lets the game's matrix copy values from and into the javax.vecmath matrix of the rendering API.
 * The javax matrix is indexed row then column, the game's one column then row.
 */
@Mixin(org.joml.Matrix4f.class)
public abstract class MixinMatrix4f implements CustomMatrix4f {

  @Override
  public void applyJavaxMatrix(Matrix4f matrix4f) {
    ((org.joml.Matrix4f) (Object) this).set(
        matrix4f.m00, matrix4f.m10, matrix4f.m20, matrix4f.m30,
        matrix4f.m01, matrix4f.m11, matrix4f.m21, matrix4f.m31,
        matrix4f.m02, matrix4f.m12, matrix4f.m22, matrix4f.m32,
        matrix4f.m03, matrix4f.m13, matrix4f.m23, matrix4f.m33);
  }

  @Override
  public void applyToJavaxMatrix(Matrix4f out) {
    org.joml.Matrix4f self = (org.joml.Matrix4f) (Object) this;
    out.setRow(0, self.m00(), self.m10(), self.m20(), self.m30());
    out.setRow(1, self.m01(), self.m11(), self.m21(), self.m31());
    out.setRow(2, self.m02(), self.m12(), self.m22(), self.m32());
    out.setRow(3, self.m03(), self.m13(), self.m23(), self.m33());
  }
}
