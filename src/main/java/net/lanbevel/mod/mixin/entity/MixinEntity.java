/*
 * Mixin applied to class_1297 that lets the mod's IEntity interface read and write the entity's
 * shadowed fields and call its shadowed methods, and that turns off glowing while a player has an
 * active emote. Motion is held in field_18276 and position in field_22467, both class_243 values.
 * The motion setters replace field_18276 whole rather than edit it. Last-tick position, yaw, pitch
 * and the previous yaw and pitch are plain shadowed fields read and written directly. The glow
 * check runs at the head of isCurrentlyGlowing and ends that call early only for players whose
 * emote renderer holds an emote.
 */
package net.lanbevel.mod.mixin.entity;

import net.minecraft.class_1657;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3965;
import net.lanbevel.api.minecraft.entity.IEntity;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.api.minecraft.world.BlockPosition;
import net.lanbevel.mod.emote.renderer.IEmoteRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(net.minecraft.class_1297.class)
public abstract class MixinEntity implements IEntity {

  /**
   * Each motion getter reads one component of this value, and each motion setter assigns a newly
   * built class_243 to it.
   */
  @Shadow private class_243 field_18276;
  @Shadow private class_243 field_22467;

  @Shadow public double field_6038;
  @Shadow public double field_5971;
  @Shadow public double field_5989;

  @Shadow public float field_5982;
  @Shadow private float field_6031;
  @Shadow private float field_5965;
  @Shadow public float field_6004;

  @Shadow public int field_6012;
  @Shadow protected boolean field_5952;
  @Shadow private int field_5956;

  @Shadow private int field_5986;

  /**
   * Suppresses the glowing effect while the player is playing an emote.
   */
  @Inject(
      method = "isCurrentlyGlowing",
      at = @At("HEAD"),
      cancellable = true
  )
  public void injectIsGlowing(CallbackInfoReturnable<Boolean> callbackInfoReturnable) {
    // Non-players fall through without setting a return value, so the normal glowing result
    // stands.
    if(this instanceof IEntityPlayer) {
      IEmoteRenderer emoteRenderer = ((IEntityPlayer) this).getEmoteRenderer();
      // With no renderer or no current emote, the callback is left alone and isCurrentlyGlowing
      // runs normally.
      if(emoteRenderer == null || emoteRenderer.getEmote() == null) {
        return;
      }

      // Setting a return value on a cancellable HEAD injection skips the rest of the target
      // method, so a player in an emote reports no glow.
      callbackInfoReturnable.setReturnValue(false);
    }
  }

  @Override
  public double getMotionX() {
    return this.field_18276.field_1352;
  }

  @Override
  public double getMotionY() {
    return this.field_18276.field_1351;
  }

  @Override
  public double getMotionZ() {
    return this.field_18276.field_1350;
  }

  @Override
  public void setMotionX(double motionX) {
    // Rebuilds the vector from the new value plus the two current components; for example, with
    // (1, 2, 3), setMotionX(5) yields (5, 2, 3).
    this.field_18276 = new class_243(motionX, this.field_18276.field_1351, this.field_18276.field_1350);
  }

  @Override
  public void setMotionY(double motionY) {
    this.field_18276 = new class_243(this.field_18276.field_1352, motionY, this.field_18276.field_1350);
  }

  @Override
  public void setMotionZ(double motionZ) {
    this.field_18276 = new class_243(this.field_18276.field_1352, this.field_18276.field_1351, motionZ);
  }

  /**
   * Shadow declarations only let the mixin call the target's own methods; Mixin binds them to the
   * real implementations when applied.
   */
  @Shadow public abstract boolean method_5767();

  @Shadow public abstract boolean method_5624();

  @Shadow public abstract float method_5751();

  @Shadow public abstract boolean method_5756(class_1657 player);

  @Shadow public abstract class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids);

  @Shadow public abstract void method_5641(double x, double y, double z, float yaw, float pitch);

  @Shadow public abstract void method_18382();

  @Override
  public double getPositionX() {
    return this.field_22467.field_1352;
  }

  @Override
  public double getPositionY() {
    return field_22467.field_1351;
  }

  @Override
  public double getPositionZ() {
    return field_22467.field_1350;
  }

  @Override
  public double getLastTickPosX() {
    return this.field_6038;
  }

  @Override
  public double getLastTickPosY() {
    return this.field_5971;
  }

  @Override
  public double getLastTickPosZ() {
    return this.field_5989;
  }

  @Override
  public float getYaw() {
    return this.field_6031;
  }

  @Override
  public float getPitch() {
    return this.field_5965;
  }

  @Override
  public void setYaw(float yaw) {
    this.field_6031= yaw;
  }

  @Override
  public void setPitch(float pitch) {
    this.field_5965 = pitch;
  }

  @Override
  public float getPrevYaw() {
    return field_5982;
  }

  @Override
  public float getPrevPitch() {
    return field_6004;
  }

  @Override
  public void setPrevYaw(float yaw) {
    this.field_5982 = yaw;
  }

  @Override
  public void setPrevPitch(float pitch) {
    this.field_6004 = pitch;
  }

  @Override
  public boolean isEntityInvisible() {
    return method_5767();
  }

  @Override
  public boolean isInvisibleToClient() {
    // Checks invisibility against the player held in field_1724 of the instance returned by
    // class_310.method_1551().
    return method_5756(net.minecraft.class_310.method_1551().field_1724);
  }

  @Override
  public boolean isEntityOnGround() {
    return this.field_5952;
  }

  @Override
  public void setOnGround(boolean onGround) {
    this.field_5952 = onGround;
  }

  @Override
  public void setPositionAndRotation0(double x, double y, double z, float yaw, float pitch) {
    method_5641(x, y, z, yaw, pitch);
  }

  @Override
  public void setNoClip(boolean noClip) {
  }

  @Override
  public boolean isNoClip() {
    return false;
  }

  @Override
  public boolean isEntitySprinting() {
    return method_5624();
  }

  @Override
  public int getEntityId() {
    return field_5986;
  }

  @Override
  public int getEntityAgeInTicks() {
    return field_6012;
  }

  @Override
  public BlockPosition rayTraceBlock(int blockDistance, float partialTicks) {
    // The int blockDistance is widened to double for the first parameter.
    class_239 result = method_5745(blockDistance, partialTicks, false);
    if (result == null) {
      return null;
    }

    // Only a class_3965 whose type is not class_240.field_1333 yields a position; every other
    // result gives null, the same as a null result.
    if (!(result instanceof class_3965) || result.method_17783() == class_239.class_240.field_1333) {
      return null;
    }

    class_3965 traceResult = (class_3965) result;
    // The cast relies on the object from method_17777 also implementing BlockPosition, and throws
    // ClassCastException if it does not.
    return (BlockPosition) traceResult.method_17777();
  }

  @Override
  public float getEntityRotationYaw() {
    // Reads the same field_6031 as getYaw.
    return field_6031;
  }

}
