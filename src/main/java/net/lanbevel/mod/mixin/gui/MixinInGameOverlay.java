/*
 * Mixin on class_329 that publishes mod events from its render and tick paths and changes parts of
 * its drawing. Events go out around the class_355 setVisible call, just after the class_337 render
 * call, at the end of render and at the head of tick. The drawing hooks redraw the air bubbles
 * higher whenever they are shown, drop one crosshair sprite while both the emote and sticker
 * renders are enabled, and cancel the scoreboard sidebar under either of two checks. Collaborators
 * are fetched from LanbeVel on first use and cached in fields. Through IngameGui, outside code can
 * replace field_2021 and draw a fixed hotbar with icon rows that ignores player state.
 */
package net.lanbevel.mod.mixin.gui;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_266;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_338;
import net.minecraft.class_3486;
import net.minecraft.class_3532;
import net.minecraft.class_355;
import net.minecraft.class_4587;
import net.minecraft.class_918;
import net.lanbevel.api.event.bossbar.PreRenderGameOverlayEvent;
import net.lanbevel.api.event.gui.GuiUpdateEvent;
import net.lanbevel.api.event.render.PreTabListRenderEvent;
import net.lanbevel.api.event.render.RenderOverlayEvent;
import net.lanbevel.api.graphics.scale.ScaledResolution;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.IngameGui;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.emote.gui.EmoteRender;
import net.lanbevel.mod.gui.ingame.saturation.SaturationOverlayListener;
import net.lanbevel.mod.sticker.gui.StickerSelectionGui;
import net.lanbevel.mod.version_specific.graphics.GuiGraphicsAccessor;

import org.lwjgl.opengl.GL11;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public abstract class MixinInGameOverlay implements IngameGui {

  /**
   * Each of these starts null and is filled from the LanbeVel injector or instance by the first
   * hook that needs it, then reused.
   */
  private EmoteRender emoteRender;
  private StickerSelectionGui stickerSelectionGui;
  private ModConfig modConfig;
  private IMinecraft minecraft;
  private SaturationOverlayListener saturationOverlayListener;
  private ListenerChannel listenerChannel;

  @Shadow @Mutable @Final protected class_338 field_2021;

  @Shadow @Final protected static class_2960 field_45310;

  @Shadow @Final protected static class_2960 field_45311;

  @Shadow protected int field_2011;

  @Shadow protected int field_2029;

  @Shadow protected abstract class_1657 method_1737();

  @Shadow protected abstract class_1309 method_1734();

  @Shadow protected abstract int method_1744(class_1309 entity);

  @Shadow protected abstract int method_1733(int heartCount);

  @Shadow @Final protected class_918 field_2024;

  private IGuiFactory guiFactory;

  /**
   * Replaces the setVisible call on class_355 inside render; require = 0 lets Mixin skip this
   * redirect without failing if no such call is found. When method_42442().method_41753() is
   * false, it first publishes a PreTabListRenderEvent with 1, the two window values and the
   * incoming flag. In every case the flag is then passed on to method_1921, so the redirected call
   * still takes effect.
   */
  @Redirect(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_355;setVisible(Z)V"
  ), require = 0)
  public void redirectTabListRendering(class_355 playerTabOverlayGui, boolean value) {
    if (!class_310.method_1551().field_1690.method_42442().method_41753()) {
      class_310 minecraftClient = class_310.method_1551();
      LanbeVel.getInstance().getListenerChannel()
          .handleEvent(
              new PreTabListRenderEvent(1,
                  minecraftClient.method_22683().method_4486(),
                  minecraftClient.method_22683().method_4502(),
                  value
              )
          );
    }
    playerTabOverlayGui.method_1921(value);

  }

  /**
   * Runs at the third popPush call (ordinal 2) in renderPlayerHealth. Only when bubbles are to be
   * shown does it draw them itself and cancel the rest of that method; otherwise the vanilla
   * drawing continues untouched.
   */
  @Inject(method = "renderPlayerHealth",
      at = @At(value = "INVOKE", target = "Lnet/minecraft/class_3695;popPush(Ljava/lang/String;)V", ordinal = 2), cancellable = true)
  public void injectPlayerStatsRendering(class_332 matrixStack, CallbackInfo ci) {
    if (saturationOverlayListener == null) {
      saturationOverlayListener = LanbeVel.getInjector().getInstance(
          SaturationOverlayListener.class);
    }
    class_1657 player = this.method_1737();
    int maxAir = player.method_5748();
    // air is capped at maxAir, so the test below holds only while air is below full or method_5777
    // is true for class_3486.field_15517.
    int air = Math.min(player.method_5669(), maxAir);
    if (player.method_5777(class_3486.field_15517) || air < maxAir) {

      int healthIncreasePerLine = 10;

      // Example: with field_2011 = 400 and field_2029 = 240, startX is 291 and startY is 201.
      int startX = this.field_2011 / 2 + 91;
      int startY = this.field_2029 - 39;

      // y starts one 10-pixel line above startY and climbs one more line for each row method_1733
      // reports beyond the first; a result of 1 leaves it at 191 in the example.
      int y = startY - healthIncreasePerLine;

      int maxHealth = this.method_1744(this.method_1734());
      int humanHearts = this.method_1733(maxHealth) - 1;
      y -= humanHearts * healthIncreasePerLine;

      // Both counts come from method_15384 applied to a fraction of 10; air 150 of maxAir 300
      // gives about 4.93 for the filled count and 5.0 for the total, and the partial count is the
      // difference.
      int filledBubbles = class_3532.method_15384(((double) air - 2.0) * 10.0D / (double) maxAir);
      int partialFilledBubbles =
          class_3532.method_15384(((double) air) * 10.0D / (double) maxAir) - filledBubbles;

      // Air bubbles are moved up to leave room for the saturation row
      if (saturationOverlayListener.isDrawExtraFood()) {
        // With the example y of 191, the row lands at 169 here and at 180 in the else branch.
        y -= 22;
      } else {
        y -= 11;
      }

      // Bubbles run right to left, 8 pixels apart, from startX - 9 (282, 274, 266 in the example).
      // Indices below filledBubbles use the icon at u 16 and the rest use the one at u 25, both at
      // v 18 and 9 by 9.
      for (int i = 0; i < filledBubbles + partialFilledBubbles; i++) {
        if (i < filledBubbles) {
          matrixStack.method_25302(new class_2960("lanbevel", "minecraft/icons.png"),
              startX - i * 8 - 9, y, 16, 18, 9, 9);
        } else {
          matrixStack.method_25302(new class_2960("lanbevel", "minecraft/icons.png"),
              startX - i * 8 - 9, y, 25, 18, 9, 9);
        }
      }
      ci.cancel();
    }
  }

  /**
   * At the end of render, unless the same option check as the tab list hook is true, publishes a
   * RenderOverlayEvent with the window values, the partial ticks and the player from the injected
   * IMinecraft.
   */
  @Inject(method = "render", at = @At("RETURN"))
  public void injectRenderGameOverlay(class_332 matrixStack, float partialTicks,
      CallbackInfo ci) {
    // This local class_310 shadows the IMinecraft field of the same name; this.minecraft is the
    // injected one.
    class_310 minecraft = class_310.method_1551();
    if (class_310.method_1551().field_1690.method_42442().method_41753()) {
      return;
    }
    if (this.minecraft == null) {
      this.minecraft = LanbeVel.getInjector().getInstance(IMinecraft.class);
    }
    LanbeVel.getInstance().getListenerChannel().handleEvent(
        new RenderOverlayEvent(
            minecraft.method_22683().method_4486(),
            minecraft.method_22683().method_4502(),
            partialTicks,
            this.minecraft.getEntityPlayer()
        )
    );
  }

  /**
   * Replaces each blitSprite call in renderCrosshair. A call is dropped only when its x and y
   * equal ((field_2011 - 15) / 2, (field_2029 - 15) / 2), which is (192, 112) for 400 by 240 with
   * integer division, and both the emote and sticker renders report enabled. Every other call goes
   * on to method_52706 with the same arguments.
   */
  @Redirect(method = "renderCrosshair", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;blitSprite(Lnet/minecraft/class_2960;IIII)V"))
  public void redirectCrosshair(class_332 instance, class_2960 identifier, int x, int y, int width,
      int height) {
    if (emoteRender == null) {
      emoteRender = LanbeVel.getInjector().getInstance(EmoteRender.class);
    }
    if (stickerSelectionGui == null) {
      stickerSelectionGui = LanbeVel.getInjector().getInstance(StickerSelectionGui.class);
    }
    if (x ==
        (
            (this.field_2011 - 15) / 2) &&
        y == ((this.field_2029 - 15) / 2) && emoteRender.isEnabledRender() &&
        stickerSelectionGui.isEnabledRender()) {
      return;
    }

    instance.method_52706(identifier, x, y, width, height);
  }

  /**
   * Runs before the vanilla tick body on every tick.
   */
  @Inject(method = "tick()V", at = @At("HEAD"))
  public void injectTick(CallbackInfo ci) {
    LanbeVel.getInstance().getListenerChannel().handleEvent(new GuiUpdateEvent());
  }

  /**
   * Cancels displayScoreboardSidebar when either guiFactory.canRenderingDisabled() or
   * modConfig.isMainGuiEnabled() is true; either check alone is enough.
   */
  @Inject(method = "displayScoreboardSidebar", at = @At("HEAD"), cancellable = true)
  public void injectRenderScoreboard(class_332 guiGraphics, class_266 scoreObjective,
      CallbackInfo ci) {
    if (this.modConfig == null) {
      this.modConfig = LanbeVel.getInjector().getInstance(ModConfig.class);
    }
    if (this.guiFactory == null) {
      this.guiFactory = LanbeVel.getInjector().getInstance(IGuiFactory.class);
    }
    if (guiFactory.canRenderingDisabled()) {
      ci.cancel();
    }
    if(modConfig.isMainGuiEnabled()) {
      ci.cancel();
    }
  }

  @Override
  public void setChatGui(Object chatGui) {
    // The argument is cast to class_338, so any other type throws ClassCastException.
    this.field_2021 = (class_338) chatGui;
  }

  /**
   * Fires right after the class_337 render call in render. The class_310 instance is cast to
   * IMinecraft to read the partial ticks and the scaled width and height.
   */
  @Inject(method = "render",
      at = @At(value = "INVOKE", shift = At.Shift.AFTER, target = "Lnet/minecraft/class_337;render(Lnet/minecraft/class_332;)V"))
  public void injectPreRenderGameOverlay(CallbackInfo ci) {
    class_310 minecraft = class_310.method_1551();
    // The channel is fetched once and reused on later frames.
    if(this.listenerChannel == null) {
      this.listenerChannel = LanbeVel.getInstance().getListenerChannel();
    }
    ScaledResolution scaledResolution = ((IMinecraft)minecraft).getScaledResolution();
    this.listenerChannel.handleEvent(
        PreRenderGameOverlayEvent.create(((IMinecraft)minecraft).getMcPartialTicks(),
            scaledResolution.getScaledWidth(), scaledResolution.getScaledHeight())
    );
  }

  /**
   * Draws a fixed hotbar around centerX whose bottom edge sits at scaledHeight. It draws
   * field_45310 as a 182 by 22 strip, field_45311 at a 60-pixel offset, three set items, and a
   * two-layer bar, then calls renderDummyPlayerStats.
   */
  @Override
  public void renderDummyHotbar(final int centerX, final int scaledHeight) {
    final class_4587 matrixStack = new class_4587();
    final class_310 minecraftClient = class_310.method_1551();

    RenderSystem.setShaderColor(1, 1, 1, 1);
    minecraftClient.method_1531().method_22813(field_45310);
    RenderSystem.setShaderTexture(0, field_45310);
    final class_332 drawContext = new GuiGraphicsAccessor().guiGraphics();
    // With centerX 200 and scaledHeight 240, the strip starts at (109, 218) and field_45311 at
    // (168, 217), 24 by 22.
    drawContext.method_52706(field_45310, centerX - 91, scaledHeight - 22, 182, 22);
    drawContext.method_52706(field_45311, centerX - 91 - 1 + 60, scaledHeight - 22 - 1, 24, 22);

    GlStateManager._enableBlend();
    // Color uses source alpha over one minus source alpha, and the source alpha is written as is;
    // this is set before the items and the bar are drawn.
    GlStateManager._blendFuncSeparate(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);

    // method_3316 here and method_3315 after the loop are called as a pair around the item pass.
    class_310.method_1551().field_1773.method_22974().method_3316();

    final class_1792[] items = new class_1792[]{class_1802.field_8802, class_1802.field_8377, class_1802.field_8556};
    for (int slot = 0; slot < items.length; slot++) {
      // Slots are 20 pixels apart starting at centerX - 88 (112, 132 and 152 for centerX 200),
      // with itemY at scaledHeight - 19.
      final int itemX = centerX - 90 + (slot * 20) + 2;
      final int itemY = scaledHeight - 16 - 3;

      this.renderDummyHotbarItem(new class_1799(items[slot]), itemX, itemY);
    }

    class_310.method_1551().field_1773.method_22974().method_3315();

    minecraftClient.method_1531().method_22813(new class_2960("lanbevel", "minecraft/icons.png"));
    RenderSystem.setShaderTexture(0, new class_2960("lanbevel", "minecraft/icons.png"));

    final int barHeight = 5;
    final int barY = scaledHeight - 32 + 3;

    final int barWidth = 182;
    // customWidth is (int) 73.2 = 73, the width of the second layer drawn over the left part of
    // the 182-pixel bar.
    final int customWidth = (int) (0.4f * (barWidth + 1));
    final int mainBarX = centerX - 91;

    // Both layers sit at barY = scaledHeight - 29 and are 5 pixels high: v 64 for the full bar and
    // v 69 for the overlay.
    drawContext.method_25302(new class_2960("lanbevel", "minecraft/icons.png"), mainBarX, barY, 0, 64, barWidth, barHeight);

    if (customWidth > 0)
      drawContext.method_25302(new class_2960("lanbevel", "minecraft/icons.png"), mainBarX, barY, 0, 69, customWidth, barHeight);

    this.renderDummyPlayerStats(centerX, scaledHeight);
  }

  /**
   * Draws three fixed rows of 9 by 9 icons from lanbevel's icons.png at 8-pixel steps. One row
   * sits at top - 10 from the left; at top, the heartX row runs from the left and the foodX row
   * from the right, each with two stacked layers.
   */
  private void renderDummyPlayerStats(final int centerX, final int scaledHeight) {
    final class_4587 matrixStack1 = new class_4587();
    // With centerX 200 and scaledHeight 240, left is 109, right is 291 and top is 201.
    final int left = centerX - 91;
    final int right = centerX + 91;
    final int top = scaledHeight - 39;

    final class_332 drawContext = new GuiGraphicsAccessor().guiGraphics();

    final class_2960 icons = new class_2960("lanbevel", "minecraft/icons.png");

    for (int index = 0; index < 10; index++) {
      drawContext.method_25302(icons, left + (index * 8), top - 10, 34, 9, 9, 9);
    }

    // Runs from index 9 down to 0, so higher indices are drawn first; index % 10 equals index
    // here. At each spot the u 52 layer is drawn over the u 16 layer.
    for (int index = 9; index >= 0; index--) {
      final int heartX = left + ((index % 10) * 8);

      drawContext.method_25302(icons, heartX, top, 16, 0, 9, 9);
      drawContext.method_25302(icons, heartX, top, 52, 0, 9, 9);
    }

    for (int index = 0; index < 10; index++) {
      // Placed right to left: the first at right - 9 (282 in the example) and the last at right -
      // 81 (210).
      final int foodX = right - (index * 8) - 9;

      drawContext.method_25302(icons, foodX, top, 16, 27, 9, 9);
      drawContext.method_25302(icons, foodX, top, 52, 27, 9, 9);
    }
  }


  private void renderDummyHotbarItem(final class_1799 itemstack, final int xPos, final int yPos) {
    final class_4587 poseStack = new class_4587();

    if (itemstack != null) {
      // popTime is method_7965() minus one; only when it is positive is the pose pushed, scaled
      // around (xPos + 8, yPos + 12), and popped again.
      float popTime = itemstack.method_7965() - 1.0F;
      if (popTime > 0.0F) {
        poseStack.method_22903();
        // Example: popTime 5 gives squash 2, scaling x by 0.5 and y by 1.5.
        float squash = 1.0F + popTime / 5.0F;
        poseStack.method_46416(xPos + 8, yPos + 12, 0.0F);
        poseStack.method_22905(1.0F / squash, (squash + 1.0F) / 2.0F, 1.0F);
        poseStack.method_46416(-(xPos + 8), -(yPos + 12), 0.0F);
      }

      if (popTime > 0.0F) {
        poseStack.method_22909();
      }

    }
  }

}
