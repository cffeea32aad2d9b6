package net.lanbevel.api.graphics.emote.particle;

import java.util.Random;

import net.lanbevel.api.graphics.LightingHelper;
import net.lanbevel.api.graphics.TessellatorBuffer;
import net.lanbevel.mod.util.MathHelper;

/**
 * A particle that lives outside the game's world, for emotes shown on a screen: it moves freely
 * (there is no ground to land on) and is drawn as a quad from the 16x16 particle texture atlas.
 */
public abstract class VirtualParticle {

  protected static final Random RAND = new Random();

  protected final MathHelper mathHelper;
  protected final LightingHelper lightingHelper;

  protected double posX;
  protected double posY;
  protected double posZ;
  protected double prevPosX;
  protected double prevPosY;
  protected double prevPosZ;
  protected double motionX;
  protected double motionY;
  protected double motionZ;
  protected boolean onGround;

  protected float particleRed = 1.0F;
  protected float particleGreen = 1.0F;
  protected float particleBlue = 1.0F;
  protected float particleAlpha = 1.0F;
  protected float particleScale;
  protected float particleGravity;
  protected int particleAge;
  protected int particleMaxAge;
  protected int particleTextureIndexX;
  protected int particleTextureIndexY;

  private boolean expired;

  protected VirtualParticle(MathHelper mathHelper, LightingHelper lightingHelper, double posX,
      double posY, double posZ) {
    this.mathHelper = mathHelper;
    this.lightingHelper = lightingHelper;
    this.posX = this.prevPosX = posX;
    this.posY = this.prevPosY = posY;
    this.posZ = this.prevPosZ = posZ;
    this.particleScale = (RAND.nextFloat() * 0.5F + 0.5F) * 2.0F;
    this.particleMaxAge = (int) (4.0F / (RAND.nextFloat() * 0.9F + 0.1F));
  }

  protected VirtualParticle(MathHelper mathHelper, LightingHelper lightingHelper, double posX,
      double posY, double posZ, double motionX, double motionY, double motionZ) {
    this(mathHelper, lightingHelper, posX, posY, posZ);
    this.motionX = motionX;
    this.motionY = motionY;
    this.motionZ = motionZ;
  }

  /**
   * One tick: ages the particle, applies gravity and moves it, with air drag.
   */
  public void onUpdate() {
    this.prevPosX = this.posX;
    this.prevPosY = this.posY;
    this.prevPosZ = this.posZ;

    if (this.particleAge++ >= this.particleMaxAge) {
      this.setExpired();
    }

    this.motionY -= 0.04D * this.particleGravity;
    this.move(this.motionX, this.motionY, this.motionZ);
    this.motionX *= 0.98D;
    this.motionY *= 0.98D;
    this.motionZ *= 0.98D;
  }

  /**
   * Draws the particle's atlas cell as a quad facing the screen into a buffer begun with
   * PARTICLE_POSITION_TEX_COLOR_LMAP, at its position between the last two ticks.
   */
  public void renderParticle(TessellatorBuffer buffer, float partialTicks) {
    float minU = this.particleTextureIndexX / 16.0F;
    float maxU = minU + 0.0624375F;
    float minV = this.particleTextureIndexY / 16.0F;
    float maxV = minV + 0.0624375F;
    float size = 0.1F * this.particleScale;
    double x = this.prevPosX + (this.posX - this.prevPosX) * partialTicks;
    double y = this.prevPosY + (this.posY - this.prevPosY) * partialTicks;
    double z = this.prevPosZ + (this.posZ - this.prevPosZ) * partialTicks;
    int red = (int) (this.particleRed * 255);
    int green = (int) (this.particleGreen * 255);
    int blue = (int) (this.particleBlue * 255);
    int alpha = (int) (this.particleAlpha * 255);

    buffer.pos(x - size, y - size, z).tex(maxU, maxV).color(red, green, blue, alpha)
        .lightmap(240, 240).endVertex();
    buffer.pos(x - size, y + size, z).tex(maxU, minV).color(red, green, blue, alpha)
        .lightmap(240, 240).endVertex();
    buffer.pos(x + size, y + size, z).tex(minU, minV).color(red, green, blue, alpha)
        .lightmap(240, 240).endVertex();
    buffer.pos(x + size, y - size, z).tex(minU, maxV).color(red, green, blue, alpha)
        .lightmap(240, 240).endVertex();
  }

  /**
   * Whether the particle is drawn over everything, without the depth test.
   */
  public boolean shouldDisableDepth() {
    return false;
  }

  protected void move(double x, double y, double z) {
    this.posX += x;
    this.posY += y;
    this.posZ += z;
  }

  /**
   * Picks the atlas cell, 16 to a row.
   */
  public void setParticleTextureIndex(int particleTextureIndex) {
    this.particleTextureIndexX = particleTextureIndex % 16;
    this.particleTextureIndexY = particleTextureIndex / 16;
  }

  public void setExpired() {
    this.expired = true;
  }

  public boolean isExpired() {
    return this.expired;
  }
}
