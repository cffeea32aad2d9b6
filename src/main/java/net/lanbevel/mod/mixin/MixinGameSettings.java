/*
 * Gives the mod an IGameSettings view of class_315 by reading its shadowed options and key
 * bindings, and adds behaviour around three of its methods. A redirect inside broadcastOptions
 * raises a SkinPartsSendEvent with the built class_8791's comp_1955, then hands that object back
 * unchanged. sendSettingsWithSkinParts sends a class_2803 built from the current options with skin
 * parts given by the caller. A HEAD hook on setCameraType keeps field_26665 when field_26664 is
 * requested during an emote. Camera and model-part lookups translate between API values and
 * class_5498 or class_1664 by ordinal.
 */
package net.lanbevel.mod.mixin;

import java.io.File;
import java.util.Arrays;
import java.util.Set;

import net.minecraft.class_1306;
import net.minecraft.class_1659;
import net.minecraft.class_1664;
import net.minecraft.class_2803;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_5498;
import net.minecraft.class_7172;
import net.minecraft.class_8791;
import net.lanbevel.api.event.packet.SkinPartsSendEvent;
import net.lanbevel.api.minecraft.IGameSettings;
import net.lanbevel.api.minecraft.IKeyBinding;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.api.minecraft.entity.PlayerModelPart;
import net.lanbevel.mod.LanbeVel;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin({class_315.class})
public abstract class MixinGameSettings implements IGameSettings {

  @Shadow
  @Mutable
  @Final
  private File field_1897;

  @Shadow
  public boolean field_1815;

  @Shadow @Final public class_304[] field_1852;

  @Shadow private class_5498 field_26677;

  @Shadow
  @Final
  public class_304 field_1894;

  @Shadow
  @Final
  public class_304 field_1913;

  @Shadow
  @Final
  public class_304 field_1903;

  @Shadow
  @Final
  public class_304 field_1881;

  @Shadow
  @Final
  public class_304 field_1849;

  @Shadow
  public abstract class_5498 method_31044();

  @Shadow
  public abstract void method_31043(class_5498 pointOfView);

  @Shadow protected class_310 field_1863;

  @Override
  @Shadow
  public abstract void method_1636();

  @Shadow public String field_1883;

  @Shadow public boolean field_1842;

  @Shadow @Final private Set<class_1664> field_1892;

  @Shadow
  public abstract class_7172<class_1659> method_42539();

  @Shadow
  public abstract class_7172<Integer> method_42503();

  @Shadow
  public abstract class_7172<Boolean> method_42427();

  @Shadow
  public abstract class_7172<class_1306> method_42552();

  @Shadow
  public abstract class_7172<Boolean> method_42441();

  private boolean initialized;

  private File originalOptionsFile;

  private String prevLanguage;

  @Inject(method = "<init>", at = @At("RETURN"))
  public void injectConstruct(class_310 mcIn, File optionsFileIn, CallbackInfo ci) {
    // The constructor's File argument is treated as a directory, and the field keeps the
    // options.txt inside it.
    this.originalOptionsFile = new File(optionsFileIn, "options.txt");
  }

  @Redirect(method = "broadcastOptions", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_315;buildPlayerInformation()Lnet/minecraft/class_8791;"))
  public class_8791 sendSettingsToServer(class_315 instance) {
    // Calls method_53842 itself in place of the redirected buildPlayerInformation, so
    // broadcastOptions still gets a freshly built object and the hook only adds the event.
    class_8791 theClientInformation = instance.method_53842();

    LanbeVel.getInstance().getListenerChannel().handleEvent(new SkinPartsSendEvent(theClientInformation.comp_1955()));

    return theClientInformation;
  }

  @Override
  public void sendSettingsWithSkinParts(int skinParts) {
    // Nothing is sent while field_1863.field_1724 is null, since field_3944 is reached through it.
    if(this.field_1863.field_1724 != null) {
      // Every argument except skinParts is read from the current options, so only the skin parts
      // can differ from the stored settings.
      this.field_1863.field_1724.field_3944.method_52787(new class_2803(new class_8791(this.field_1883, this.method_42503().method_41753(), this.method_42539().method_41753(), this.method_42427().method_41753(), skinParts, this.method_42552().method_41753(), this.field_1863.method_33883(), this.method_42441().method_41753())));
    }
  }

  @Override
  public boolean isShowingDebugInfo() {
    // Always reports false, whatever the options hold.
    return false;
  }

  @Override
  public boolean isHidingGui() {
    return this.field_1842;
  }

  @Override
  public boolean isHideServerAddress() {
    return this.field_1815;
  }

  @Override
  public IKeyBinding[] getKeyBindsHotbar() {
    // Each class_304 is cast to IKeyBinding, which works only if class_304 is made to implement
    // it; a new array is built on each call, so changing it leaves field_1852 untouched.
    return Arrays.stream(this.field_1852).map((keyBinding) -> {
      return (IKeyBinding)keyBinding;
    }).toArray((size) -> {
      return new IKeyBinding[size];
    });
  }

  @Inject(
      method = {"setCameraType"},
      at = {@At("HEAD")},
      cancellable = true
  )
  public void injectSetPointOfView(class_5498 pointOfView, CallbackInfo callbackInfo) {
    class_310 mc = class_310.method_1551();
    // Only a request for field_26664 is intercepted, and only while a player exists whose emote
    // renderer holds an emote; every other request falls through to the original setter.
    if (pointOfView == class_5498.field_26664 && mc.field_1724 != null && ((IEntityPlayer)
        mc.field_1724).getEmoteRenderer().getEmote() != null) {
      // Stores field_26665 directly and cancels, so the original body never applies field_26664;
      // e.g. a request for field_26664 during an emote leaves field_26665 in place.
      this.field_26677 = class_5498.field_26665;
      callbackInfo.cancel();
    }
  }

  @Override
  public boolean isWearing(PlayerModelPart playerModelPart) {
    // Maps by ordinal, so PlayerModelPart and class_1664 must declare their constants in the same
    // order: ordinal 2 picks class_1664.values()[2], and an ordinal past the end throws
    // ArrayIndexOutOfBoundsException.
    return this.field_1892.contains(class_1664.values()[playerModelPart.ordinal()]);
  }

  @Override
  public int getCurrentPointOfView() {
    // Uses the same index scheme that setPlayerPointOfView reads, so passing this value back to it
    // restores the current camera.
    return this.method_31044().ordinal();
  }

  @Override
  public void setPlayerPointOfView(int pointOfView) {
    // The old value is read before the change so that the method_31034 flags of the old and new
    // values can be compared.
    class_5498 pointofview = this.method_31044();

    // An index outside class_5498.values() throws ArrayIndexOutOfBoundsException before anything
    // changes.
    this.method_31043(class_5498.values()[pointOfView]);

    // field_1773.method_3167 is called only when the flag flips: with method_1560() if the new
    // flag is true, and with null if it is false. A switch between two values with the same flag
    // skips the call.
    if (pointofview.method_31034() != this.method_31044().method_31034()) {
      this.field_1863.field_1773.method_3167(this.method_31044().method_31034() ? this.field_1863.method_1560() : null);
    }
  }

  @Override
  public boolean isPressingMoveKey() {
    // True if any of the five shadowed bindings reports method_1434; evaluation stops at the first
    // true.
    return this.field_1894.method_1434() || this.field_1913.method_1434() || this.field_1881.method_1434() || this.field_1849.method_1434() || this.field_1903.method_1434();
  }
}
