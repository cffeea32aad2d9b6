/*
 * Contract for a custom model: an optional tick update, its model data, and a render call that
 * takes a limb transformer.
 */
package net.lanbevel.mod.model;

import net.lanbevel.mod.model.limb.LimbTransformer;

public interface CustomModel {

    default void setTicks(float partialTicks, float ageInTicks) {
    }

    Model getModelData();

    void renderCustomModel(float partialTicks, LimbTransformer limbTransformer);


}
