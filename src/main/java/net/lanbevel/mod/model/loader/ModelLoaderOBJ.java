package net.lanbevel.mod.model.loader;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.File;

import net.lanbevel.mod.model.CustomModelHelper;
import net.lanbevel.mod.model.loader.lazy.IModelLazyLoader;
import net.lanbevel.mod.model.loader.lazy.ModelLazyLoaderJSON;
import net.lanbevel.mod.model.resource.FileEntry;

/**
 * Takes a model directory holding model.json, with its geometry in model.obj and materials in
 * model.mtl. A directory without model.json is not a model of this kind.
 */
@Singleton
public class ModelLoaderOBJ implements IModelLoader {

  private final CustomModelHelper customModelHelper;

  @Override
  public IModelLazyLoader load(File modelDirectory) {
    File json = new File(modelDirectory, "model.json");
    if (!json.isFile()) {
      return null;
    }
    return new ModelLazyLoaderJSON(
        modelDirectory,
        new FileEntry(json),
        new FileEntry(new File(modelDirectory, "model.obj")),
        new FileEntry(new File(modelDirectory, "model.mtl")),
        this.customModelHelper);
  }

  @Inject
  public ModelLoaderOBJ(CustomModelHelper customModelHelper) {
    this.customModelHelper = customModelHelper;
  }
}
