/*
 * Immutable pair of food level and saturation level; Lombok generates both getters.
 */
package net.lanbevel.api.minecraft;

import lombok.Getter;

@Getter
public class FoodStats {
  private final int foodLevel;
  private final float saturationLevel;

  public FoodStats(int foodLevel, float saturationLevel) {
    this.foodLevel = foodLevel;
    this.saturationLevel = saturationLevel;
  }
}
