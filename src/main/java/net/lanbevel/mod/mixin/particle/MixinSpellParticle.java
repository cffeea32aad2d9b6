/*
 * Lets the mod take over the per-tick update of the mixed-in particle through IParticle. Once
 * setCustomModified(true) is called and an EmoteParticleType is set, tick runs either the CHARGE
 * or the EXPLODE motion scheme and cancels the original update; otherwise the original tick runs
 * unchanged. Both schemes count an age field up against field_3847, which setMaxParticleAge
 * writes, and call method_3085 once that limit is reached.
 */
package net.lanbevel.mod.mixin.particle;

import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_638;
import net.minecraft.class_711;
import net.lanbevel.api.graphics.emote.particle.EmoteParticleType;
import net.lanbevel.api.minecraft.particle.IParticle;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_711.class)
public abstract class MixinSpellParticle extends class_4003 implements IParticle {

  @Shadow @Final private class_4002 field_17870;

  /**
   * Must be set before customRendering is enabled, because tick calls equals on it without a null
   * check.
   */
  private EmoteParticleType emoteParticleType;
  /**
   * False by default, so particles the mod never touches keep their original tick.
   */
  private boolean customRendering;

  protected MixinSpellParticle(
      class_638 world,
      double x,
      double y,
      double z,
      double motionX,
      double motionY,
      double motionZ) {
    super(world, x, y, z, motionX, motionY, motionZ);
  }

  @Inject(
      method = "tick",
      at = @At("HEAD"),
      cancellable = true)
  public void injectTick(CallbackInfo ci) {
      if(!this.customRendering)
          return;

      // A type other than CHARGE or EXPLODE falls through both branches, so the original tick runs
      // even with custom rendering on.
      if(this.emoteParticleType.equals(EmoteParticleType.CHARGE)) {
          this.field_3858 = this.field_3874;
          this.field_3838 = this.field_3854;
          this.field_3856 = this.field_3871;

          // The scale is forced on every CHARGE tick, so a value given to setParticleScale lasts
          // only until the next such tick.
          this.field_17867 = 0.025F;

          // The post-increment compares the age before counting this tick. With field_3847 at 20,
          // ticks starting at ages 0 to 19 move the particle and the one starting at 20 ends it.
          // That final tick is not cancelled, so the original tick also runs.
          if (this.field_3866++ >= this.field_3847) {
              this.method_3085();
          } else {
              this.method_18142(this.field_17870);
              // The second of the three values passed to method_3069 grows by 0.002 before the
              // move and is damped afterwards.
              this.field_3869 += 0.002;
              this.method_3069(this.field_3852, this.field_3869, this.field_3850);

              // When the two fields compare equal after the move, the first two components get a
              // 10% boost before the damping below.
              if (this.field_3874 == this.field_3838) {
                  this.field_3852 *= 1.1D;
                  this.field_3869 *= 1.1D;
              }

              // All three components are damped by the float value of 0.96 each tick; a component
              // of 1.0 becomes about 0.96, then about 0.922 on the next tick.
              this.field_3852 *= 0.9599999785423279D;
              this.field_3869 *= 0.9599999785423279D;
              this.field_3850 *= 0.9599999785423279D;

              // When field_3845 is true, the first and third components are scaled again by about
              // 0.7, so a component at 0.96 drops to about 0.672 that tick.
              if (this.field_3845) {
                  this.field_3852 *= 0.699999988079071D;
                  this.field_3850 *= 0.699999988079071D;
              }

              // Cancelling skips the original tick for this update, so only the movement computed
              // above applies.
              ci.cancel();
          }
      }

      // Checked separately from the CHARGE branch, but the two constants differ, so at most one
      // branch runs per tick.
      if(this.emoteParticleType.equals(EmoteParticleType.EXPLODE)) {
          this.field_3858 = this.field_3874;
          this.field_3838 = this.field_3854;
          this.field_3856 = this.field_3871;

          if (this.field_3866++ >= this.field_3847) {
              this.method_3085();
          } else {
              this.method_18142(this.field_17870);
              // EXPLODE adds 0.01 to the second component, five times the CHARGE step.
              this.field_3869 += 0.01;
              this.method_3069(this.field_3852, this.field_3869, this.field_3850);

              // Unlike CHARGE, this compares field_3854 rather than field_3874, and it boosts the
              // first and third components.
              if (this.field_3854 == this.field_3838) {
                  this.field_3852 *= 1.1D;
                  this.field_3850 *= 1.1D;
              }

              // Multiplying by 1 leaves the first and third components undamped; only the second
              // decays, by about 0.98 per tick.
              this.field_3852 *= 1;
              this.field_3869 *= 0.9799999785423279D;
              this.field_3850 *= 1;

              // Here the first and second components are scaled by about 0.7, rather than the
              // first and third as in CHARGE.
              if (this.field_3845) {
                  this.field_3852 *= 0.699999988079071D;
                  this.field_3869 *= 0.699999988079071D;
              }

              ci.cancel();
          }
      }
  }

  @Override
  public void setEmoteParticleType(EmoteParticleType emoteParticleType) {
    this.emoteParticleType = emoteParticleType;
  }

  @Override
  public void setCustomModified(boolean customModified) {
    this.customRendering = customModified;
  }

  @Override
  public void setMaxParticleAge(double maxAge) {
    // The int cast drops the fractional part, so 20.9 gives a limit of 20.
    this.field_3847 = (int) maxAge;
  }

  @Override
  public float getParticleScale() {
    return this.field_17867;
  }

  @Override
  public void setParticleScale(float particleScale) {
    this.field_17867 = particleScale;
  }
}
