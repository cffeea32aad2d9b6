/*
 * Named OBJ mesh made up of material groups.
 */
package net.lanbevel.mod.model.obj;

import java.util.ArrayList;
import java.util.List;

public class OBJDataMesh {

  public String name;
  public List<OBJDataGroup> groups = new ArrayList<>();
}
