/*
 * OBJ cosmetic 703 keyed "skyblock_aura" that builds a fresh transform for each limb: an eased
 * interpolation helper bobs it vertically between -2 and +2 while wall-clock time spins it about
 * the Y axis.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;
import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;

@CosmeticInfo(
    name = "SkyBlock Aura",
    nameLocalized = false, id = 703)
public class SkyBlockAuraCosmetic extends OBJCosmetic {
	/**
	 * Shared by every limb of this instance; built with 1000, sine in-out easing and true, and
	 * started lazily on first use.
	 */
	private InterpolationHelper interpolationHelper = new InterpolationHelper(1000, EasingFunction.IN_OUT_SINE, true);
	private boolean started;

	@Override
	public ModelTransform getLimbTransform(Model model, ModelLimb limb, ModelTransform before) {

		// The helper is started only once, on the first transform request, so the bob phase begins
		// then rather than at construction.
		if(!started) {
			started = true;
			interpolationHelper.start();
		}

		ModelTransform modelTransform = new ModelTransform();

		double translate = interpolationHelper.interpolateBetween(-2, +2);
		// Milliseconds divided by 18, then taken mod 360, give one full turn every 6480 ms; for
		// example 9000 ms gives 500 % 360 = 140 degrees.
		float degree = ((float) (System.currentTimeMillis() / 18D % 360));

		// The X entries, and translate Z, are read from the fresh transform, so they keep
		// ModelTransform's defaults; the before transform is not used.
		modelTransform.rotate = new float[]{modelTransform.rotate[0], degree, 0};
		modelTransform.translate = new float[]{modelTransform.translate[0], (float) translate, modelTransform.translate[2]};
		return modelTransform;
	}

  @Override
  public String getModelKey(boolean slimSkin) {
    return "skyblock_aura";
  }
}
