/*
 * Shows a quick-view panel for one inventory item. The panel grows open from its centre. Inside it
 * sits a player model that wears or plays the item, plus a tag badge. Three info cards slide out
 * to its left, and sticker packs get a clickable thumbnail row that advances every five seconds.
 * setItem loads the skin and sets up the dummy player, and setEntry supplies the entry used for
 * the duration card. setPosition recomputes the panel rectangles from the host area and must run
 * before drawScreen, because it is the only place previewCuboid is assigned. initOverlay replays
 * the opening animation only after onEscape has cleared isOpened.
 */
package net.lanbevel.mod.gui.inventory.v2.inventory.quickview;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.mojang.authlib.GameProfile;

import java.awt.Color;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.elements.CheckBox;
import net.lanbevel.api.gui.elements.PlayerPreview;
import net.lanbevel.api.gui.elements.checkbox.CheckBoxWidget;
import net.lanbevel.api.gui.overlay.ScaleHelperGuiOverlay;
import net.lanbevel.api.minecraft.MinecraftProfileTexture;
import net.lanbevel.api.minecraft.MinecraftTextureProvider;
import net.lanbevel.api.minecraft.entity.DummyEntityPlayer;
import net.lanbevel.api.time.TimeFormatter;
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
import net.lanbevel.mod.gui.inventory.v2.NewInventoryGui;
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
 * Its four constructor dependencies come through Guice injection, while the registries, player
 * preview and sticker initializer are fetched from the static injector when the fields are
 * initialised.
 */
public class QuickViewGuiOverlay extends ScaleHelperGuiOverlay {

  private final ScaleHelper scaleHelper;
  /**
   * Static, so it is shared by every instance; loadSkin skips the texture request once it is set,
   * but only if this instance also already has mainEntity.
   */
  private static MinecraftProfileTexture localTexture;
  /**
   * Keeps a repeated initOverlay call (for example after a resize) from restarting the open
   * animation; onEscape clears it.
   */
  private boolean isOpened;
  private final IDrawHelper drawHelper;
  /**
   * Current panel bounds, shrunk toward the centre while the open animation runs; rebuilt on each
   * setPosition call.
   */
  private Cuboid previewCuboid;
  /**
   * Area below the title bar and tag badge, where the player preview and the sticker row are
   * drawn.
   */
  private Cuboid previewPositionCuboid;

  /**
   * Both durations are compared against System.currentTimeMillis in drawScreen, so they act as
   * milliseconds.
   */
  private static final long ANIMATION_TIME_GUI = 60L;
  private static final long ANIMATION_TIME = 80L;
  /**
   * Progress from 0 to 1 that setPosition uses to grow the panel out of its centre.
   */
  private InterpolationHelper interpolationHelperGui = new InterpolationHelper(ANIMATION_TIME_GUI, EasingFunction.IN_OUT_SINE, false);

  /**
   * One helper per info card, so each card slides out on its own staggered timer.
   */
  private InterpolationHelper interpolationHelper1 = new InterpolationHelper(ANIMATION_TIME, EasingFunction.IN_OUT_SINE, false);
  private InterpolationHelper interpolationHelper2 = new InterpolationHelper(ANIMATION_TIME, EasingFunction.IN_OUT_SINE, false);
  private InterpolationHelper interpolationHelper3 = new InterpolationHelper(ANIMATION_TIME, EasingFunction.IN_OUT_SINE, false);

  private DummyEntityPlayer mainEntity;

  private static final Injector INJECTOR = LanbeVel.getInjector();

  private final PlayerPreview playerPreview = INJECTOR.getInstance(PlayerPreview.class);

  private final CosmeticRegistry cosmeticRegistry = INJECTOR.getInstance(CosmeticRegistry.class);
  private final EmoteRegistry emoteRegistry = INJECTOR.getInstance(EmoteRegistry.class);
  private final CloakRegistry cloakRegistry = INJECTOR.getInstance(CloakRegistry.class);

  private final StickerInitializer stickerInitializer = INJECTOR.getInstance(StickerInitializer.class);
  private final TimeFormatter timeFormatter;
  private final MinecraftTextureProvider minecraftTextureProvider;
  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);
  private static final String ITEM_META_ICON = "lanbevel:textures/inventory/meta/";
  private static final ResourceLocation CAPE_ICON = new ResourceLocation(ITEM_META_ICON + "categories/cape.png");
  private static final ResourceLocation COSMETIC_ICON = new ResourceLocation(ITEM_META_ICON + "categories/cosmetic.png");
  private static final ResourceLocation EMOTE_ICON = new ResourceLocation(ITEM_META_ICON + "categories/emote.png");
  private static final ResourceLocation STICKER_ICON = new ResourceLocation(ITEM_META_ICON + "categories/sticker.png");
  public static final ResourceLocation BUY_DATE_ICON = new ResourceLocation(ITEM_META_ICON + "kaufdatum.png");
  public static final ResourceLocation RUNTIME_ICON = new ResourceLocation(ITEM_META_ICON + "laufzeit.png");
  private GlobalItemEntry globalItemEntry;


  protected static final String DATE_PATTERN = "dd.MM.yy HH:mm:ss";
  /**
   * Two-digit year and 24-hour clock, for example 05.03.24 14:07:09.
   */
  protected static final DateFormat DATE_FORMAT = new SimpleDateFormat(DATE_PATTERN);

  /**
   * Caches the entry looked up for each item; kept across initOverlay calls because it is only
   * created when null.
   */
  private Map<PageSectionItem, GlobalItemEntry> globalItemEntryMap;

  private PageSectionItem selectedItem;

  /**
   * Set in order 1, 2, 3 by drawScreen so that each card's animation starts only once per opening.
   */
  private boolean openMetaAnimationStarted1;
  private boolean openMetaAnimationStarted2;
  private boolean openMetaAnimationStarted3;
  /**
   * Time card 1 started; cards 2 and 3 are timed from it.
   */
  private long startTime1;
  private long startTimeGui;
  /**
   * Start of the current five-second sticker period; reset on a thumbnail click.
   */
  private long stickerCycleStartTime;

  /**
   * Stickers of the selected pack, refilled by setItem; currentStickerId indexes the highlighted
   * one.
   */
  private final ArrayList<Sticker> currentStickers = new ArrayList<>();
  private int currentStickerId;

  private CheckBoxWidget checkBoxWidget;

  private boolean isSticker;
  /**
   * Base player scale chosen by setItem, then converted for the preview through the scale helper
   * factor.
   */
  private float scale;
  /**
   * Cached thumbnail slots; rebuilt when null or when the sticker count changes, and nulled by
   * initOverlay.
   */
  private List<Cuboid> stickerPositions;

  private boolean isAnimationDone;

  /**
   * Incremented once per drawScreen call, so it counts frames, and it drives the Limited tag
   * colour cycle.
   */
  private int ageInTicks;

  @Override
  public void initOverlay(Gui gui) {
    setBlurBackground(false);
    initialPreviewCuboid();

    if(globalItemEntryMap == null) globalItemEntryMap = new ConcurrentHashMap<>();
    // Slot positions depend on previewPositionCuboid, so they are dropped and rebuilt on the next
    // draw.
    stickerPositions = null;
    widgets.clear();

    // The check state passed to the callback is ignored; any toggle closes the overlay through
    // onEscape.
    checkBoxWidget = new CheckBoxWidget(
            null,
            false,
            CheckBox.TextPosition.NONE,
            true,
            5,
            (state) -> onEscape()
    );

    checkBoxWidget.setOnlyCross(true);
    addWidget(checkBoxWidget);
    if(!isOpened) {
      startTimeGui = System.currentTimeMillis();
      interpolationHelperGui.start();
      openMetaAnimationStarted1 = false;
      openMetaAnimationStarted2 = false;
      openMetaAnimationStarted3 = false;
      isOpened = true;

      this.currentStickerId = 0;
      this.stickerCycleStartTime = System.currentTimeMillis();
    }
  }



  @Override
  public void drawScreen(
          int mouseX,
          int mouseY,
          float partialTicks
  ) {
    ageInTicks++;
    final float topBarOffset = 9f;
    final float borderOffset = 2.75f;

    // Starts card 1 on the first frame after opening.
    if(!openMetaAnimationStarted1) {
      startTime1 = System.currentTimeMillis();
      startMetaOpenAnimation1();
      openMetaAnimationStarted1 = true;
    }

    if(openMetaAnimationStarted1) {
      // Card 2 starts once half of ANIMATION_TIME (40 ms) has passed since card 1, and card 3 once
      // the full 80 ms has passed.
      if((startTime1 + (ANIMATION_TIME / 2)) < System.currentTimeMillis() && !openMetaAnimationStarted2) {
        startMetaOpenAnimation2();
        openMetaAnimationStarted2 = true;
      }

      if(openMetaAnimationStarted2 && (startTime1 + ANIMATION_TIME) < System.currentTimeMillis() && !openMetaAnimationStarted3) {
        startMetaOpenAnimation3();
        openMetaAnimationStarted3 = true;
      }
      // Reads selectedItem without a null check, so setItem must have been called before the first
      // draw.
      drawItemMetaData(selectedItem);
    }


    float top = previewCuboid.top();

    drawHelper.drawRoundedRect(previewCuboid, 3, 0xFF070707);

    // Top bar of 9 units, drawn over the panel's upper part.
    drawHelper.drawRoundedRect(previewCuboid.clone().bottom(previewCuboid.top() + topBarOffset), 2, 0xFF000000);

    String title = selectedItem.getGlobalItem().getName() + MESSAGE_REPOSITORY.find("inventory-quick-preview-title");

    float initialTextScale = 0.5f;
    // Shrinks the title in 0.01 steps from 0.5 until it fits the panel width minus 36, leaving
    // room for the logo and close cross.
    while (drawHelper.getStringFontWidth(title, initialTextScale) > (previewCuboid.width() - 36f)) {
      initialTextScale -= 0.01f;
    }
    // Content appears only after the 60 ms panel growth has ended, so text is not drawn into a
    // still-small panel.
    isAnimationDone = (startTimeGui + ANIMATION_TIME_GUI) < System.currentTimeMillis();

    if(isAnimationDone) {


      drawHelper.fontRenderer().drawCenteredScaledStringNew(title, previewCuboid.middleOfWidth(), top + 4.5f, 0xFFFFFFFF, initialTextScale);

      final float crossSize = 4;
      // A 4-unit cross placed 3.5 from the right edge and 2.5 below the top, inside the top bar.
      final float crossLeft = previewCuboid.right() - 3.5f - crossSize;
      final float crossTop = previewCuboid.top() + 2.5f;

      checkBoxWidget.setWidgetX(crossLeft);
      checkBoxWidget.setWidgetY(crossTop);

      // Inner background inset by 2.75 on every side, starting below the top bar.
      drawHelper.drawRoundedRect(
              Cuboid.builder()
                      .left(previewCuboid.left() + borderOffset)
                      .top(previewCuboid.top() + borderOffset + topBarOffset)
                      .right(previewCuboid.right() - borderOffset)
                      .bottom(previewCuboid.bottom() - borderOffset)
                      .build(),
              2,
              0xFF151515
      );

      // mainEntity stays null until the skin callback in loadSkin runs, so the preview and tag are
      // skipped until then.
      if(selectedItem != null && playerPreview != null && mainEntity != null) {
        drawItemInfo(selectedItem);
        drawPlayerPreview();
      }


    }

    // The logo is drawn at 6 by 6 in the top bar even while the panel is still growing.
    drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace("textures/logo/logo_colored_32x32.png"));
    drawHelper.drawTexturedRect(previewCuboid.left() + 2, top + 2 , 6, 6);



    // The timer is reset every five seconds even for non-sticker items; cycleNextSticker simply
    // returns for those.
    if ((this.stickerCycleStartTime + 5000) < System.currentTimeMillis()) {
      this.cycleNextSticker();
      this.stickerCycleStartTime = System.currentTimeMillis();
    }
    if(this.isSticker && isAnimationDone) {
      float width = 12;

      // Slots are not rebuilt when only the panel moves, just on a count change or after
      // initOverlay.
      if(this.stickerPositions == null || this.stickerPositions.size() != this.currentStickers.size()) {

        this.stickerPositions = generateStickerPositions(width);
      }

      for (int i = 0; i < this.currentStickers.size(); i++) {

        final Cuboid stickerPosition = this.stickerPositions.get(i);
        final Sticker sticker = this.currentStickers.get(i);
        final ResourceLocation resourceLocation = sticker.getResourceLocation();

        // Only the selected sticker gets the light border; the rest get a near-black one.
        int borderColor = i == this.currentStickerId ? 0xFF7CFF98 : 0xFF080808;

        drawHelper.drawRect(stickerPosition.left(), stickerPosition.top(), stickerPosition.right(), stickerPosition.bottom(),
                borderColor
        );
        // Grey fill inset by 0.5, so the colour drawn before it shows as a 0.5-wide frame.
        drawHelper.drawRect(stickerPosition.left() + 0.5f, stickerPosition.top() + 0.5f,
                stickerPosition.right() - 0.5f, stickerPosition.bottom() - 0.5f,
                0xFF858585
        );
        drawHelper.bindTexture(resourceLocation);
        // Icon inset by 2 on each side, so a 12-unit slot shows an 8 by 8 image.
        drawHelper.drawTexturedRect(
                stickerPosition.left() + 2,
                stickerPosition.top() + 2,
                width - 4,
                width - 4);
      }
    }
  }

  /**
   * Centres a row of equal slots under the preview. Example: three stickers of width 12 with gaps
   * of 2 give a total of 2·2 + 3·12 = 40. Slots then start 20 left of the centre, at offsets 0, 14
   * and 28. Every slot spans from bottom − 22.5 to that plus the width; an empty list yields no
   * slots.
   */
  private List<Cuboid> generateStickerPositions(float width) {
    final float offsetX = 2;
    int size = this.currentStickers.size();
    float totalWidth = ((size - 1) * offsetX) + (size * width);

    float left = (this.previewPositionCuboid.middleOfWidth() - (totalWidth / 2f));

    List<Cuboid> rval = new ArrayList<>();
    for(int i = 0; i < size; i++) {

      rval.add(new Cuboid(this.previewPositionCuboid.bottom() - 22.5f,
              this.previewPositionCuboid.bottom() - 22.5f + (width),
              left + (i * (width + offsetX)),
              left + (i * (width + offsetX)) + width));
    }

    return rval;
  }

  /**
   * Each start method is called once per opening, from drawScreen's staggered timing.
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
   * Finds the entry for the item by matching global items with equals against NewInventoryGui's
   * static entry list, caching the result. It formats the purchase date and picks a card height,
   * then draws the three cards stacked below one another.
   */
  private void drawItemMetaData(PageSectionItem selectedItem) {

    String text = "";
    String buyDateText = "";

    // Without a global item the date texts remain empty strings.
    if(selectedItem.getGlobalItem() != null) {
      final GlobalItemEntry found = globalItemEntryMap.computeIfAbsent(selectedItem, item -> {
        final NewInventoryGui newInventoryGui = (NewInventoryGui) gui;

        final Optional<GlobalItemEntry> optionalGlobalItemEntry = NewInventoryGui.getGlobalItemEntries().stream()
                .filter(globalItemEntry -> globalItemEntry.getGlobalItem().equals(selectedItem.getGlobalItem()))
                .findFirst();
        // ConcurrentHashMap.computeIfAbsent stores nothing for a null result, so the search
        // repeats every frame until a matching entry appears.
        return optionalGlobalItemEntry.orElse(null);
      });

      if(found != null) {
        // Timestamps are epoch milliseconds as java.util.Date expects; a missing entry shows N/A.
        buyDateText = DATE_FORMAT.format(new Date(found.getTimestamp()));

        long endDate = found.getTimestamp() + found.getRuntime();
        // DateFormat.format accepts a Number as epoch milliseconds, giving the end as purchase
        // time plus runtime.
        text = DATE_FORMAT.format(endDate);
      } else {
        buyDateText = "N/A";
        text = "N/A";
      }
    }

    // Cards are 116.25 / 3 = 38.75 wide and slide 41.25 to the left, so at full progress they end
    // 2.5 left of the panel.
    double posX1 = previewCuboid.left() + ((this.openMetaAnimationStarted1) ? (this.interpolationHelper1.getProgress()) * -41.25 :0);
    double posX2 = previewCuboid.left() + ((this.openMetaAnimationStarted2) ? (this.interpolationHelper2.getProgress()) * -41.25 :0);
    double posX3 = previewCuboid.left() + ((this.openMetaAnimationStarted3) ? (this.interpolationHelper3.getProgress()) * -41.25 :0);
    double topY = previewCuboid.top();
    double height = 41.5D;
    float offsetY = 4;

    // Shrinks the cards when three 41.5-high cards do not fit. Example: a panel height of 120
    // leaves 112 < 124.5. getMetaHeight(128) = 41.5 − 12.5 / 3 ≈ 37.33, which then becomes the
    // height.
    if((previewCuboid.height() - (offsetY * 2)) < (height * 3)) {
      height = Math.min(height, getMetaHeight(previewCuboid.height() + (offsetY * 2)));
    }

    drawMetaDataCard(posX1, topY, height, MESSAGE_REPOSITORY.find("inventory-purchase-date-title"), BUY_DATE_ICON, buyDateText);

    String categoryName = selectedItem.getGlobalItem().getItemType();
    // cape is shown as cloak, then the first letter is upper-cased and the rest lower-cased, so
    // CAPE becomes Cloak; the type string must not be empty for substring(0, 1).
    categoryName =
            categoryName.equalsIgnoreCase("cape")
                    ? "cloak"
                    : categoryName;
    categoryName =
            categoryName.substring(0, 1).toUpperCase()
                    + categoryName.substring(1).toLowerCase();

    // Each further card is placed one card height plus a gap of 4 below the previous one.
    drawMetaDataCard(posX2, topY + height + offsetY, height, MESSAGE_REPOSITORY.find("case-opening-tooltip-information-to-category"), QuickViewGuiOverlay.getItemCategoryIcon(selectedItem), categoryName);
    // The duration comes from the entry set by setEntry rather than the looked-up one, so setEntry
    // must be called first; a runtime of −1 shows the permanent label.
    drawMetaDataCard(posX3, topY + (2 * (height + offsetY)), height, MESSAGE_REPOSITORY.find("case-opening-tooltip-information-to-duration"), RUNTIME_ICON, globalItemEntry.getRuntime() == -1
                    ? MESSAGE_REPOSITORY.find("case-opening-tooltip-information-duration-permanent")
                    : timeFormatter.formatDifference(globalItemEntry.getRuntime())
    );
  }

  /**
   * Draws one card 38.75 wide and height units tall; 41.5 * (height / 41.5) is just height.
   * Vertical offsets scale by the ratio height / 41.5. The card layers are a dark outer box, a
   * lighter body from the title bar down to 2 above the bottom, and the title bar drawn over it.
   * Title, icon and value text follow on top.
   */
  private void drawMetaDataCard(double posX, double posY, double height, String title, ResourceLocation icon, String subText) {
    Cuboid cuboid = Cuboid.builder()
            .left((float) posX)
            .top((float) posY)
            .width(116.25f / 3f)
            .height((float) (41.5 * (height / 41.5)))
            .build();

    drawHelper.drawRoundedRect(cuboid, 3, 0xFF080808);

    cuboid = Cuboid.builder()
            .left((float) (posX + 2))
            .top((float) (posY + 2))
            .width((116.25f / 3f) - 4)
            .height((float) (10.5 * (height / 41.5)) - 2)
            .build();

    float initialTextScale = 0.5f;
    // The test reduces to title width > 2 · (38.75·r − 4 − 19.375·r) with r = height / 41.5; at r
    // = 1 a title wider than 30.75 shrinks in steps of 0.05.
    while (posX + (((116.25D / 3D) / 2D) * (height / 41.5D)) + (drawHelper.getStringFontWidth(title, initialTextScale) / 2f) > (posX + ((116.25D / 3D) * (height / 41.5D)) - 4D)) {
      initialTextScale -= 0.05f;
    }

    drawHelper.drawRoundedRect(
            Cuboid.builder()
                    .left((float) (posX + 2))
                    .top(cuboid.top())
                    .right((float) (posX - 2 + (116.25D / 3D)))
                    .bottom((float) (posY - 2 + (41.5D * (height / 41.5D))))
                    .build(),
            3,
            0xFF151515
    );

    drawHelper.drawRoundedRect(cuboid, 3, 0xFF050505);

    // Title centred on the card at posY + 3 + 3.5·r.
    drawHelper.drawScaledFontString(title, (float) (posX + ((116.25D / 3D) / 2D)), (float) (posY + 2 + ((14D / 4) * (height / 41.5D))) + 1f, 0xFFFFFFFF, initialTextScale, false, true);


    drawHelper.bindTexture(icon);
    // Square icon of 17.75·r, centred horizontally; at r = 1 it starts 10.5 from the card's left
    // and 14.5 below its top.
    drawHelper.drawTexturedRect(posX + (((116.25D / 3D) - (17.75D * (height / 41.5D))) / 2D), posY + 1 + ((54D / 4) * (height / 41.5D)), (17.75D * (height / 41.5D)), (17.75D * (height / 41.5D)));


    initialTextScale = 0.45f;
    // At r = 1 the value text must be at most 34.75 wide; otherwise it shrinks in 0.01 steps from
    // 0.45.
    while (posX + 1 + ((((116.25D / 3D) / 2D) * (height / 41.5D)) + 1) + (drawHelper.getStringFontWidth(subText, initialTextScale) / 2f) > (posX + 1 + ((116.25D / 3D) * (height / 41.5D)) - 2D)) {
      initialTextScale -= 0.01f;
    }

    drawHelper.fontRenderer().drawCenteredScaledStringNew(subText, (float) (posX + ((116.25D / 3D) / 2D)), (float) (posY + 1 + ((135D / 4) * (height / 41.5D))) + 1f, 0xFFFFFFFF, initialTextScale);
  }

  /**
   * Draws the tag badge centred 20.25 below the panel top, 6.5 tall, padded 7 on each side of the
   * scaled tag text.
   */
  private void drawItemInfo(PageSectionItem selectedItem) {
    float itemNameY = previewCuboid.top() + 20.25f;

    DefaultGlobalItemTag tag = selectedItem.getGlobalItem().getTag();

    // Without a tag the badge reads UNKNOWN on white.
    String tagName = "Unknown";
    int color = 0xFFFFFFFF;
    if(tag != null) {
      tagName = tag.name();

      // Tag colours are parsed from a #RRGGBB style string.
      color = colorFromString(tag.tagColor());
      if(tag.name().equals("Limited")) {
        // Cycles the tag colour through the rainbow over time
        final double twoPi = Math.PI * 2;
        // At 0.022 per frame one full colour cycle takes about 2π / 0.022 ≈ 286 frames.
        final double time = this.ageInTicks * 0.022;

        // (1 + sin) / 2 maps each channel into 0..255, and the three phases are a third of a turn
        // apart.
        int red = (int) (255 * (1 + Math.sin(time)) / 2);
        int green = (int) (255 * (1 + Math.sin(time + twoPi * 1 / 3)) / 2);
        int blue = (int) (255 * (1 + Math.sin(time + twoPi * 2 / 3)) / 2);
        int combined = red << 16 | green << 8 | blue;
        red =(combined >> 16) & 0xFF;
        green = (combined >> 8) & 0xFF;
        blue =combined  & 0xFF;

        // Color.getRGB yields an opaque ARGB value.
        color = new Color(red, green, blue).getRGB();

      }
    }
    float tagScale = 0.47f;

    final double tagWidth = this.drawHelper.getStringWidth(tagName, tagScale);

    int textColor = 0xFFFFFFFF;
    // Only an exactly white badge gets black text, so the text stays readable.
    if (color == 0xFFFFFFFF) {
      textColor = 0xFF000000;

    }
    drawHelper.drawRoundedRect(
            Cuboid.builder()
                    .left((float) (( previewCuboid.middleOfWidth() - (tagWidth / 2f)) - 7f))
                    .top(itemNameY)
                    .right((float) (previewCuboid.middleOfWidth() + (tagWidth / 2f) + 7f))
                    .bottom(itemNameY + 6.5f)
                    .build(),
            1,
            color
    );

    // 3.25 is half the 6.5 badge height, centring the text vertically.
    this.drawHelper.fontRenderer().drawCenteredScaledStringNew(tagName.toUpperCase(), previewCuboid.middleOfWidth(), itemNameY + 3.25f, textColor, tagScale);

  }

  /**
   * Limits the preview horizontally to the inner panel area and recomputes its scale from
   * this.scale and the scale factor. Sticker items get a clipped, raised region so the model stays
   * clear of the thumbnail row.
   */
  private void drawPlayerPreview() {
    final float borderOffset = 2.75f;
    float offsetY = (isSticker) ? 45 : 0;

    playerPreview.setMinPreviewX(previewPositionCuboid.left() + borderOffset + 1);
    playerPreview.setMaxPreviewX(previewPositionCuboid.right() - borderOffset);
    playerPreview.setCurrentScale(this.scale * 3.9f / getScaleHelper().getScaleFactor());

    if(isSticker) {
      float scissorOffset = 30;
      // With offsetY 45, 2·45 / 3 = 30 cancels scissorOffset, so bottom is the area's bottom and
      // top lies 45 above it.
      float bottom = previewPositionCuboid.bottom() - scissorOffset + (2*offsetY / 3F);
      float top = bottom - (offsetY);

      // The clip ends 30 above the area's bottom, above the sticker row that starts at bottom −
      // 22.5; its top extends 67.5 above top but never past the area's top.
      this.glUtil.prepareScissor(
              previewPositionCuboid.left() + borderOffset + 1,
              Math.max(top - (3 * offsetY  / 2F), previewPositionCuboid.top()),
              previewPositionCuboid.right() - borderOffset,
              previewPositionCuboid.bottom() - scissorOffset,
              scaleHelper
      );

      playerPreview.setMinPreviewY(top);
      playerPreview.setMaxPreviewY(bottom);
    } else {
      playerPreview.setMinPreviewY(previewPositionCuboid.top());
      playerPreview.setMaxPreviewY(previewPositionCuboid.bottom() - borderOffset);
    }
    playerPreview.draw();

    // Paired with prepareScissor above; only opened for stickers.
    if(isSticker) this.glUtil.endScissor();
  }

  @Override
  public net.lanbevel.mod.util.ScaleHelper getScaleHelper() {
    scaleHelper.setSettingsScaleFactor(4);
    return scaleHelper;
  }

  /**
   * Fast path: with a skin already loaded and an existing entity, clears the entity's sticker,
   * cloaks, cosmetics, emotes and user cloak, then calls back at once. Otherwise it asks for the
   * profile textures and builds a new dummy player once a SKIN texture arrives, so the callback
   * runs only for the skin.
   */
  private void loadSkin(Consumer<Void> callback) {
    final GameProfile profile = LanbeVel.getInstance().getMinecraft().getCurrentSession().getSessionProfile();

    if (localTexture != null && mainEntity != null) {
      mainEntity.setSelectedSticker(null);
      mainEntity.setCloaks(new ArrayList<>());
      mainEntity.setCosmetics(new ArrayList<>());
      mainEntity.setEmotes(new ArrayList<>());
      mainEntity.setSelectedUserCloak(null);

      callback.accept(null);
      return;
    }

    minecraftTextureProvider.loadProfileTextures(profile, (textureType, location, texture) -> {
      if (!textureType.equals(MinecraftProfileTexture.Type.SKIN)) {
        return;
      }
      localTexture = texture;
      // Uses the texture's model metadata, falling back to default when absent.
      String playerModelType = Optional.ofNullable(texture.getMetadata("model"))
              .orElse("default");
      mainEntity = new DummyEntityPlayer(
              profile,
              playerModelType,
              location
      );

      callback.accept(null);
    });
  }

  private void initialPreviewCuboid() {
  }
  /**
   * Reads characters 1 to 6 as three hex pairs, skipping the leading character. Example: #FF8000
   * gives 255, 128, 0 and 0xFFFF8000. Shorter strings or non-hex digits make it throw.
   */
  private int colorFromString(String colorCode) {
    int r = Integer.valueOf( colorCode.substring( 1, 3 ), 16 );
    int g = Integer.valueOf( colorCode.substring( 3, 5 ), 16 );
    int b = Integer.valueOf( colorCode.substring( 5, 7 ), 16 );

    return 0xFF000000 + (r << 16) + (g << 8) + b;
  }

  /**
   * Maps the item's type name, case-insensitively, to its category icon; unknown types resolve to
   * UNDEFINED and give null.
   */
  public static ResourceLocation getItemCategoryIcon(PageSectionItem item) {
    return getItemCategoryIconForItemType(item.getGlobalItem().getItemType());
  }

  public static ResourceLocation getItemCategoryIconForItemType(String item) {
    final ItemType itemType = findItemTypeFromString(item);
    switch (itemType) {
      case COSMETIC:
        return  COSMETIC_ICON;
      case CAPE:
        return  CAPE_ICON;
      case EMOTE:
        return EMOTE_ICON;
      case STICKER:
        return STICKER_ICON;
      default:
        return null;
    }
  }

  /**
   * Sets up the dummy player for the item once the skin is available. It builds an active Item
   * with timestamp −1 from the registry id and type, then applies per-type scale, yaw, offset and
   * preview mode.
   */
  public void setItem(PageSectionItem selectedItem) {
    this.selectedItem = selectedItem;

    loadSkin(xVoid -> {
      // Reads the field when the callback runs, so a later setItem call before a pending skin load
      // wins.
      PageSectionItem inventoryItem = this.selectedItem;
      int id = inventoryItem.getGlobalItem().getItemId();

      ItemType itemType = findItemTypeFromString(inventoryItem.getGlobalItem().getItemType());
      Item item = Item.builder()
              .registryId(id)
              .type(itemType)
              .timestamp(-1L)
              .state(ItemState.ACTIVE)
              .build();

      float offsetY = 4;
      int yaw = 0;
      int bodyRotation = -3;
      this.scale = 35;
      this.isSticker = false;
      playerPreview.setCanRotateYaw(true);
      playerPreview.setCanRotateBody(true);
      playerPreview.setMinScale(36);
      playerPreview.setScissor(true);
      float headHeight = 0;
      PlayerPreview.PreviewMode previewMode = null;

      if (itemType.equals(ItemType.COSMETIC)) {
        final CombinedCosmeticRepository combinedCosmeticRepository = LanbeVel.getInjector()
                .getInstance(CombinedCosmeticRepository.class);

        final Class<? extends Cosmetic> cosmeticClass = cosmeticRegistry.getCosmetic(id);
        // Ids that are neither a registered class nor a combined cosmetic return early, skipping
        // the preview init and the rescale below.
        if(cosmeticClass == null && !combinedCosmeticRepository.containsId(id)) return;

        Cosmetic cosmetic = null;

        if(cosmeticClass == null) {
          // Combined cosmetics come from the repository; class-based ones are created through
          // Guice.
          cosmetic = combinedCosmeticRepository.findById(id).get();
        } else {
          cosmetic = LanbeVel.getInjector().getInstance(cosmeticClass);
        }

        cosmetic.init(item, mainEntity);

        if(cosmetic instanceof CombinedCosmetic) {
          final CombinedCosmetic combinedCosmetic = (CombinedCosmetic) cosmetic;

          // Combined cosmetics need load after init before they can be drawn.
          combinedCosmetic.load();
        }

        // Kept for the height rescale after init.
        headHeight = (float) cosmetic.customHeadHeight();

        mainEntity.setCosmetics(Collections.singletonList(cosmetic));
        previewMode = PlayerPreview.PreviewMode.COSMETICS_OR_CAPES;
      } else if (itemType.equals(ItemType.CAPE)) {
        Cloak cloak = cloakRegistry.getCloak(id);
        if(cloak != null) {
          mainEntity.setSelectedUserCloak(new UserCloak(item, cloak));
          // Turns the model around so the cloak on its back faces the viewer.
          yaw = 180;
        }

        previewMode = PlayerPreview.PreviewMode.COSMETICS_OR_CAPES;
      } else if (itemType.equals(ItemType.EMOTE)) {
        // Emote ids are cast to short, so values outside the short range wrap.
        Emote emote = emoteRegistry.get((short) id);
        if (emote != null) mainEntity.getEmoteRenderer().setEmote(emote, mainEntity);

        previewMode = PlayerPreview.PreviewMode.EMOTES;
      } else if (itemType.equals(ItemType.STICKER)) {

        // The pack is matched by item id; with no match the list stays empty and updateSticker(0)
        // selects nothing.
        Optional<StickerPack> first = stickerInitializer.getStickerConfig().getStickerPacks().stream()
                .filter(stickerPack -> stickerPack.getId() == inventoryItem.getGlobalItem().getItemId())
                .findFirst();

        currentStickers.clear();
        first.ifPresent(stickerPack -> {
          currentStickers.addAll(stickerPack.getStickers());
        });

        updateSticker(0);
        // Stickers use a larger scale, a side yaw of 55, no preview clipping and a fixed body,
        // since drawPlayerPreview does its own clipping.
        offsetY = 0;
        this.scale = 40;
        yaw = 55;
        this.isSticker = true;

        playerPreview.setScissor(false);
        previewMode = PlayerPreview.PreviewMode.COSMETICS_OR_CAPES;
        playerPreview.setCanRotateBody(false);
      }

      // UNDEFINED types leave previewMode null, so the preview keeps its previous setup.
      if (previewMode != null) {
        playerPreview.init(previewMode, mainEntity, scale, 0F, offsetY, yaw, bodyRotation, 0F, 0F, 0F, 0F);
      }

      if(playerPreview.getFakePlayerModel() != null) {
        final float height = playerPreview.getFakePlayerModel().getHeight2d(playerPreview.getPlayerY(),
                scale,
                headHeight);

        final float heightNormal = playerPreview.getFakePlayerModel().getHeight2d(playerPreview.getPlayerY(),
                scale,
                0
        );

        // Shrinks tall cosmetics to fit. Example: if the custom head height makes the model 1.25
        // times taller, scaleHead = 0.8. Scale then becomes 35 · 0.8 / 1.1 ≈ 25.45 and offsetY 4 ·
        // 1.4 / 0.8 = 7. With equal heights scale still drops to about 31.8 and offsetY rises to
        // 5.6.
        if(!itemType.equals(ItemType.STICKER)) {
          final float scaleHead = heightNormal / height;
          this.scale = this.scale * scaleHead / 1.1F;

          offsetY = offsetY * 1.4f / scaleHead;
        }
      }
      // Applied after init so the rescaled value replaces the one passed to init.
      playerPreview.setCurrentScale(this.scale * 3.9f / getScaleHelper().getScaleFactor());
      playerPreview.setPreviewOffsetY(offsetY);
    });
  }

  /**
   * Advances the highlighted sticker and wraps to 0 past the end; with an empty list it resets to
   * 0 and updateSticker does nothing.
   */
  private void cycleNextSticker() {

    if (!this.isSticker) return;

    this.currentStickerId++;
    if (this.currentStickerId >= this.currentStickers.size()) {
      this.currentStickerId = 0;
    }

    updateSticker(this.currentStickerId);
  }

  /**
   * A fresh StickerPlay stamped with the current time restarts the sticker's playback on the
   * entity. Indexes out of range are ignored, but isSticker is still set.
   */
  private void updateSticker(int stickerId) {
    if (this.currentStickers != null && stickerId < this.currentStickers.size() && stickerId >= 0) {
      Sticker sticker = this.currentStickers.get(stickerId);
      StickerPlay stickerPlay = new StickerPlay(System.currentTimeMillis(), sticker);

      if (sticker != null) {
        mainEntity.setSelectedSticker(stickerPlay);
      }
    }
    this.isSticker = true;
  }


  /**
   * Linear case-insensitive match on enum names; a null or unknown name gives UNDEFINED.
   */
  public static ItemType findItemTypeFromString(String name) {
    for (final ItemType value : ItemType.values()) {
      if (value.name().equalsIgnoreCase(name)) return value;
    }

    return ItemType.UNDEFINED;
  }

  @Override
  public void tick() {

    if(this.selectedItem != null && playerPreview != null && mainEntity != null) {
      playerPreview.tick();

      if(mainEntity != null) {
        EmoteRenderer emoteRenderer = mainEntity.getEmoteRenderer();
        if(emoteRenderer != null) {
          emoteRenderer.update(mainEntity);
        }
      }
    }
  }

  /**
   * Panel height is the host height minus 8, and its width follows the 116.25 : 148.5 ratio from
   * getWidth, centred in the host. Left is clamped to leave 45.25 for the cards and right to stay
   * 4 inside. Example: host left 0, width 300, height 156 gives width ≈ 115.86, left ≈ 92.07 and
   * right ≈ 207.93.
   */
  public void setPosition(Cuboid cartSelectionCuboid) {
    float left = Math.max(
            (cartSelectionCuboid.left() + 4 + 41.25f),
            cartSelectionCuboid.left() + (cartSelectionCuboid.width() - getWidth(cartSelectionCuboid.height() - 8)) / 2F
    );
    float right = Math.min(
            cartSelectionCuboid.right() - 4,
            (cartSelectionCuboid.left() + (cartSelectionCuboid.width() + getWidth(cartSelectionCuboid.height() - 8)) / 2F)
    );
    Cuboid animationCuboid = Cuboid.builder()
            .left(left)
            .top(cartSelectionCuboid.top() + 4)
            .right(right)
            .bottom(cartSelectionCuboid.bottom() - 4)
            .build();

    // Each edge is pulled toward the centre by half the span times (1 − progress); at progress 0.5
    // the panel is half its full width and height.
    previewCuboid = Cuboid.builder()
            .left(left + (animationCuboid.width() / 2F) * (1 - (float) interpolationHelperGui.getProgress()))
            .top(cartSelectionCuboid.top() + 4 + (animationCuboid.height() / 2F) * (1 - (float) interpolationHelperGui.getProgress()))
            .right(right - (animationCuboid.width() / 2F) * (1 - (float) interpolationHelperGui.getProgress()))
            .bottom(cartSelectionCuboid.bottom() - 4 - (animationCuboid.height() / 2F) * (1 - (float) interpolationHelperGui.getProgress()))
            .build();



    float topOffset = 3;
    // Starts 30.5 below the panel top, below the top bar and the tag badge that ends at 26.75.
    previewPositionCuboid = Cuboid.builder()
            .left(previewCuboid.left())
            .top(previewCuboid.top() + 27.5f + topOffset)
            .right(previewCuboid.right())
            .bottom(previewCuboid.bottom())
            .build();
  }

  private float getWidth(float height) {
    return (116.25f) * (height / 148.5f);
  }

  /**
   * Chosen so that a container height of 140.5 gives the full 41.5 card height, with each unit
   * less removing a third of a unit.
   */
  private float getMetaHeight(float containerHeight) {
    return 41.5f - ((140.5f - containerHeight) / 3f);
  }


  @Override
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {

    if(this.isSticker && this.stickerPositions != null) {
      for (int i = 0; i < this.stickerPositions.size(); i++) {
        if (drawHelper.isInBounds(this.stickerPositions.get(i), mouseX, mouseY)) {
          this.currentStickerId = i;

          updateSticker(this.currentStickerId);

          this.stickerCycleStartTime = System.currentTimeMillis();

          return;
        }
      }
    }

    if (drawHelper.isInBounds(this.previewCuboid, mouseX, mouseY)
            && this.previewPositionCuboid != null
            && drawHelper.isInBounds(this.previewPositionCuboid, mouseX, mouseY)
    ) {
      playerPreview.mouseClicked(mouseX, mouseY, mouseButton, 30);
    }
  }

  @Override
  public void mouseDragged(int mouseX, int mouseY, int mouseButton, int startMouseX, int startMouseY) {
    // Drags go to the preview wherever they start.
    playerPreview.mouseDragged(mouseX, mouseY, mouseButton, startMouseX, startMouseY, 2, 30);
  }

  /**
   * Supplies the entry whose runtime the duration card shows.
   */
  public void setEntry(GlobalItemEntry globalItemEntry) {
    this.globalItemEntry = globalItemEntry;
  }
  @Override
  public void onEscape() {
    super.onEscape();
    super.onClose0();
    this.isOpened = false;
  }

  @Inject
  public QuickViewGuiOverlay(ScaleHelper scaleHelper,
                             IDrawHelper drawHelper,
                             TimeFormatter timeFormatter,
                             MinecraftTextureProvider minecraftTextureProvider) {
    this.scaleHelper = scaleHelper;
    this.drawHelper = drawHelper;
    this.timeFormatter = timeFormatter;
    this.minecraftTextureProvider = minecraftTextureProvider;
  }
}
