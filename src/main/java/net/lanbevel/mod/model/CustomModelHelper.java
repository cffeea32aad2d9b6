/*
 * Factory contract that turns a lazily loaded JSON description into a CustomModel, and that builds
 * a CustomModelRenderer for one limb of a ModelBase from OBJ meshes and a transform.
 */
package net.lanbevel.mod.model;

import net.lanbevel.api.model.ModelBase;
import net.lanbevel.mod.model.limb.ModelLimb;
import net.lanbevel.mod.model.loader.lazy.ModelLazyLoaderJSON;
import net.lanbevel.mod.model.obj.MeshesOBJ;

public interface CustomModelHelper {

    CustomModel loadClientModel(String name, Model model, ModelLazyLoaderJSON lazyLoader) throws Exception;

    CustomModelRenderer createObjRenderer(ModelBase base, ModelLimb limb,
                                          ModelTransform transform, MeshesOBJ objModel);

}
