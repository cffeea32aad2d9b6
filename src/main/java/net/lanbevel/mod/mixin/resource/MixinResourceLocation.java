/*
 * Exposes the two shadowed string fields of class_2960 through IResourceLocation getters and
 * setters, and widens its isValidPath check. The accessors read and write the fields directly, so
 * a location can be changed in place after construction. After the original check returns, a false
 * result is replaced by a second test. That test accepts paths whose first segment is "models" in
 * any case, or paths made only of characters that method_29184 allows.
 */
package net.lanbevel.mod.mixin.resource;

import net.minecraft.class_2960;
import net.lanbevel.api.graphics.IResourceLocation;

import org.apache.commons.lang3.StringUtils;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2960.class)
public abstract class MixinResourceLocation implements IResourceLocation {

  @Mutable
  @Final
  @Shadow
  protected String field_13353;

  @Mutable
  @Final
  @Shadow
  protected String field_13355;

  @Override
  public void setNamespace(String namespace) {
    this.field_13353 = namespace;
  }

  @Override
  public void setPath(String path) {
    this.field_13355 = path;
  }

  @Override
  public String getNamespace() {
    return field_13353;
  }

  @Override
  public String getPath() {
    return field_13355;
  }

  @Inject(method = "isValidPath(Ljava/lang/String;)Z", at = @At("RETURN"), cancellable = true)
  private static void injectIsValidPath(String pathIn, CallbackInfoReturnable<Boolean> callbackInfo) {
    // A path the original already accepted is left as it decided.
    if (callbackInfo.getReturnValue()) {
      return;
    }

    // Example: "Models/foo" splits to first segment "Models", which matches ignoring case, so the
    // result becomes true.
    String[] resourcePaths = pathIn.split("/");
    callbackInfo.setReturnValue(
        !StringUtils.isEmpty(resourcePaths[0]) && resourcePaths[0].equalsIgnoreCase("models")
            || isPathValidCustom(pathIn)
    );
  }

  /**
   * Checks every character with method_29184; an empty string passes because the loop never runs.
   */
  private static boolean isPathValidCustom(String pathIn) {
    for (int i = 0; i < pathIn.length(); ++i) {
      if (!class_2960.method_29184(pathIn.charAt(i))) {
        return false;
      }
    }

    return true;
  }
}
