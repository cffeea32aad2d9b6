/*
 * Shows the stickers the current user owns as a searchable, scrollable grid and lets one be
 * dragged onto the sticker wheel. initialize builds the search field and scrollbar and, while the
 * list is still null, starts an asynchronous load that fills stickerElements. Until the load
 * assigns the list, draw, tick and getScrollbarTotalHeight skip the stickers. Each frame draw lays
 * out the filtered stickers in rows and picks the one pressed under the cursor. drawDragged then
 * follows that pick until the button is released and hands it to the GUI's sticker wheel.
 * filterElements drives layout, scroll height and ticking alike, so all three follow the search
 * text.
 */
package net.lanbevel.mod.gui.sticker;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.Accessors;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.api.gui.elements.Scrollbar;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.MinecraftTextureProvider;
import net.lanbevel.api.minecraft.entity.DummyEntityPlayer;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.connection.service.UserService;
import net.lanbevel.mod.emote.emotes.EmoteRegistry;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.sticker.StickerInitializer;
import net.lanbevel.mod.util.ScaleHelper;
import net.lanbevel.mod.util.Strings;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ItemOption;
import net.lanbevel.protocol.item.ItemType;

/**
 * Fluent accessors drop the get and set prefixes, so fields are read as top() and written as
 * top(int), and the setters return this so calls can be chained.
 */
@Setter
@Getter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Accessors(fluent = true)
public final class StickerElements {

    private static final String STICKER_PAGE_INDEX_KEY = "sticker-page-index";

    /**
     * Every service is looked up from the injector once, when the class is first initialized, so
     * the injector must exist by then.
     */
    private static final UserService USER_SERVICE = LanbeVel.getInjector()
        .getInstance(UserService.class);
    private static final IDrawHelper DRAW_HELPER = LanbeVel.getInjector()
        .getInstance(IDrawHelper.class);
    private static final IGLUtil IGL_UTIL = LanbeVel.getInjector().getInstance(IGLUtil.class);
    private static final IWidgetFactory WIDGET_FACTORY = LanbeVel.getInjector()
        .getInstance(IWidgetFactory.class);
    private static final EmoteRegistry EMOTE_REGISTRY = LanbeVel.getInjector()
        .getInstance(EmoteRegistry.class);
    private static final IMinecraft MINECRAFT = LanbeVel.getInjector().getInstance(IMinecraft.class);
    private static final Mouse MOUSE = LanbeVel.getInjector().getInstance(Mouse.class);
    private static final MinecraftTextureProvider TEXTURE_PROVIDER = LanbeVel.getInjector()
        .getInstance(MinecraftTextureProvider.class);
    private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector()
        .getInstance(MessageRepository.class);
    private static final StickerInitializer STICKER_INITIALIZER = LanbeVel.getInjector()
        .getInstance(StickerInitializer.class);

    /**
     * Used only to work out how many stickers fit on one row; the drawn columns step by 65.
     */
    private static final int EMOTE_ELEMENT_WIDTH = 67;

    private int top, bottom, left, right;
    private StickerSettingsGui gui;
    private ScaleHelper scaleHelper;
    private ITextField stickerSearchField;
    private Scrollbar scrollbar;
    /**
     * selectedStickerElement is the sticker picked in draw and stays set until drawDragged sees
     * the button released.
     */
    private StickerElement lastHoveredElement, draggedEmoteElement, selectedStickerElement;
    private List<StickerElement> stickerElements;
    private boolean loaded;
    private DummyEntityPlayer mainEntity;
    private String playerModelType;
    /**
     * Distance from the picked sticker's cell corner to the cursor at the moment it was picked.
     */
    private int offsetX, offsetY;

    /**
     * Can run again after a resize: the search text and scroll offset carry over from the previous
     * widgets.
     */
    public void initialize() {
        initializeTextField();

        Scrollbar oldScrollBar = scrollbar;
        initializeScrollbar();

        if (stickerElements == null)
            initializeSticker();

        scrollbar.setScrollWheelMultiplier(25);
        // The range is recomputed with a zero scroll delta before the old offset is put back, so
        // it reflects the current content height.
        scrollbar.updateByTotalHeight(
            getScrollbarTotalHeight(),
            0
        );
        scrollbar.setOffset(
            oldScrollBar != null ? oldScrollBar.getOffset() : 0
        );
    }

    private void initializeTextField() {
        int width = (right - left);

        // Layout values are multiplied by the ratio to original to get widget coordinates; for
        // left 100 and ratio 2 the field starts at x (100 + 8) * 2 = 216. Passing the old text
        // keeps what the user typed.
        stickerSearchField = WIDGET_FACTORY.createDefaultTextField(
            (int) ((left + 8) * scaleHelper.getRatioToOriginal()),
            (int) ((top + 20) * scaleHelper.getRatioToOriginal()),
            (int) ((width - 20) * scaleHelper.getRatioToOriginal()),
            (int) (18 * scaleHelper.getRatioToOriginal()),
            stickerSearchField != null
                ? stickerSearchField.getFieldText()
                : ""
        );
        stickerSearchField.setPlaceholder(
            MESSAGE_REPOSITORY.find(
                "sticker-wheel-name"
            )
        );

        gui.addWidget(stickerSearchField);
    }

    private void initializeScrollbar() {
        // A 5-pixel-wide bar on the right edge, running from 16 below the top down to the bottom.
        scrollbar = new Scrollbar(right - 5, top + 16, 5, bottom - top - 16);
    }

    private void initializeSticker() {
        // loaded stays false until the asynchronous lookup below finishes.
        loaded = false;

        final UUID userId = MINECRAFT.getCurrentSession().getSessionProfile().getId();

        USER_SERVICE.findItems(userId, ItemType.STICKER).thenAccept(items -> {

            // The list is assigned before it is filled, so draw may show it partly filled; a
            // copy-on-write list lets draw and tick iterate it while this callback is still
            // adding, without concurrent modification errors.
            stickerElements = new CopyOnWriteArrayList<>();

            for (Item item : items) {
                if (item.type() != ItemType.STICKER) continue;

                // The item's registry id selects the sticker pack; an id matching no pack adds
                // nothing.
                STICKER_INITIALIZER.findStickerPackById((int) item.registryId()).ifPresent(stickerPack -> {

                    stickerPack.getStickers().forEach(sticker -> {

                        // Stickers that already have a position option are skipped
                        if (!item.options().isEmpty()) {
                            for (ItemOption option : item.options()) {
                                // The return leaves only this sticker's lambda, so the pack's
                                // remaining stickers are still checked.
                                if (option.option().equals("sticker-position-" + sticker.getId()))
                                    return;
                            }
                        }

                        StickerElement stickerElement = StickerElement.builder()
                            .sticker(sticker)
                            .build();

                        stickerElement.initialize(this);

                        stickerElements.add(stickerElement);

                    });

                });

            }

            // Once the list is complete the scrollbar is set up again with the real content
            // height.
            scrollbar.initScrollbarByTotalHeight(getScrollbarTotalHeight());

            loaded = true;

        });

    }

    public void draw(int mouseX, int mouseY) {
        scrollbar.drawDefault(mouseX, mouseY);

        int index = 0;
        // Rows start 38 below the top, shifted by the scroll offset; each row steps 79 down and
        // each column 65 across, and index counts cells in the current row.
        int offset = (int) (top + 38 + scrollbar.getOffset());
        int emotesAtOneLine = (int) calculateEmotesAtOneLine();
        int horizontalWidth = left + 7;

        boolean mouseDown = MOUSE.isDown(0);

        if (stickerElements == null) {
            return;
        }

        // Clips drawing to the list area, from 38 below the top to 4 above the bottom, so rows
        // scrolled above it are cut off rather than skipped.
        IGL_UTIL.prepareScissor(
            left, top + 38,
            right - left, bottom - (top + 42),
            scaleHelper.getScaleFactor()
        );

        for (final StickerElement stickerElement : filterElements()) {
            if (index == emotesAtOneLine) {
                offset += 79;
                horizontalWidth = left + 7;
                index = 0;
            }

            // A sticker is picked only when none is held, the button is down over it inside the
            // list area and not over the search field; this runs before the row check below.
            if (selectedStickerElement == null && mouseDown && stickerElement.isMouseInArea(mouseX, mouseY) &&
                isMouseInArea(mouseX, mouseY) && !textFieldHovered(mouseX, mouseY)
            ) {
                selectedStickerElement = stickerElement;
                offsetX = mouseX - horizontalWidth;
                offsetY = mouseY - offset;
            }

            // offset no longer changes after this, so once one row starts below bottom - 5 every
            // later sticker is skipped as well.
            if (offset > bottom - 5) {
                index = 0;
                horizontalWidth = left + 7;

                continue;
            }

            stickerElement.draw(mouseX, mouseY, offset, horizontalWidth);

            horizontalWidth += 65;
            index++;
        }

        IGL_UTIL.endScissor();
    }

    public boolean textFieldHovered(final int mouseX, final int mouseY) {
        return DRAW_HELPER.isInBounds(
            stickerSearchField.getWidgetX(), stickerSearchField.getWidgetY(),
            stickerSearchField.getWidgetRight(), stickerSearchField.getWidgetBottom(),
            mouseX, mouseY
        );
    }

    public void drawDragged(int mouseX, int mouseY) {
        boolean mouseDown = MOUSE.isDown(0);

        // While the button is held and the scrollbar is not being dragged, the pick follows the
        // cursor and is passed to the wheel every frame; on release it is passed once more before
        // the selection is cleared.
        if (mouseDown && selectedStickerElement != null && !scrollbar.isDragged()) {
            selectedStickerElement.drawDragged(mouseX, mouseY);

            gui.getStickerWheel()
                .setDraggedStickerElement(selectedStickerElement);
        } else if (selectedStickerElement != null && !scrollbar.isDragged()) {
            gui.getStickerWheel()
                .setDraggedStickerElement(selectedStickerElement);
            selectedStickerElement = null;
        }
    }

    public float calculateEmotesAtOneLine() {
        // For a panel 300 wide, (300 - 30) / 67 = 4.03 gives 4 per row; HALF_DOWN turns an exact
        // 1.5 into 1, and a panel up to 63 wide gives 0.
        final double width = right - left - 30;

        return BigDecimal.valueOf(width / (float) EMOTE_ELEMENT_WIDTH)
            .setScale(0, RoundingMode.HALF_DOWN)
            .intValue();
    }

    public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
        // Before initialize there is no scrollbar; otherwise only the scrollbar can take a click,
        // since picking stickers happens in draw.
        if (scrollbar == null) {
            return false;
        }

        if (scrollbar.mouseClick(mouseX, mouseY, mouseButton)) {
            return true;
        }

        return false;
    }

    public void mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
        // Scrolling counts only inside the list area; the wheel delta goes to the scrollbar with
        // the current content height.
        if (!isMouseInArea(mouseX, mouseY)) {
            return;
        }

        scrollbar.updateByTotalHeight(
            getScrollbarTotalHeight(),
            mouseDeltaY
        );
    }

    private boolean isMouseInArea(int mouseX, int mouseY) {
        return DRAW_HELPER
            .isInBounds(
                left,
                top + stickerSearchField.getWidgetHeight() + 5f,
                right,
                bottom,
                mouseX,
                mouseY
            );
    }

    private List<StickerElement> filterElements() {
        // Keeps stickers whose display name contains the search text regardless of case, building
        // a new list on every call, which draw and tick make each frame.
        return stickerElements.stream()
            .filter(stickerElement ->
                Strings.containsIgnoreCase(
                    stickerElement.getSticker().getDisplayName(),
                    stickerSearchField.getFieldText()
                )
            )
            .collect(Collectors.toList());
    }

    public int getScrollbarTotalHeight() {
        if (stickerElements == null) {
            return 0;
        }

        float emotesAtOneLine = calculateEmotesAtOneLine();

        // With zero per row the float division would give infinity or NaN, which
        // BigDecimal.valueOf rejects.
        if (emotesAtOneLine < 0.1F) {
            return 0;
        }

        // Row count is rounded up and each row given 82 pixels: 9 stickers at 4 per row make 2.25,
        // so 3 rows and 246.
        return BigDecimal.valueOf(filterElements().size() / calculateEmotesAtOneLine())
            .setScale(0, RoundingMode.UP)
            .intValue() * 82;
    }

    public void tick() {
        if (stickerElements == null) {
            return;
        }

        // Only stickers matching the current search are ticked.
        for (final StickerElement stickerElement : filterElements()) {
            stickerElement.tick();
        }
    }

    public int length() {
        // Height of the list below its 38-pixel header, the same start used for the scissor in
        // draw.
        return bottom - (top + 38);
    }

}
