/*
 * Draws a paged introduction overlay: a background with a title bar, one page from a fixed list of
 * five injected pages, left and right arrow buttons and a row of page dots. initOverlay builds the
 * page list once, picks the first page, and on every call lays the selected page out in the
 * rectangle from position(); select() moves between pages and re-inits the chosen one. Clicks,
 * drags, scrolls and ticks go to the selected page. An arrow button under the cursor takes the
 * click first, judged by hover flags set during the last drawScreen. Escape closes only after
 * allowClose; it then submits the item-selection cart and, after a short delay, opens the
 * inventory screen.
 */
package net.lanbevel.mod.integration;

import com.google.inject.Inject;
import com.google.inject.Injector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.gui.elements.CheckBox;
import net.lanbevel.api.gui.elements.IWidget;
import net.lanbevel.api.gui.elements.checkbox.CheckBoxWidget;
import net.lanbevel.api.gui.overlay.GuiOverlay;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.FontRenderer;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.gui.cases.CaseAnimationListener;
import net.lanbevel.mod.gui.inventory.v2.NewInventoryGui;
import net.lanbevel.mod.integration.impl.ExtraGiftsPage;
import net.lanbevel.mod.integration.impl.FirstIntroPage;
import net.lanbevel.mod.integration.impl.ItemSelectionPage;
import net.lanbevel.mod.integration.impl.JewelsIntroductionPage;
import net.lanbevel.mod.integration.impl.LastPage;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.util.Cuboid;

public class IntegrationOverlay extends GuiOverlay {

    private final Injector injector;
    private final IntegrationService integrationService;
    private final MessageRepository messageRepository;

    /**
     * Filled from the "integration-title" message on the first draw if still null; being public,
     * it can be set earlier.
     */
    public String currentTitle;

    /**
     * Null until initOverlay runs, and drawScreen draws nothing while it is null.
     */
    private Cuboid position;
    /**
     * Makes later initOverlay calls keep the same page instances and current selection.
     */
    private boolean initialized;
    private IntegrationPage selected;
    /**
     * False until allowClose runs; it gates both the close cross and escape handling.
     */
    private boolean allowClosing;
    private List<IntegrationPage> initPages = new ArrayList<>();

    /**
     * Written by renderSelectionButton each frame and read by mouseClicked, so a click acts on the
     * last frame's hover state.
     */
    private boolean hoveredLeftSelection, hoveredRightSelection;

    @Override
    public void initOverlay(Gui gui) {
        // Recomputed on every init from the current gui size.
        this.position = this.position();

        if (!initialized) {
            initialized = true;

            this.initPages = this.available();

            if (this.selected == null) {
                // Safe only because available() always returns five pages; an empty list would
                // throw here.
                this.selected = this.initPages.get(0);
            }
        }

        // Re-inits the selected page each time so it lays itself out in the new rectangle.
        selected.init(this, position);

        // The close cross is 70% of the 10% title bar: an overlay 300 high gives 30 * 0.7 = 21,
        // which is truncated to int for the widget size.
        float topBarOffset = position.height() * 0.1f;

        //Checkbox for exit the overlay
        topBarOffset *= 0.7f;
        final CheckBoxWidget checkBoxWidget =
                new CheckBoxWidget(
                        null,
                        false,
                        CheckBox.TextPosition.NONE,
                        true,
                        (int) topBarOffset,
                        state -> gui.setCurrentOverlay(null));
        checkBoxWidget.setOnlyCross(true);
        // Sits at the right edge minus its own size and a margin of 1% of the width, and 2% of the
        // height below the top.
        checkBoxWidget.setWidgetX(
                position.right() - topBarOffset - position.width() * 0.01f);
        checkBoxWidget.setWidgetY(position.top() + position.height() * 0.02f);
        // Before allowClose the cross is left out; allowClose adds it later.
        if (allowClosing) {
            this.addWidget(checkBoxWidget);
        }
    }

    /**
     * Returns early if any CheckBoxWidget is already present, so repeated calls never stack
     * crosses.
     */
    public void allowClose() {
        boolean found = false;
        for (IWidget widget : this.getWidgets()) {
            if (widget instanceof CheckBoxWidget) {
                found = true;
            }
        }

        if (found) {
            return;
        }

        // Reads position, so it must run after initOverlay; with position still null this throws
        // NullPointerException.
        float topBarOffset = position.height() * 0.1f;

        //Checkbox for exit the overlay
        topBarOffset *= 0.7f;
        this.allowClosing = true;

        final CheckBoxWidget checkBoxWidget =
                new CheckBoxWidget(
                        null,
                        false,
                        CheckBox.TextPosition.NONE,
                        true,
                        (int) topBarOffset,
                        state -> gui.setCurrentOverlay(null));
        checkBoxWidget.setOnlyCross(true);
        checkBoxWidget.setWidgetX(
                position.right() - topBarOffset - position.width() * 0.01f);
        checkBoxWidget.setWidgetY(position.top() + position.height() * 0.02f);
        // allowClosing was set just above, so the cross is always added on this path.
        if (allowClosing) {
            this.addWidget(checkBoxWidget);
        }
    }

    @Override
    public void onEscape() {
        // Escape is ignored until allowClose has run.
        if (!this.allowClosing) return;

        List<CartEntry> cartEntries = new ArrayList<>();
        // Takes the cart of the last ItemSelectionPage in the list; if none is found, an empty
        // list is submitted.
        for (IntegrationPage initPage : this.initPages) {
            if (initPage instanceof ItemSelectionPage selectionPage) {
                cartEntries = selectionPage.cartEntries;
            }
        }

        // The cart is sent before super.onEscape closes the overlay.
        this.integrationService.add(cartEntries);

        super.onEscape();

        // A separate thread waits 300 ms and then hands the inventory GUI and case-animation
        // loading to the main thread; an interrupt during the wait is rethrown as RuntimeException
        // on that thread.
        Executors.newSingleThreadExecutor().execute(() -> {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            LanbeVel.getInstance().getMinecraft().scheduleMainThreadTask(() -> {
                LanbeVel.getInjector().getInstance(IGuiFactory.class).displayGui(NewInventoryGui.class);
                LanbeVel.getInjector().getInstance(CaseAnimationListener.class).load();
            });
        });
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        // Nothing is drawn before initOverlay sets the position.
        if (position == null) return;

        if (currentTitle == null) {
            currentTitle = messageRepository.find("integration-title");
        }

        drawBackground();

        // Background and title still draw when no page is selected.
        if (selected == null) return;

        // Both arrows are drawn before the page so the hover flags are current for the next click.
        this.renderSelectionButton(mouseX, mouseY, false);
        this.renderSelectionButton(mouseX, mouseY, true);
        // The page gets a copy of the overlay rectangle with its top moved down past the 10% title
        // bar.
        this.selected.draw(mouseX, mouseY, position.clone().top(position.top() + position.height() * 0.1f));

        // DOTS
        final int pagesToRender = this.initPages.size();
        // Each dot is 1/64 of the overlay width, with a gap of the same size: a width of 640 gives
        // 10.
        float dotSize = 1f / 64f * position.width();
        float dotSpace = dotSize;
        // fullWidth is an int, so each compound += truncates a fractional dot size; for width 640
        // and five pages it is 5 * 20 - 10 = 90.
        int fullWidth = 0;
        for (IntegrationPage initPage : this.initPages) {
            fullWidth += dotSize;
            fullWidth += dotSpace;
        }
        fullWidth -= dotSpace;

        float middleOfWidth = position.middleOfWidth();

        // Continuing that example, the first dot starts at the middle minus 45 minus one more dot
        // size, 10.
        float xOffset = middleOfWidth - fullWidth / 2f - dotSize;
        // The dot row sits 90.97% of the height below the top.
        float yOffset = position.top() + position.height() * 0.9097222f;

        for (int i = 0; i < pagesToRender; i++) {
            boolean isSelectedIndex = i == this.selectedIndex();

            // The dot for the current page uses the selected texture; all others use the
            // unselected one.
            ResourceLocation dotLocation = ResourceLocation.ofDefaultNamespace("textures/integration/" + (isSelectedIndex ? "selected_page" : "unselected_page") + ".png");
            drawHelper.bindTexture(dotLocation);
            drawHelper.drawTexturedRect(xOffset, yOffset, dotSize, dotSize);

            xOffset += dotSize + dotSpace;
        }
    }

    @Override
    public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
        // An arrow under the cursor takes the click, and the page does not receive it.
        if (this.hoveredLeftSelection) {
            this.previous();
            return;
        }

        if (this.hoveredRightSelection) {
            this.next();
            return;
        }

        if (this.selected != null)
            this.selected.mouseClicked(mouseX, mouseY, mouseButton);
    }

    private void renderSelectionButton(int mouseX, int mouseY, boolean leftPosition) {
        // selectedIndex is -1 if the selection is not in the list, which makes neither check true.
        final boolean isLastPage = this.selectedIndex() == this.initPages.size() - 1;
        final boolean isFirstPage = this.selectedIndex() == 0;

        // On the last page the right arrow is hidden and its hover flag is cleared, so a click
        // cannot act on a stale hover.
        if (isLastPage && !leftPosition) {
            this.hoveredRightSelection = false;
            return;
        }

        if (isFirstPage && leftPosition) {
            this.hoveredLeftSelection = false;
            return;
        }

        // The horizontal margin is 3.6% of the width and the button is a square 9.17% of the
        // height, 44% down: a height of 300 gives a button about 27.5 across at y = top + 132.
        float xSpace = 0.036082473f * position.width();
        float pageSelectionSize = 0.09174312f * position.height();
        float offsetX = leftPosition ? position.left() + xSpace : position.right() - xSpace - pageSelectionSize;
        float offsetY = position.top() + 0.44036698f * position.height();

        // The hover test uses the button's top-left and bottom-right corners.
        boolean hovered =
                drawHelper.isInBounds(
                        offsetX,
                        offsetY,
                        offsetX + pageSelectionSize,
                        offsetY + pageSelectionSize,
                        mouseX,
                        mouseY);
        if (leftPosition) {
            this.hoveredLeftSelection = hovered;
        } else {
            this.hoveredRightSelection = hovered;
        }

        // Builds names such as "textures/integration/button_left_hover.png".
        String textureLocation = "textures/integration/button_"
                + (leftPosition ? "left" : "right")
                + "_" + (hovered ? "hover" : "normal")
                + ".png";

        ResourceLocation location = ResourceLocation.ofDefaultNamespace(textureLocation);

        drawHelper.bindTexture(location);
        drawHelper.drawTexturedRect(offsetX, offsetY, pageSelectionSize, pageSelectionSize);
    }

    private void drawBackground() {
        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace("textures/integration/background.png"));
        drawHelper.drawTexturedRect(position);

        // TOP BAR
        float topBarOffset = position.height() * 0.1f;

        // The title bar is a copy of the rectangle whose bottom is 10% of the height below the
        // top.
        Cuboid topBarPosition = position.clone()
                .bottom(position.top() + topBarOffset);
        drawHelper.drawRoundedRect(topBarPosition, 3.0f, -16777216);

        FontRenderer fontRenderer = Fonts.ARIAL_ROUNDED.renderer();

        // The text scale is half the bar height over 9: a 30-high bar gives about 1.67.
        fontRenderer.drawCenteredScaledStringNew(
                currentTitle,
                topBarPosition.middleOfWidth(),
                topBarPosition.middleOfHeight(),
                -1,
                topBarPosition.height() * 0.5f / 9f);
    }

    @Override
    public void tick() {
        if (this.selected != null)
            this.selected.tick();
    }

    /**
     * Each page class is resolved through the injector; the list order sets page order, dot order
     * and which pages count as first and last.
     */
    private List<IntegrationPage> available() {
        return Arrays.asList(
                FirstIntroPage.class,
                ItemSelectionPage.class,
                ExtraGiftsPage.class,
                JewelsIntroductionPage.class,
                LastPage.class)
            .stream().map(this.injector::getInstance).collect(Collectors.toList());
    }

    @Override
    public void mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
        if (this.selected != null)
            this.selected.mouseScrolled(mouseX, mouseY, mouseDeltaY);
    }

    @Override
    public void mouseDragged(int mouseX, int mouseY, int mouseButton, int startMouseX, int startMouseY) {
        if (this.selected != null)
            this.selected.mouseDragged(mouseX, mouseY, mouseButton, startMouseX, startMouseY);
    }

    /**
     * indexOf compares with equals and returns -1 when the selection is not in the list.
     */
    private int selectedIndex() {
        return this.initPages.indexOf(this.selected);
    }

    public void previous() {
        this.select(true);
    }

    public void next() {
        this.select(false);
    }

    private void select(boolean previous) {
        final int selectedPage = this.selectedIndex();

        // From the first page, previous gives -1, which is clamped to 0.
        int newPageIndex = previous ? selectedPage - 1 : selectedPage + 1;
        if (newPageIndex > this.initPages.size()) newPageIndex--;
        if (newPageIndex < 0) newPageIndex = 0;

        // From the last of five pages, next gives 5; the check 5 > 5 fails, get(5) throws and the
        // catch re-selects page 4.
        try {
            this.selected = this.initPages.get(newPageIndex);
        } catch (Exception exception) {
            this.selected = this.initPages.get(selectedPage);
        }

        // Every switch re-inits the chosen page with the current rectangle.
        this.selected.init(this, this.position);
    }

    public Cuboid position() {
        int scaledHeight = gui.getHeight();
        int scaledWidth = gui.getWidth();

        // The overlay is 59.72% of the gui height, 1.596 times as wide, and centred: a 427 by 240
        // gui gives about 228.8 by 143.3 at (99.1, 48.3).
        float overlayHeight = scaledHeight * 0.5972222f;
        float overlayWidth = 1.59601f * overlayHeight;
        float overlayX = (scaledWidth / 2f) - (overlayWidth / 2f);
        float overlayY = (scaledHeight / 2f) - (overlayHeight / 2f);

        return Cuboid.builder()
            .left(overlayX).top(overlayY)
            .width(overlayWidth).height(overlayHeight).build();
    }

    @Inject
    public IntegrationOverlay(Injector injector, IntegrationService integrationService,
                              MessageRepository messageRepository) {
        this.injector = injector;
        this.integrationService = integrationService;
        this.messageRepository = messageRepository;
    }
}
