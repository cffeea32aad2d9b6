/*
 * Replaces how class_350 lists are drawn. The renderWidget head injection cancels the vanilla body
 * and draws its own frame: a tinted background texture clipped to the list, the rows, texture
 * strips above and below the list, fading edge shadows, a bevelled scrollbar and a final pass from
 * method_25320. Two redirects recolour rows. injectRender saves the mouse position for
 * redirectSelectionCheck, which runs once per row. That check stores hover flags, which
 * redirectSelectionBoxBorder reads to choose the row's background colour.
 */
package net.lanbevel.mod.mixin.gui;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.Color;
import java.util.Objects;

import net.minecraft.class_2561;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_350;
import net.minecraft.class_3532;
import net.minecraft.class_426;
import net.minecraft.class_526;
import net.minecraft.class_757;
import net.minecraft.class_9017;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.version_specific.graphics.GuiGraphicsAccessor;

import org.lwjgl.opengl.GL11;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_350.class)
public abstract class MixinAbstractList extends class_9017 {

    @Shadow
    @Final
    protected class_310 field_22740;

    @Shadow
    private boolean field_22747;

    /**
     * Fetched from the injector on the first render and reused after that; overlayBackground
     * relies on it being set already.
     */
    private IGLUtil glUtil;
    /**
     * Written at the start of each render, before the rows are drawn, so the per-row hover test in
     * redirectSelectionCheck sees the current frame's pointer.
     */
    private int mouseX, mouseY;
    /**
     * Set per row by redirectSelectionCheck; hoveredAndSelected changes only on hovered rows,
     * which is enough because the colour choice reads it only together with hoveredEntry.
     */
    private boolean hoveredEntry, hoveredAndSelected;
    private int blitOffset;

    public MixinAbstractList(int x, int y, int width, int height, class_2561 component) {
        super(x, y, width, height, component);
    }

    @Shadow
    protected abstract int method_25329();

    @Shadow
    protected abstract int method_25342();

    @Shadow
    public abstract double method_25341();

    @Shadow
    protected abstract int method_25331();

    @Shadow
    protected abstract int method_25317();

    @Shadow
    protected abstract void method_25320(class_332 matrices, int mouseX, int mouseY);

    @Shadow
    public abstract int method_25322();

    @Shadow
    protected abstract int method_25337(int index);

    @Shadow
    protected abstract int method_25319(int index);

    @Shadow
    protected abstract void method_25311(class_332 matrices, int mouseX, int mouseY, float delta);

    @Shadow
    protected abstract void method_25312(class_332 matrices, int scrollAmount, int insideHeight);

    @Shadow
    public abstract void method_31322(boolean b);

    @SuppressWarnings("DuplicatedCode")
    @Inject(method = "renderWidget", at = @At("HEAD"), cancellable = true)
    public void injectRender(class_332 matrixStack, int mouseX, int mouseY, float partialTicks, CallbackInfo callbackInfo) {
        // Cancelling at HEAD skips the whole vanilla renderWidget body; everything below is the
        // replacement.
        callbackInfo.cancel();

        this.mouseX = mouseX;
        this.mouseY = mouseY;

        int left = method_46426();
        int top = method_46427();
        int right = method_55442();
        int bottom = method_55443();

        if (glUtil == null) {
            glUtil = LanbeVel.getInjector().getInstance(IGLUtil.class);
        }

        // The scrollbar is a fixed 6-pixel-wide strip starting at the x from method_25329.
        int scrollbarLeft = method_25329();
        int scrollbarRight = scrollbarLeft + 6;

        glUtil.color(1F, 1F, 1F, 1F);
        // The background is blitted at window size from 0,0, so this scissor is what confines it
        // to the list rectangle.
        glUtil.prepareScissor(left, top, right - left, bottom - top);
        field_22740.method_1531().method_22813(new class_2960("lanbevel:textures/backgrounds/main_background.png"));
        RenderSystem.setShaderTexture(0, new class_2960("lanbevel:textures/backgrounds/main_background.png"));
        GuiGraphicsAccessor instance = LanbeVel.getInjector().getInstance(GuiGraphicsAccessor.class);
        class_332 guiGraphics = instance.guiGraphics();
        // Window width and height serve as both the draw size and the texture size, so the texture
        // is stretched once across the whole window rather than tiled.
        guiGraphics.method_25290(new class_2960("lanbevel:textures/backgrounds/main_background.png"), 0, 0, 0, 0f, field_22740.method_22683().method_4486(), field_22740.method_22683().method_4502(), field_22740.method_22683().method_4486(), field_22740.method_22683().method_4502());
        // 0xCC000000 is black with alpha 204 of 255, about 80% opacity, darkening the texture
        // inside the list.
        guiGraphics.method_25294(left,
                top,
                right,
                bottom,
                0xCC000000);
        glUtil.endScissor();

        class_289 tessellator = class_289.method_1348();
        class_287 bufferbuilder = tessellator.method_1349();

        int rowLeft = method_25342();
        // Rows start 4 pixels below the top, moved up by the scroll amount truncated to int; for
        // example top 32 and scroll 10.7 give 32 + 4 - 10 = 26.
        int rowTop = top + 4 - (int) method_25341();
        // method_25312 is drawn only when the shadowed flag field_22747 is set.
        if (this.field_22747) {
            method_25312(guiGraphics, rowLeft, rowTop);
        }

        // Rows are drawn with the caller's matrixStack, not the accessor's guiGraphics used for
        // the background.
        method_25311(matrixStack, mouseX, mouseY, partialTicks);

        RenderSystem.enableDepthTest();
        // With the depth test always passing, the two overlays paint over any rows that scrolled
        // past the top or bottom.
        RenderSystem.depthFunc(GL11.GL_ALWAYS);

        // The first overlay covers y 0 to the list top; the second covers the list bottom down to
        // field_22759.
        overlayBackground(0, top);
        overlayBackground(bottom, this.field_22759);

        // Puts back the LEQUAL depth function and turns depth testing off, so the shadows and
        // scrollbar below are not depth-tested.
        RenderSystem.depthFunc(GL11.GL_LEQUAL);
        RenderSystem.disableDepthTest();
        RenderSystem.enableBlend();
        // Colour blends by source alpha, while the separate alpha factors ZERO and ONE keep the
        // destination alpha unchanged.
        RenderSystem.blendFuncSeparate(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA, GlStateManager.class_4535.ZERO, GlStateManager.class_4534.ONE);

        RenderSystem.setShader(class_757::method_34540);
        // Two quads make 4-pixel shadows: the top one fades from alpha 255 at top to 0 at top + 4,
        // and the bottom one fades from 0 at bottom - 4 to 255 at bottom.
        bufferbuilder.method_1328(class_293.class_5596.field_27382, class_290.field_1576);
        bufferbuilder.method_22912(left, top + 4, 0.0D).method_22913(0.0F, 1.0F).method_1336(0, 0, 0, 0).method_1344();
        bufferbuilder.method_22912(right, top + 4, 0.0D).method_22913(1.0F, 1.0F).method_1336(0, 0, 0, 0).method_1344();
        bufferbuilder.method_22912(right, top, 0.0D).method_22913(1.0F, 0.0F).method_1336(0, 0, 0, 255).method_1344();
        bufferbuilder.method_22912(left, top, 0.0D).method_22913(0.0F, 0.0F).method_1336(0, 0, 0, 255).method_1344();
        bufferbuilder.method_22912(left, bottom, 0.0D).method_22913(0.0F, 1.0F).method_1336(0, 0, 0, 255).method_1344();
        bufferbuilder.method_22912(right, bottom, 0.0D).method_22913(1.0F, 1.0F).method_1336(0, 0, 0, 255).method_1344();
        bufferbuilder.method_22912(right, bottom - 4, 0.0D).method_22913(1.0F, 0.0F).method_1336(0, 0, 0, 0).method_1344();
        bufferbuilder.method_22912(left, bottom - 4, 0.0D).method_22913(0.0F, 0.0F).method_1336( 0, 0, 0, 0).method_1344();

        // Draws the buffered shadow quads; the scrollbar below refills the same builder after
        // this.
        tessellator.method_1350();

        int maxScroll = method_25331();

        if (maxScroll > 0) {
            // Thumb height is the list height squared over method_25317, clamped to 32..height-8.
            // With height 200 and 800 this gives 40000 / 800 = 50; with 2000 it gives 20, which is
            // raised to 32.
            int scrollerHeight = (int) ((float) ((bottom - top) * (bottom - top)) / (float) method_25317());
            scrollerHeight = class_3532.method_15340(scrollerHeight, 32, bottom - top - 8);
            // The scroll amount is cast to int before the multiply. With scroll 300, maxScroll 600
            // and thumb 50 the thumb sits 300 * 150 / 600 = 75 pixels below top.
            int scrollerTop = (int) method_25341() * (bottom - top - scrollerHeight) / maxScroll + top;

            if (scrollerTop < top) {
                scrollerTop = top;
            }

            // Quads are drawn in order, each over the last: a black track over the full height, a
            // grey (128) thumb, then a lighter (192) quad one pixel shorter and narrower, so grey
            // stays visible only on the thumb's right and bottom edges.
            bufferbuilder.method_1328(class_293.class_5596.field_27382, class_290.field_1576);
            bufferbuilder.method_22912(scrollbarLeft, bottom, 0.0D).method_22913(0.0F, 1.0F).method_1336(0, 0, 0, 255).method_1344();
            bufferbuilder.method_22912(scrollbarRight, bottom, 0.0D).method_22913(1.0F, 1.0F).method_1336(0, 0, 0, 255).method_1344();
            bufferbuilder.method_22912(scrollbarRight, top, 0.0D).method_22913(1.0F, 0.0F).method_1336(0, 0, 0, 255).method_1344();
            bufferbuilder.method_22912(scrollbarLeft, top, 0.0D).method_22913(0.0F, 0.0F).method_1336(0, 0, 0, 255).method_1344();

            bufferbuilder.method_22912(scrollbarLeft, scrollerTop + scrollerHeight, 0.0D).method_22913(0.0F, 1.0F).method_1336(128, 128, 128, 255).method_1344();
            bufferbuilder.method_22912(scrollbarRight, scrollerTop + scrollerHeight, 0.0D).method_22913(1.0F, 1.0F).method_1336(128, 128, 128, 255).method_1344();
            bufferbuilder.method_22912(scrollbarRight, scrollerTop, 0.0D).method_22913(1.0F, 0.0F).method_1336(128, 128, 128, 255).method_1344();
            bufferbuilder.method_22912(scrollbarLeft, scrollerTop, 0.0D).method_22913(0.0F, 0.0F).method_1336(128, 128, 128, 255).method_1344();

            bufferbuilder.method_22912(scrollbarLeft, scrollerTop + scrollerHeight - 1, 0.0D).method_22913(0.0F, 1.0F).method_1336(192, 192, 192, 255).method_1344();
            bufferbuilder.method_22912(scrollbarRight - 1, scrollerTop + scrollerHeight - 1, 0.0D).method_22913(1.0F, 1.0F).method_1336(192, 192, 192, 255).method_1344();
            bufferbuilder.method_22912(scrollbarRight - 1, scrollerTop, 0.0D).method_22913(1.0F, 0.0F).method_1336(192, 192, 192, 255).method_1344();
            bufferbuilder.method_22912(scrollbarLeft, scrollerTop, 0.0D).method_22913(0.0F, 0.0F).method_1336(192, 192, 192, 255).method_1344();
            tessellator.method_1350();
        }

        // method_25320 runs last, so it draws on top of the rows, overlays and scrollbar.
        method_25320(matrixStack, mouseX, mouseY);

        // Turns off the blending enabled before the shadows.
        RenderSystem.disableBlend();
    }

    /**
     * Replaces setColor calls in renderWidget with direct shader-colour calls. Grey 0.5 becomes
     * the green 0x7CFF98 (124, 255, 152). Black becomes 0x000F03 (0, 15, 3), or plain black when
     * the row is hovered but not selected. Any other colour produces no call at all, so the
     * earlier shader colour stays in place.
     */
    @Redirect(
            method = "renderWidget",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;setColor(FFFF)V")
    )
    public void redirectSelectionBoxBorder(class_332 instance, float red, float green, float blue, float alpha) {
        if (red == 0.5f && green == 0.5f && blue == 0.5f) {
            Color borderColor = new Color(0xFF7CFF98);
            RenderSystem.setShaderColor(borderColor.getRed() / 255F, borderColor.getGreen() / 255F, borderColor.getBlue() / 255F, 1F);
        } else if (red == 0.0f && green == 0.0f && blue == 0.0f) {
            // Only the RGB of the chosen Color is used; the alpha comes from the intercepted call,
            // so the 204 in the hovered colour has no effect.
            Color backgroundColor = (hoveredEntry && !hoveredAndSelected) ? new Color(0, 0, 0, 204) : new Color(0xFF000F03);
            RenderSystem.setShaderColor((float) backgroundColor.getRed() / 255F, backgroundColor.getGreen() / 255F, backgroundColor.getBlue() / 255F, alpha);
        }
    }

    /**
     * Makes a hovered row report as selected, so it gets the selection drawing, and records
     * whether it really is selected.
     */
    @Redirect(method = "renderItem", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_350;isSelectedItem(I)Z"))
    public boolean redirectSelectionCheck(final class_350 abstractList, int rowIndex) {
        // A row is hovered only on class_526 or class_426 screens, and only with the pointer
        // strictly inside a span of method_25322 centred on the widget and between method_25337
        // and method_25319 for that row. For x 0, width 300 and span 220, mouseX must lie between
        // 40 and 260, exclusive.
        hoveredEntry = (class_310.method_1551().field_1755 instanceof class_526 || class_310.method_1551().field_1755 instanceof class_426)
                && mouseX > this.method_46426() + this.field_22758 / 2 - this.method_25322() / 2
                && mouseX < this.method_46426() + this.field_22758 / 2 + this.method_25322() / 2
                && mouseY > this.method_25337(rowIndex) && mouseY < this.method_25319(rowIndex);
        if (hoveredEntry) {
            hoveredAndSelected = Objects.equals(abstractList.method_25334(), abstractList.method_25396().get(rowIndex));
            return true;
        }
        // Off hover, this is the plain check: whether method_25334 equals the entry at rowIndex.
        return Objects.equals(abstractList.method_25334(), abstractList.method_25396().get(rowIndex));
    }

    /**
     * Repaints the window-sized background texture, clipped to rows startY..endY across the list's
     * width. The colour is reset to white first so an earlier tint does not carry over.
     */
    private void overlayBackground(int startY, int endY) {
        RenderSystem.setShader(class_757::method_34539);
        RenderSystem.setShaderColor(1, 1, 1, 1);
        glUtil.prepareScissor(this.method_46426(), startY, this.method_55442() - this.method_46426(), endY - startY);
        field_22740.method_1531().method_22813(new class_2960("lanbevel:textures/backgrounds/main_background.png"));
        RenderSystem.setShaderTexture(0, new class_2960("lanbevel:textures/backgrounds/main_background.png"));
        GuiGraphicsAccessor instance = LanbeVel.getInjector().getInstance(GuiGraphicsAccessor.class);
        class_332 guiGraphics = instance.guiGraphics();
        guiGraphics.method_25290(new class_2960("lanbevel:textures/backgrounds/main_background.png"), 0, 0, 0, 0f, field_22740.method_22683().method_4486(), field_22740.method_22683().method_4502(), field_22740.method_22683().method_4486(), field_22740.method_22683().method_4502());
        glUtil.endScissor();
    }
}
