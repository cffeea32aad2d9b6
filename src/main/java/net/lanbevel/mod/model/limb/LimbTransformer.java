/*
 * Hook that chooses a limb's transform for a model, given its default transform.
 */
package net.lanbevel.mod.model.limb;

import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;

public interface LimbTransformer
{
    ModelTransform getLimbTransform(Model model, ModelLimb limb, ModelTransform defaultTransform);
}
