/*
 * Shows a centred quick-preview panel for one shop item, worn by a dummy copy of the local player,
 * with a title, a tag badge and a close cross. For sticker packs it adds a row of clickable
 * sticker tiles that auto-cycle. setItem stores the item and gets a dummy player from loadSkin.
 * Once loadSkin's callback runs, setItem equips the cosmetic, cape, emote or sticker and
 * configures the shared PlayerPreview's mode, scale, yaw and vertical offset. initOverlay resets
 * widgets and restarts the open animation only on the first open since the last close. drawScreen
 * then renders the frame, the tag and the model each frame, tick advances the preview and the
 * emote, and onEscape either returns to lastOverlay or closes and clears isOpened.
 */
package net.lanbevel.mod.shop.gui;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.mojang.authlib.GameProfile;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import lombok.RequiredArgsConstructor;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.elements.CheckBox;
import net.lanbevel.api.gui.elements.PlayerPreview;
import net.lanbevel.api.gui.elements.checkbox.CheckBoxWidget;
import net.lanbevel.api.gui.overlay.GuiOverlay;
import net.lanbevel.api.gui.overlay.ScaleHelperGuiOverlay;
import net.lanbevel.api.minecraft.MinecraftProfileTexture;
import net.lanbevel.api.minecraft.MinecraftTextureProvider;
import net.lanbevel.api.minecraft.entity.DummyEntityPlayer;
import net.lanbevel.caseopening.cases.DefaultGlobalItemTag;
import net.lanbevel.caseopening.item.GlobalItemEntry;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cloak.Cloak;
import net.lanbevel.mod.cloak.CloakRegistry;
import net.lanbevel.mod.cloak.UserCloak;
import net.lanbevel.mod.cosmetic.Cosmetic;
import net.lanbevel.mod.cosmetic.CosmeticRegistry;
import net.lanbevel.mod.cosmetic.combined.CombinedCosmetic;
import net.lanbevel.mod.cosmetic.combined.CombinedCosmeticRepository;
import net.lanbevel.mod.emote.emotes.Emote;
import net.lanbevel.mod.emote.emotes.EmoteRegistry;
import net.lanbevel.mod.emote.renderer.EmoteRenderer;
import net.lanbevel.mod.gui.inventory.v2.page.PageSectionItem;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.sticker.Sticker;
import net.lanbevel.mod.sticker.StickerInitializer;
import net.lanbevel.mod.sticker.StickerPack;
import net.lanbevel.mod.sticker.renderer.StickerPlay;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.ScaleHelper;
import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ItemState;
import net.lanbevel.protocol.item.ItemType;

/**
 * The generated injected constructor takes only the final fields without initialisers:
 * scaleHelper, drawHelper and minecraftTextureProvider. The other collaborators are fetched from
 * the static injector when the instance is built.
 */
@RequiredArgsConstructor(onConstructor_ = @Inject)
public class PlayerPreviewOverlay extends ScaleHelperGuiOverlay {

    private final ScaleHelper scaleHelper;
    /**
     * Static, so it is shared across instances; loadSkin reuses the existing entity instead of
     * requesting textures only when this is set and the instance already has mainEntity.
     */
    private static MinecraftProfileTexture localTexture;

    /**
     * True from the first initOverlay until onEscape closes the overlay, so a repeated initOverlay
     * while open does not replay the open animation or reset the sticker cycle.
     */
    private boolean isOpened;
    private final IDrawHelper drawHelper;
    private Cuboid previewCuboid;
    private Cuboid previewPositionCuboid;
    /**
     * Milliseconds: drawScreen compares it with System.currentTimeMillis() and hides the title,
     * contents and sticker row until this long after startTimeGui.
     */
    private static final long ANIMATION_TIME_GUI = 60L;
    private static final long ANIMATION_TIME = 80L;

    private InterpolationHelper interpolationHelperGui =
            new InterpolationHelper(ANIMATION_TIME_GUI, EasingFunction.IN_OUT_SINE, false);
    private InterpolationHelper interpolationHelper1 =
            new InterpolationHelper(ANIMATION_TIME, EasingFunction.IN_OUT_SINE, false);
    private InterpolationHelper interpolationHelper2 =
            new InterpolationHelper(ANIMATION_TIME, EasingFunction.IN_OUT_SINE, false);
    private InterpolationHelper interpolationHelper3 =
            new InterpolationHelper(ANIMATION_TIME, EasingFunction.IN_OUT_SINE, false);
    private long firstRenderCall;
    /**
     * When set, onEscape switches the GUI back to this overlay instead of closing.
     */
    public GuiOverlay lastOverlay;

    /**
     * Dummy player the preview renders; it is only assigned inside loadSkin's texture callback,
     * and drawScreen and tick skip all preview work while it is null.
     */
    private DummyEntityPlayer mainEntity;

    private static final Injector INJECTOR = LanbeVel.getInjector();

    private final PlayerPreview playerPreview = INJECTOR.getInstance(PlayerPreview.class);
    private final CosmeticRegistry cosmeticRegistry = INJECTOR.getInstance(CosmeticRegistry.class);
    private final EmoteRegistry emoteRegistry = INJECTOR.getInstance(EmoteRegistry.class);
    private final CloakRegistry cloakRegistry = INJECTOR.getInstance(CloakRegistry.class);
    private final StickerInitializer stickerInitializer = INJECTOR.getInstance(StickerInitializer.class);
    private final MinecraftTextureProvider minecraftTextureProvider;
    private static final MessageRepository MESSAGE_REPOSITORY =
            LanbeVel.getInjector().getInstance(MessageRepository.class);
    private GlobalItemEntry globalItemEntry;
    protected static final String DATE_PATTERN = "dd.MM.yy HH:mm:ss";

    /**
     * Created lazily in initOverlay and kept across later inits, since it is only replaced when
     * null.
     */
    private Map<PageSectionItem, net.lanbevel.caseopening.item.GlobalItemEntry> globalItemEntryMap;

    private PageSectionItem selectedItem;
    private boolean openMetaAnimationStarted1;
    private boolean openMetaAnimationStarted2;
    private boolean openMetaAnimationStarted3;
    private long startTime1;
    private long startTimeGui;
    /**
     * Time of the last sticker change; drawScreen advances to the next sticker 5000 ms after it,
     * and a click on a tile resets it.
     */
    private long stickerCycleStartTime;
    private final ArrayList<Sticker> currentStickers = new ArrayList<>();
    /**
     * Index into currentStickers of the sticker that is highlighted and played on the dummy
     * player.
     */
    private int currentStickerId;
    private CheckBoxWidget checkBoxWidget;
    private boolean isSticker;
    private float scale;
    /**
     * Cached tile rectangles for the sticker row, rebuilt when null or when the sticker count
     * changes; initOverlay clears it.
     */
    private List<Cuboid> stickerPositions;
    private boolean animationDone;
    /**
     * Incremented once per drawScreen call, so it counts frames; it sets the phase of the rainbow
     * colour for the Limited tag.
     */
    private int ageInTicks;

    @Override
    public void initOverlay(Gui screen) {
        setBlurBackground(false);
        initialPreviewCuboid();
        if (globalItemEntryMap == null) {
            globalItemEntryMap = new ConcurrentHashMap<>();
        }
        stickerPositions = null;
        // Drops widgets from an earlier init so that repeated inits start from an empty list.
        widgets.clear();

        // The close control is a checkbox drawn as a cross only; any toggle of it calls onEscape.
        this.checkBoxWidget =
                new CheckBoxWidget(null, false,
                        CheckBox.TextPosition.NONE, true, 8,
                        aBoolean -> this.onEscape());
        this.checkBoxWidget.setOnlyCross(true);

        // Only the first init since the last close restarts the GUI fade timer, the sticker cycle
        // and the meta animation flags.
        if (!this.isOpened) {
            this.startTimeGui = System.currentTimeMillis();
            this.interpolationHelperGui.start();
            // Chained assignment sets all three flags to false, so the next drawScreen starts the
            // first meta animation again.
            this.openMetaAnimationStarted1 =
                    this.openMetaAnimationStarted2 = this.openMetaAnimationStarted3 = false;
            this.isOpened = true;
            this.currentStickerId = 0;
            this.stickerCycleStartTime = System.currentTimeMillis();
        }

        // Covers the whole scaled screen; drawScreen rebuilds both preview cuboids from the screen
        // centre every frame, so the cuboids from setPosition only matter for clicks before the
        // first frame.
        this.setPosition(Cuboid.builder()
                .left(0)
                .top(0)
                .right(scaleHelper.getScaledWidth())
                .bottom(scaleHelper.getScaledHeight())
                .build());
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        ageInTicks++;

        // Records the time of the first frame once; nothing in this class resets it.
        if (this.firstRenderCall == 0) this.firstRenderCall = System.currentTimeMillis();

        float topBarHeight = 12;
        float borderOffset = 2.75F;

        // Starts the first meta animation on the first frame after an init that cleared the flag.
        if (!this.openMetaAnimationStarted1) {
            this.startTime1 = System.currentTimeMillis();
            this.startMetaOpenAnimation1();
            this.openMetaAnimationStarted1 = true;
        }

        // A 160 by 170 box centred on the scaled screen, e.g. a 480 by 270 screen gives left 160,
        // right 320, top 50, bottom 220.
        this.previewCuboid =
                Cuboid.builder()
                        .left(scaleHelper.getScaledWidth() / 2F - 80)
                        .right(scaleHelper.getScaledWidth() / 2F + 80)
                        .top(scaleHelper.getScaledHeight() / 2F - 85)
                        .bottom(scaleHelper.getScaledHeight() / 2F + 85)
                        .build();
        // Same rectangle as previewCuboid, kept as its own object; the player preview bounds, the
        // sticker row and click routing use it.
        this.previewPositionCuboid =
                Cuboid.builder()
                        .left(scaleHelper.getScaledWidth() / 2F - 80)
                        .right(scaleHelper.getScaledWidth() / 2F + 80)
                        .top(scaleHelper.getScaledHeight() / 2F - 85)
                        .bottom(scaleHelper.getScaledHeight() / 2F + 85)
                        .build();

        float top = previewCuboid.top();

        // The top bar is the first 12 units of the panel; it holds the logo, the title and the
        // cross.
        Cuboid topBar = previewCuboid.clone().bottom(top + topBarHeight);
        drawHelper.drawRoundedRect(previewCuboid, 3, 0xFF070707);
        drawHelper.drawRoundedRect(topBar, 2.0F, 0xFF000000);

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace(
                "textures/logo/logo_colored_32x32.png"));
        drawHelper.drawTexturedRect(previewCuboid.left() + 2, top + 2, 9.0, 9.0);
        // Without an item or its global item, only the frame, top bar and logo are drawn; the
        // early return also skips the cross and the sticker row.
        if(selectedItem == null) return;
        if(selectedItem.getGlobalItem() == null) return;

        String title = this.selectedItem.getGlobalItem().getName()
                + MESSAGE_REPOSITORY.find("inventory-quick-preview-title");

        float initialTextScale = 0.7F;
        // Shrinks the title scale in steps of 0.01 until the text fits the panel width minus 36,
        // leaving room for the logo and cross; for the 160-wide panel that is 124 units.
        while (this.drawHelper.getStringFontWidth(title, initialTextScale)
                > previewCuboid.width() - 36) {
            initialTextScale -= 0.01F;
        }

        // Time-based gate: with startTimeGui at 1000 ms, only the frame is drawn until the clock
        // passes 1060 ms.
        animationDone =
                this.startTimeGui + ANIMATION_TIME_GUI < System.currentTimeMillis();
        if (animationDone) {
            this.drawHelper
                    .fontRenderer()
                    .drawCenteredScaledStringNew(
                            title,
                            previewCuboid.middleOfWidth(),
                            top + 6.5F,
                            0xFFFFFFFF,
                            initialTextScale);

            // The cross is 6 units wide, placed 5 units from the panel's right edge; its position
            // is set every frame because the panel follows the screen centre.
            float crossSize = 6;
            float crossLeft = previewCuboid.right() - 5 - crossSize;
            float crossTop = previewCuboid.top() + 1;
            this.checkBoxWidget.setWidgetX(crossLeft);
            this.checkBoxWidget.setWidgetY(crossTop + 1);

            // Inner panel inset by 2.75 on each side and starting below the top bar.
            drawHelper.drawRoundedRect(
                    Cuboid.builder()
                            .left(previewCuboid.left() + borderOffset)
                            .top(previewCuboid.top() + borderOffset + topBarHeight)
                            .right(previewCuboid.right() - borderOffset)
                            .bottom(previewCuboid.bottom() - borderOffset)
                            .build(),
                    2,
                    0xFF151515);

            // mainEntity only exists after the skin callback, so the tag and model wait for it
            // even when an item is set.
            if (selectedItem != null && playerPreview != null && mainEntity != null) {
                drawItemInfo(selectedItem);
                drawPlayerPreview();
            }
        }

        // Runs every 5 seconds for any item; cycleNextSticker returns at once unless the item is a
        // sticker pack, but the timer is still reset.
        if (this.stickerCycleStartTime + 5000 < System.currentTimeMillis()) {
            cycleNextSticker();
            this.stickerCycleStartTime = System.currentTimeMillis();
        }

        if (this.isSticker && animationDone) {
            float width = 12;
            // Tile positions are recomputed only when missing or when the pack size changed.
            if (stickerPositions == null
                    || stickerPositions.size() != this.currentStickers.size())
                stickerPositions = generateStickerPositions(width);
            for (int i = 0; i < this.currentStickers.size(); i++) {
                Cuboid stickerPosition = stickerPositions.get(i);
                Sticker sticker = this.currentStickers.get(i);
                ResourceLocation resourceLocation = sticker.getResourceLocation();
                // Each tile is 12 units square: a 1-unit border (green for the current sticker,
                // near-black otherwise), a grey fill, and an 8 by 8 texture inset by 2.
                int borderColor = i == this.currentStickerId ? 0xFF7CFF98 : 0xFF080808;
                drawHelper.drawRect(stickerPosition.left(), stickerPosition.top(), stickerPosition.right(), stickerPosition.bottom(),
                        borderColor);
                drawHelper.drawRect(stickerPosition.left() + 1, stickerPosition.top() + 1, stickerPosition.right() - 1, stickerPosition.bottom() - 1,
                        0xFF858585);
                drawHelper.bindTexture(resourceLocation);
                drawHelper.drawTexturedRect(stickerPosition.left() + 2, stickerPosition.top() + 2,
                        width - 4, width - 4);
            }
        }

        // The cross is drawn only once its X lies right of the panel's left edge, which holds
        // after the positioning step above has run.
        if (this.checkBoxWidget.getWidgetX() > this.previewCuboid.left()) {
            this.checkBoxWidget.draw(mouseX, mouseY, partialTicks);
        }
    }

    /**
     * Lays the tiles in one row centred on the panel, 22.5 units above its bottom, with 2-unit
     * gaps. For 4 stickers of width 12 the total is 3*2 + 48 = 54, so with the middle at 240 the
     * tiles start at 213, 227, 241 and 255. An empty pack yields an empty list.
     */
    private List<Cuboid> generateStickerPositions(float width) {
        float offsetX = 2;
        int size = this.currentStickers.size();
        float totalWidth = (size - 1) * offsetX + (size * width);
        float left = this.previewPositionCuboid.middleOfWidth() - (totalWidth / 2);
        List<Cuboid> positions = new ArrayList<>();
        for (int i = 0; i < size; i++)
            positions.add(new Cuboid(this.previewPositionCuboid.bottom() - 22.5F,
                    (this.previewPositionCuboid.bottom() - 22.5F) + width,
                    left + (i * (width + offsetX)),
                    (left + (i * (width + offsetX))) + width));
        return positions;
    }

    /**
     * Called from drawScreen on the first frame after the open flags are cleared.
     */
    private void startMetaOpenAnimation1() {
        this.interpolationHelper1.start();
    }

    private void startMetaOpenAnimation2() {
        this.interpolationHelper2.start();
    }

    private void startMetaOpenAnimation3() {
        this.interpolationHelper3.start();
    }

    /**
     * Draws the rarity tag as a pill 18 units below the panel top, labelled with the tag name in
     * upper case, or "Unknown" on a white pill when the item has no tag.
     */
    private void drawItemInfo(PageSectionItem selectedItem) {

        float itemNameY = previewCuboid.top() + 18;

        DefaultGlobalItemTag tag = selectedItem.getGlobalItem().getTag();
        String tagName = "Unknown";

        int color = -1;
        if (tag != null) {
            tagName = tag.name();

            color = colorFromString(tag.tagColor());

            // Limited tags get a colour that changes every frame instead of the configured tag
            // colour.
            if (tag.name().equals("Limited")) {
                // rainbow colour: three sine waves shifted by a third of a period each
                double freq = 0.022;
                // A third of a full turn (2π/3), so red, green and blue peak at evenly spaced
                // times.
                double shift = Math.PI * 2 * 1.0 / 3.0;

                // Maps each sine from -1..1 onto 0..255. At ageInTicks 0, r is 127, g is (1 +
                // 0.866) / 2 * 255 = 237 and b is 17. With freq 0.022 the cycle repeats about
                // every 286 frames.
                int r = (int) ((1 + Math.sin(ageInTicks * freq)) / 2.0 * 255);
                int g =
                        (int)
                                ((1 + Math.sin(ageInTicks * freq + shift))
                                        / 2.0
                                        * 255);
                int b =
                        (int)
                                ((1 + Math.sin(ageInTicks * freq + shift * 2))
                                        / 2.0
                                        * 255);

                // Packs the channels with alpha 0 and unpacks them with masks, which leaves r, g
                // and b unchanged; new Color(r, g, b).getRGB() then gives an opaque ARGB value.
                int packedColor = (0 << 24) + (r << 16) + (g << 8) + b;

                r = (packedColor >> 16) & 0xFF;
                g = (packedColor >> 8) & 0xFF;
                b = packedColor & 0xFF;

                color = new Color(r, g, b).getRGB();
            }
        }

        float tagScale = 0.55F;
        double tagWidth = drawHelper.getStringWidth(tagName, tagScale);

        int textColor = -1;

        // -16777216 is opaque black. Black text is used only when the pill colour is -1, i.e. the
        // no-tag white or a tag colour of #FFFFFF, which colorFromString also turns into -1.
        if (color == -1) textColor = -16777216;
        // The pill is the scaled text width plus 7 units on each side, centred on the panel, and
        // 7.5 units tall.
        drawHelper.drawRoundedRect(
                Cuboid.builder()
                        .left((float) (previewCuboid.middleOfWidth() - tagWidth / 2.0 - 7))
                        .top(itemNameY)
                        .right((float) (previewCuboid.middleOfWidth() + tagWidth / 2.0 + 7))
                        .bottom(itemNameY + 7.5F)
                        .build(),
                1, color);
        drawHelper.fontRenderer().drawCenteredScaledStringNew(tagName.toUpperCase(),
                previewCuboid.middleOfWidth(),
                itemNameY + 4, textColor, tagScale);
    }

    /**
     * Sets the preview's horizontal bounds 10 units inside the panel and converts the item scale
     * into screen scale by multiplying by 3.9 and dividing by the scale helper's factor.
     */
    private void drawPlayerPreview() {
        float borderOffset = 10;
        // In sticker mode the model is pushed 45 units lower so that the upper body and the played
        // sticker fill the view above the tile row.
        float offsetY = isSticker ? 45 : 0;
        playerPreview.setMinPreviewX(this.previewPositionCuboid.left() + borderOffset + 1);
        playerPreview.setMaxPreviewX(this.previewPositionCuboid.right() - borderOffset);
        playerPreview.setCurrentScale(scale * 3.9F / getScaleHelper().getScaleFactor());
        if (this.isSticker) {
            float scissorOffset = 30;
            // With the panel bottom at 220, bottom is 220 - 30 + 30 = 220 and top is 175. The
            // scissor spans from max(175 - 67.5, 50) = 107.5 down to 190, which keeps the model
            // clear of the tile row at 197.5.
            float bottom = this.previewPositionCuboid.bottom() - scissorOffset + (offsetY * 2 / 3);
            float top = bottom - offsetY;
            glUtil.prepareScissor(this.previewPositionCuboid.left() + borderOffset + 1,
                    Math.max(top - (3 * offsetY / 2), previewPositionCuboid.top()),
                    this.previewPositionCuboid.right() - borderOffset,
                    this.previewPositionCuboid.bottom() - scissorOffset,
                    scaleHelper);
            playerPreview.setMinPreviewY(top);
            playerPreview.setMaxPreviewY(bottom);
        } else {
            // Outside sticker mode the model spans from 30 units below the panel top down to 15
            // units above its bottom.
            playerPreview.setMinPreviewY(this.previewPositionCuboid.top() + 30);
            playerPreview.setMaxPreviewY(
                    this.previewPositionCuboid.bottom() - borderOffset - 5);
        }
        playerPreview.draw();
        // Ends the scissor only in sticker mode, matching the branch that prepared it.
        if (this.isSticker)
            glUtil.endScissor();
    }

    @Override
    public ScaleHelper getScaleHelper() {
        // Sets the settings scale factor to 3 on every call before returning the helper, so both
        // scale conversions in this class run after that setting.
        scaleHelper.setSettingsScaleFactor(3);
        return scaleHelper;
    }

    /**
     * Either reuses the existing dummy player by clearing everything it wears and calls done at
     * once, or requests the session profile's textures. In the second case it builds a new dummy
     * player when the skin arrives and calls done only then.
     */
    private void loadSkin(Consumer<Void> done) {

        GameProfile profile =
                LanbeVel.getInstance()
                        .getMinecraft()
                        .getCurrentSession()
                        .getSessionProfile();

        // Both are required: a skin stored by another instance does not help an instance that has
        // no entity yet.
        if (PlayerPreviewOverlay.localTexture != null && mainEntity != null) {

            this.mainEntity.setSelectedSticker(null);
            this.mainEntity.setCloaks(new ArrayList<>());
            this.mainEntity.setCosmetics(new ArrayList<>());
            this.mainEntity.setEmotes(new ArrayList<>());
            this.mainEntity.setSelectedUserCloak(null);
            done.accept(null);
        } else {
            minecraftTextureProvider.loadProfileTextures(
                    profile,
                    (texturesType, resourceLocation, minecraftTexture) -> {
                        // The provider may report other texture types; only the skin creates the
                        // entity and completes the load.
                        if (!texturesType.equals(MinecraftProfileTexture.Type.SKIN)) return;
                        PlayerPreviewOverlay.localTexture = minecraftTexture;
                        // The skin's "model" metadata picks the player model, falling back to
                        // "default" when it is absent.
                        String playerModelType = Optional.ofNullable(minecraftTexture.getMetadata("model")).orElse("default");
                        this.mainEntity =
                                new DummyEntityPlayer(
                                        profile, playerModelType, resourceLocation);
                        done.accept(null);
                    });
        }
    }

    private void initialPreviewCuboid() {
    }

    /**
     * Expects "#RRGGBB" and ignores the first character, e.g. "#FF8000" gives 0xFFFF8000. A
     * shorter string throws StringIndexOutOfBoundsException and non-hex digits throw
     * NumberFormatException. 255 << 24 sets the sign bit, so opaque colours are negative ints.
     */
    private int colorFromString(String enchantmentColor) {
        int a = 255;

        int r = Integer.valueOf(enchantmentColor.substring(1, 3), 16);
        int g = Integer.valueOf(enchantmentColor.substring(3, 5), 16);
        int b = Integer.valueOf(enchantmentColor.substring(5, 7), 16);
        return (a << 24) + (r << 16) + (g << 8) + b;
    }

    /**
     * The callback reads this.selectedItem when it runs rather than the parameter.
     */
    public void setItem(PageSectionItem selectedItem) {
        this.selectedItem = selectedItem;
        this.loadSkin(
                unused -> {
                    PageSectionItem inventoryItem = this.selectedItem;
                    int id = inventoryItem.getGlobalItem().getItemId();
                    ItemType itemType =
                            findItemTypeFromString(
                                    inventoryItem.getGlobalItem().getItemType());
                    Item item =
                            Item.builder()
                                    .registryId(id)
                                    .type(itemType)
                                    .timestamp(-1)
                                    .state(ItemState.ACTIVE)
                                    .build();

                    // Defaults for cosmetics, capes and emotes; the sticker branch overrides the
                    // offset, scale, yaw and rotation flags.
                    float offsetY = 4;
                    int yaw = 0;
                    int bodyRotation = -3;
                    this.scale = 35;
                    this.isSticker = false;
                    this.playerPreview.setCanRotateYaw(true);
                    this.playerPreview.setCanRotateBody(true);
                    this.playerPreview.setMinScale(36);
                    this.playerPreview.setScissor(true);
                    float headHeight = 0;

                    PlayerPreview.PreviewMode previewMode = null;

                    // A cosmetic id is first looked up as a registered class, which the injector
                    // instantiates, and otherwise in the combined-cosmetic repository. If neither
                    // has it, the callback returns before the preview is configured.
                    if (itemType.equals(ItemType.COSMETIC)) {
                        CombinedCosmeticRepository combinedCosmeticRepository =
                                LanbeVel.getInjector()
                                        .getInstance(CombinedCosmeticRepository.class);

                        Class<? extends Cosmetic> cosmeticClass =
                                this.cosmeticRegistry.getCosmetic(id);
                        if (cosmeticClass == null
                                && !combinedCosmeticRepository.containsId(id)) return;

                        Cosmetic cosmetic = null;

                        if (cosmeticClass == null) {
                            cosmetic =
                                    combinedCosmeticRepository.findById(id).get();
                        } else {
                            cosmetic =
                                    LanbeVel.getInjector()
                                            .getInstance(cosmeticClass);
                        }

                        // The cosmetic is bound to the placeholder item and the dummy player
                        // before a combined cosmetic loads its parts.
                        cosmetic.init(item, mainEntity);

                        if (cosmetic instanceof CombinedCosmetic) {
                            CombinedCosmetic combinedCosmetic =
                                    (CombinedCosmetic) cosmetic;
                            combinedCosmetic.load();
                        }

                        headHeight = (float) cosmetic.customHeadHeight();
                        mainEntity.setCosmetics(Collections.singletonList(cosmetic));
                        previewMode = PlayerPreview.PreviewMode.COSMETICS_OR_CAPES;
                    } else if (itemType.equals(ItemType.CAPE)) {
                        Cloak cloak = this.cloakRegistry.getCloak(id);
                        if (cloak != null) {
                            mainEntity.setSelectedUserCloak(new UserCloak(item, cloak));
                            // Turns the model around so that the cape on its back faces the
                            // viewer.
                            yaw = 180;
                        }
                        previewMode = PlayerPreview.PreviewMode.COSMETICS_OR_CAPES;
                    } else if (itemType.equals(ItemType.EMOTE)) {
                        // Emote ids are looked up as shorts, so an id outside the short range
                        // wraps before the lookup.
                        Emote emote = this.emoteRegistry.get((short) id);
                        if (emote != null) {
                            mainEntity
                                    .getEmoteRenderer()
                                    .setEmote(emote, mainEntity);
                        }
                        previewMode = PlayerPreview.PreviewMode.EMOTES;
                    } else if (itemType.equals(ItemType.STICKER)) {
                        // Takes the first sticker pack whose id equals the item id. If none
                        // matches, currentStickers stays empty, updateSticker(0) selects nothing,
                        // and sticker mode is still switched on.
                        Optional<StickerPack> first =
                                stickerInitializer.getStickerConfig().getStickerPacks().stream()
                                        .filter(
                                                stickerPack ->
                                                        stickerPack.getId() == inventoryItem
                                                                .getGlobalItem()
                                                                .getItemId())
                                        .findFirst();
                        this.currentStickers.clear();
                        first.ifPresent(stickerPack -> this.currentStickers.addAll(stickerPack.getStickers()));
                        this.updateSticker(0);
                        offsetY = 0;
                        this.scale = 40;
                        yaw = 55;
                        this.isSticker = true;
                        this.playerPreview.setScissor(false);
                        previewMode = PlayerPreview.PreviewMode.COSMETICS_OR_CAPES;
                        this.playerPreview.setCanRotateBody(false);
                    }

                    // Item types without a branch leave previewMode null, so the preview keeps its
                    // previous setup while the scale and offset below are still applied.
                    if (previewMode != null) {
                        this.playerPreview.init(
                                previewMode,
                                mainEntity,
                                this.scale,
                                0,
                                offsetY,
                                yaw,
                                bodyRotation,
                                0,
                                0,
                                0,
                                0);
                    }

                    if (this.playerPreview.getFakePlayerModel() != null) {
                        float height =
                                this.playerPreview
                                        .getFakePlayerModel()
                                        .getHeight2d(
                                                this.playerPreview.getPlayerY(),
                                                this.scale,
                                                headHeight);
                        float heightNormal =
                                this.playerPreview
                                        .getFakePlayerModel()
                                        .getHeight2d(this.playerPreview.getPlayerY(), this.scale, 0);
                        if (!itemType.equals(ItemType.STICKER)) {
                            // Shrinks the model to make room for tall headwear. With heightNormal
                            // 100 and height 125, scaleHead is 0.8, so the scale becomes 35 * 0.8
                            // / 1.1 ≈ 25.5 and offsetY becomes 4 * 1.4 / 0.8 = 7. Without head
                            // height, the result is 35 / 1.1 ≈ 31.8 with offsetY 5.6.
                            float scaleHead = heightNormal / height;
                            this.scale = (this.scale * scaleHead) / 1.1F;
                            offsetY = (offsetY * (1.4F / scaleHead));
                        }
                    }

                    // Same screen-scale conversion as in drawPlayerPreview, so the first frame
                    // matches the values set here.
                    this.playerPreview.setCurrentScale(this.scale * 3.9F / getScaleHelper().getScaleFactor());
                    this.playerPreview.setPreviewOffsetY(offsetY);
                });
    }

    /**
     * Advances to the next sticker in the pack and wraps to 0 after the last one; with an empty
     * pack the index stays 0 and nothing is played.
     */
    private void cycleNextSticker() {
        if (!this.isSticker) return;

        this.currentStickerId++;
        if (this.currentStickerId >= currentStickers.size()) this.currentStickerId = 0;
        this.updateSticker(this.currentStickerId);
    }

    /**
     * Out-of-range ids change nothing; a valid id gives the dummy player a new StickerPlay stamped
     * with the current time. Sticker mode is switched on in either case.
     */
    private void updateSticker(int stickerId) {
        if (currentStickers != null
                && (stickerId < currentStickers.size() && stickerId >= 0)) {
            Sticker sticker = currentStickers.get(stickerId);

            StickerPlay stickerPlay =
                    new StickerPlay(System.currentTimeMillis(), sticker);

            if (sticker != null) mainEntity.setSelectedSticker(stickerPlay);
        }
        this.isSticker = true;
    }

    /**
     * Matches enum names case-insensitively; a null or unknown name gives ItemType.UNDEFINED.
     */
    public static ItemType findItemTypeFromString(String name) {
        for (ItemType value : ItemType.values()) {
            if (value.name().equalsIgnoreCase(name)) {
                return value;
            }
        }
        return ItemType.UNDEFINED;
    }

    /**
     * The preview and the emote advance only once an item and the dummy player exist.
     */
    @Override
    public void tick() {
        if (selectedItem == null) return;
        if (playerPreview == null) return;
        if (mainEntity == null) return;
        this.playerPreview.tick();

        if (this.mainEntity != null) {
            EmoteRenderer emoteRenderer = this.mainEntity.getEmoteRenderer();
            if (emoteRenderer != null) emoteRenderer.update(mainEntity);
        }
    }

    /**
     * Builds both cuboids around the centre of the given area; drawScreen replaces both on every
     * frame.
     */
    public void setPosition(Cuboid cartSelectionCuboid) {
        float centerX = cartSelectionCuboid.middleOfWidth();
        float centerY = cartSelectionCuboid.middleOfHeight();
        this.previewCuboid =
                Cuboid.builder()
                        .left(centerX - 50)
                        .top(centerX + 50)
                        .right(centerY + 30)
                        .bottom(centerX - 30)
                        .build();
        float topOffset = 3;
        this.previewPositionCuboid =
                Cuboid.builder()
                        .left(centerX - 50)
                        .top(centerX + 50)
                        .right(centerY + 30)
                        .bottom(centerX - 30)
                        .build();
    }

    /**
     * Scales a base width of 116.25 by height / 148.5, e.g. a height of 99 gives 77.5.
     */
    private float getWidth(float height) {
        float baseWidth = 116.25F;
        final float BASE_HEIGHT = 148.5F;
        return baseWidth * (height / BASE_HEIGHT);
    }

    /**
     * Order of handling: the cross first, then the sticker tiles (select, play and restart the
     * cycle timer), then clicks inside the panel go to the player preview. Each step that consumes
     * the click returns.
     */
    @Override
    public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
        if (this.checkBoxWidget != null
                && this.checkBoxWidget.mouseClickedWidget(mouseX, mouseY, mouseButton))
            return;
        if (this.isSticker && this.stickerPositions != null) {
            for (int i = 0; i < stickerPositions.size(); i++) {
                if (this.drawHelper.isInBounds(stickerPositions.get(i), mouseX, mouseY)) {
                    this.currentStickerId = i;
                    this.updateSticker(currentStickerId);
                    this.stickerCycleStartTime = System.currentTimeMillis();
                    return;
                }
            }
        }
        if (!this.drawHelper.isInBounds(previewCuboid, mouseX, mouseY)) return;
        if (this.previewPositionCuboid != null && this.drawHelper.isInBounds(previewPositionCuboid, mouseX, mouseY))
            playerPreview.mouseClicked(mouseX, mouseY, mouseButton, 30);
    }

    @Override
    public void mouseDragged(int mouseX, int mouseY, int clickedMouseButton, int startMouseX, int startMouseY) {
        // Drags are forwarded to the preview wherever the mouse is.
        playerPreview.mouseDragged(mouseX, mouseY, clickedMouseButton, startMouseX, startMouseY, 2.0, 30);
    }

    public void setEntry(GlobalItemEntry globalItemEntry) {
        this.globalItemEntry = globalItemEntry;
    }

    /**
     * Going back to lastOverlay keeps isOpened set. Only a real close clears it, so the next open
     * replays the open animation.
     */
    @Override
    public void onEscape() {
        if (this.lastOverlay != null) {
            this.gui.setCurrentOverlay(this.lastOverlay);
            return;
        }
        super.onEscape();
        super.onClose0();
        this.isOpened = false;
    }
}
