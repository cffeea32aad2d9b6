/*
 * Popcorn cube particle with no behaviour of its own: it forwards its helpers, position and
 * vertical motion to CustomCubeParticle with the fixed integer arguments 1 and 2 and keeps the
 * parent's scale.
 */
package net.lanbevel.api.graphics.emote.particle.virtual;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.LightingHelper;
import net.lanbevel.api.graphics.emote.particle.CustomCubeParticle;
import net.lanbevel.mod.util.MathHelper;

public class PopcornParticle extends CustomCubeParticle {

  public PopcornParticle(
      MathHelper mathHelper,
      LightingHelper lightingHelper,
      IGLUtil glUtil,
      IDrawHelper drawHelper,
      double posXIn,
      double posYIn,
      double posZIn,
      double mY) {
    super(mathHelper, lightingHelper, glUtil, drawHelper, posXIn, posYIn, posZIn, mY, 1, 2);
  }
}
