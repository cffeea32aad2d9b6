/*
 * Cube particle that always uses model index 0 and draws at half scale.
 */
package net.lanbevel.mod.version_specific.particle;

import net.minecraft.class_638;

public class SaltParticle extends CustomCubeParticle {

  public SaltParticle(class_638 worldIn, double posXIn, double posYIn, double posZIn,
      double mY) {
    super(worldIn, posXIn, posYIn, posZIn, mY, 0, 0);
  }

  @Override
  public float getScale() {
    int i = this.field_3847 - this.field_3866;
    // From 5 remaining ticks down, the scale shrinks linearly, for example to 0.2 at 2.
    return 0.5F * (i < 5 ? i / 5.0F :

        1.0F);
  }


}
