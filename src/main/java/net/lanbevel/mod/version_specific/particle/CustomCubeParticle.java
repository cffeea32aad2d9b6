/*
 * Draws one small textured cube per particle, chosen at random from a static array of parts shared
 * by every subclass. Each constructor fills any empty slots in its subclass's inclusive index
 * range and grows the array when that range reaches past its end. Parts built by one particle are
 * therefore reused by all later particles.
 */
package net.lanbevel.mod.version_specific.particle;

import java.util.Random;

import net.minecraft.class_638;
import net.lanbevel.mod.version_specific.util.ModelRenderer;

public class CustomCubeParticle extends ModelParticle {

  /**
   * Slot i holds a unit cube whose texture offset is row i × 2 on a 64 by 64 texture.
   */
  public static ModelRenderer[] modelRenderers;
  private final int particleIndex;
  public Random rand = new Random();

  public CustomCubeParticle(class_638 worldIn, double posXIn, double posYIn, double posZIn,
      double mY, int minIndex, int maxIndex) {
    super(worldIn, posXIn, posYIn, posZIn);
    this.field_3844 = 0.5F;
    // Gives a random value from 20 to 29.
    this.field_3847 = 20 + rand.nextInt(10);
    this.field_3852 = rand.nextFloat() * 0.05F;
    this.field_3850 = rand.nextFloat() * 0.05F;
    // A zero mY keeps vertical motion at zero; otherwise up to about 0.1 is added to mY.
    this.field_3869 = mY == 0 ? mY : rand.nextDouble() * 0.10000000149011612D + mY;
    // grow the shared array when a subclass needs higher indexes
    if(modelRenderers != null
        && maxIndex+1 > modelRenderers.length) {
      ModelRenderer[] newArray = new ModelRenderer[maxIndex+1];
      System.arraycopy(modelRenderers, 0, newArray,0, modelRenderers.length);
      modelRenderers = newArray;
    }
    if (modelRenderers == null) {
      // indexes start at 0, so the array needs maxIndex + 1 slots
      modelRenderers = new ModelRenderer[maxIndex + 1];
    }
    BaseModel model = null;
    // from first to last index inclusive
    for (var i = minIndex; i <= maxIndex; i++) {
      if (modelRenderers[i] == null) {
        // Creates at most one BaseModel per constructor call, and only when a slot actually needs
        // filling.
        if(model == null) {
          model = new BaseModel();
          model.setTextureWidth(64);
          model.setTextureHeight(64);
        }
        var modelRenderer =
            new ModelRenderer(model, 0, i * 2);
        modelRenderer.setTextureSize(model.textureWidth, model.textureHeight);
        modelRenderer.setTextureOffset(0, i * 2);
        modelRenderer.addBox(-0.5F, -0.5F, 0.5F, 1.0F, 1.0F, 1.0F);
        modelRenderers[i] = modelRenderer;
      }
    }
    // Picks a uniform index in the inclusive range; for indexes 1 to 2 this is 1 + nextInt(2).
    this.particleIndex = minIndex + rand.nextInt(maxIndex - minIndex + 1);
  }

  @Override
  public ModelRenderer getModelToRender() {
    return modelRenderers[this.particleIndex];
  }

  @Override
  public float getScale() {
    int i = this.field_3847 - this.field_3866;
    // The scale is 0.75 while 5 or more remain, falls to 0.15 at 1, and reaches zero at 0.
    return 0.75F * (i < 5 ? i / 5.0F :

        1.0F);
  }
}
