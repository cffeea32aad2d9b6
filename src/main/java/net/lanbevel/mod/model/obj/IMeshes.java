/*
 * Mesh collection that can build a CustomModelRenderer for one limb of a model, given the base
 * model and a transform.
 */
package net.lanbevel.mod.model.obj;

import net.lanbevel.api.model.ModelBase;
import net.lanbevel.mod.model.CustomModelRenderer;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;

public interface IMeshes {

  CustomModelRenderer createRenderer(
      Model data, ModelBase modelBase, ModelLimb limb, ModelTransform transform);
}
