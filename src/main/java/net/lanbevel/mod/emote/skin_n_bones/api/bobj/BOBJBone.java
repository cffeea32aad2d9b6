package net.lanbevel.mod.emote.skin_n_bones.api.bobj;

import javax.vecmath.Matrix4f;
import javax.vecmath.Vector3f;

/**
 * A bone of an armature. Its rest head position is given in model space; x, y, z, the rotations
 * (radians, applied Z, Y, X) and scales are the pose an action sets, relative to the rest.
 */
public class BOBJBone {

  public final int index;
  public final String name;
  public final String parent;
  public BOBJBone parentBone;

  /**
   * Rest position of the bone's head in model space.
   */
  public final Vector3f head;

  public float x, y, z;
  public float rotateX, rotateY, rotateZ;
  public float scaleX = 1, scaleY = 1, scaleZ = 1;

  /**
   * Model-space matrix of the posed bone, set by computeMatrix.
   */
  public final Matrix4f mat = new Matrix4f();

  /**
   * The posed matrix times the inverse rest matrix: it moves a rest vertex to its posed place.
   */
  public final Matrix4f skinMat = new Matrix4f();

  public BOBJBone(int index, String name, String parent, Vector3f head) {
    this.index = index;
    this.name = name;
    this.parent = parent;
    this.head = head;
    this.mat.setIdentity();
    this.skinMat.setIdentity();
  }

  public void reset() {
    this.x = this.y = this.z = 0;
    this.rotateX = this.rotateY = this.rotateZ = 0;
    this.scaleX = this.scaleY = this.scaleZ = 1;
  }

  /**
   * Computes mat and skinMat; the parent's matrix must be computed first.
   */
  public void computeMatrix() {
    Matrix4f local = new Matrix4f();
    local.setIdentity();
    Vector3f offset = new Vector3f(this.head);
    if (this.parentBone != null) {
      offset.sub(this.parentBone.head);
    }
    offset.add(new Vector3f(this.x, this.y, this.z));
    local.setTranslation(offset);

    Matrix4f part = new Matrix4f();
    part.rotZ(this.rotateZ);
    local.mul(part);
    part.rotY(this.rotateY);
    local.mul(part);
    part.rotX(this.rotateX);
    local.mul(part);
    part.setIdentity();
    part.m00 = this.scaleX;
    part.m11 = this.scaleY;
    part.m22 = this.scaleZ;
    local.mul(part);

    if (this.parentBone != null) {
      this.mat.mul(this.parentBone.mat, local);
    } else {
      this.mat.set(local);
    }

    Matrix4f inverseRest = new Matrix4f();
    inverseRest.setIdentity();
    inverseRest.setTranslation(new Vector3f(-this.head.x, -this.head.y, -this.head.z));
    this.skinMat.mul(this.mat, inverseRest);
  }
}
