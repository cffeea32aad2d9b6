/*
 * Mixin on class_1309 that exposes the render yaw offset, head yaw, their previous values, held
 * and armor items, one status effect check and hurt time through IEntityLivingBase. Getters and
 * setters act directly on shadowed fields. Item lookups forward to the shadowed hand and slot
 * methods and cast their class_1799 results to IItemStack.
 */
package net.lanbevel.mod.mixin.entity;

import net.lanbevel.api.item.ArmorSlot;
import net.lanbevel.api.item.IItemStack;
import net.lanbevel.api.minecraft.entity.IEntityLivingBase;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(net.minecraft.class_1309.class)
public abstract class MixinLivingEntity extends net.minecraft.class_1297 implements IEntityLivingBase {

    @Shadow public int field_6235;

    @Shadow
    public float field_6283;

    @Shadow public float field_6220;

    @Shadow public float field_6241;

    @Shadow public float field_6259;


    /**
     * Exists only to satisfy the superclass constructor at compile time; a mixin class is never
     * instantiated itself.
     */
    public MixinLivingEntity(net.minecraft.class_1299<?> entityType, net.minecraft.class_1937 world) {
      super(entityType, world);
    }

    @Shadow public abstract net.minecraft.class_1799 method_6118(net.minecraft.class_1304 slot);

    @Shadow
    public abstract boolean method_6059(net.minecraft.class_1291 effect);

    @Shadow
    public abstract net.minecraft.class_1799 method_5998(net.minecraft.class_1268 hand);

    @Override
    public float getRenderYawOffset() {
        return field_6283;
    }

    @Override
    public void setRenderYawOffset(float renderYawOffset) {
        this.field_6283 = renderYawOffset;
    }

    @Override
    public float getPrevRenderYawOffset() {
        return field_6220;
    }

    @Override
    public void setPrevRenderYawOffset(float renderYawOffset) {
        this.field_6220 = renderYawOffset;
    }

    @Override
    public float getYawHead() {
        return  field_6241;
    }

    @Override
    public void setYawHead(float yaw) {
        this.field_6241 = yaw;
    }

    @Override
    public float getPrevYawHead() {
        return field_6259;
    }

    @Override
    public void setPrevYawHead(float yaw) {
        this.field_6259 = yaw;
    }

    @Override
    public IItemStack getMainHandItem_() {
        // The cast assumes class_1799 instances implement IItemStack and throws ClassCastException
        // otherwise.
        return (IItemStack) method_5998(net.minecraft.class_1268.field_5808);
    }

    @Override
    public IItemStack getSecondHandItem() {
        return (IItemStack) method_5998(net.minecraft.class_1268.field_5810);
    }

    @Override
    public IItemStack getArmorItem(ArmorSlot armorSlot) {
        // toMinecraftSlot receives the class_1304 enum type and a predicate that accepts a
        // constant when its method_5926() equals the ArmorSlot's getSlotIndex(); the constant it
        // returns is passed to method_6118.
        return (IItemStack) method_6118(
                armorSlot.toMinecraftSlot(
                        net.minecraft.class_1304.class,
                        (equipmentSlot, slot) -> equipmentSlot.method_5926() == slot.getSlotIndex()
                )
        );
    }

    @Override
    public boolean hasHungerEffect() {
        // Tests for the single effect class_1294.field_5903 through method_6059.
        return method_6059(net.minecraft.class_1294.field_5903);
    }

    @Override
    public float getEntityLimbSwing() {
        return 0;
    }

    @Override
    public float getEntityLimbSwingAmount() {
        return 0;
    }

    @Override
    public float getEntityPrevLimbSwingAmount() {
        return 0;
    }

    @Override
    public float getEntityHurtTime() {
        // The int counter is widened to float.
        return field_6235;
    }

}
