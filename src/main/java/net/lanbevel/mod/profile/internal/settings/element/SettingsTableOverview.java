/*
 * Lays out and draws a scrollable, scissored list of profile settings grouped into category
 * tables, and turns clicks on a row's toggle into a local state change plus a settings update.
 * `init` builds the table list once. `draw`, `mouseClicked` and `calculateScrollbarHeight` then
 * walk that list with the same visibility rules. `draw` and `mouseClicked` also use the same
 * vertical steps, so hit areas line up with what was drawn. Follow entries load asynchronously,
 * and their callback resizes the scrollbar.
 */
package net.lanbevel.mod.profile.internal.settings.element;

import java.awt.Color;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.elements.Scrollbar;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.addon.AddonRepository;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.profile.elements.ToggleButton;
import net.lanbevel.mod.profile.internal.settings.SettingsService;
import net.lanbevel.mod.profile.internal.trust.FollowService;
import net.lanbevel.mod.profile.internal.trust.ScammerRepository;
import net.lanbevel.mod.profile.internal.trust.TrustedRepository;
import net.lanbevel.mod.util.ScaleHelper;
import net.lanbevel.protocol.user.profile.follow.FollowEntry;
import net.lanbevel.protocol.user.profile.settings.SettingsCategory;
import net.lanbevel.protocol.user.profile.settings.SettingsElement;

/**
 * Bounds, scale helper and scrollbar are meant to come from the builder, and `init` must run
 * before any other call, because every other method reads `tables` and the follow callback reads
 * `scrollbar`.
 */
@Getter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SettingsTableOverview {
    /**
     * Collaborators are resolved once, when the class loads, from the global injector and shared
     * by every instance.
     */
    private static final IDrawHelper DRAW_HELPER = LanbeVel.getInjector().getInstance(IDrawHelper.class);
    private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);
    private static final SettingsTableFactory SETTINGS_TABLE_FACTORY = LanbeVel.getInjector().getInstance(SettingsTableFactory.class);
    private static final Executor EXECUTOR = LanbeVel.getInjector().getInstance(Executor.class);
    private static final FollowService FOLLOW_SERVICE = LanbeVel.getInjector().getInstance(FollowService.class);
    private static final TrustedRepository TRUSTED_REPOSITORY = LanbeVel.getInjector().getInstance(TrustedRepository.class);
    private static final ScammerRepository SCAMMER_REPOSITORY = LanbeVel.getInjector().getInstance(ScammerRepository.class);

    /**
     * Screen-space bounds of the scissored area; rows span `left`+5 to `right`-5, and the scissor
     * height is `bottom`-`top`-5.
     */
    private int top;
    private int bottom;
    private int left;
    private int right;

    private ScaleHelper scaleHelper;
    private Scrollbar scrollbar;

    /**
     * Filled from the follow-service callback, which may run on another thread; the copy-on-write
     * list is created in `init` before loading starts.
     */
    private List<FollowEntry> subscriptionListEntries;
    private List<SettingsTable> tables;
    private List<ToggleButton> buttons;

    private static final IGLUtil IGL_UTIL = LanbeVel.getInjector().getInstance(IGLUtil.class);
    private static final AddonRepository ADDON_REPOSITORY = LanbeVel.getInjector().getInstance(AddonRepository.class);
    /**
     * Fill colour of each setting row's background rectangle.
     */
    private static final int BACKGROUND_COLOR = Color.BLACK.getRGB();
    /**
     * The same icon is drawn on every setting row, whatever its category.
     */
    private static final ResourceLocation DEFAULT_SETTINGS_ICON = new ResourceLocation("lanbevel:textures/profile/icons/settings_default.png");
    private static final SettingsService SETTINGS_SERVICE = LanbeVel.getInjector().getInstance(SettingsService.class);

    /**
     * Builds a fresh set of tables on each call and replaces the previous ones. `buttons` and the
     * follow list are also recreated, so calling it again drops any earlier entries.
     */
    public void init() {
        tables = SETTINGS_TABLE_FACTORY.createTables();

        final List<SettingsTable> newTable = new ArrayList<>();

        // Drop the conversations category and filter the profile information options
        for (SettingsTable table : tables) {
            // This category is left out entirely, so no row of it is drawn, clicked or counted in
            // the height.
            if (table.getCategory().equals(SettingsCategory.CONVERSATIONS_AND_PINBOARD)) continue;

            // The profile-information table is rebuilt rather than edited in place: a new table
            // with the same category receives only the kept elements.
            if (table.getCategory().equals(SettingsCategory.PROFIL_INFORMATION)) {
                List<SettingsElement> elements = table.getElements();
                List<SettingsElement> newElements = new ArrayList<>();

                for (SettingsElement element : elements) {
                    // Always removed from the profile-information table.
                    if (element.option().equals("profil-information-settings-see-plots")) continue;

                    // Kept only when the city-build addon is active; in every other case it is
                    // skipped.
                    if (element.option().equals("profil-information-settings-see-transactions")) {
                        if (ADDON_REPOSITORY.isCityBuildAddon()) {
                            newElements.add(element);
                        }
                        continue;
                    }
                    newElements.add(element);
                }

                newTable.add(SettingsTable.builder()
                        .category(SettingsCategory.PROFIL_INFORMATION)
                        .elements(newElements)
                        .build());
                continue;
            }
            newTable.add(table);
        }

        // Element order within each table and the order of tables are preserved; only removals
        // happen.
        tables = newTable;
        buttons = new LinkedList<>();

        subscriptionListEntries = new CopyOnWriteArrayList<>();
        loadSubscriptionEntries();
    }

    private void loadSubscriptionEntries() {
        // Completes asynchronously. `tables` is assigned before this call, so the height computed
        // in the callback sees the filtered list.
        FOLLOW_SERVICE.listEntries().thenAccept(followEntries -> {
            subscriptionListEntries.addAll(new ArrayList<>(followEntries));
            scrollbar.initScrollbarByTotalHeight(calculateScrollbarHeight());
        });
    }

    public void draw(double mouseX, double mouseY) {
        // Clips drawing to the area, starting 1.5 units below `top`, so rows scrolled above or
        // below it stay hidden.
        IGL_UTIL.prepareScissor(left, (int) (top + 1.5), right - left, (bottom - top) - 5, scaleHelper.getScaleFactor());
        // The scrollbar offset shifts every row. The same start value and step sizes are repeated
        // in `mouseClicked`, and a change to one must be mirrored in the other.
        int offset = (int) (top + 1.5 + scrollbar.getOffset());

        for (SettingsTable table : tables) {
            // The scammer and trust-list table is shown only with the city-build addon. The same
            // rule appears in `mouseClicked`, in the click callback and in the height calculation.
            if (table.getCategory().equals(SettingsCategory.SCAMMER_AND_TRUSTLISTS)) {
                if (!ADDON_REPOSITORY.isCityBuildAddon()) continue;
            }

            // Each category takes a 3-unit gap plus a 13/ratio header. At ratio 1 a table with two
            // rows advances the offset by 3+13+28+28 = 72.
            offset += 3;
            SettingsCategory category = table.getCategory();
            drawCategory(offset, category);
            offset += 13 / scaleHelper.getRatioToOriginal();
            for (SettingsElement element : table.getElements()) {
                // This option is never drawn and takes no vertical space here.
                if (element.option().equals("profil-information-settings-resolve-messages")) continue;
                drawSettingsElement(offset, element);
                offset += 28 / scaleHelper.getRatioToOriginal();
            }
        }
        IGL_UTIL.endScissor();
    }

    private void drawCategory(int offset, SettingsCategory category) {
        String title = MESSAGE_REPOSITORY.find(category.getName());
        drawCategory(offset, title);
    }

    /**
     * Centres the title near the horizontal middle of the area, with text scaled by the inverse of
     * the ratio.
     */
    private void drawCategory(int offset, String title) {
        int middle = (left + right) / 2;
        DRAW_HELPER.drawScaledString(title, middle - 2, offset, -1, (float) (1.0 / scaleHelper.getRatioToOriginal()), false, true);
    }

    /**
     * Draws one 25/ratio-high row, which leaves a 3/ratio gap before the next row's 28/ratio step.
     * Contents are an icon, the localized option text vertically centred in the row, and a toggle
     * that shows the element's current state.
     */
    private void drawSettingsElement(int offset, SettingsElement element) {
        DRAW_HELPER.drawRect(left + 5, offset, right - 5, offset + (25.0 / scaleHelper.getRatioToOriginal()), BACKGROUND_COLOR);
        int bottom = (int) (offset + (25.0 / scaleHelper.getRatioToOriginal()));
        DRAW_HELPER.bindTexture(DEFAULT_SETTINGS_ICON);
        DRAW_HELPER.drawTexturedRect(
                left + 19.0 / getScaleHelper().getRatioToOriginal(),
                (float) offset + 6.0 / getScaleHelper().getRatioToOriginal(),
                10.0 / getScaleHelper().getRatioToOriginal(),
                12.0 / getScaleHelper().getRatioToOriginal()
        );
        DRAW_HELPER.drawScaledString(
                MESSAGE_REPOSITORY.find(element.option()),
                (float) (left + 36.0 / getScaleHelper().getRatioToOriginal()),
                (float) ((bottom + offset) / 2 - 4.0 / scaleHelper.getRatioToOriginal()),
                Color.WHITE.getRGB(),
                (float) (0.9f / scaleHelper.getRatioToOriginal()),
                true,
                false
        );

        // A new button is built on every frame only to draw the current state; no button object is
        // kept between frames.
        ToggleButton toggleButton = ToggleButton.builder()
                .left((int) (right - 48.0 / scaleHelper.getRatioToOriginal()))
                .top((int) (offset + 4.0 / scaleHelper.getRatioToOriginal()))
                .scaleHelper(scaleHelper)
                .state(element.state())
                .build();
        toggleButton.draw();
    }

    /**
     * Repeats the layout walk of `draw` without drawing, so each row's toggle is hit-tested at the
     * position where it appeared.
     */
    public void mouseClicked(int mouseX, int mouseY) {
        int offset = (int) (top + 1.5 + scrollbar.getOffset());
        int index = 0;

        for (SettingsTable table : tables) {
            if (table.getCategory().equals(SettingsCategory.SCAMMER_AND_TRUSTLISTS)) {
                if (!ADDON_REPOSITORY.isCityBuildAddon()) continue;
            }

            offset += 3;
            offset += 13 / scaleHelper.getRatioToOriginal();
            for (SettingsElement element : table.getElements()) {
                if (element.option().equals("profil-information-settings-resolve-messages")) continue;
                clickedSettingsElement(index, offset, element);
                index++;
                offset += 28 / scaleHelper.getRatioToOriginal();
            }
        }
    }

    /**
     * Builds a temporary toggle at the row's position. Its callback receives the new value only
     * when the click lands on it, as `ToggleButton` decides.
     */
    private void clickedSettingsElement(int index, int offset, SettingsElement element) {
        ToggleButton toggleButton = ToggleButton.builder()
                .left((int) (right - 45.0 / scaleHelper.getRatioToOriginal()))
                .top((int) (offset + 4.0 / scaleHelper.getRatioToOriginal()))
                .scaleHelper(scaleHelper)
                .state(element.state())
                .build();

        toggleButton.mouseClicked(enabled -> {
            // Updates the first element in each visible table whose option matches
            // case-insensitively. The next frame therefore draws the new state without waiting for
            // the service.
            for (SettingsTable table : tables) {
                if (table.getCategory().equals(SettingsCategory.SCAMMER_AND_TRUSTLISTS)) {
                    if (!ADDON_REPOSITORY.isCityBuildAddon()) continue;
                }

                table.getElements().stream()
                        .filter(candidate -> candidate.option().equalsIgnoreCase(element.option()))
                        .findFirst()
                        .ifPresent(candidate -> {
                            candidate.state(enabled);
                        });
            }

            // The service update runs on the injected executor, so the click handler does not wait
            // for it.
            EXECUTOR.execute(() -> SETTINGS_SERVICE.update(element.category(), element.option(), enabled));
        });
    }

    /**
     * Returns the total content height for the scrollbar. It is computed with per-table and
     * per-row steps of 16/ratio and 30/ratio, which differ from the steps used for drawing.
     */
    public int calculateScrollbarHeight() {
        int height = 0;

        for (SettingsTable table : tables) {
            if (table.getCategory().equals(SettingsCategory.SCAMMER_AND_TRUSTLISTS)) {
                if (!ADDON_REPOSITORY.isCityBuildAddon()) continue;
            }

            height += 16 / scaleHelper.getRatioToOriginal();
            // Counts every element of the table, including the option that `draw` skips.
            height += table.getElements().stream().mapToInt(element -> (int) (30.0 / scaleHelper.getRatioToOriginal())).sum();
        }

        // Takes one row's step off the total, then adds a header step back. At ratio 1, tables of
        // 3 and 2 elements give 16+90+16+60 = 182, then 182-30+16 = 168.
        height -= 30 / scaleHelper.getRatioToOriginal();

        height += 16 / scaleHelper.getRatioToOriginal();

        return height;
    }
}
