/*
 * Gives the player model part that matches a model orientation; render receives it to place
 * cosmetics on a limb.
 */
package net.lanbevel.mod.cosmetic;

import net.lanbevel.api.model.ModelRenderer;
import net.lanbevel.mod.model.ModelOrientation;

public interface PlayerCosmeticRenderer {
    ModelRenderer getOrientationModel(ModelOrientation orientation);
}
