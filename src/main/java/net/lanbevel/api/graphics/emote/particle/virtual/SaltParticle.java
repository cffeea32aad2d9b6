/*
 * Salt cube particle that passes the integer arguments 0 and 0 to CustomCubeParticle and overrides
 * only the size.
 */
package net.lanbevel.api.graphics.emote.particle.virtual;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.LightingHelper;
import net.lanbevel.api.graphics.emote.particle.CustomCubeParticle;
import net.lanbevel.mod.util.MathHelper;

public class SaltParticle extends CustomCubeParticle {

  public SaltParticle(MathHelper mathHelper, LightingHelper lightingHelper, IGLUtil glUtil,
      IDrawHelper drawHelper,
      double posXIn,
      double posYIn,
      double posZIn,
      double mY) {
    super(mathHelper, lightingHelper, glUtil, drawHelper, posXIn, posYIn, posZIn, mY, 0, 0);
  }

  @Override
  public float getScale() {
    // From 5 ticks left down to 0 the scale shrinks linearly from 0.5, e.g. 3 ticks left gives 0.5
    // * 3/5 = 0.3.
    int progress = this.particleMaxAge - this.particleAge;
    return 0.5F * (progress < 5 ? (progress / 5F) : 1);
  }

}
