/*
 * Lays out a titled panel of ActionComponent tiles, six per row, built from a list of actions.
 * createActionComponents makes one tile per action and wires its toggle, delete and edit callbacks
 * back to that action; turning a tile on is refused with a pop-up once ten tiles are already on.
 * render draws the background, the centered title and then the tiles, and while drawing it removes
 * tiles marked deleted, so getHeight shrinks on later calls. With no tiles the panel has zero
 * height, draws nothing and ignores clicks. Clicks go to each tile in list order, and the first
 * tile that handles one stops the search and plays the click sound.
 */
package net.lanbevel.mod.gui.settings.playermenu.component;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.lanbevel.api.sound.SoundHandler;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.gui.settings.ComponentRenderData;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.playermenu.PlayerMenuScreen;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.playerinfo.ICustomizableAction;
import net.lanbevel.mod.popup.ThreadSafePopUp;
import net.lanbevel.protocol.popup.PopUp;

public class ActionListComponent extends SettingsComponent {

    public static final MessageRepository MESSAGE_REPOSITORY = LanbeVel
      .getInjector().getInstance(MessageRepository.class);

    private static final ThreadSafePopUp THREAD_SAFE_POP_UP = LanbeVel
      .getInjector().getInstance(ThreadSafePopUp.class);

    public static final float TITLE_BAR_HEIGHT = 13f;
    public static final float CONTENT_PADDING_OUT = 6f, CONTENT_PADDING_IN = 2f;
    /**
     * Kept as a float, so the division and modulo in the layout code are done in float arithmetic.
     */
    public static final float ENTRIES_PER_ROW = 6f;
    public static final float CONTENT_HEIGHT = 60f;

    private final PlayerMenuScreen playerMenuScreen;
    private final boolean editable;
    private final String titleKey;
    private final List<ActionComponent> actionComponents = new ArrayList<>();

    public ActionListComponent(
            final PlayerMenuScreen playerMenuScreen,
            final boolean editable,
            final String titleKey,
            final List<ICustomizableAction> actions
    ) {
        this.playerMenuScreen = playerMenuScreen;
        this.editable = editable;
        this.titleKey = titleKey;
        this.createActionComponents(actions);
    }

    @Override
    public void render(ComponentRenderData renderData) {
        // An empty list draws nothing, which matches the zero height from getHeight.
        if (actionComponents.isEmpty()) return;

        this.drawBackground(renderData);
        this.drawTitle(renderData);
        this.drawEntries(renderData);
    }

    @Override
    public float getHeight(float y, float left, float right, float settingsTop, float settingsBottom) {
        // For 7 actions this is 13 for the title bar plus 134 for two rows (6 + 2×60 + 2 + 6),
        // giving 147.
        return this.actionComponents.isEmpty() ?
                0 :
                TITLE_BAR_HEIGHT + this.calculateEntryHeight();

    }

    @Override
    public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
        if (this.actionComponents.isEmpty()) return false;

        // Tiles after the first one that reports a click are not asked at all.
        for (ActionComponent actionComponent : this.actionComponents) {
            if (actionComponent.mouseClicked(mouseX, mouseY, mouseButton)) {
                LanbeVel.getInjector().getInstance(SoundHandler.class).playClickSound();
                return true;
            }
        }

        return false;
    }

    public void createActionComponents(final List<ICustomizableAction> actions) {
        // Cleared first so that calling this again replaces the tiles rather than adding to them.
        actionComponents.clear();

        for (ICustomizableAction action : actions) {
            ActionComponent actionComponent = new ActionComponent(
                    action.getResourceLocation(),
                    action.getText()
            );

            actionComponent.setEnabled(action.isEnabled());

            actionComponent.onToggle((enabled) -> {
                // Turning off is always allowed and the action is told the new state.
                if (!enabled) {
                    action.toggled().accept(false);
                    return true;
                } else {
                    int count = 0;

                    // The tile being switched on is still off at this point, because its flag only
                    // flips after this function returns true; so with ten tiles already on, the
                    // eleventh is refused.
                    for (ActionComponent component : actionComponents) {
                        if (component.isEnabled()) {
                            count++;
                        }
                    }

                    if (count >= 10) {
                        PopUp popUp = PopUp.builder().timeInSeconds(5).description(
                                MESSAGE_REPOSITORY.find("playerinfo-too-many-activated")
                        ).title(MESSAGE_REPOSITORY.find("playerinfo-title")).playSound(
                                true
                        ).build();

                        THREAD_SAFE_POP_UP.select(popUp, 0xFFD33939, true);
                        // Returning false leaves the tile off, and the action is not notified.
                        return false;
                    } else {
                        action.toggled().accept(true);
                        return true;
                    }

                }
            });

            actionComponent.onDelete(action.deleted());
            actionComponent.onEdit(action.edited(this.playerMenuScreen.getGui()));
            // All tiles in one list share the same editable setting.
            actionComponent.setEditable(this.editable);

            this.actionComponents.add(actionComponent);
        }
    }

    private float calculateEntryHeight() {
        if (this.actionComponents.isEmpty()) return 0f;
        int entryAmount = this.actionComponents.size();
        // Rounds up: 7 entries give 7/6 ≈ 1.17, cast to 1, and the remainder of 1 adds a second
        // row.
        int rows = (int) (entryAmount / ENTRIES_PER_ROW);
        if(entryAmount % ENTRIES_PER_ROW != 0) {
            rows++;
        }
        // Outer padding sits above the first row and below the last, while inner padding only goes
        // between rows, hence rows minus one.
        return CONTENT_PADDING_OUT + ((rows) * CONTENT_HEIGHT) + ((rows - 1) * CONTENT_PADDING_IN) + CONTENT_PADDING_OUT;
    }

    private float calculateEntryWidth(float left, float right) {
        float fullWidth = right - left;
        // Traced with a full width of 200: 200 − 12 − 12 + 2 = 178, which divided by six gives
        // each tile about 29.67 units.
        float contentWidth = fullWidth - CONTENT_PADDING_OUT * 2 - CONTENT_PADDING_OUT * 2 + CONTENT_PADDING_IN;
        return (contentWidth / ENTRIES_PER_ROW);
    }

    private void drawBackground(ComponentRenderData renderData) {
        this.drawHelper.drawRect(
                renderData.getX(),
                renderData.getY(),
                renderData.getRight(),
                renderData.getY() + TITLE_BAR_HEIGHT,
                0xFF080808
        );

        this.drawHelper.drawRect(
                renderData.getX(),
                renderData.getY() + TITLE_BAR_HEIGHT,
                renderData.getRight(),
                renderData.getY() + renderData.getHeight(),
                0xFF141414
        );
    }

    private void drawTitle(ComponentRenderData renderData) {
        // The title's x is the middle of the settings area, not of this component.
        float halfWidth = (renderData.getSettingsRight() - renderData.getSettingsLeft()) / 2f;

        this.drawHelper.drawScaledString(
                MESSAGE_REPOSITORY.find(this.titleKey),
                renderData.getSettingsLeft() + halfWidth,
                renderData.getY() + 4 + (1f / 3f),
                -1,
                0.8f,
                true,
                true
        );
    }

    private void drawEntries(ComponentRenderData renderData) {
        // The width is measured from the settings area's left edge to this component's right edge.
        float contentWidth = calculateEntryWidth(renderData.getSettingsLeft(), renderData.getRight());
        float startX = renderData.getSettingsLeft() + CONTENT_PADDING_OUT;
        float startY = renderData.getY() + TITLE_BAR_HEIGHT + CONTENT_PADDING_OUT;

        int i = 0;

        for (Iterator<ActionComponent> iterator = this.actionComponents.iterator(); iterator.hasNext(); ) {
            ActionComponent actionComponent = iterator.next();
            // Removing through the iterator is what allows the list to shrink during the loop
            // without a ConcurrentModificationException.
            if (actionComponent.isDeleted()) {
                iterator.remove();
                continue;
            }

            // Each tile gets its own render data that shares the mouse position and settings
            // bounds, so its hover checks use the same mouse coordinates as the list.
            ComponentRenderData entryRenderData = new ComponentRenderData(
                    startX,
                    startY,
                    startX + contentWidth,
                    renderData.getMouseX(),
                    renderData.getMouseY(),
                    renderData.getSettingsLeft(),
                    renderData.getSettingsTop(),
                    renderData.getSettingsRight(),
                    renderData.getSettingsBottom(),
                    renderData.getWindowWidth(),
                    renderData.getWindowHeight()
            );

            // Set explicitly because the tile's own getHeight returns 0.
            entryRenderData.setHeight(CONTENT_HEIGHT);

            actionComponent.render(entryRenderData);

            // Only drawn tiles are counted, so a deleted tile leaves no gap in the grid.
            i++;
            startX += contentWidth + CONTENT_PADDING_IN;

            // After every sixth tile, x returns to the left padding and y moves down by 62, one
            // row plus the inner padding.
            if (i % ENTRIES_PER_ROW == 0) {
                startX = renderData.getSettingsLeft() + CONTENT_PADDING_OUT;
                startY += CONTENT_HEIGHT + CONTENT_PADDING_IN;
            }
        }
    }
}
