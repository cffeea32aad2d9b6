/*
 * Two spin axes that the bee pet alternates between, one per spin.
 */
package net.lanbevel.mod.cosmetic.obj;

public enum BeeRotationState {

  X, Y;

  public BeeRotationState next(BeeRotationState beeRotationState) {
    if(beeRotationState == X) return Y;
    return X;
  }

}
