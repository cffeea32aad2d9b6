package net.lanbevel.mod.model.obj;

/**
 * One triangle of an OBJ file: for each of its three corners the 0-based index of the position,
 * texture coordinate and normal, -1 where the file gives none.
 */
public class OBJFace {

  public final int[] positions = new int[Mesh.VERTICES];
  public final int[] textures = new int[Mesh.VERTICES];
  public final int[] normals = new int[Mesh.VERTICES];
}
