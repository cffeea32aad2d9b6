package net.lanbevel.mod.version_specific.model.cosmetic;

import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2960;
import net.lanbevel.api.model.ModelBase;
import net.lanbevel.mod.model.CustomModel;
import net.lanbevel.mod.model.CustomModelHelper;
import net.lanbevel.mod.model.CustomModelRenderer;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;
import net.lanbevel.mod.model.loader.lazy.ModelLazyLoaderJSON;
import net.lanbevel.mod.model.obj.MeshOBJ;
import net.lanbevel.mod.model.obj.MeshesOBJ;
import net.lanbevel.mod.version_specific.model.cosmetic.render.ModelCustom;
import net.lanbevel.mod.version_specific.model.cosmetic.render.ModelCustomRenderer;
import net.lanbevel.mod.version_specific.model.cosmetic.render.ModelOBJRenderer;

/**
 * Builds the game-side model of a loaded custom model: one renderer per limb (an OBJ renderer
 * where the loader read meshes for the limb), and the textures of its materials.
 */
@Singleton
public class DefaultCustomModelHelper implements CustomModelHelper {

  @Override
  public CustomModel loadClientModel(String name, Model model, ModelLazyLoaderJSON lazyLoader) {
    ModelCustom modelCustom = new ModelCustom(model);
    ModelBase modelBase = (ModelBase) (Object) modelCustom;
    Map<String, MeshesOBJ> meshes = lazyLoader.getMeshes();
    List<ModelCustomRenderer> limbs = new ArrayList<>();
    Map<String, class_2960> materials = new HashMap<>();

    for (ModelLimb limb : model.limbs.values()) {
      ModelTransform transform =
          model.limbTransforms.getOrDefault(limb.name, ModelTransform.DEFAULT);
      MeshesOBJ limbMeshes = meshes.get(limb.name);
      CustomModelRenderer renderer = limbMeshes != null
          ? limbMeshes.createRenderer(model, modelBase, limb, transform) : null;
      limbs.add(renderer instanceof ModelCustomRenderer
          ? (ModelCustomRenderer) renderer : new ModelCustomRenderer(modelBase, limb, transform));

      if (limbMeshes != null) {
        for (MeshOBJ mesh : limbMeshes.meshes) {
          if (mesh.material != null && mesh.material.texture != null) {
            materials.put(mesh.material.name,
                mesh.material.texture.toMcResourceLocation(class_2960.class));
          }
        }
      }
    }

    modelCustom.limbs = limbs.toArray(new ModelCustomRenderer[0]);
    modelCustom.renderable = modelCustom.limbs;
    modelCustom.materials = materials;
    return modelCustom;
  }

  @Override
  public CustomModelRenderer createObjRenderer(ModelBase base, ModelLimb limb,
      ModelTransform transform, MeshesOBJ objModel) {
    return new ModelOBJRenderer(base, limb, transform, objModel);
  }
}
