/*
 * Extends class_437 with mod-side listeners, widgets and an optional overlay, and hooks its init,
 * rebuildWidgets, render, removed and input paths. The init hook clears listeners and widgets and
 * may resize three class types through InventoryScaleHelper. At init's return, the default
 * listeners are added back and the overlay and each listener are initialized; rebuildWidgets
 * repeats that second step without re-adding defaults. Render draws listeners, widgets and a
 * GuiRenderEvent inside a pushed, translated GL matrix, then the overlay outside it. Input goes
 * first to injector-supplied popups, then to the overlay if one is set (which takes the event
 * instead of listeners and widgets), then to listeners and widgets, and finally to the class_362
 * superclass.
 */
package net.lanbevel.mod.mixin.gui;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_362;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_476;
import net.minecraft.class_479;
import net.minecraft.class_490;
import net.lanbevel.api.event.gui.GuiRenderEvent;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.MatrixStack;
import net.lanbevel.api.gui.elements.IButton;
import net.lanbevel.api.gui.elements.IWidget;
import net.lanbevel.api.gui.minecraft.IGuiListener;
import net.lanbevel.api.gui.minecraft.IMinecraftScreen;
import net.lanbevel.api.gui.minecraft.IModifiableButton;
import net.lanbevel.api.gui.overlay.MinecraftScreenOverlay;
import net.lanbevel.api.item.IItemStack;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.menu.ChatMenu;
import net.lanbevel.mod.gui.minecraft.inventory.InventoryScaleHelper;
import net.lanbevel.mod.mappreview.MapTooltipRenderer;
import net.lanbevel.mod.popup.v2.CustomPopUpController;
import net.lanbevel.mod.popup.v2.CustomPopUpService;
import net.lanbevel.mod.present.PresentOverlay;
import net.lanbevel.mod.profile.internal.conversation.render.MessageAnswerPopup;
import net.lanbevel.mod.profile.render.NewMessageIconRenderer;
import net.lanbevel.mod.version_specific.graphics.GuiGraphicsAccessor;
import net.lanbevel.mod.version_specific.minecraft.gui.ModifiableButton;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_437.class)
public abstract class MixinScreen extends class_362 implements IMinecraftScreen {

  @Shadow public int field_22789;
  @Shadow public int field_22790;
  @Shadow @Nullable protected class_310 field_22787;

  @Shadow protected class_327 field_22793;
  /**
   * Persists across inits and is copied into listeners at the end of each init; the copy-on-write
   * list lets code add or remove entries while render or tick is iterating without a
   * ConcurrentModificationException.
   */
  private final List<IGuiListener> defaultListeners = new CopyOnWriteArrayList<>();
  /**
   * Cleared at the start of every init and refilled at its end, so listeners live only for one
   * init cycle unless they are also in defaultListeners.
   */
  private final List<IGuiListener> listeners = new CopyOnWriteArrayList<>();
  /**
   * Cleared on init and on rebuildWidgets, so widgets have to be added again by whatever runs
   * after those points.
   */
  private final List<IWidget> widgets = new CopyOnWriteArrayList<>();

  @Shadow @Final public List<class_4068> field_33816;

  @Shadow protected abstract void method_25426();
  @Shadow public abstract List<? extends class_364> method_25396();

  @Shadow
  public abstract void method_25432();

  @Shadow public abstract void method_47413(class_332 matrices, int mouseX, int mouseY, float delta);

  /**
   * When non-null, listeners and widgets receive mouse position 0,0 in render, and the overlay
   * takes key and mouse input ahead of them.
   */
  private MinecraftScreenOverlay screenOverlay;
  /**
   * Set only for class_476, class_479 and class_490 instances; for any other screen it stays null
   * and getInventoryScaleHelper returns null.
   */
  private InventoryScaleHelper inventoryScaleHelper;
  private PresentOverlay presentOverlay;
  private CustomPopUpService customPopUpService;
  private CustomPopUpController customPopUpController;
  private IDrawHelper drawHelper;
  private IMinecraft iMinecraft;
  private IGLUtil glUtil;
  private MapTooltipRenderer mapTooltipRenderer;
  private MessageAnswerPopup messageAnswerPopup;
  private NewMessageIconRenderer newMessageIconRenderer;
  private ChatMenu chatMenu;

  @Inject(
      method = "<init>",
      at = @At("RETURN")
  )
  public void injectConstruct(CallbackInfo callbackInfo) {
    // Sets field_22787 right after construction, so it already holds a value before init runs.
    this.field_22787 = class_310.method_1551();
  }

  @Inject(
      method = "init(Lnet/minecraft/class_310;II)V",
      at = @At(
          value = "INVOKE",
          target = "Lnet/minecraft/class_437;repositionElements()V"
      ))
  public void initGuiStart(class_310 minecraft, int width, int height, CallbackInfo ci) {
    // Runs inside init just before repositionElements, so a repeated init starts from empty lists
    // instead of stacking duplicates from the previous one.
    this.listeners.clear();
    this.widgets.clear();
    class_437 guiScreen = (class_437) (Object) this;
    if ((guiScreen instanceof class_476) || (guiScreen instanceof class_479 || (guiScreen instanceof class_490))) {
      this.inventoryScaleHelper = LanbeVel.getInjector().getInstance(InventoryScaleHelper.class);
      // Width and height are only overwritten when initGui() reports true, and that happens before
      // repositionElements, so the vanilla layout is built with the scaled size.
      if (inventoryScaleHelper.initGui()) {
        this.field_22789 = inventoryScaleHelper.getScaledWidth();
        this.field_22790 = inventoryScaleHelper.getScaledHeight();
      }
    }
  }

  @Inject(
      method = "init(Lnet/minecraft/class_310;II)V",
      at = @At("RETURN")
    )
  public void initGuiEnd(class_310 minecraft, int width, int height, CallbackInfo ci) {
    // Default listeners must be re-added here because the start of init emptied the listeners
    // list.
    this.addGuiListeners(this.defaultListeners.toArray(new IGuiListener[0]));
    // The overlay is initialized before the listeners, so it sees the screen first on every init.
    if (this.screenOverlay != null) {
      this.screenOverlay.initOverlay0(this);
    }
    for (IGuiListener listener : this.listeners) {
      listener.initGui(this, this.getWidth(), this.getHeight());
    }
  }

  @Inject(
      method = "rebuildWidgets",
      at = @At("RETURN")
  )
  public void injectRebuildWidgets(CallbackInfo callbackInfo) {
    // Listeners are kept, but widgets are cleared and the overlay and listeners are initialized
    // again with the current width and height.
    this.widgets.clear();
    if(this.screenOverlay != null) {
      this.screenOverlay.initOverlay0(this);
    }
    for (IGuiListener listener : this.listeners) {
      listener.initGui(this, this.getWidth(), this.getHeight());
    }
  }

  @Inject(
      method = "render",
      at = @At("TAIL")
  )
  public void render(class_332 guiGraphics, int mouseX, int mouseY, float partialTicks, CallbackInfo callbackInfo) {
    if (this.glUtil == null) {
      this.glUtil = LanbeVel.getInjector().getInstance(IGLUtil.class);
    }
    // Everything drawn until popMatrix is offset by 5 on the z axis; the overlay is drawn after
    // the pop, so it is not offset.
    glUtil.pushMatrix();
    glUtil.translate(0.0F, 0.0F, 5.0F);

    if(customPopUpController == null) this.customPopUpController = LanbeVel.getInjector().getInstance(CustomPopUpController.class);
    if (this.iMinecraft == null) {
      this.iMinecraft = LanbeVel.getInjector().getInstance(IMinecraft.class);
    }

    // The popup controller only gets the mouse position while IMinecraft reports being in game.
    if (this.iMinecraft.isIngame()) {
      this.customPopUpController.setMouseXPosition(mouseX);
      this.customPopUpController.setMouseYPosition(mouseY);
    }
    // With an overlay active, listeners get 0,0 instead of the real cursor, so they do not react
    // to the mouse underneath the overlay.
    for (IGuiListener listener : this.listeners) {
      listener.render(
          this.screenOverlay == null ? mouseX : 0,
          this.screenOverlay == null ? mouseY : 0,
          partialTicks);
    }
    if (this.screenOverlay != null) {
      for (IWidget widget : this.widgets) {
        widget.draw(0, 0, partialTicks);
      }
    } else {
      for (IWidget widget : this.widgets) {
        widget.draw(mouseX, mouseY, partialTicks);
      }
    }

    // The event fires between the render and renderAfter passes, so renderAfter output lands on
    // top of anything event handlers draw.
    LanbeVel.getInstance().getListenerChannel().handleEvent(new GuiRenderEvent());

    for (IGuiListener listener : this.listeners) {
      listener.renderAfter(
          this.screenOverlay == null ? mouseX : 0,
          this.screenOverlay == null ? mouseY : 0,
          partialTicks
      );
    }
    glUtil.popMatrix();
    // The overlay is drawn last with the real mouse coordinates, so it covers all other mod
    // drawing.
    if (this.screenOverlay != null) {
      this.screenOverlay.drawScreen0(mouseX, mouseY, partialTicks);
    }
  }

  @Override
  public void onTick() {
    // Ticks run in a fixed order: widgets, then listeners, then the overlay.
    for (IWidget widget : this.widgets) {
      widget.tickWidget();
    }

    for (IGuiListener listener : this.listeners) {
      listener.tick();
    }

    if (this.screenOverlay != null) {
      this.screenOverlay.tick();
    }
  }

  @Inject(
      method = "removed",
      at = @At("HEAD")
  )
  public void onClose(CallbackInfo callbackInfo) {
    // Injected at the head of removed; only widgets and the overlay are told about the close, and
    // listeners are not.
    for (IWidget widget : this.widgets) {
      widget.guiClosedWidget();
    }

    if (this.screenOverlay != null) {
      this.screenOverlay.onClose0();
    }
  }

  @Override
  public boolean method_25400(char typedChar, int keyCode) {
    if(messageAnswerPopup == null) messageAnswerPopup = LanbeVel.getInjector().getInstance(MessageAnswerPopup.class);
    // The answer popup gets the first chance at each typed character; when it claims one, the
    // overlay, the widgets and the superclass never see it.
    if (this.messageAnswerPopup.keyTyped(typedChar, keyCode)) {
      return true;
    }

    if (this.screenOverlay != null) {
      // With an overlay set, the character goes only to the overlay, and false is returned without
      // calling the superclass.
      this.screenOverlay.keyTyped0(typedChar, keyCode);
      return false;
    }
    // Every widget gets the character whatever it does with it; then the superclass handles it as
    // usual.
    for (IWidget widget : this.widgets) {
      widget.keyTypedWidget(typedChar, keyCode);
    }
    return super.method_25400(typedChar, keyCode);
  }

  @Inject(method = "keyPressed", at = @At("HEAD"))
  public void injectKeyPressed(int key, int scanCode, int modifiers, CallbackInfoReturnable<Boolean> callbackInfoReturnable) {
    if(messageAnswerPopup == null) messageAnswerPopup = LanbeVel.getInjector().getInstance(MessageAnswerPopup.class);
    if (this.messageAnswerPopup.keyPressedNew(key, scanCode, modifiers)) {
      return;
    }

    if (this.screenOverlay != null) {
      this.screenOverlay.keyPressedNew0(key, scanCode, modifiers);
      return;
    }

    for (IWidget widget : this.widgets) {
      widget.keyPressedNewWidget(key, scanCode, modifiers);
    }
  }

  @Override
  public boolean method_25402(double mouseX, double mouseY, int mouseButton) {
    if (messageAnswerPopup == null)
      this.messageAnswerPopup = LanbeVel.getInjector().getInstance(MessageAnswerPopup.class);
    if (presentOverlay == null)
      this.presentOverlay = LanbeVel.getInjector().getInstance(PresentOverlay.class);
    if (customPopUpService == null)
      this.customPopUpService = LanbeVel.getInjector().getInstance(CustomPopUpService.class);
    if (drawHelper == null) this.drawHelper = LanbeVel.getInjector().getInstance(IDrawHelper.class);
    if (iMinecraft == null) this.iMinecraft = LanbeVel.getInjector().getInstance(IMinecraft.class);
    if (customPopUpController == null) this.customPopUpController = LanbeVel.getInjector().getInstance(CustomPopUpController.class);
    if (newMessageIconRenderer == null) this.newMessageIconRenderer = LanbeVel.getInjector().getInstance(NewMessageIconRenderer.class);

    // Click order is: new-message icon, answer popup, overlay, listeners, present overlay,
    // widgets, then the superclass; the first one that claims the click ends the chain with true.
    if (this.newMessageIconRenderer.mouseClicked(mouseX, mouseY, mouseButton)) {
      return true;
    }

    if (this.messageAnswerPopup.mouseClicked(mouseX, mouseY, mouseButton)) {
      return true;
    }

    if (this.screenOverlay != null) {
      this.screenOverlay.mouseClicked0((int) mouseX, (int) mouseY, mouseButton);
      // With an overlay set, every click counts as handled, even if the overlay ignores it.
      return true;
    }

    for (IGuiListener listener : this.getListeners()) {
      if (listener.mouseClicked((int) mouseX, (int) mouseY, mouseButton)) {
        return true;
      }
    }
    // While the present overlay is being drawn, clicks stop here and reach neither widgets nor the
    // superclass.
    if (this.presentOverlay.isDrawScreen()) return true;
    for (IWidget widget : this.widgets) {
      if (widget.mouseClickedWidget((int) mouseX, (int) mouseY, mouseButton)) {
        // Only IButton widgets get the click sound and onClick; any other widget that claims the
        // click still ends handling.
        if (widget instanceof IButton) {
          ((IButton) widget).playClickSound();
          ((IButton) widget).onClick();
        }
        return true;
      }
    }
    return super.method_25402(mouseX, mouseY, mouseButton);
  }

  @Override
  public boolean method_25406(double mouseX, double mouseY, int mouseButton) {
    // Release order is: overlay, then listeners, then the widgets; all widgets are notified, and
    // the superclass still runs afterward.
    if (this.screenOverlay != null) {
      this.screenOverlay.mouseReleased0((int) mouseX, (int) mouseY, mouseButton);
      return true;
    }
    for (IGuiListener listener : this.getListeners()) {
      if (listener.mouseReleased((int) mouseX, (int) mouseY, mouseButton)) {
        return true;
      }
    }
    for (IWidget widget : this.widgets) {
      widget.mouseReleasedWidget((int) mouseX, (int) mouseY, mouseButton);
    }
    return super.method_25406(mouseX, mouseY, mouseButton);
  }

  @Override
  public void addWidget(IWidget widget) {
    this.widgets.add(widget);
  }

  @Override
  public void removeWidget(IWidget widget) {
    this.widgets.remove(widget);
  }

  @Override
  public List<IModifiableButton> getModifiableButtons() {
    // Only entries whose class is exactly class_4185 qualify, so subclasses are skipped; each call
    // builds new ModifiableButton wrappers whose action resets field_22787 before calling
    // method_25306.
    return this.field_33816.stream()
        .filter(widget -> widget instanceof class_4185)
        .filter(button -> button.getClass().equals(class_4185.class))
        .map(widget -> (class_4185) widget)
        .map(button -> new ModifiableButton(button, () -> {
          // The client reference is set again before the button action runs, so that action finds
          // field_22787 filled.
          this.field_22787 = class_310.method_1551();
          button.method_25306();
        }))
        .collect(Collectors.toList());
  }

  @Override
  public void removeButtons(Predicate<IModifiableButton> buttonPredicate) {
    // Each matching wrapper is cast back to ModifiableButton and unwrapped, so the underlying
    // class_4185 entries are the ones removed from field_33816.
    this.field_33816.removeAll(this.getModifiableButtons()
        .stream()
        .filter(buttonPredicate)
        .map(iModifiableButton -> (ModifiableButton) iModifiableButton)
        .map(ModifiableButton::getWidget)
        .collect(Collectors.toList()));
  }

  @Override
  public int getWidth() {
    return this.field_22789;
  }

  @Override
  public int getHeight() {
    return this.field_22790;
  }

  @Override
  public Optional<MinecraftScreenOverlay> getCurrentOverlay() {
    return Optional.ofNullable(this.screenOverlay);
  }

  @Override
  public void setCurrentOverlay(MinecraftScreenOverlay screenOverlay) {
    this.screenOverlay = screenOverlay;
    // A new overlay is initialized at once against this screen; passing null clears it, and
    // listeners and widgets get real mouse coordinates and input again.
    if (screenOverlay != null) {
      this.screenOverlay.initOverlay0(this);
    }
  }

  @Override
  public void renderDefaultToolTip(
      MatrixStack matrixStack, IItemStack iItemStack, int mouseX, int mouseY) {

    new GuiGraphicsAccessor();
    GuiGraphicsAccessor.guiGraphics();
  }

  @Override
  public List<IGuiListener> getDefaultListeners() {
    // Returns the live list, so changes made by callers take effect at the next init.
    return this.defaultListeners;
  }

  @Override
  public List<IGuiListener> getListeners() {
    return this.listeners;
  }

  @Override
  public List<IWidget> getWidgets() {
    return this.widgets;
  }

  @Override
  public InventoryScaleHelper getInventoryScaleHelper() {
    return this.inventoryScaleHelper;
  }
}
