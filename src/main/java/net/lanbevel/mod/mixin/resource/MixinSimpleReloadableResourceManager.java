/*
 * Takes over createReload before its original body runs. It makes sure LanbeVel is initialized and
 * adds a DefaultResourcePack wrapper for each custom pack from CustomResourcePackChannel to a copy
 * of the given pack list. It then fires a ResourcesReloadEvent and replaces the shadowed
 * class_6860 with a new class_6861 built from that copy. Finally it returns a reload built by
 * class_4014.method_40087. The original method is cancelled, so its own handling never runs.
 */
package net.lanbevel.mod.mixin.resource;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.stream.Collectors;

import net.minecraft.class_310;
import net.minecraft.class_3262;
import net.minecraft.class_3264;
import net.minecraft.class_3302;
import net.minecraft.class_3304;
import net.minecraft.class_3902;
import net.minecraft.class_4011;
import net.minecraft.class_4014;
import net.minecraft.class_6860;
import net.minecraft.class_6861;
import net.lanbevel.api.event.resource.ResourcesReloadEvent;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.resourcepack.CustomResourcePackChannel;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.version_specific.GuiceVersionModule;
import net.lanbevel.mod.version_specific.resourcepack.DefaultResourcePack;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = class_3304.class, priority = 500)
public abstract class MixinSimpleReloadableResourceManager {

    @Shadow
    private class_6860 field_36391;

    @Shadow
    @Final
    private static Logger field_14295;

    @Shadow
    @Final
    private class_3264 field_14294;

    @Shadow
    @Final
    private List<class_3302> field_17935;

    @Inject(method = "createReload", at = @At("HEAD"), cancellable = true)
    public void redirectClear(Executor backgroundExecutor, Executor gameExecutor, CompletableFuture<class_3902> initialStage, List<class_3262> resources, CallbackInfoReturnable<class_4011> callbackInfo) {

        // Initialization only happens on a call that finds LanbeVel not yet initialized, and it
        // comes before getInjector and getInstance are used below.
        if (!LanbeVel.isInitialized()) {
            IMinecraft minecraft = (IMinecraft) class_310.method_1551();
            LanbeVel.initialize(minecraft.getModIngameGui(), null, new GuiceVersionModule(class_310.method_1551()));
        }

        // The caller's list is copied so the added packs do not change it; custom packs go after
        // the given ones.
        List<class_3262> copy = new ArrayList<>(resources);

        LanbeVel.getInjector().getInstance(CustomResourcePackChannel.class).getCustomResourcePacks().forEach(customResourcePack -> {
            copy.add(new DefaultResourcePack((customResourcePack)));
        });

        LanbeVel.getInstance().getListenerChannel().handleEvent(new ResourcesReloadEvent());

        // LogUtils.defer builds the comma-joined pack names only when the message is actually
        // logged.
        field_14295.info("Reloading ResourceManager: {}", LogUtils.defer(() -> {
            return copy.stream().map(class_3262::method_14409).collect(Collectors.joining(", "));
        }));
        // The previous instance is closed before the field is replaced with one built over the
        // extended copy.
        this.field_36391.close();
        this.field_36391 = new class_6861(this.field_14294, copy);

        // The last argument follows whether the shadowed logger has debug enabled.
        callbackInfo.setReturnValue(class_4014.method_40087(this.field_36391, this.field_17935, backgroundExecutor, gameExecutor, initialStage, field_14295.isDebugEnabled()));
        callbackInfo.cancel();
    }

}
