/*
 * Keeps custom models in the static ModelCustom.MODELS map, keyed by string. Adding builds a
 * ModelCustom from the loader's model data; removing drops the entry and hands the model's delete
 * to class_310.method_1551().execute.
 */
package net.lanbevel.mod.version_specific.model.cosmetic;

import com.google.inject.Singleton;

import java.util.Optional;

import net.minecraft.class_310;
import net.lanbevel.mod.model.CustomModel;
import net.lanbevel.mod.model.CustomModelRepository;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.loader.lazy.IModelLazyLoader;
import net.lanbevel.mod.version_specific.model.cosmetic.render.ModelCustom;

@Singleton
public class DefaultCustomModelRepository implements CustomModelRepository {
    @Override
    public Optional<CustomModel> getModel(String key) {
        return Optional.ofNullable(ModelCustom.MODELS.get(key));
    }

    @Override
    public void addModel(String key, IModelLazyLoader loader) throws Exception {
        Model model = loader.loadModel(key);
        // A loader exception leaves the map unchanged, and a non-ModelCustom client model throws
        // ClassCastException. An existing key is replaced without its old model being deleted.
        ModelCustom modelCustom = (ModelCustom) loader.loadClientModel(key, model);

        ModelCustom.MODELS.put(key,modelCustom);
    }

    public void removeModel(String key) {
        ModelCustom model = ModelCustom.MODELS.remove(key);

        if (model == null) return;

        class_310.method_1551().execute(model::delete);
    }
}
