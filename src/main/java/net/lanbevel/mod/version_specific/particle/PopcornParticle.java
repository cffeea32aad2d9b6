/*
 * Cube particle that picks model index 1 or 2 and keeps the inherited 0.75 scale.
 */
package net.lanbevel.mod.version_specific.particle;

import net.minecraft.class_638;

public class PopcornParticle extends CustomCubeParticle {

  public PopcornParticle(class_638 worldIn, double posXIn, double posYIn, double posZIn,
      double mY) {
    super(worldIn, posXIn, posYIn, posZIn, mY, 1, 2);
  }

}
