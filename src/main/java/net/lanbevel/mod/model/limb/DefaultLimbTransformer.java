/*
 * Identity LimbTransformer that hands back the given default transform unchanged, ignoring the
 * model and the limb.
 */
package net.lanbevel.mod.model.limb;

import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;

public class DefaultLimbTransformer implements LimbTransformer
{
    @Override
    public ModelTransform getLimbTransform(Model model, ModelLimb limb, ModelTransform defaultTransform)
    {
        return defaultTransform;
    }
}
