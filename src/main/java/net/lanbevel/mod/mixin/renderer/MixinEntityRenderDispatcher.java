/*
 * After the mixed-in class's onResourceManagerReload returns, builds a fresh renderer context,
 * publishes it to DefaultEmotesRenderLightmap, and replaces both renderer maps with ones built
 * from that context. Because the hook runs at RETURN, the original reload has already finished and
 * these assignments are the last word.
 */
package net.lanbevel.mod.mixin.renderer;

import java.util.Map;

import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_3300;
import net.minecraft.class_5599;
import net.minecraft.class_5617;
import net.minecraft.class_5619;
import net.minecraft.class_8685;
import net.minecraft.class_897;
import net.minecraft.class_898;
import net.minecraft.class_918;
import net.lanbevel.mod.version_specific.graphics.emote.DefaultEmotesRenderLightmap;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_898.class)
public class MixinEntityRenderDispatcher {

  @Shadow @Final private class_918 field_27759;

  @Shadow @Final private class_5599 field_27760;

  @Shadow @Final private class_327 field_4689;

  @Shadow public Map<class_1299<?>, class_897<?>> field_4696;

  @Shadow private Map<class_8685.class_7920, class_897<? extends class_1657>> field_4687;

  @Inject(method = "onResourceManagerReload", at = @At("RETURN"))
  public void injectAtReturnResourceManagerReload(class_3300 resourceManager, CallbackInfo ci) {
    // Casting through Object is how the mixin refers to itself as the target type, which the
    // context constructor expects as its first argument.
    class_898 entityRenderDispatcher = (class_898) ((Object) this);
    // Three inputs come from shadowed fields, two from the client singleton returned by
    // class_310.method_1551(), and the resource manager is the one handed to this reload.
    class_5617.class_5618 context = new class_5617.class_5618(
            entityRenderDispatcher,
            this.field_27759,
            class_310.method_1551().method_1541(),
            class_310.method_1551().method_1561().method_43336(),
            resourceManager,
            this.field_27760,
            this.field_4689
    );
    // Overwritten on every reload, so readers of this static field always see the context from the
    // latest reload.
    DefaultEmotesRenderLightmap.context = context;
    // Both maps are replaced with newly built ones, discarding whatever the original reload
    // assigned; renderers held from before this point are no longer in them.
    this.field_4696 = class_5619.method_32176(context);
    this.field_4687 = class_5619.method_32177(context);
  }

}
