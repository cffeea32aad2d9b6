/*
 * Two hand sides whose toString gives the lowercase name; byMC maps another enum's constant onto
 * them.
 */
package net.lanbevel.api.minecraft.entity;

public enum PlayerHandSide {

  LEFT("left"),
  RIGHT("right");

  private final String handName;

  PlayerHandSide(String handName) {
    this.handName = handName;
  }

  public String toString() {
    return this.handName;
  }

  /**
   * Matches on the upper-cased constant name, so LEFT or left maps to LEFT; any other name gives
   * null.
   */
  public static PlayerHandSide byMC(Enum<?> enumIn) {
    String name = enumIn.name().toUpperCase();


    try {
      return PlayerHandSide.valueOf(name);
    } catch (IllegalArgumentException ignored) {
      return null;
    }
  }
}
