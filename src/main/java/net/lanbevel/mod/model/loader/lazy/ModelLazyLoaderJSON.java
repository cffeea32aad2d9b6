package net.lanbevel.mod.model.loader.lazy;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.cosmetic.CosmeticBodyPart;
import net.lanbevel.mod.model.CustomModel;
import net.lanbevel.mod.model.CustomModelHelper;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelWingAnimation;
import net.lanbevel.mod.model.json.ModelWingAnimationAdapter;
import net.lanbevel.mod.model.limb.ModelLimb;
import net.lanbevel.mod.model.obj.MeshesOBJ;
import net.lanbevel.mod.model.obj.OBJDataMesh;
import net.lanbevel.mod.model.obj.OBJParser;
import net.lanbevel.mod.model.resource.IResourceEntry;

/**
 * Loads a model from its model.json and, when present, the OBJ and MTL files beside it.
 */
public class ModelLazyLoaderJSON implements IModelLazyLoader {

  private static final Gson GSON = new GsonBuilder()
      .registerTypeAdapter(ModelWingAnimation.class, new ModelWingAnimationAdapter())
      .registerTypeAdapter(ResourceLocation.class,
          (JsonDeserializer<ResourceLocation>) (json, type, context) ->
              new ResourceLocation(json.getAsString()))
      .create();

  private final File directory;
  private final IResourceEntry model;
  private final IResourceEntry obj;
  private final IResourceEntry mtl;
  private final CustomModelHelper customModelHelper;

  private long lastTime;

  /**
   * Meshes by limb name, filled by loadModel.
   */
  private final Map<String, MeshesOBJ> meshes = new LinkedHashMap<>();

  public ModelLazyLoaderJSON(File directory, IResourceEntry model, IResourceEntry obj,
      IResourceEntry mtl, CustomModelHelper customModelHelper) {
    this.directory = directory;
    this.model = model;
    this.obj = obj;
    this.mtl = mtl;
    this.customModelHelper = customModelHelper;
  }

  @Override
  public long getLastTime() {
    return lastTime;
  }

  @Override
  public void setLastTime(long lastTime) {
    this.lastTime = lastTime;
  }

  @Override
  public boolean stillExists() {
    return this.model.exists();
  }

  /**
   * Asks every file, so each one stores its new time even when an earlier one changed.
   */
  @Override
  public boolean hasChanged() {
    boolean changed = this.model.hasChanged();
    changed |= this.obj != null && this.obj.hasChanged();
    changed |= this.mtl != null && this.mtl.hasChanged();
    return changed;
  }

  @Override
  public Model loadModel(String receiverUid) throws Exception {
    Model data;
    try (Reader reader = new InputStreamReader(this.model.getStream(), StandardCharsets.UTF_8)) {
      data = GSON.fromJson(reader, Model.class);
    }
    if (data == null) {
      data = new Model();
    }
    if (data.name == null || data.name.isEmpty()) {
      data.name = receiverUid;
    }
    // Limbs listed in the JSON are named by their keys.
    for (Map.Entry<String, ModelLimb> entry : data.limbs.entrySet()) {
      entry.getValue().name = entry.getKey();
    }

    this.meshes.clear();
    if (this.obj != null && this.obj.exists()) {
      OBJParser parser = new OBJParser();
      if (this.mtl != null && this.mtl.exists()) {
        try (InputStream stream = this.mtl.getStream()) {
          parser.readMTL(stream, this::fileLocation);
        }
      }
      try (InputStream stream = this.obj.getStream()) {
        parser.readOBJ(stream);
      }
      for (OBJDataMesh mesh : parser.meshes) {
        data.addLimb(mesh.name);
        MeshesOBJ meshesOBJ = this.meshes.computeIfAbsent(mesh.name,
            name -> new MeshesOBJ(this.customModelHelper));
        meshesOBJ.meshes.addAll(parser.compile(mesh));
      }
      data.providesObj = true;
    }

    if (data.defaultTexture == null && new File(this.directory, "texture.png").isFile()) {
      data.defaultTexture = this.fileLocation("texture.png");
    }
    if (data.orientation == null) {
      data.orientation = data.limbs.keySet().stream()
          .map(CosmeticBodyPart::byBone)
          .filter(part -> part != null)
          .findFirst()
          .orElse(CosmeticBodyPart.STATIC);
    }
    return data;
  }

  @Override
  public CustomModel loadClientModel(String modelName, Model model) throws Exception {
    return this.customModelHelper.loadClientModel(modelName, model, this);
  }

  /**
   * Meshes by limb name from the last loadModel; limbs without geometry have none.
   */
  public Map<String, MeshesOBJ> getMeshes() {
    return meshes;
  }

  /**
   * Model folders lie in the cosmetic cache, whose files the models resource pack serves as
   * "lanbevel:models/FOLDER/FILE".
   */
  private ResourceLocation fileLocation(String fileName) {
    return new ResourceLocation("lanbevel", "models/" + this.directory.getName() + "/" + fileName);
  }
}
