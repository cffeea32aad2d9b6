package net.lanbevel.api.graphics.emote.particle.virtual;

import net.lanbevel.api.graphics.LightingHelper;
import net.lanbevel.api.graphics.emote.particle.VirtualParticle;
import net.lanbevel.mod.util.MathHelper;

/**
 * A falling drop: slows the motion it starts with, jumps a little upwards, then falls.
 */
public class RainParticle extends VirtualParticle {

  public RainParticle(MathHelper mathHelper, LightingHelper lightingHelper, double xCoordIn,
      double yCoordIn, double zCoordIn) {
    super(mathHelper, lightingHelper, xCoordIn, yCoordIn, zCoordIn, 0.0D, 0.0D, 0.0D);
    this.motionX *= 0.3D;
    this.motionY = RAND.nextFloat() * 0.2F + 0.1F;
    this.motionZ *= 0.3D;
    this.setParticleTextureIndex(19 + RAND.nextInt(4));
    this.particleGravity = 0.06F;
    this.particleMaxAge = (int) (8.0D / (Math.random() * 0.8D + 0.2D));
  }

  @Override
  public void onUpdate() {
    this.prevPosX = this.posX;
    this.prevPosY = this.posY;
    this.prevPosZ = this.posZ;
    this.motionY -= this.particleGravity;
    this.move(this.motionX, this.motionY, this.motionZ);
    this.motionX *= 0.98D;
    this.motionY *= 0.98D;
    this.motionZ *= 0.98D;

    if (this.particleMaxAge-- <= 0) {
      this.setExpired();
    }
  }
}
