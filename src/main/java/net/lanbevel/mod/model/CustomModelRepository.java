/*
 * Stores custom models under names; adding through a lazy loader may throw, and lookups return an
 * Optional.
 */
package net.lanbevel.mod.model;

import java.util.Optional;

import net.lanbevel.mod.model.loader.lazy.IModelLazyLoader;

public interface CustomModelRepository {

    void addModel(String name, IModelLazyLoader lazyLoader) throws Exception;

    Optional<CustomModel> getModel(String name);

}
