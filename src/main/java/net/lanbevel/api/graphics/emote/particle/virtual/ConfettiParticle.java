/*
 * Confetti cube particle that passes its position and vertical motion to CustomCubeParticle with
 * the fixed integer arguments 3 and 19, and overrides only the size so it shrinks to nothing over
 * its last five ticks.
 */
package net.lanbevel.api.graphics.emote.particle.virtual;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.LightingHelper;
import net.lanbevel.api.graphics.emote.particle.CustomCubeParticle;
import net.lanbevel.mod.util.MathHelper;

public class ConfettiParticle extends CustomCubeParticle {

  public ConfettiParticle(
      MathHelper mathHelper,
      LightingHelper lightingHelper,
      IGLUtil glUtil,
      IDrawHelper drawHelper,
      double posXIn,
      double posYIn,
      double posZIn,
      double mY) {
    super(mathHelper, lightingHelper, glUtil, drawHelper, posXIn, posYIn, posZIn, mY, 3, 19);
  }

  @Override
  public float getScale() {
    // Ticks left to live; from 5 down to 0 the scale falls linearly from 0.3, e.g. 2 ticks left
    // gives 0.3 * 2/5 = 0.12.
    int progress = this.particleMaxAge - this.particleAge;
    return 0.3F * (progress < 5 ? (progress / 5F) : 1);
  }
}
