/*
 * Cube particle that picks a model index from 3 to 19 and draws it at 0.3 scale.
 */
package net.lanbevel.mod.version_specific.particle;

import net.minecraft.class_638;

public class ConfettiParticle extends CustomCubeParticle {

  public ConfettiParticle(class_638 worldIn, double posXIn, double posYIn, double posZIn,
      double mY) {
    super(worldIn, posXIn, posYIn, posZIn, mY, 3, 19);
  }

  @Override
  public float getScale() {
    int i = this.field_3847 - this.field_3866;
    // With i at 2, the scale is 0.3 × 0.4 = 0.12; from 5 upward it stays at 0.3.
    return 0.3F * (i < 5 ? i / 5.0F :

        1.0F);
  }
}
