/*
 * Renders a spring aura by spinning the incoming limb transform about the Y axis, at one degree
 * per 20 ms, wrapping at 360.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;

@CosmeticInfo(nameLocalized = false, name = "Spring Aura", id = 275)
public class SpringAuraCosmetic extends OBJCosmetic {

  @Override
  public ModelTransform getLimbTransform(Model model, ModelLimb limb, ModelTransform transform) {
    // Rotation
    float rotationAmount = (float) ((System.currentTimeMillis() / (double) 20) % 360);

    // Mutates and returns the passed transform, keeping its X and Z rotation. A full turn takes
    // 7200 ms.
    transform.rotate = new float[] {transform.rotate[0], rotationAmount, transform.rotate[2]};

    return transform;
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "spring_aura";
  }

}
