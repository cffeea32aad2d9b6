/*
 * Exposes class_320 through ISession. The token and the type come from this object's shadowed
 * fields, while the profile is taken from the static class_310 instance.
 */
package net.lanbevel.mod.mixin;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.class_310;
import net.minecraft.class_320;
import net.lanbevel.api.minecraft.ISession;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_320.class)
public abstract class MixinSession implements ISession {

  @Shadow @Final private String field_1983;

  @Shadow @Final private class_320.class_321 field_1984;

  @Shadow
  public abstract UUID method_44717();

  @Shadow
  public abstract String method_1676();

  @Override
  public GameProfile getSessionProfile() {
    class_310 mcInstance = class_310.method_1551();
    return mcInstance.method_53462();
  }

  @Override
  public String getSessionToken() {
    return field_1983;
  }

  @Override
  public String getSessionType() {
    // Returns the constant name of the field_1984 enum value.
    return field_1984.name();
  }

}
