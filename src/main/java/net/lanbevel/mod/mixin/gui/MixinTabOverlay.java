/*
 * Changes class_355 rendering in three places: ping icons are drawn through TablistRenderer, a
 * line showing what share of players are known mod users is drawn after render, and player names
 * get a trust or scammer prefix plus padding for an icon. Around each TablistRenderer call,
 * GuiGraphicsAccessor holds the current class_332 and is cleared right afterward. Services come
 * lazily from LanbeVel's injector the first time they are needed.
 */
package net.lanbevel.mod.mixin.gui;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_355;
import net.minecraft.class_5250;
import net.minecraft.class_634;
import net.minecraft.class_640;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.config.TablistDisplay;
import net.lanbevel.mod.profile.internal.trust.ScammerRepository;
import net.lanbevel.mod.profile.internal.trust.TrustedRepository;
import net.lanbevel.mod.user.UserCache;
import net.lanbevel.mod.version_specific.graphics.GuiGraphicsAccessor;
import net.lanbevel.mod.version_specific.tablist.TablistRenderer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_355.class)
public abstract class MixinTabOverlay {

    @Shadow
    protected abstract class_2561 method_27538(class_640 networkPlayerInfo, class_5250 name);

    private ModConfig modConfig;
    private ScammerRepository scammerRepository;
    private TrustedRepository trustedRepository;
    private UserCache userCache;
    private IDrawHelper drawHelper;
    private TablistRenderer tablistRenderer;
    private int rightX;

    @Shadow
    private boolean field_2158; // renderingTab
    @Shadow
    @Final
    private class_310 field_2155;

    /**
     * Minimum pixel width of the space padding added after a name when an icon is to be shown.
     */
    private static final float WIDTH = 12F;

    @Inject(
            method = "renderPingIcon", at = @At(value = "HEAD"
    ), cancellable = true)
    public void injectDrawPing(class_332 guiGraphics, int x, int y, int width, class_640 networkPlayerInfoIn, CallbackInfo ci) {
        if (this.tablistRenderer == null) {
            this.tablistRenderer = LanbeVel.getInjector().getInstance(TablistRenderer.class);
        }
        if (this.modConfig == null) this.modConfig = LanbeVel.getInjector().getInstance(ModConfig.class);
        // The renderer draws through the holder, so it is set only for the duration of this call
        // and reset to null afterward.
        GuiGraphicsAccessor.setHolder(guiGraphics);
        this.tablistRenderer.setRenderingTab(this.field_2158);
        // Passes the player's UUID, the ping from method_2959 and the window scale factor
        // truncated to an int.
        this.tablistRenderer.drawPing(x, width, y, networkPlayerInfoIn.method_2966().getId(), networkPlayerInfoIn.method_2959(), (int) this.field_2155.method_22683().method_4495(), guiGraphics);
        GuiGraphicsAccessor.setHolder(null);
        // The renderer always runs, but the vanilla ping icon is suppressed only when showing ping
        // in the tab list is enabled.
        if (this.modConfig.isShowPingInTab()) ci.cancel();
    }

    @Inject(
        method = "render",
        at = @At("RETURN")
    )
    private void injectDraw(class_332 guiGraphics, int width, class_269 scoreboard, class_266 objective, CallbackInfo ci) {
        GuiGraphicsAccessor.setHolder(guiGraphics);
        drawUserPercentage(this.rightX);
        GuiGraphicsAccessor.setHolder(null);
    }

    private void drawUserPercentage(int rightX) {
        // Skipped entirely while field_1724 is null.
        if (this.field_2155.field_1724 != null) {
            class_634 clientplaynethandler = this.field_2155.field_1724.field_3944;
            if (this.userCache == null) this.userCache = LanbeVel.getInjector().getInstance(UserCache.class);
            if (this.tablistRenderer == null) {
                this.tablistRenderer = LanbeVel.getInjector().getInstance(TablistRenderer.class);
            }
            // The entries are copied into a new list, and the count is taken from that list.
            List<class_640> list = new ArrayList<>(clientplaynethandler.method_2880());
            int totalCount = list.size();
            // Counts players whose UUID has cached user info; for example, 20 players of whom 5
            // are cached gives drawUserPercentage(20, 5).
            long lanbeVelUserCount = list.stream()
                    .map(networkPlayerInfo -> networkPlayerInfo.method_2966().getId())
                    .filter(uuid -> this.userCache.getUserInfo(uuid).isPresent())
                    .count();
            tablistRenderer.drawUserPercentage(totalCount, (int) lanbeVelUserCount);
        }
    }

    @Inject(
            method = "getNameForDisplay",
            at = @At("HEAD"),
            cancellable = true
    )
    public void injectGetPlayerName(class_640 networkPlayerInfoIn, CallbackInfoReturnable<class_2561> callbackInfoReturnable) {
        // The base name comes from method_2971 when it is present (copied with method_27661);
        // otherwise the profile name is decorated through class_268.method_1142 with the player's
        // method_2955 value; either way, method_27538 then processes it.
        class_5250 displayName = networkPlayerInfoIn.method_2971() != null
                ? (class_5250) this.method_27538(networkPlayerInfoIn, networkPlayerInfoIn.method_2971().method_27661())
                : (class_5250) this.method_27538(
                networkPlayerInfoIn,
                class_268.method_1142(networkPlayerInfoIn.method_2955(), class_2561.method_43470(networkPlayerInfoIn.method_2966().getName())));

        if (this.scammerRepository == null)
            this.scammerRepository = LanbeVel.getInjector().getInstance(ScammerRepository.class);
        if (this.trustedRepository == null)
            this.trustedRepository = LanbeVel.getInjector().getInstance(TrustedRepository.class);
        if (this.userCache == null) this.userCache = LanbeVel.getInjector().getInstance(UserCache.class);
        if (this.drawHelper == null) this.drawHelper = LanbeVel.getInjector().getInstance(IDrawHelper.class);
        if (this.modConfig == null) this.modConfig = LanbeVel.getInjector().getInstance(ModConfig.class);

        GameProfile gameProfile = networkPlayerInfoIn.method_2966();
        StringBuilder x = new StringBuilder();

        final TablistDisplay tablistDisplay = this.modConfig.getTrustedScammerTabDisplay();
        boolean trusted = trustedRepository.isTrusted(networkPlayerInfoIn.method_2966().getId());
        boolean scammer = scammerRepository.isScammer(networkPlayerInfoIn.method_2966().getId());

        // An icon is shown for cached mod users when that option is on, or for trusted or scammer
        // players when the display mode is ICON.
        boolean renderingIcon = (this.modConfig.isShowModUsersInTab() && this.userCache.getUserInfo(gameProfile.getId()).isPresent())
                || (tablistDisplay == TablistDisplay.ICON && (trusted || scammer));

        if (renderingIcon) {
            float width = WIDTH;
            float whitespaceWidth = this.field_2155.field_1772.method_1727(" ");
            float widthCounter = 0;
            // Spaces are added until their total width reaches WIDTH; with a space width of 4 the
            // loop runs at 0, 4 and 8, which gives three spaces.
            while (widthCounter < width) {
                x.append(" ");
                widthCounter += whitespaceWidth;
            }
        }

        class_5250 prefix = class_2561.method_43470("");
        String tabListPrefix = tablistDisplay.getPrefix(trusted, scammer);
        // The trust or scammer text is added only when getPrefix returns a non-empty string.
        if (!tabListPrefix.isEmpty()) {
            prefix.method_10852(class_2561.method_43470(tabListPrefix));
        }
        prefix.method_10852(class_2561.method_43470(x.toString()));
        // The prefix and padding are appended after the name, and setting the return value
        // replaces the vanilla result.
        callbackInfoReturnable.setReturnValue(displayName.method_10852(prefix));
        callbackInfoReturnable.cancel();
    }
}
