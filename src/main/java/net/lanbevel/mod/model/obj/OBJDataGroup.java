/*
 * Faces of one OBJ group that all share a single material.
 */
package net.lanbevel.mod.model.obj;

import java.util.ArrayList;
import java.util.List;

public class OBJDataGroup {

  public List<OBJFace> faces = new ArrayList<>();
  public OBJMaterial material;
}
