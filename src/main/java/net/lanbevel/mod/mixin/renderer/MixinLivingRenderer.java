package net.lanbevel.mod.mixin.renderer;

import net.minecraft.class_1309;
import net.minecraft.class_270;
import net.minecraft.class_310;
import net.minecraft.class_3883;
import net.minecraft.class_5617;
import net.minecraft.class_583;
import net.minecraft.class_746;
import net.minecraft.class_897;
import net.minecraft.class_922;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.config.ModConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_922.class)
public abstract class MixinLivingRenderer<T extends class_1309, M extends class_583<T>>
    extends class_897<T>
    implements class_3883<T, M> {

  private ModConfig modConfig;

  protected MixinLivingRenderer(class_5617.class_5618 renderManager) {
    super(renderManager);
  }


  /**
   * This method injects into the method "shouldShowName" which checks if the name tag of the player
   * will be rendered. It prevents the render of the name tag if the player wants to disable it.
   *
   * @param entity            The entity calling this method
   * @param callbackInfo      The callback info of this method
   */
  @Inject(method = "shouldShowName", at = @At("HEAD"),
      cancellable = true)
  public void injectCanRenderName(T entity, CallbackInfoReturnable<Boolean> callbackInfo) {
    // Only class_746 entities are decided here. All others fall through to the original method.
    if (!(entity instanceof class_746)) return;

    // The config is looked up once and then cached on this renderer.
    if (modConfig == null) {
      modConfig = LanbeVel.getInjector().getInstance(ModConfig.class);
    }

    // The max distance at which a name tag is shown
    double distance = this.field_4676.method_23168(entity);
    float maxDistance = entity.method_21751() ? 32.0F : 64.0F;
    // The squared distance is compared against the squared limit: 1024 for 32 and 4096 for 64.
    if (distance >= (double) (maxDistance * maxDistance)) {
      callbackInfo.setReturnValue(false);
    } else {
      class_310 minecraft = class_310.method_1551();
      class_746 clientPlayer = minecraft.field_1724;
      boolean canSee = !entity.method_5756(clientPlayer);

      // Team visibility only applies to the local player if it wants to display its own name
      if (entity != clientPlayer || modConfig.isShowName()) {
        class_270 team = entity.method_5781();
        class_270 viewerTeam = clientPlayer.method_5781();
        if (team != null) {
          class_270.class_272 visibility = team.method_1201();
          // Every case returns, so the final check runs only when there is no team or the team
          // branch is skipped.
          switch (visibility) {

            case field_1442:
              callbackInfo.setReturnValue(canSee);
              return;
            case field_1443:
              callbackInfo.setReturnValue(false);
              return;
            case field_1444:
              // With no team on the viewer, only line-of-sight visibility counts.
              callbackInfo.setReturnValue(viewerTeam == null ? canSee : team.method_1206(viewerTeam) && (team.method_1199() || canSee));
              return;
            case field_1446:
              callbackInfo.setReturnValue(viewerTeam == null ? canSee : !team.method_1206(viewerTeam) && canSee);
              return;
            default:
              callbackInfo.setReturnValue(true);
              return;
          }
        }
      }

      // Shared fallback: all four conditions must hold for the name to show.
      callbackInfo.setReturnValue(class_310.method_1498()
          && (entity != minecraft.method_1560() || modConfig.isShowName())
          && canSee
          && entity.method_5685().isEmpty());
    }
  }
}
