/*
 * Adds head and body yaw with previous values, held items, armor, limb swing and hurt time, and
 * derives partial-tick limb values from the raw getters.
 */
package net.lanbevel.api.minecraft.entity;

import net.lanbevel.api.item.ArmorSlot;
import net.lanbevel.api.item.IItemStack;

public interface IEntityLivingBase extends IEntity {

  float getYawHead();

  void setYawHead(float yawHead);

  float getPrevYawHead();

  void setPrevYawHead(float lastYawHead);

  float getRenderYawOffset();

  void setRenderYawOffset(float yawOffset);

  float getPrevRenderYawOffset();

  void setPrevRenderYawOffset(float prevRenderYawOffset);

  IItemStack getMainHandItem_();

  IItemStack getSecondHandItem();

  IItemStack getArmorItem(ArmorSlot armorSlot);

  float getEntityLimbSwing();

  float getEntityLimbSwingAmount();

  float getEntityPrevLimbSwingAmount();

  /**
   * Steps back from the current swing by the remaining fraction of the amount: swing 10, amount
   * 0.5, partialTicks 0.25 gives 10 − 0.5 × 0.75 = 9.625.
   */
  default float getRenderLimbSwing(float partialTicks) {
    return getEntityLimbSwing() - getEntityLimbSwingAmount() * (1.0F - partialTicks);
  }

  /**
   * Linear interpolation from the previous to the current amount: previous 0.2, current 0.6,
   * partialTicks 0.5 gives 0.4.
   */
  default float getRenderLimbSwingAmount(float partialTicks) {
    return getEntityPrevLimbSwingAmount() + (getEntityLimbSwingAmount()
        - getEntityPrevLimbSwingAmount()) * partialTicks;
  }

  default boolean hasHungerEffect() {
    return false;
  }

  float getEntityHurtTime();

}
