/*
 * Adds a live server preview to the direct-connect screen class_420. Each tick compares
 * field_2463's text with textServerData and rebuilds the data when it differs. Once the text has
 * stayed the same for at least 1 second, it pings the server on an injected Executor, at most once
 * every 5 seconds. The tail of render draws the result in a dark box with optional hover text.
 * Pending pings are pumped on each tick and cleared when the screen is removed, and getLastScreen
 * exposes field_21790.
 */
package net.lanbevel.mod.mixin.gui;

import com.google.inject.Injector;

import java.util.concurrent.Executor;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_420;
import net.minecraft.class_437;
import net.minecraft.class_642;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.minecraft.DirectConnectGui;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.multiplayer.IServerData;
import net.lanbevel.mod.multiplayer.IServerPinger;
import net.lanbevel.mod.multiplayer.IServerRenderer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_420.class)
public class MixinGuiDirectConnect extends class_437 implements DirectConnectGui {

    @Shadow
    private class_342 field_2463;

    @Shadow @Final private class_437 field_21790;
    /**
     * Starts with an empty address, so nothing is drawn or pinged until text is entered.
     */
    private IServerData textServerData = (IServerData) new class_642(
            "",
            "",
            class_642.class_8678.field_45609
    );

    private IServerPinger serverPinger;
    private IServerRenderer serverRenderer;
    private IDrawHelper drawHelper;

    /**
     * Time of the last ping attempt, in milliseconds; it drives the 5-second interval.
     */
    private long lastPing;
    /**
     * Time the address last changed, in milliseconds; it drives the 1-second wait for typing to
     * settle.
     */
    private long lastChange;

    protected MixinGuiDirectConnect(class_2561 titleIn) {
        super(titleIn);
    }

    @Inject(
        method = "init",
        at = @At("HEAD")
    )
    public void injectInit(
            CallbackInfo callbackInfo
    ) {
        Injector injector = LanbeVel.getInjector();
        this.serverPinger = injector.getInstance(IServerPinger.class);
        this.serverRenderer = injector.getInstance(IServerRenderer.class);
        this.drawHelper = injector.getInstance(IDrawHelper.class);
    }

    @Inject(
        method = "render",
        at = @At(
                value = "TAIL"
        )
    )
    public void injectDraw(
        class_332 matrixStack,
        int mouseX,
        int mouseY,
        float partialTicks,
        CallbackInfo callbackInfo
    ) {
        // The box and server entry are drawn only for a non-empty address.
        if(!this.textServerData.getServerIp().isEmpty()) {
            this.drawHelper.drawRect(
                    this.field_22789 / 2.0f - 150,
                    50.0,
                    this.field_22789 / 2.0f + 150,
                    90.0,
                    0xcc000000
            );

            // drawServer returns the hover text to show, or null when there is none.
            String hoverText = this.serverRenderer.drawServer(this.textServerData,
                    this.field_22789 / 2.0f - 150,
                    50.0f,
                    this.field_22789 / 2.0f + 150,
                    mouseX,
                    mouseY
            );
            if(hoverText != null) {
                this.drawHelper.drawHoveringText(hoverText, this.field_22789, this.field_22790, mouseX, mouseY);
            }
        }
    }

    @Override
    public void method_25393() {
        super.method_25393();
        this.serverPinger.pingPendingNetworks();

        // Any edit replaces the whole data object, so results from an older ping stay on the old
        // object.
        if (!this.textServerData.getServerIp().equals(this.field_2463.method_1882())) {
            this.textServerData =
                    (IServerData) new class_642(
                            this.field_2463.method_1882(),
                            this.field_2463.method_1882(),
                            class_642.class_8678.field_45611
                    );
            lastChange = System.currentTimeMillis();
            // Setting lastPing 5000 ms back leaves only the 1-second wait, so an edit at time t is
            // pinged on the first tick at or after t + 1000.
            lastPing = System.currentTimeMillis() - 5000;
        }

        if (System.currentTimeMillis() - lastChange >= 1000 && System.currentTimeMillis() - lastPing >= 5000) {
            if (!this.textServerData.getServerIp().isEmpty()) {
                LanbeVel.getInjector().getInstance(Executor.class).execute(this::ping);
            }
            // Updated even for an empty address, so the next attempt still waits 5 seconds.
            lastPing = System.currentTimeMillis();
        }
    }

    /**
     * Runs on the Executor's thread; pinged is set only after serverPinger.ping returns.
     */
    private void ping() {
        this.serverPinger.ping(this.textServerData);

        this.textServerData.setPinged(true);
    }

    @Inject(
        method = "removed",
        at = @At("HEAD")
    )
    public void injectClose(
            CallbackInfo callbackInfo
    ) {
        // Runs at the head of removed, dropping tracked pings when the screen closes.
        this.serverPinger.clearNetworks();
    }

    @Override
    public Object getLastScreen() {
        return this.field_21790;
    }
}
