/*
 * Wraps a mod IGui in the game's class_437 screen type so the client can show it, forwarding
 * lifecycle, render and input callbacks to the IGui's methods ending in 0. Input first passes two
 * overlays, a message-icon renderer and a message-answer popup, both fetched from the injector in
 * method_25426; before that runs both are null and are skipped. Each click, character and key
 * press stops as soon as an overlay consumes it; otherwise the inherited handler runs and the IGui
 * is told as well. gui.onEscape decides both whether Escape is consumed in method_25404 and what
 * method_25422 returns.
 */
package net.lanbevel.mod.version_specific.minecraft.gui;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.lanbevel.api.gui.IGui;
import net.lanbevel.api.gui.IGuiHandle;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.popup.v2.CustomPopUpController;
import net.lanbevel.mod.profile.internal.conversation.render.MessageAnswerPopup;
import net.lanbevel.mod.profile.render.NewMessageIconRenderer;
import net.lanbevel.mod.version_specific.graphics.GuiGraphicsAccessor;

public class GuiHandle extends class_437 implements IGuiHandle {

    private final IGui gui;

    /**
     * Fetched from the injector on the first key press that gets past the popup and Escape checks.
     */
    private CustomPopUpController customPopUpController;
    private MessageAnswerPopup messageAnswerPopup;
    private NewMessageIconRenderer newMessageIconRenderer;

    public GuiHandle(IGui gui) {
        super(class_2561.method_30163("LanbeVel"));
        this.gui = gui;
        // Set at construction so the client reference is present before method_25426 runs.
        field_22787 = class_310.method_1551(); // mc
    }

    @Override
    protected void method_25426() { // initGui
        // The gui initialises first; each later call replaces both overlays with whatever the
        // injector returns then.
        gui.initGui0();
        messageAnswerPopup = LanbeVel.getInjector().getInstance(MessageAnswerPopup.class);
        newMessageIconRenderer = LanbeVel.getInjector().getInstance(NewMessageIconRenderer.class);
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTicks) { // drawScreen
        // Inherited rendering comes first so the mod's drawing lands on top.
        super.method_25394(guiGraphics, mouseX, mouseY, partialTicks);
        gui.drawScreen0(mouseX, mouseY, partialTicks);
    }

    @Override
    public void method_25393() { // updateScreen
        gui.tick0();
    }

    @Override
    public void method_25432() { // onGuiClosed
        // The gui is notified before the inherited close logic runs.
        gui.guiClosed0();
        super.method_25432();
    }

    @Override
    public void method_25419() { // onClose
        super.method_25419();
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int mouseButton) { // mouseClicked
        // Overlays get the click first, icon before popup; if neither consumes it, the gui
        // receives the click truncated to int whatever the inherited handler returned.
        if (newMessageIconRenderer != null && newMessageIconRenderer.mouseClicked(mouseX, mouseY, mouseButton)) {
            return true;
        }

        if(messageAnswerPopup != null && messageAnswerPopup.mouseClicked(mouseX, mouseY, mouseButton)) {
            return true;
        }


        boolean result = super.method_25402(mouseX, mouseY, mouseButton);
        gui.mouseClicked0((int) mouseX, (int) mouseY, mouseButton);

        return result;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int mouseButton) { // mouseReleased
        boolean result = super.method_25406(mouseX, mouseY, mouseButton);
        gui.mouseReleased0((int) mouseX, (int) mouseY, mouseButton);
        return result;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Only the vertical amount is forwarded, and returning true marks every scroll as handled.
        gui.mouseScrolled0(verticalAmount);
        return true;
    }

    @Override
    public boolean method_25400(char typedChar, int keyCode) { // charTyped
        if(messageAnswerPopup != null && messageAnswerPopup.keyTyped(typedChar, keyCode)) {
            return true;
        }

        boolean result = super.method_25400(typedChar, keyCode);
        gui.keyTyped0(typedChar, keyCode);
        return result;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) { // keyPressed
        if(messageAnswerPopup != null && messageAnswerPopup.keyPressedNew(keyCode, scanCode, modifiers)) {
            return true;
        }
        // Escape is consumed only when onEscape returns true; otherwise it continues to the gui
        // and the inherited handler.
        if (keyCode == KeyCode.KEY_ESCAPE.getNewValue() && gui.onEscape()) {
            return true;
        }

        if (customPopUpController == null) {
            customPopUpController = LanbeVel.getInjector().getInstance(CustomPopUpController.class);
        }
        // The gui sees the key before the inherited handler, whose result is returned.
        gui.keyPressedNew0(keyCode, scanCode, modifiers);

        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public int getWidth() {
        return field_22789; // width
    }

    @Override
    public int getHeight() {
        return field_22790; // height
    }

    @Override
    public void callDrawDefaultBackground() {
        GuiGraphicsAccessor graphicsAccessor = new GuiGraphicsAccessor();
        class_332 graphics = graphicsAccessor.guiGraphics();
        method_25420(graphics, 0, 0, 0);
    }

    @Override
    public void callDrawMenuBackground() {
        GuiGraphicsAccessor graphicsAccessor = new GuiGraphicsAccessor();
        class_332 graphics = graphicsAccessor.guiGraphics();
        method_25420(graphics, 0, 0, 0); // renderBackground
    }

    @Override
    public boolean method_25422() {
        // The same onEscape result controls the inherited Escape check, so a gui that returns
        // false keeps the screen open.
        return gui.onEscape(); // shouldCloseOnEsc
    }

    @Override
    public IGui getGui() {
        return gui;
    }
}
