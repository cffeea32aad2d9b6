/*
 * Exposes the model renderer used for a custom cape.
 */
package net.lanbevel.mod.model;

import net.lanbevel.api.model.ModelRenderer;

public interface ModelPlayer {

    ModelRenderer getCustomCapeRenderer();
}
