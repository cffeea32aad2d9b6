/*
 * Adds two things to class_1060: registering an IDynamicTexture under a generated location, and
 * dropping a released texture from the shadowed map. Registration goes through the class_1060
 * instance reached from class_310.method_1551, not through this instance.
 */
package net.lanbevel.mod.mixin.texture;

import java.util.Map;

import net.minecraft.class_1043;
import net.minecraft.class_1044;
import net.minecraft.class_1060;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.texture.TextureManager;
import net.lanbevel.mod.mappreview.IDynamicTexture;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1060.class)
public abstract class MixinTextureManager implements TextureManager {

  @Shadow
  @Final
  private Map<class_2960, class_1044> field_5286;

  /**
   * The texture must be a class_1043 at runtime or the cast throws; MixinDynamicTexture applies
   * IDynamicTexture to that class. The location from method_4617 is converted into the API's
   * ResourceLocation.
   */
  @Override
  public ResourceLocation getDynamicTextureLocation(
      final String name,
      final IDynamicTexture texture) {
    return
        ResourceLocation.fromMcResourceLocation(
            class_310.method_1551().method_1531().method_4617(name, (class_1043) texture));
  }

  /**
   * Runs after the original release returns and removes the id from field_5286, so the map no
   * longer holds an entry for it; an absent id leaves the map unchanged.
   */
  @Inject(method = "release", at = @At("RETURN"))
  public void injectRelease(class_2960 id, CallbackInfo callbackInfo) {
    this.field_5286.remove(id);
  }
}
