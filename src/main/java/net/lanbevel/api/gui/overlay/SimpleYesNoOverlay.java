/*
 * Shows a centred yes/no dialog. The prompt is wrapped to fit half the gui width and drawn over a
 * dark box, with two buttons beneath it that report the answer to the callback. Choosing either
 * button, or pressing escape, clears the gui's current overlay and then calls the callback, with
 * true only for the yes button.
 */
package net.lanbevel.api.gui.overlay;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.mod.LanbeVel;

public class SimpleYesNoOverlay extends GuiOverlay{

    private static final int HORIZONTAL_PADDING = 20;
    private static final int VERTICAL_PADDING = 20;
    private static final int BUTTON_MARGIN = 10;
    private static final int BUTTON_HEIGHT = 20;

    /**
     * These hide the inherited fields of the same name with separate injector lookups, and this
     * class's code uses these copies.
     */
    private final IDrawHelper drawHelper = LanbeVel.getInjector().getInstance(IDrawHelper.class);
    private final IWidgetFactory widgetFactory = LanbeVel.getInjector().getInstance(IWidgetFactory.class);

    private final String prompt;
    private final Consumer<Boolean> completionCallback;

    private final List<String> linesToRender = new ArrayList<>();
    private int overlayWidth;
    private int overlayHeight;
    private int x;
    private int y;

    public SimpleYesNoOverlay(String prompt, Consumer<Boolean> completionCallback) {
        this.prompt = prompt;
        this.completionCallback = completionCallback;
    }

    @Override
    public void initOverlay(Gui gui) {
        // Example: a gui 400 wide gives overlayWidth 200, text wrapped to 160, x = 200 - 100 = 100
        // and buttonWidth = 100 - 20 - 2 = 78. The no button starts 4 pixels after yes, so the
        // pair ends at x + 180, matching the right padding.
        overlayWidth = gui.getWidth() / 2;

        // The list is cleared because initOverlay runs again on every initOverlay0, which already
        // empties the widgets.
        linesToRender.clear();
        linesToRender.addAll(drawHelper.listFormattedStringToWidth(prompt, overlayWidth - 2 * HORIZONTAL_PADDING));

        // Each wrapped line takes 10 pixels, matching the step in drawScreen. For two lines the
        // height is 40 + 20 + 10 + 20 = 90, and the buttons sit at y + 50 and end 20 pixels above
        // the bottom of the box.
        overlayHeight = 2 * VERTICAL_PADDING + BUTTON_HEIGHT + BUTTON_MARGIN + linesToRender.size() * 10;

        x = gui.getWidth() / 2 - overlayWidth / 2;
        y = gui.getHeight() / 2 - overlayHeight / 2;

        int buttonWidth = overlayWidth / 2 - HORIZONTAL_PADDING - 2;

        widgets.add(widgetFactory.createModButton(
                x + HORIZONTAL_PADDING,
                y + VERTICAL_PADDING + BUTTON_MARGIN + linesToRender.size() * 10,
                buttonWidth,
                BUTTON_HEIGHT,
                messageRepository.find("partner-program-company-form-input-yes"),
                clickedYes -> {
                    // The overlay is cleared before the callback runs, so a callback that opens
                    // another overlay is not undone by this line.
                    gui.setCurrentOverlay(null);
                    completionCallback.accept(true);
                }
        ));

        widgets.add(widgetFactory.createModButton(
                x + HORIZONTAL_PADDING + buttonWidth + 4,
                y + VERTICAL_PADDING + BUTTON_MARGIN + linesToRender.size() * 10,
                buttonWidth,
                BUTTON_HEIGHT,
                messageRepository.find("partner-program-company-form-input-no"),
                clickedNo -> {
                    gui.setCurrentOverlay(null);
                    completionCallback.accept(false);
                }
        ));
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        drawHelper.drawRect(x, y, x + overlayWidth, y + overlayHeight, 0xCC000000);

        // The text starts at the top padding and steps 10 pixels per line, the same spacing the
        // height and button position were computed from.
        int textY = y + VERTICAL_PADDING;

        for(String line : linesToRender) {
            drawHelper.drawCenteredStringWithShadow(line, x + overlayWidth / 2, textY, 0xFFFFFFFF);

            textY += 10;
        }
    }

    @Override
    public void onEscape() {
        // Escape counts as a no answer, and the callback runs after the overlay has been cleared.
        super.onEscape();

        completionCallback.accept(false);
    }

}
