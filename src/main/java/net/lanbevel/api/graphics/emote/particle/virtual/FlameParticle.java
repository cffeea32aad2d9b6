/*
 * Flame particle built on RainParticle that sets texture index 48, takes its motion from the
 * caller and turns gravity off.
 */
package net.lanbevel.api.graphics.emote.particle.virtual;

import net.lanbevel.api.graphics.LightingHelper;
import net.lanbevel.mod.util.MathHelper;

public class FlameParticle extends RainParticle {
  public FlameParticle(
      MathHelper mathHelper,
      LightingHelper lightingHelper,
      double xCoordIn,
      double yCoordIn,
      double zCoordIn,
      double xSpeed,
      double ySpeed,
      double zSpeed) {
    super(mathHelper, lightingHelper, xCoordIn, yCoordIn, zCoordIn);
    this.setParticleTextureIndex(48);

    // Set after super returns, so these replace any motion the RainParticle constructor chose.
    this.motionX = xSpeed;
    this.motionY = ySpeed;
    this.motionZ = zSpeed;
    this.particleGravity = 0.0F;
  }


}
