/*
 * Redirects metadata lookups for locations whose method_12836 value is "filesystem". Before the
 * original method runs, it returns a location with that same first part and ".mcmeta" appended to
 * method_12832, and skips the original. Any other location falls through unchanged.
 */
package net.lanbevel.mod.mixin.resource;

import net.minecraft.class_2960;
import net.minecraft.class_3294;
import net.lanbevel.api.graphics.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3294.class)
public class MixinFallbackResourceManager {

  @Inject(method = "getMetadataLocation", at = @At("HEAD"), cancellable = true)
  private static void injectMcMeta(
      class_2960 location,
      CallbackInfoReturnable<class_2960> callbackInfoReturnable) {

    // Example: a "filesystem" location with path img/a.png gives img/a.png.mcmeta.
    if (location.method_12836().equals("filesystem")) {
      callbackInfoReturnable.setReturnValue(new ResourceLocation(
              location.method_12836(),
              location.method_12832() + ".mcmeta")
          .toMcResourceLocation(class_2960.class));
    }
  }
}
