package net.lanbevel.api.graphics.emote.particle;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.LightingHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.graphics.TessellatorBuffer;
import net.lanbevel.mod.util.MathHelper;

/**
 * Virtual form of the in-game cube particle: a small cube whose colour is cell (0, index * 2) of
 * the 64x64 emote particle texture, the index picked at random between minIndex and maxIndex
 * inclusive. Seen from the front, the cube shows its front face.
 */
public class CustomCubeParticle extends VirtualParticle {

  private static final ResourceLocation PARTICLES =
      new ResourceLocation("lanbevel:textures/emotes/particles.png");

  private final IGLUtil glUtil;
  private final IDrawHelper drawHelper;
  private final int particleIndex;

  public CustomCubeParticle(MathHelper mathHelper, LightingHelper lightingHelper, IGLUtil glUtil,
      IDrawHelper drawHelper, double posX, double posY, double posZ, double mY, int minIndex,
      int maxIndex) {
    super(mathHelper, lightingHelper, posX, posY, posZ);
    this.glUtil = glUtil;
    this.drawHelper = drawHelper;
    this.particleGravity = 0.5F;
    this.particleMaxAge = 20 + RAND.nextInt(10);
    this.motionX = RAND.nextFloat() * 0.05F;
    this.motionZ = RAND.nextFloat() * 0.05F;
    // An mY of exactly 0 keeps the particle from rising; otherwise up to 0.1 is added at random.
    this.motionY = mY == 0 ? mY : RAND.nextDouble() * 0.1D + mY;
    this.particleIndex = minIndex + RAND.nextInt(maxIndex - minIndex + 1);
  }

  /**
   * Draws the cube itself through the draw helper; the buffer is not used.
   */
  @Override
  public void renderParticle(TessellatorBuffer buffer, float partialTicks) {
    float scale = getScale();
    this.glUtil.pushMatrix();
    this.glUtil.translate(
        (float) (this.prevPosX + (this.posX - this.prevPosX) * partialTicks),
        (float) (this.prevPosY + (this.posY - this.prevPosY) * partialTicks),
        (float) (this.prevPosZ + (this.posZ - this.prevPosZ) * partialTicks));
    this.glUtil.scale(scale, scale, scale);
    this.drawHelper.bindTexture(PARTICLES);
    // The front face of a 1x1x1 box textured from (0, index * 2) is the texel at (1, index * 2 + 1).
    this.drawHelper.drawModalRectWithCustomSizedTexture(
        -0.5, -0.5, 1, this.particleIndex * 2 + 1, 1, 1, 64, 64);
    this.glUtil.popMatrix();
  }

  public float getScale() {
    int ticksLeft = this.particleMaxAge - this.particleAge;
    return 0.75F * (ticksLeft < 5 ? ticksLeft / 5.0F : 1.0F);
  }
}
