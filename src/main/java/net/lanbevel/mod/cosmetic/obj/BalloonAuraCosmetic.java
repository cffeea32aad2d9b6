/*
 * Declares cosmetic 497 and spins its model on the second rotation axis by building a fresh
 * transform from the wall clock on each getLimbTransform call.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;

@CosmeticInfo(name = "Balloon Aura", id = 497)
public class BalloonAuraCosmetic extends OBJCosmetic {

  @Override
  public ModelTransform getLimbTransform(
      Model model, ModelLimb limb, ModelTransform modelTransform) {
    // The incoming transform is ignored; the other two axes keep the defaults of a new transform.
    ModelTransform newTransform = new ModelTransform();
    // Milliseconds divided by 20 give 50 degrees per second, so 1000 ms maps to 50 and a full turn
    // takes 7.2 seconds.
    float rotation = (float) (System.currentTimeMillis() / 20.0 % 360.0);
    newTransform.rotate =
        new float[] {newTransform.rotate[0], rotation, newTransform.rotate[2]};
    return newTransform;
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "balloon_aura";
  }
}
