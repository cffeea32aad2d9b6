/*
 * Burst particle with a random horizontal direction and a caller-given vertical speed, living
 * about 49 ticks and reporting true from shouldDisableDepth. Each onUpdate call saves the previous
 * position, ages the particle and may expire it, picks a texture frame from its age, then drifts
 * it upward and damps its motion.
 */
package net.lanbevel.api.graphics.emote.particle.virtual;

import java.util.Random;

import net.lanbevel.api.graphics.LightingHelper;
import net.lanbevel.api.graphics.emote.particle.VirtualParticle;
import net.lanbevel.mod.util.MathHelper;

public class ExplodeParticle extends VirtualParticle {
  private static final Random RANDOM = new Random();
  private int baseSpellTextureIndex = 128;

  public ExplodeParticle(
      MathHelper mathHelper,
      LightingHelper lightingHelper,
      double xCoordIn,
      double yCoordIn,
      double zCoordIn,
      double xSpeed,
      double ySpeed,
      double zSpeed) {
    // xSpeed and zSpeed never reach the parent; each horizontal speed is drawn from (-0.5, 0.5]
    // instead.
    super(
        mathHelper,
        lightingHelper,
        xCoordIn,
        yCoordIn,
        zCoordIn,
        0.5D - RANDOM.nextDouble(),
        ySpeed,
        0.5D - RANDOM.nextDouble());
    this.motionY *= 0.15000000298023225D;

    // The caller's horizontal speeds only decide this case: when both are zero, the random
    // horizontal motion is cut to a tenth.
    if (xSpeed == 0.0D && zSpeed == 0.0D) {
      this.motionX *= 0.10000000149011612D;
      this.motionZ *= 0.10000000149011612D;
    }

    this.particleScale *= 0.8F;
    // 10 / (0.2 + under 0.0005) truncates to 49 unless Math.random() returns exactly 0, which
    // gives 50.
    this.particleMaxAge = (int) (10.0D / (Math.random() * 0.0005D + 0.2D));
  }

  @Override
  public boolean shouldDisableDepth() {
    return true;
  }

  @Override
  public void onUpdate() {
    this.prevPosX = this.posX;
    this.prevPosY = this.posY;
    this.prevPosZ = this.posZ;

    if (this.particleAge++ >= this.particleMaxAge) {
      this.setExpired();
    }

    // The frame counts down as the particle ages, e.g. max 49 and age 25: 25 * 8 / 49 = 4, giving
    // 128 + 3 = 131.
    this.setParticleTextureIndex(
        this.baseSpellTextureIndex + (7 - this.particleAge * 8 / this.particleMaxAge));
    this.motionY += 0.01D;
    this.move(this.motionX, this.motionY, this.motionZ);

    // Unchanged height means the vertical move was blocked, so horizontal speed is boosted
    // instead.
    if (this.posY == this.prevPosY) {
      this.motionX *= 1.1D;
      this.motionZ *= 1.1D;
    }

    this.motionX *= 1.0D;
    this.motionY *= 0.9799999785423279D;
    this.motionZ *= 1.0D;

    if (this.onGround) {
      this.motionX *= 0.699999988079071D;
      this.motionZ *= 0.699999988079071D;
    }
  }
}
