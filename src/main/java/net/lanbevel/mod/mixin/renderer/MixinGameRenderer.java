/*
 * Hooks the mixed-in game renderer into LanbeVel's render events and takes over screen drawing. A
 * PreRenderWorldEvent is sent just before render calls renderLevel, and renderLevel can be skipped
 * when the GUI factory asks for it. A RenderWorldLastEvent carrying field_18765's position is sent
 * at the hand section. The screen draw is replaced by one that can substitute scaled mouse
 * coordinates and then sends PostDrawScreenEvent.
 */
package net.lanbevel.mod.mixin.renderer;

import javax.vecmath.Vector3d;

import net.minecraft.class_243;
import net.minecraft.class_332;
import net.minecraft.class_4184;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_757;
import net.lanbevel.api.event.render.PostDrawScreenEvent;
import net.lanbevel.api.event.render.PreRenderWorldEvent;
import net.lanbevel.api.event.render.RenderWorldLastEvent;
import net.lanbevel.api.graphics.ActiveRenderInfo;
import net.lanbevel.api.graphics.MatrixStack;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.gui.minecraft.IMinecraftScreen;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.gui.minecraft.inventory.InventoryScaleHelper;
import net.lanbevel.mod.version_specific.graphics.GuiGraphicsAccessor;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_757.class)
public class MixinGameRenderer {

	@Shadow @Final private class_4184 field_18765;
	/**
	 * Shared by all instances and filled, together with minecraft, on the first redirected screen
	 * draw; both stay null before that.
	 */
	private static ListenerChannel listenerChannel = null;
	private static IMinecraft minecraft = null;
	/**
	 * Stays null until LanbeVel is initialized; after that it is fetched once from the injector
	 * and reused.
	 */
	private IGuiFactory guiFactory;

	/**
	 * The INVOKE point fires just before render calls renderLevel; the renderWorld flag is not
	 * checked.
	 */
	@Inject(
			method = "render",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/class_757;renderLevel" +
					"(FJLnet/minecraft/class_4587;)V")
	)
	public void injectPreRenderWorld(float partialTicks, long nanoTime, boolean renderWorld, CallbackInfo ci) {
		LanbeVel.getInstance().getListenerChannel().handleEvent(new PreRenderWorldEvent(partialTicks));
	}

	@Inject(method = "renderLevel", at = @At("HEAD"), cancellable = true)
	public void injectRenderWorldHead(float partialTicks, long finishTimeNano, class_4587 matrixStack,
									  CallbackInfo ci) {
		// Rendering is never cancelled until the factory is obtained. The frame that fetches it
		// also renders normally, and only later frames consult canRenderingDisabled.
		if(guiFactory == null) {
			if(LanbeVel.isInitialized()) {
				guiFactory = LanbeVel.getInjector().getInstance(IGuiFactory.class);
			}
		}else if(guiFactory.canRenderingDisabled()) {
			// Cancelling at HEAD skips the whole of renderLevel for that frame, including the
			// RenderWorldLastEvent hook below.
			ci.cancel();
		}
	}

	/**
	 * INVOKE_STRING with ldc=hand matches only the popPush call whose argument is the string hand.
	 */
	@Inject(
			method = "renderLevel",
			at = @At(value = "INVOKE_STRING", target = "Lnet/minecraft/class_3695;popPush(Ljava/lang/String;)V", args = { "ldc=hand"})
	)
	public void injectRenderWorldPass(float partialTicks, long finishTimeNano, class_4587 matrixStack, CallbackInfo ci) {
		// Copying the coordinates into a new Vector3d each frame lets listeners keep or change it
		// without affecting field_18765.
		class_243 position = this.field_18765.method_19326();
		double x = position.method_10216();
		double y = position.method_10214();
		double z = position.method_10215();
		// The casts require the matrix stack and field_18765 to implement MatrixStack and
		// ActiveRenderInfo; MixinActiveRenderInfo supplies the latter for class_4184.
		LanbeVel.getInstance().getListenerChannel()
				.handleEvent(new RenderWorldLastEvent(partialTicks, (MatrixStack) matrixStack, (ActiveRenderInfo) this.field_18765, new Vector3d(x, y, z)));
	}

	@Redirect(method = "render", at = @At(value = "INVOKE",
			target = "Lnet/minecraft/class_437;renderWithTooltip(Lnet/minecraft/class_332;IIF)V"))
	public void redirectDrawScreen(class_437 guiScreen, class_332 matrixStack, int mouseX, int mouseY, float partialTicks) {
		InventoryScaleHelper inventoryScaleHelper = ((IMinecraftScreen) guiScreen).getInventoryScaleHelper();
		if (inventoryScaleHelper != null) {
			// The helper's coordinates are used only when drawScreen returns true; otherwise the
			// original mouse position is kept, as it is for screens with no helper.
			if (inventoryScaleHelper.drawScreen()) {
				mouseX = inventoryScaleHelper.getMouseX();
				mouseY = inventoryScaleHelper.getMouseY();
			}
		}
		// The class_332 passed in by render is ignored, and drawing goes to the one from
		// GuiGraphicsAccessor.
		class_332 graphics = GuiGraphicsAccessor.guiGraphics();
		guiScreen.method_25394(graphics, mouseX, mouseY, partialTicks);

		// Both statics are filled together on first use, so LanbeVel must already have an instance
		// by the first screen draw.
		if(listenerChannel == null) {
			listenerChannel = LanbeVel.getInstance().getListenerChannel();
			minecraft = LanbeVel.getInstance().getMinecraft();
		}

		// Sent after every screen draw, using minecraft's partial ticks rather than the
		// partialTicks argument.
		listenerChannel.handleEvent(PostDrawScreenEvent.create(minecraft.getMcPartialTicks(),
				((IMinecraftScreen) guiScreen).getWidth(), ((IMinecraftScreen) guiScreen).getHeight())
		);
	}

}
