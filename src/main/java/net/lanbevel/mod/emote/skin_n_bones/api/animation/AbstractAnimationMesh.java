package net.lanbevel.mod.emote.skin_n_bones.api.animation;

import javax.vecmath.Matrix4f;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

import net.lanbevel.api.graphics.MatrixStack;
import net.lanbevel.mod.emote.skin_n_bones.api.bobj.BOBJArmature;
import net.lanbevel.mod.emote.skin_n_bones.api.bobj.BOBJBone;
import net.lanbevel.mod.emote.skin_n_bones.api.bobj.BOBJLoader;

/**
 * One mesh of an animation. This class poses the vertices on the CPU (updateMesh); the game
 * version's subclass draws the posed vertices. init may run off the render thread, so subclasses
 * create GPU resources only when they draw.
 */
public abstract class AbstractAnimationMesh {

  public String name;
  public BOBJLoader.CompiledData data;
  public BOBJArmature armature;

  /**
   * Posed positions and normals, three floats per vertex, in the space updateMesh was given.
   */
  public float[] posedPositions;
  public float[] posedNormals;

  public void init(String name, BOBJLoader.CompiledData data) {
    this.name = name;
    this.data = data;
    this.armature = data.armature;
    this.posedPositions = data.posData.clone();
    this.posedNormals = data.normData.clone();
  }

  /**
   * Moves every vertex by its weighted bones (their matrices must be computed), then by
   * placement. A vertex without weights keeps its rest place.
   */
  public void updateMesh(Matrix4f placement) {
    BOBJBone[] bones = this.armature == null ? new BOBJBone[0]
        : this.armature.orderedBones.toArray(new BOBJBone[0]);
    Point3f rest = new Point3f();
    Vector3f restNormal = new Vector3f();
    Point3f point = new Point3f();
    Vector3f normal = new Vector3f();
    Point3f posed = new Point3f();
    Vector3f posedNormal = new Vector3f();

    for (int v = 0; v < this.data.vertices; v++) {
      rest.set(this.data.posData[v * 3], this.data.posData[v * 3 + 1], this.data.posData[v * 3 + 2]);
      restNormal.set(this.data.normData[v * 3], this.data.normData[v * 3 + 1],
          this.data.normData[v * 3 + 2]);
      posed.set(0, 0, 0);
      posedNormal.set(0, 0, 0);
      float total = 0;
      for (int slot = 0; slot < BOBJLoader.WEIGHTS; slot++) {
        int bone = this.data.boneIndexData[v * BOBJLoader.WEIGHTS + slot];
        float weight = this.data.weightData[v * BOBJLoader.WEIGHTS + slot];
        if (bone < 0 || weight == 0) continue;
        bones[bone].skinMat.transform(rest, point);
        bones[bone].skinMat.transform(restNormal, normal);
        point.scale(weight);
        normal.scale(weight);
        posed.add(point);
        posedNormal.add(normal);
        total += weight;
      }
      if (total == 0) {
        posed.set(rest);
        posedNormal.set(restNormal);
      } else {
        posed.scale(1 / total);
      }
      placement.transform(posed);
      placement.transform(posedNormal);
      if (posedNormal.lengthSquared() > 0) posedNormal.normalize();

      this.posedPositions[v * 3] = posed.x;
      this.posedPositions[v * 3 + 1] = posed.y;
      this.posedPositions[v * 3 + 2] = posed.z;
      this.posedNormals[v * 3] = posedNormal.x;
      this.posedNormals[v * 3 + 1] = posedNormal.y;
      this.posedNormals[v * 3 + 2] = posedNormal.z;
    }
  }

  /**
   * Draws the posed triangles with the config's texture, relative to the matrix stack.
   */
  public abstract void render(MatrixStack matrixStack, Object vertexBuilder,
      AnimationMeshConfig config);

  /**
   * Frees what the mesh holds on the GPU.
   */
  public abstract void delete();
}
