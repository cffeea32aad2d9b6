/*
 * Holds a model's OBJ meshes. When the model provides OBJ data, it passes itself along with the
 * limb and transform to CustomModelHelper, which builds the renderer.
 */
package net.lanbevel.mod.model.obj;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import net.lanbevel.api.model.ModelBase;
import net.lanbevel.mod.model.CustomModelHelper;
import net.lanbevel.mod.model.CustomModelRenderer;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;

public class MeshesOBJ implements IMeshes {

  private final CustomModelHelper customModelHelper;

  public List<MeshOBJ> meshes = new ArrayList<>();

  @Override
  public CustomModelRenderer createRenderer(
      Model data, ModelBase modelBase, ModelLimb limb, ModelTransform transform) {
    // Models without OBJ data get null, so callers must handle a missing renderer.
    if (!data.providesObj) {
      return null;
    }
    return customModelHelper.createObjRenderer(modelBase, limb, transform, this);
  }

  @Inject
  public MeshesOBJ(CustomModelHelper customModelHelper) {
    this.customModelHelper = customModelHelper;
  }
}
