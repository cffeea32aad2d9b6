/*
 * A Mesh created with a face count and carrying an OBJ material.
 */
package net.lanbevel.mod.model.obj;

public class MeshOBJ extends Mesh {

  public OBJMaterial material;

  public MeshOBJ(int faces) {
    super(faces);
  }
}
