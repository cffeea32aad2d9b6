/*
 * Shows a fixed-size error panel centered on the gui, with a title line, the descriptor's message
 * and description resolved through MessageRepository, and a back button that clears the overlay.
 * setErrorDescriptor must be called before the first drawScreen, because drawing dereferences the
 * descriptor; ErrorOverlayFactory does this before installing the overlay. Fixed labels come from
 * the static repository, and descriptor text comes from the injected one.
 */
package net.lanbevel.mod.error;

import com.google.inject.Inject;

import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.overlay.GuiOverlay;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;

public class ErrorOverlay extends GuiOverlay {
    private final MessageRepository messageRepository;

    private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);
    private ErrorDescriptor errorDescriptor;

    private int top;
    private int bottom;

    private int left;
    private int right;

    @Override
    public void initOverlay(Gui gui) {
        super.initOverlay(gui);

        // The panel is 280 by 86 pixels around the gui center; a 640 by 480 gui gives left 180,
        // right 460, top 197 and bottom 283.
        this.left = gui.getWidth() / 2 - 140;
        this.right = gui.getWidth() / 2 + 140;

        this.top = gui.getHeight() / 2 - 43;
        this.bottom = gui.getHeight() / 2 + 43;

        // The back button is 80 wide and centered, spanning from bottom-26 to bottom-8, which is
        // inside the inner panel that ends at bottom-5.
        this.widgets.add(this.widgetFactory.createModButton(
                (left + right) / 2 - 40,
                bottom - 26,
                80,
                18,
                MESSAGE_REPOSITORY.find("back"),
                button -> gui.setCurrentOverlay(null)
        ).withTextScale(0.95f));
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        drawErrorBackground();
    }

    private void drawErrorBackground() {
        drawHelper.drawRect(this.left, this.top, this.right, this.bottom, 0xff000000);
        // The inner panel is inset 5 pixels at the sides and bottom and 18 at the top, leaving a
        // strip for the title drawn at top+5.
        drawHelper.drawRect(this.left + 5, this.top + 18, this.right - 5, this.bottom - 5, 0xff070707);
        drawHelper.drawCenteredString(MESSAGE_REPOSITORY.find("error-overlay-title"), (this.left + this.right) / 2.0F, this.top + 5, -1);

        drawHelper.drawCenteredString(messageRepository.find(
                errorDescriptor.message(),
                errorDescriptor.messageArguments()
        ), (this.left + this.right) / 2.0F, this.top + 28, 0xffB72225);

        // The description is drawn at 0.8 scale, 15 pixels below the message line.
        drawHelper.drawScaledString(messageRepository.find(
                errorDescriptor.description(),
                errorDescriptor.descriptionArguments()
        ), (this.left + this.right) / 2.0F, this.top + 43, -1, 0.8F, false, true);
    }

    @Inject
    public ErrorOverlay(MessageRepository messageRepository) {
        this.messageRepository = messageRepository;
    }

    public void setErrorDescriptor(ErrorDescriptor errorDescriptor) {
        this.errorDescriptor = errorDescriptor;
    }
}
