/*
 * Replaces the cape layer's render with its own drawing, chosen per player. The head injection
 * ends by cancelling the original render on every path, so only this code can draw a cape. A cloak
 * selected through IEntityPlayer wins. Without one, the texture from method_52814().comp_1627() is
 * used instead. renderCape turns the gap between the player's trailing and current positions into
 * clamped swing angles, then draws the custom cape renderer or the model's own cape part.
 */
package net.lanbevel.mod.mixin.renderer;

import java.util.Optional;

import net.minecraft.class_1304;
import net.minecraft.class_1664;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.minecraft.class_742;
import net.minecraft.class_7833;
import net.minecraft.class_972;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.cloak.UserCloak;
import net.lanbevel.mod.model.ModelPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_972.class)
public abstract class MixinLayerCape extends class_3887<class_742, class_591<class_742>> {

  public MixinLayerCape(class_3883<class_742, class_591<class_742>> entityRenderer) {
    super(entityRenderer);
  }

  /**
   * This method will inject into the render method of the {@link class_972} and render
   * the cloak of the player.
   *
   * @param matrixStack       The matrix stack
   * @param buffer            The buffer source
   * @param combinedLight     The combined light
   * @param player            The player
   * @param limbSwing         The limb swing
   * @param limbSwingAmount   The limb swing amount
   * @param partialTicks      The partial ticks
   * @param ageInTicks        The age in ticks
   * @param netHeadYaw        The net head yaw
   * @param headPitch         The head pitch
   * @param callbackInfo      The callback info
   */
  @Inject(method = "render",
      at = @At("HEAD"), cancellable = true)
  public void injectRenderHead(class_4587 matrixStack, class_4597 buffer, int combinedLight,
                               class_742 player, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks,
                               float netHeadYaw, float headPitch, CallbackInfo callbackInfo) {
    // If any of these three player checks holds, no cape is drawn at all, neither custom nor from
    // the original code.
    if (player.method_5767()
        || !player.method_7348(class_1664.field_7559)
        || player.method_6118(class_1304.field_6174).method_7909() == class_1802.field_8833) {
      callbackInfo.cancel();

      return;
    }

    IEntityPlayer entityPlayer = (IEntityPlayer) player;
    Optional<UserCloak> selectedUserCloak = entityPlayer.getSelectedUserCloak();
    // A selected cloak whose resource location is null falls through to the final cancel, so that
    // player shows no cape, not even the default one.
    if (selectedUserCloak.isPresent()) {
      if (selectedUserCloak.get().getCloak().getResourceLocation() != null) {
        class_2960 cloak = selectedUserCloak.get().getCloak().getResourceLocation()
            .toMcResourceLocation(class_2960.class);

        renderCape(matrixStack, player, buffer, partialTicks, combinedLight, true, cloak);
      }
    } else {
      // Reached only when no cloak is selected; nothing is drawn when the texture from
      // method_52814().comp_1627() is null.
      if(!((IEntityPlayer) player).getSelectedUserCloak().isPresent() && player.method_52814().comp_1627() != null) {
        renderCape(matrixStack, player, buffer, partialTicks, combinedLight, false, player.method_52814().comp_1627());
      }
    }

    callbackInfo.cancel();
  }

  private void renderCape(class_4587 matrixStack, class_742 player,
                          class_4597 bufferSource, float partialTicks, int packedLightIn, boolean custom,
                          class_2960 cloak)  {

    // Paired with method_22909 at the end, so the translation and the three rotations only affect
    // this cape.
    matrixStack.method_22903();
    matrixStack.method_22904(0.0D, 0.0D, 0.125D);
    // Offset between the trailing cape position and the player position
    double deltaX =
        class_3532.method_16436(partialTicks, player.field_7524, player.field_7500)
            - class_3532.method_16436(partialTicks, player.field_6014, player.method_23317());
    double deltaY =
        class_3532.method_16436(partialTicks, player.field_7502, player.field_7521)
            - class_3532.method_16436(partialTicks, player.field_6036, player.method_23318());
    double deltaZ =
        class_3532.method_16436(partialTicks, player.field_7522, player.field_7499)
            - class_3532.method_16436(partialTicks, player.field_5969, player.method_23321());
    float bodyYaw = player.field_6220 + (player.field_6283 - player.field_6220);
    // 0.017453292 is pi/180 and converts the yaw from degrees to radians.
    double yawSin = class_3532.method_15374(bodyYaw * 0.017453292F);
    double negYawCos = -class_3532.method_15362(bodyYaw * 0.017453292F);
    // deltaY is scaled by 10 and clamped to -6..32; for example 0.5 gives 5, while 4 gives 40 and
    // is clamped to 32.
    float pitch = (float) deltaY * 10.0F;
    pitch = class_3532.method_15363(pitch, -6.0F, 32.0F);
    float forwardSwing = (float) (deltaX * yawSin + deltaZ * negYawCos) * 100.0F;
    forwardSwing = class_3532.method_15363(forwardSwing, 0.0F, 150.0F);
    float sideSwing = (float) (deltaX * negYawCos - deltaZ * yawSin) * 100.0F;
    sideSwing = class_3532.method_15363(sideSwing, -20.0F, 20.0F);
    if (forwardSwing < 0.0F) {
      forwardSwing = 0.0F;
    }

    float bob =
        class_3532.method_16439(partialTicks, player.field_7505, player.field_7483);
    // Adds an oscillation of up to 32 * bob degrees, driven by the sine of the interpolated
    // field_6039/field_5973 value times 6. It is added after the clamp, so pitch can exceed 32.
    pitch +=
        class_3532.method_15374(class_3532.method_16439(partialTicks, player.field_6039,
            player.field_5973) * 6.0F) * 32.0F * bob;
    // The 25 degrees from method_18276 is also added after clamping.
    if (player.method_18276()) {
      pitch += 25.0F;
    }

    // Example: forwardSwing 30 and pitch 5 tilt the cape 6 + 15 + 5 = 26 degrees.
    matrixStack.method_22907(
        class_7833.field_40714.rotationDegrees(6.0F + forwardSwing / 2.0F + pitch));
    matrixStack
        .method_22907(class_7833.field_40718.rotationDegrees(sideSwing / 2.0F));
    matrixStack
        .method_22907(class_7833.field_40716.rotationDegrees(180.0F - sideSwing / 2.0F));
    class_4588 vertexbuilder =
        bufferSource.getBuffer(class_1921.method_23572(cloak));
    // The custom branch casts method_17165() to ModelPlayer, so the model must be a ModelPlayer
    // here. Otherwise the cast throws ClassCastException.
    if (custom)
        ((class_630) ((ModelPlayer) method_17165()).getCustomCapeRenderer()).method_22698(matrixStack, vertexbuilder, packedLightIn,
            class_4608.field_21444);
    else
    method_17165().method_2823(matrixStack, vertexbuilder, packedLightIn, class_4608.field_21444);

    matrixStack.method_22909();
  }
}
