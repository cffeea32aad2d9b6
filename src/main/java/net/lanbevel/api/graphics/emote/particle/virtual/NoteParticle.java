/*
 * Short-lived note particle whose colour comes from a single number and whose size grows in
 * quickly. The constructor sets a small upward motion, the colour, a six-tick life and a base
 * scale. renderParticle rescales from that base every frame, and onUpdate moves the particle and
 * damps its motion.
 */
package net.lanbevel.api.graphics.emote.particle.virtual;

import net.lanbevel.api.graphics.LightingHelper;
import net.lanbevel.api.graphics.TessellatorBuffer;
import net.lanbevel.api.graphics.emote.particle.VirtualParticle;
import net.lanbevel.mod.util.MathHelper;

public class NoteParticle extends VirtualParticle {

  /**
   * Base scale kept apart so renderParticle can rebuild particleScale from it each frame instead
   * of compounding the growth factor.
   */
  float noteParticleScale;

  public NoteParticle(
      MathHelper mathHelper,
      LightingHelper lightingHelper,
      double xCoordIn,
      double yCoordIn,
      double zCoordIn,
      double xSpeed) {
    this(mathHelper, lightingHelper, xCoordIn, yCoordIn, zCoordIn, xSpeed, 2.0F);
  }

  public NoteParticle(
      MathHelper mathHelper,
      LightingHelper lightingHelper,
      double xCoordIn,
      double yCoordIn,
      double zCoordIn,
      double xSpeed,
      float scale) {
    // The zero speeds go to the parent, and whatever motion it sets is scaled to a hundredth
    // before 0.2 is added upward.
    super(mathHelper, lightingHelper, xCoordIn, yCoordIn, zCoordIn, 0.0D, 0.0D, 0.0D);
    this.motionX *= 0.009999999776482582D;
    this.motionY *= 0.009999999776482582D;
    this.motionZ *= 0.009999999776482582D;
    this.motionY += 0.2D;
    // xSpeed sets the colour rather than the speed: three sines a third of a cycle apart, each
    // scaled by 0.65 and shifted by 0.35, e.g. xSpeed 0.25 gives red sin(π/2) * 0.65 + 0.35 = 1.0.
    this.particleRed = mathHelper.sin(((float) xSpeed + 0.0F) * ((float) Math.PI * 2F)) * 0.65F + 0.35F;
    this.particleGreen = mathHelper.sin(((float) xSpeed + 0.33333334F) * ((float) Math.PI * 2F)) * 0.65F + 0.35F;
    this.particleBlue = mathHelper
        .sin(((float) xSpeed + 0.6666667F) * ((float) Math.PI * 2F)) * 0.65F + 0.35F;
    this.particleScale *= 0.75F;
    this.particleScale *= scale;
    this.noteParticleScale = this.particleScale;
    this.particleMaxAge = 6;
    this.setParticleTextureIndex(64);
  }

  @Override
  public void renderParticle(TessellatorBuffer buffer, float partialTicks) {
    // With a max age of 6 the factor reaches 1 after 6/32 of a tick, e.g. age 0 and partialTicks
    // 0.1 give 0.53. After the clamp the note stays at full size.
    float growth = ((float) this.particleAge + partialTicks) / (float) this.particleMaxAge * 32.0F;
    growth = MathHelper.clamp(growth, 0.0F, 1.0F);
    this.particleScale = this.noteParticleScale * growth;
    super.renderParticle(buffer, partialTicks);
  }

  @Override
  public void onUpdate() {
    this.prevPosX = this.posX;
    this.prevPosY = this.posY;
    this.prevPosZ = this.posZ;

    if (this.particleAge++ >= this.particleMaxAge) {
      this.setExpired();
    }

    this.move(this.motionX, this.motionY, this.motionZ);

    if (this.posY == this.prevPosY) {
      this.motionX *= 1.1D;
      this.motionZ *= 1.1D;
    }

    // Every axis loses a third of its speed each tick, so the initial 0.2 rise fades within a few
    // ticks.
    this.motionX *= 0.6600000262260437D;
    this.motionY *= 0.6600000262260437D;
    this.motionZ *= 0.6600000262260437D;

    if (this.onGround) {
      this.motionX *= 0.699999988079071D;
      this.motionZ *= 0.699999988079071D;
    }
  }
}
