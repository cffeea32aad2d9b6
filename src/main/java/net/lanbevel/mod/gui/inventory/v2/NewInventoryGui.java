/*
 * Inventory screen that fetches the player's owned items in the background, turns each into a
 * CaseCart card and files the cards into named page sections, which the inventory, page-section
 * and preview components then draw and take input for. initGui starts the item load once per
 * instance, one pool task per entry, and each task adds its entry to a shared synchronized list.
 * Once that list's size matches the entry count, checkFinishedLoading runs a single time to add
 * case cards, refresh the selected section and mark duplicates. The first initGui0 call only
 * switches the GUI scale to 2, and guiClosed puts the saved scale back.
 */
package net.lanbevel.mod.gui.inventory.v2;

import com.google.inject.Inject;
import com.google.inject.Injector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.OptionalInt;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import net.lanbevel.api.color.ModColor;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.api.gui.ScaleHelperGui;
import net.lanbevel.api.gui.annotation.EnableOnlineWidget;
import net.lanbevel.api.gui.elements.button.BackButton;
import net.lanbevel.api.gui.elements.button.shop.ImageShopButton;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.api.system.LinkOpener;
import net.lanbevel.caseopening.cases.DefaultCase;
import net.lanbevel.caseopening.cases.DefaultGlobalItem;
import net.lanbevel.caseopening.cases.user.CaseEntry;
import net.lanbevel.caseopening.item.GlobalItemEntry;
import net.lanbevel.caseopening.item.GlobalItemOption;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.action.ActionService;
import net.lanbevel.mod.cases.CaseService;
import net.lanbevel.mod.cases.cart.CaseBackgrounds;
import net.lanbevel.mod.cases.cart.CaseCart;
import net.lanbevel.mod.cases.cart.CaseCartEntryType;
import net.lanbevel.mod.cases.cart.ShopImage;
import net.lanbevel.mod.cases.cart.factory.GlobalItemCaseCartFactory;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.cosmetic.Cosmetic;
import net.lanbevel.mod.cosmetic.CosmeticRegistry;
import net.lanbevel.mod.cosmetic.combined.CombinedCosmetic;
import net.lanbevel.mod.cosmetic.combined.CombinedCosmeticRepository;
import net.lanbevel.mod.economy.EconomyListener;
import net.lanbevel.mod.font.FontRenderer;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.gui.inventory.v2.inventory.InventoryComponent;
import net.lanbevel.mod.gui.inventory.v2.page.DefaultPageSections;
import net.lanbevel.mod.gui.inventory.v2.page.PageSection;
import net.lanbevel.mod.gui.inventory.v2.page.PageSectionItem;
import net.lanbevel.mod.gui.inventory.v2.page.PageSectionItemType;
import net.lanbevel.mod.gui.inventory.v2.page.PageSectionTable;
import net.lanbevel.mod.gui.inventory.v2.page.component.PageSectionComponent;
import net.lanbevel.mod.gui.inventory.v2.preview.InventoryPreviewComponent;
import net.lanbevel.mod.gui.minecraft.OnlineStatusWidget;
import net.lanbevel.mod.gui.settings.ModSettingsGui;
import net.lanbevel.mod.integration.IntegrationService;
import net.lanbevel.mod.present.MinecraftPreviewOverlay;
import net.lanbevel.mod.resell.ResellRepository;
import net.lanbevel.mod.shop.gui.GuiIngameShop;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.ScaleHelper;
import net.lanbevel.mod.util.animation.FadeInOutHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;
import net.lanbevel.protocol.action.Action;
import net.lanbevel.protocol.action.ActionType;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ItemOption;
import net.lanbevel.protocol.item.ItemType;

/**
 * Screen holding the selected section and card, forwarding draw, tick, click, drag and scroll
 * events to its three components, and drawing its own top bar, player panel and help icon.
 */
@EnableOnlineWidget
public class NewInventoryGui extends ScaleHelperGui {

  /**
   * Static injector that builds cosmetic instances from the class the registry maps an item id to.
   */
  private static final Injector INJECTOR = LanbeVel.getInjector();

  /**
   * Static, so it holds the entry list from the most recent load of any instance;
   * getGlobalItemEntries reads it without an instance.
   */
  private static List<GlobalItemEntry> globalItemEntries = new ArrayList<>();
  private final ScaleHelper scaleHelper;
  private final CaseService caseService;
  private final CosmeticRegistry cosmeticRegistry;
  private final ActionService actionService;
  private final ModConfig modConfig;
  private final Mouse mouse;
  private final IntegrationService integrationService;
  private final PageSectionTable pageSectionTable;
  private final InventoryPreviewComponent previewComponent;
  private final InventoryComponent inventoryComponent;
  private final PageSectionComponent pageSectionComponent;
  private final IWidgetFactory widgetFactory;
  /**
   * Pool tasks append to this from many threads, hence the synchronized wrapper; its size is
   * compared with the entry count to detect the end of loading.
   */
  private final List<GlobalItemEntry> loaded = Collections.synchronizedList(new ArrayList<>());
  /**
   * getAndSet in checkFinishedLoading lets only the first task that sees a full count run the
   * post-load step.
   */
  private final AtomicBoolean finishedLoading = new AtomicBoolean();
  /**
   * initGui can run more than once on one instance; this flag keeps the item load to a single run.
   */
  private boolean loadedInventoryContents;
  private final ResellRepository resellRepository;
  private PageSection selectedPageSection;
  private PageSectionItem selectedItem;
  /**
   * Replaced by the list from caseEntries once every item entry has been processed; empty until
   * then.
   */
  private List<CaseEntry> defaultCases = new ArrayList<>();
  /**
   * Runs one task per item entry and is shut down by checkFinishedLoading after the last entry is
   * counted.
   */
  private ExecutorService globalItemEntryExecutor = Executors.newFixedThreadPool(30);
  /**
   * Empty until the first initGui0 call, which stores the previous scale factor here so guiClosed
   * can restore it.
   */
  private OptionalInt initialScale = OptionalInt.empty();

  /**
   * Has an empty body here; initGui calls it first on every init.
   */
  public void checkIfIntroductionMustBeOpened() {
  }

  /**
   * Keeps the gift lookup in initializePresentsInGui to one request per instance.
   */
  private boolean checked;

  /**
   * Asks the case service for gift entries once and, if any exist, shows them in a preview
   * overlay; the callback runs asynchronously, not on the thread that called initGui.
   */
  private void initializePresentsInGui() {
    if (!this.checked) {
      this.checked = true;
      this.caseService.listGiftEntries().thenAcceptAsync(giftEntries -> {
        // An empty gift list leaves the current overlay as it is.
        if (!giftEntries.isEmpty()) {
          MinecraftPreviewOverlay minecraftPreviewOverlay = LanbeVel.getInjector().getInstance(
              MinecraftPreviewOverlay.class);
          minecraftPreviewOverlay.setGiftEntries(giftEntries);
          this.setCurrentOverlay(minecraftPreviewOverlay);
        }
      });
    }
  }

  /**
   * On the first call it records the current scale factor, cast to int, forces scale 2 and returns
   * without calling super.initGui0; later calls go straight to super because initialScale is then
   * present.
   */
  @Override
  public void initGui0() {
    if (!this.initialScale.isPresent()) {
      this.initialScale = OptionalInt.of((int) drawHelper.getScale().getScaleFactor());
      drawHelper.setScale(2);
      drawHelper.updateScale();
      return;
    }

    super.initGui0();
  }

  /**
   * Widgets and components are rebuilt on every init, while the item load, gift check and default
   * section selection happen only the first time, so a re-init keeps loaded cards and the user's
   * section.
   */
  @Override
  protected void initGui() {


    // Triggen --> OF DA INTRODUCTION
    this.checkIfIntroductionMustBeOpened();

    // Position and size are divided by the scale helper's ratio to the original scale, so the
    // button keeps the same on-screen size at other scales; clicking passes null to displayGui, as
    // onEscape does.
    this.addWidget(new BackButton((float) (5 / this.scaleHelper.getRatioToOriginal()),
        (float) (5 / this.scaleHelper.getRatioToOriginal()),
        (float) (20 / this.scaleHelper.getRatioToOriginal()),
        clickedButton -> this.guiFactory.displayGui(null))
        .withCustomFont(Fonts.ARIAL_ROUNDED));

    // The online status widget is placed relative to the scaled screen width.
    this.addWidget(new OnlineStatusWidget(this.scaleHelper.getScaledWidth(), this.scaleHelper));
    this.initialComponents();

    if (!this.loadedInventoryContents) {
      this.loadedInventoryContents = true;
      this.loadingInventoryContents();
    }

    this.initializePresentsInGui();

    // Only the first init picks a section; resetSelected false, and since nothing is selected yet
    // this just stores ENABLED and sets the category.
    if (this.selectedPageSection == null) {
      this.selectPageSelection(
          this.pageSectionTable.findByName(DefaultPageSections.ENABLED.getName()), false);
    }

    this.resellRepository.update();

    this.configureDefaultButtons();
    this.configureRightPosition();
  }

  /**
   * Places the settings and shop buttons side by side in the bottom strip, 3 units either side of
   * the middle. For the 38.5-high strip and 15-high buttons, buttonTop = top + (38.5 - 15) / 2 =
   * top + 11.75, so the settings button spans middle-123 to middle-3 and the shop button spans
   * middle+3 to middle+123.
   */
  private void configureDefaultButtons() {
    float buttonWidth = 120;
    float middle = this.getWidth() / 2;
    float buttonHeight = 15;
    float top = this.getHeight() - 38.5f;
    float bottom = this.getHeight();
    float height = bottom - top;

    float buttonTop = top + (height - buttonHeight) / 2;

    this.addWidget(this.widgetFactory.createModButton(middle - 3 - buttonWidth, buttonTop,
            buttonWidth, buttonHeight, this.messageRepository.find("settings"),
            button -> LanbeVel.getInjector().getInstance(IGuiFactory.class)
                .displayGui(ModSettingsGui.class))
        .withTextScale(0.7f)
        .withCustomFont(Fonts.ARIAL_ROUNDED));

    this.addWidget(new ImageShopButton(this.messageRepository.find("inventory-shop"),
        middle + 3, buttonTop, buttonWidth,
        buttonHeight, button -> this.guiFactory.displayGui(GuiIngameShop.class))
        .withTextScale(0.7f)
        .withCustomFont(Fonts.ARIAL_ROUNDED));
  }

  /**
   * Clears the selected card, restores the scale captured by initGui0 and, when a world is loaded,
   * sends an UPDATE_COSMETICS action with an empty payload and reloads the local player's items.
   */
  @Override
  protected void guiClosed() {
    this.selectedItem = null;
    if (this.initialScale.isPresent()) {
      drawHelper.setScale(this.initialScale.getAsInt());
      drawHelper.updateScale();
    }

    if (this.minecraft.isIngame()) {
      this.actionService.playAction(
          new Action(ActionType.UPDATE_COSMETICS, new byte[0]));
      this.minecraft.getEntityPlayer().loadItems();
    }
  }

  /**
   * The cart component is given the inventory component rather than the screen, and is initialized
   * after it.
   */
  private void initialComponents() {
    this.inventoryComponent.initial(this);
    this.pageSectionComponent.initialize(this);
    this.previewComponent.initial(this);
    this.inventoryComponent.cartComponent().initial(this.inventoryComponent);
  }

  /**
   * Fetches inventory contents and hands each entry to the pool. A task builds a CaseCart with
   * metadata, checkbox, new-item badge and settings layer as they apply, wraps it in a
   * PageSectionItem and adds it to sections. Every return path of a task adds its entry to loaded
   * and calls checkFinishedLoading, so the last task to finish starts the post-load step.
   */
  private void loadingInventoryContents() {
    this.caseService.listInventoryContents().thenAccept(globalItemEntries -> {
      NewInventoryGui.globalItemEntries = globalItemEntries;
      PageSection allPage = this.pageSectionTable.findByName(DefaultPageSections.ALL.getName());

      // With no entries, loaded size 0 already equals 0, so checkFinishedLoading goes straight on
      // to load the cases.
      if (globalItemEntries.isEmpty()) {
        this.checkFinishedLoading(allPage, globalItemEntries);
        return;
      }

      final PageSection wingsPage = this.pageSectionTable.findByName(
          DefaultPageSections.WINGS.getName());

      for (GlobalItemEntry globalItemEntry : globalItemEntries) {
        this.globalItemEntryExecutor.execute(() -> {
          DefaultGlobalItem globalItem = globalItemEntry.getGlobalItem();

          // Items whose name contains "INVALID" count as loaded but get no card.
          if (globalItem.getName().contains("INVALID")) {
            this.loaded.add(globalItemEntry);

            this.checkFinishedLoading(allPage, globalItemEntries);
            return;
          }

          GlobalItemCaseCartFactory globalItemCaseCartFactory = GlobalItemCaseCartFactory.of(
              globalItem);
          // Metadata values are strings: tag sort id, purchase timestamp, enabled flag and tag
          // name as rarity; case cards later use "0", "0" and "false".
          CaseCart caseCart = globalItemCaseCartFactory.createCaseCart().toBuilder()
              .withCustomMetadata("sort-id",
                  "" + globalItem.getTag()
                      .sortId())
              .withCustomMetadata("buy-date", "" + globalItemEntry.getTimestamp())
              .withCustomMetadata("enabled", "" + globalItemEntry.isEnabled())
              .withCustomMetadata("rarity", globalItem.getTag().name()).build();

          // Only COSMETIC and CAPE items get a checkbox, preset to the entry's enabled state.
          final List<String> selectableTypes = Arrays.asList("COSMETIC", "CAPE");
          if (selectableTypes.contains(globalItem.getItemType())) {
            caseCart.configureCheckBox();
            caseCart.setChecked(globalItemEntry.isEnabled());
          }
          // An item bought within the last 24 hours gets the badge layer. With now = T, beginDate
          // = T - 86,400,000 ms, so an item bought two hours ago has buyDate > beginDate and is
          // badged.
          final long buyDate = globalItemEntry.getTimestamp();
          final long beginDate = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1);
          if (beginDate < buyDate) {
            caseCart.configureBadgeLayer();
          }

          boolean wings = false;
          // A section named after the item type; if none matches, the card skips this step but
          // still goes into ALL and, when enabled, ENABLED.
          final PageSection pageSection = this.pageSectionTable.findByName(
              globalItem.getItemType());

          if (globalItem.getItemType().equals("COSMETIC")) {
            Class<? extends Cosmetic> cosmeticsById = this.cosmeticRegistry.getCosmeticsById()
                .get(
                    globalItem.getItemId());
            CombinedCosmeticRepository cosmeticRepository = LanbeVel.getInjector()
                .getInstance(CombinedCosmeticRepository.class);
            // An id known to neither the cosmetic registry nor the combined repository is counted
            // as loaded without a card.
            if (cosmeticsById == null && !cosmeticRepository.containsId(globalItem.getItemId())) {
              this.loaded.add(globalItemEntry);

              this.checkFinishedLoading(allPage, globalItemEntries);
              return;
            }

            Cosmetic cosmetic = null;
            // The registry's class mapping wins; the combined repository is consulted only when
            // the registry has no class for the id.
            if (cosmeticsById == null) {
              cosmetic = cosmeticRepository.findById(globalItem.getItemId())
                  .get();
            } else {
              cosmetic = INJECTOR.getInstance(cosmeticsById);
            }

            if (cosmetic == null) {
              this.loaded.add(globalItemEntry);

              this.checkFinishedLoading(allPage, globalItemEntries);
              return;
            }

            // Wings are detected by a case-insensitive "wings" in the display name, not by item
            // type.
            wings = cosmetic.getDisplayName().toLowerCase().contains("wings");

            // The entry's options are copied into a protocol Item whose id and registry id are
            // both the global item id; the cosmetic is initialized with it and null.
            List<ItemOption> options = new ArrayList<>();
            for (GlobalItemOption itemOption : globalItemEntry.getItemOptions()) {
              options.add(ItemOption.newBuilder().withOption(itemOption.option())
                  .withValue(itemOption.value()).build());
            }
            Item build = Item.builder().id(globalItem.getItemId()).type(
                    ItemType.valueOf(globalItem.getItemType())).registryId(globalItem.getItemId())
                .options(options).build();
            cosmetic.init(build, null);

            if (cosmetic instanceof CombinedCosmetic) {
              ((CombinedCosmetic) cosmetic).load();
            }

            // The settings layer is added only when the cosmetic returns a non-empty settings list
            // for this screen.
            if (!cosmetic.getSettings(this).isEmpty()) {
              caseCart.configureSettingsLayer();
              caseCart.configureSettings();
            }
          }

          // Stickers get the item id as their preview id, matched case-insensitively on type.
          if (globalItem.getItemType().equalsIgnoreCase("STICKER")) {
            caseCart.setPreviewItemId(globalItem.getItemId());
          }

          caseCart.initialize();
          // The checked state is applied again after initialize, for every item type, not only the
          // checkbox types.
          caseCart.setChecked(globalItemEntry.isEnabled());

          PageSectionItem item = new PageSectionItem(caseCart, PageSectionItemType.ITEM, globalItem,
              new DefaultCase());

          // Enabled items also go into ENABLED; every card goes into ALL.
          if (globalItemEntry.isEnabled()) {
            this.pageSectionTable.findByName(DefaultPageSections.ENABLED.getName())
                .addItem(item);
          }
          allPage.addItem(item);
          if (pageSection != null) {
            pageSection.addItem(item);
          }
          // A wings card is added to WINGS and any card with the same global item id is removed
          // from COSMETIC, so wings are listed under WINGS instead.
          if (wings) {
            wingsPage.addItem(item);
            this.pageSectionTable.findByName(DefaultPageSections.COSMETIC.getName())
                .getItems()
                .removeIf(
                    pageSectionItem -> pageSectionItem.getGlobalItem().getId() == item.getGlobalItem()
                        .getId());
          }
          // Counted only after the card is in every section, so the finish step sees all placed
          // cards.
          this.loaded.add(globalItemEntry);

          this.checkFinishedLoading(allPage, globalItemEntries);
        });
      }
    });
  }

  /**
   * For each duplicate entry, finds the first card in any section with the same item id and a
   * case-insensitively equal type, sets its duplicated amount to 1 + amount and adds it to
   * DUPLICATES when amount is at least 1. Example: amount 2 gives a duplicated amount of 3.
   * COSMETIC entries with item id 0 are skipped.
   */
  private void loadDuplicatedItems() {
    this.caseService.listDuplicatedItems()
        .thenAcceptAsync(duplicatedItemEntries -> duplicatedItemEntries.forEach(duplicatedItemEntry -> {
          if (duplicatedItemEntry.getItemType().equals("COSMETIC") &&
              duplicatedItemEntry.getItemId() == 0) {
            return;
          }

          PageSection pageSection = this.pageSectionTable.findByName(
              DefaultPageSections.DUPLICATES.getName());

          for (PageSection section : this.pageSectionTable.getSections()) {
            for (PageSectionItem item : section.getItems()) {
              if (item.getGlobalItem() != null) {
                DefaultGlobalItem globalItem = item.getGlobalItem();
                if (duplicatedItemEntry.getItemId() == globalItem.getItemId() &&
                    globalItem.getItemType().equalsIgnoreCase(duplicatedItemEntry.getItemType())) {
                  item.getCaseCart().setDuplicatedAmount(1 + duplicatedItemEntry.getAmount());
                  if (duplicatedItemEntry.getAmount() >= 1) {
                    pageSection.addItem(item);
                  }
                  // Returns from the forEach lambda, so only this entry's search ends and the next
                  // duplicate entry is processed.
                  return;
                }
              }
            }
          }
        }));
  }

  /**
   * Runs past the guard only when every entry is counted and the flag was still false. With 5
   * entries, the task that brings loaded to 5 proceeds; any other caller returns early. It then
   * adds a case card per case entry to ALL and CASES, reselects the current section, updates the
   * preview and loads duplicates.
   */
  private void checkFinishedLoading(PageSection allPage, List<GlobalItemEntry> globalItemEntries) {
    if (this.loaded.size() != globalItemEntries.size() || this.finishedLoading.getAndSet(true)) {
      return;
    }
    // Every entry task has run by now and contents load once per instance, so the pool can wind
    // down.
    this.globalItemEntryExecutor.shutdown();

    this.caseService.caseEntries().thenAcceptAsync(defaultCases -> {
      this.defaultCases = defaultCases;

      PageSection casesPage = this.pageSectionTable.findByName(
          DefaultPageSections.CASES.getName());

      for (CaseEntry defaultCase : defaultCases) {
        // Case cards use a background color looked up by case name, the case's image URL and
        // SHA-1, its amount as case count, and fixed sort and date metadata.
        CaseCart build = CaseCart.newBuilder().withName(defaultCase.getName()).withShopImageLayer(
                ShopImage.builder()
                    .backgroundColor(
                        CaseBackgrounds.findHexColorByName(defaultCase.getName())).imageUrl(
                        defaultCase.getCaseCartUrl()).imageSha1(defaultCase.getCaseCartSha1()).build())
            .withEntryType(CaseCartEntryType.CASE).withCasesSize(defaultCase.getAmount())
            .withCustomMetadata("sort-id", "0").withCustomMetadata("buy-date", "0")
            .withCustomMetadata("enabled", "false").build();
        build.initialize();

        // A case card carries an empty DefaultGlobalItem and a DefaultCase holding only the case
        // id.
        PageSectionItem pageSectionItem = new PageSectionItem(build, PageSectionItemType.CASE,
            DefaultGlobalItem.builder().build(),
            DefaultCase.builder().caseId(defaultCase.getCaseId()).build());
        allPage.addItem(pageSectionItem);
        casesPage.addItem(pageSectionItem);
      }

      // Reselecting the current section calls setCategory again so the inventory shows the cards
      // just added; the names match, so the context menu is left open.
      this.selectPageSelection(this.selectedPageSection, false);
      this.previewComponent.updateItems();
      // Runs last, after every item card is in its sections, because it searches all sections for
      // matching cards.
      this.loadDuplicatedItems();
    });
  }

  /**
   * Both components re-lay out their right-hand positions; initGui calls this last.
   */
  public void configureRightPosition() {
    this.pageSectionComponent.configureRightPosition();
    this.inventoryComponent.configureRightPosition();
  }

  /**
   * Order sets layering: backgrounds, then the three components, then the inventory hover so it
   * covers them, then the help icon and the player panel.
   */
  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    this.drawModBackgroundWithDarkCenter(28.5f, 36.25f);
    this.drawInventoryBackground();

    this.inventoryComponent.drawScreen(mouseX, mouseY);
    this.pageSectionComponent.drawScreen(mouseX, mouseY);
    this.previewComponent.drawScreen(mouseX, mouseY);

    this.inventoryComponent.drawHover(mouseX, mouseY);

    renderDiscordInfo(mouseX, mouseY);

    renderInfo(mouseX, mouseY, partialTicks);
  }

  /**
   * Draws the top-right player panel: rounded background, player head with overlay texture, name,
   * jewel icon and jewel count. The field is 25 * scaleRatio plus the name width, clamped to
   * 60..100 * scaleRatio. With ratio 1 and a 50-unit name, nameWidth = 40 and the width is 65 at
   * font scale 0.8; a 125-unit name gives nameWidth 100 > 75, so the width is 100 and the font
   * scale 75/100 * 0.8 = 0.6.
   */
  public void renderInfo(int mouseX, int mouseY, float partialTicks) {

    FontRenderer fontRenderer = Fonts.OPEN_SANS.renderer();

    String playerName = this.minecraft.getCurrentSession().getSessionProfile().getName();

    if (playerName == null) {
      return;
    }

    if (fontRenderer == null) {
      return;
    }

    float scaleRatio = OnlineStatusWidget.getScaleRatio(scaleHelper);

    // A ratio of 0 from the status widget falls back to 0.75.
    if (scaleRatio == 0) {
      scaleRatio = 0.75f;
    }

    float screenWidth = scaleHelper.getScaledWidth();

    float y = 5 * scaleRatio;
    float height = 20 * scaleRatio;
    float paddingRight = 5 * scaleRatio;
    float minFieldWidth = 60 * scaleRatio;
    float maxFieldWidth = 100 * scaleRatio;
    float nameWidth = (fontRenderer.getStringWidth(playerName) * scaleRatio) * .8f;
    float maxNameWidth = maxFieldWidth - 25 * scaleRatio;
    float statusWidth = Math.max(minFieldWidth,
        Math.min(maxFieldWidth, 25 * scaleRatio + nameWidth));
    float fontScale =
        nameWidth > maxNameWidth ? (maxNameWidth / nameWidth) * scaleRatio * .8f : .8f * scaleRatio;
    float textBottom =
        screenWidth - paddingRight - paddingRight - statusWidth + (14 - (fontScale * 9.5f + 5))
            + fontScale * 10;

    this.drawHelper.drawRoundedRect(
        Cuboid.builder()
            .left(screenWidth - paddingRight - statusWidth)
            .top(y)
            .right(screenWidth - paddingRight)
            .bottom(y + height)
            .build(),
        2 * scaleRatio, -15717628);

    playerName = this.minecraft.getCurrentSession().getSessionProfile().getName();
    nameWidth = (fontRenderer.getStringWidth(playerName) * scaleRatio) * .8f;
    maxNameWidth = maxFieldWidth - 25 * scaleRatio;
    statusWidth = Math.max(minFieldWidth, Math.min(maxFieldWidth, 25 * scaleRatio + nameWidth));
    fontScale =
        nameWidth > maxNameWidth ? (maxNameWidth / nameWidth) * scaleRatio * .8f : .8f * scaleRatio;

    float playerHeadTop = y + 3 * scaleRatio;
    float playerHeadSize = 14 * scaleRatio;

    // Puts the text baseline inside the head height. With ratio 1 and font scale 0.8: 8 + (14 -
    // (7.6 + 5)) + 8 = 17.4, and the name is drawn at 17.4 - 8 = 9.4.
    textBottom = playerHeadTop
        + (playerHeadSize - (fontScale * 9.5f + 5 * scaleRatio))
        + fontScale * 10;

    this.drawHelper.drawPlayerHead(this.minecraft.getCurrentSession().getSessionProfile().getId().toString(),
        screenWidth - paddingRight - statusWidth + 4 * scaleRatio,
        playerHeadTop,
        playerHeadSize,
        playerHeadSize,
        false);

    // The overlay texture is drawn over exactly the head's rectangle.
    this.drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace("textures/inventory/rect.png"));
    this.drawHelper.drawTexturedRect(screenWidth - paddingRight - statusWidth + 4 * scaleRatio, playerHeadTop, playerHeadSize, playerHeadSize);

    fontRenderer.drawScaledString(playerName,
        screenWidth - paddingRight - statusWidth + 21 * scaleRatio,
        textBottom - fontScale * 10,
        -1,
        fontScale
        );

    // The jewel icon sits at the name's left edge just below it, and the count is drawn 7.5 units
    // to its right at scale 0.6.
    float onlineStatusX = screenWidth - paddingRight - statusWidth + (21 * scaleRatio);

    this.drawHelper.bindTexture(JUWELS_RESOURCE_LOCATION);
    int greenColor = ModColor.AQUA.getColor().getRGB();
    this.drawHelper.drawTexturedRect(onlineStatusX, textBottom - (1 * scaleRatio), 6 * scaleRatio,
        6 * scaleRatio);

    EconomyListener economyListener = LanbeVel.getInjector().getInstance(EconomyListener.class);


    fontRenderer.drawScaledString("" + economyListener.getJewels(),
        onlineStatusX + (7.5f * scaleRatio),
        textBottom,
        greenColor, .6f * scaleRatio);
  }

  private static final ResourceLocation JUWELS_RESOURCE_LOCATION = ResourceLocation.ofDefaultNamespace("textures/juwels/jewels.png");

  /**
   * Static so callers need no instance; draws a tooltip above (x, y). The arrow is 18% of width
   * and centered on x; the box is 1.5 times width, centered on the arrow and placed directly above
   * it. Example width 20: arrow 3.6, box 30 wide, text scale 24/9 ≈ 2.67, padding ≈ 0.53.
   */
  public static void renderCursorInfoBottom(float x, float y, String tooltip, float width) {
    y -= 2;

    // Triangle
    float height = width * 0.18f;

    x -= (height / 2);

    Cuboid arrow = Cuboid.builder()
        .left(x)
        .top(y)
        .width(height)
        .height(height)
        .build();

    ResourceLocation triangle =
        new ResourceLocation("lanbevel:textures/drawhelper/triangle_left_lime.png");

    DRAW_HELPER.bindTexture(triangle);
    DRAW_HELPER.drawTexturedRectRotated(arrow, 270);

    float rectangleWidth = width * 1.5f;

    x = x + (height / 2) - (rectangleWidth / 2);

    float textWidth = rectangleWidth * 0.8f;
    float textScale = textWidth / 9;
    float textHeight = Fonts.ARIAL_ROUNDED.renderer().getFontHeight(textScale) / 4;
    float freeSpace = textScale * 0.2f;

    Cuboid rectangle = Cuboid.builder()
        .left(x)
        .top(arrow.top() - textHeight - freeSpace)
        .width(rectangleWidth)
        .height(textHeight + freeSpace)
        .build();

    DRAW_HELPER.drawRoundedRect(rectangle, 1, -11928009);

    float currentTextScale = textScale / 5;
    FontRenderer renderer = Fonts.ARIAL_ROUNDED.renderer();

    // Starting from a fifth of the text scale, shrinks by 0.01 until half the text width from the
    // center stays inside the box's right edge minus 2% of its width.
    while ((rectangle.middleOfWidth() + (renderer.getStringWidth(tooltip,
        currentTextScale) / 2)) > (rectangle.right() - rectangle.width() * 0.02)) {
      currentTextScale -= 0.01F;
    }

    renderer.drawCenteredScaledStringNew(
        tooltip,
        rectangle.middleOfWidth(),
        rectangle.middleOfHeight(),
        0xFF000000,
        currentTextScale);
  }

  /**
   * Eases the help icon's growth in and out while the pointer is over it.
   */
  private final FadeInOutHelper fadeInOutHelper =
      new FadeInOutHelper(
          EasingFunction.IN_OUT_SINE,
          100
      );
  /**
   * Millisecond timestamp of the last accepted help click; 0 means none yet.
   */
  private long lastClick;

  /**
   * Draws the help icon in the bottom-right corner, 3 units from each edge, growing it on hover
   * and showing a tooltip above it. Its width is taken from size before the clamp: at screen width
   * 800, size = 20 and width = 17.75, then size becomes 10 while width stays 17.75.
   */
  private void renderDiscordInfo(int mouseX, int mouseY) {
    ResourceLocation resourceLocation = ResourceLocation.ofDefaultNamespace("textures/inventory/discord.png");

    float size = this.getWidth() * 0.025F;
    float width = size * 0.8875F;

    if (size > 18f) {
      size = 10F;
    }

    boolean hovered = this.drawHelper.isInBounds(this.getWidth() - size - 3, this.getHeight() - size - 3, this.getWidth() - size - 3 + width, this.getHeight() - size - 3 + size, mouseX, mouseY);
    this.fadeInOutHelper.setActive(hovered);
    float animationProgress = this.fadeInOutHelper.getValue();

    Cuboid cuboid = Cuboid.fromRect(this.getWidth() - size - 3, this.getHeight() - size - 3, width, size);
    cuboid.growFromCenter(animationProgress);

    if (hovered) {
      renderCursorInfoBottom(cuboid.middleOfWidth(), cuboid.top(), "Need help?", cuboid.width());
    }

    this.drawHelper.bindTexture(resourceLocation);
    this.drawHelper.drawTexturedRect(cuboid.left(), cuboid.top(), cuboid.width(), cuboid.height());


    boolean allowClick = false;

    if (this.drawHelper.isInBounds(this.getWidth() - size - 3, this.getHeight() - size - 3,
        this.getWidth() - size - 3 + width, this.getHeight() - size - 3 + size,
        mouseX, mouseY)) {
      // The button state is polled every frame, so a held button would fire each frame; the 1,000
      // ms check limits opening the link to once per second.
      if (this.mouse.isDown(0)) {
        if (this.lastClick == 0) {
          allowClick = true;
          this.lastClick = System.currentTimeMillis();
        } else {
          long age = System.currentTimeMillis() - this.lastClick;
          if (age > 1_000) {
            this.lastClick = System.currentTimeMillis();
            allowClick = true;
          }
        }

        if (allowClick) {
          LanbeVel.getInjector().getInstance(LinkOpener.class)
              .openUrl("https://discord.gg/exampleinvite");
        }
      }
    }
  }

  /**
   * With an overlay open, Escape closes only the overlay and returns the superclass result;
   * otherwise it leaves the screen and returns false.
   */
  @Override
  public boolean onEscape() {
    if (this.getCurrentOverlay() != null) {
      this.setCurrentOverlay(null);
      return super.onEscape();
    }

    if (this.getCurrentOverlay() == null) {
      this.guiFactory.displayGui(null);
    }

    return false;
  }

  /**
   * Draws a panel with a darker 13.75-high header; the title is drawn only when the panel is
   * taller than the header, centered at 6.875 below the top, and shrunk from 0.7 in 0.01 steps
   * until it is no wider than the panel minus 36.
   */
  public void drawBox(String text, Cuboid cuboid) {
    this.drawHelper.drawRoundedRect(cuboid, 3, -16053493);
    this.drawHelper.drawRoundedRect(cuboid.clone().bottom(cuboid.top() + 13.75f), 3, -16448251);

    if (cuboid.height() > 13.75f) {
      float initialTextScale = 0.7f;

      while (this.drawHelper.getStringFontWidth(text, initialTextScale) > cuboid.width() - 36) {
        initialTextScale -= 0.01f;
      }

      this.drawHelper.drawScaledFontString(
          text,
          cuboid.middleOfWidth(),
          cuboid.top() + 6.875f,
          -1,
          initialTextScale,
          false,
          true);
    }
  }

  /**
   * Full-width top bar, 28.5 high, the same height passed to the background call in drawScreen.
   */
  private void drawInventoryBackground() {
    this.drawHelper.drawRect(0, 0, this.getWidth(),
        28.5, -16185079);
  }

  /**
   * Handlers are tried in order and the first that returns true consumes the click;
   * redirectToJewelsCategory returns false here, so the preview is tried first.
   */
  @Override
  protected void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    if (this.redirectToJewelsCategory(mouseX, mouseY, mouseButton)) {
      return;
    }

    if (this.previewComponent.mouseClicked(mouseX, mouseY, mouseButton)) {
      return;
    }

    if (this.inventoryComponent.mouseClicked(mouseX, mouseY, mouseButton, this::selectCaseCart)) {
      return;
    }

    if (this.pageSectionComponent.mouseClicked(mouseX, mouseY, mouseButton,
        this::selectPageSelection)) {
      return;
    }
  }

  /**
   * Public entry so other code can route clicks into the protected handler.
   */
  public void forwardMouseClicked(int mouseX, int mouseY, int mouseButton) {
    mouseClicked(mouseX, mouseY, mouseButton);
  }


  @Override
  protected void mouseDragged(int mouseX, int mouseY, int mouseButton, int startMouseX,
      int startMouseY) {
    this.previewComponent.mouseDragged(mouseX, mouseY, mouseButton, startMouseX, startMouseY);
  }

  public void forwardMouseDragged(int mouseX, int mouseY, int mouseButton, int startMouseX,
      int startMouseY) {
    mouseDragged(mouseX, mouseY, mouseButton, startMouseX, startMouseY);
  }

  /**
   * The preview scrolls only when the inventory component did not use the scroll.
   */
  @Override
  public void mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
    boolean didScroll = this.inventoryComponent.mouseScrolled(mouseX, mouseY, mouseDeltaY);
    if (!didScroll) {
      this.previewComponent.mouseScrolled(mouseX, mouseY, mouseDeltaY);
    }
  }

  /**
   * Null clears the selection; otherwise the card is matched by identity among the selected
   * section's items, and if none matches the previous selection stays.
   */
  private void selectCaseCart(CaseCart caseCart) {
    if (caseCart == null) {
      this.selectedItem = null;
      return;
    }

    for (PageSectionItem item : this.getItemsForSelectedCategory()) {
      if (item.getCaseCart() == caseCart) {
        this.selectedItem = item;
        break;
      }
    }
  }

  /**
   * Click path from the page-section component.
   */
  private void selectPageSelection(PageSection pageSection) {
    this.selectPageSelection(pageSection, true);
  }

  /**
   * The first selection only stores the section and sets the category. Later selections also close
   * the cart context menu when it is open and the section name has changed.
   */
  private void selectPageSelection(PageSection pageSection, boolean resetSelected) {
    if (this.selectedPageSection == null) {
      this.selectedPageSection = pageSection;
      this.inventoryComponent.setCategory();
      return;
    }

    String previous = this.selectedPageSection.getName();
    this.selectedPageSection = pageSection;

    this.inventoryComponent.setCategory();

    if (!previous.equals(pageSection.getName())
        && this.inventoryComponent.cartComponent().cartSelectionContextMenu.isOpen()) {
      this.inventoryComponent.cartComponent().cartSelectionContextMenu.close();
    }
  }

  /**
   * Always returns true.
   */
  public boolean showPreview() {
    return true;
  }

  @Override
  public ScaleHelper getScaleHelper() {
    return this.scaleHelper;
  }

  @Override
  public void tick() {
    this.inventoryComponent.tick();
    this.previewComponent.tick();
  }

  /**
   * Null before any section is selected; otherwise the section's own list.
   */
  public List<PageSectionItem> getItemsForSelectedCategory() {
    if (this.selectedPageSection == null) {
      return null;
    }

    return this.selectedPageSection.getItems();
  }

  public CaseCart getSelectedCart() {
    if (this.selectedItem == null) {
      return null;
    }

    return this.selectedItem.getCaseCart();
  }

  public boolean redirectToJewelsCategory(int mouseX, int mouseY, int mouseButton) {
    return false;
  }

  /**
   * Updates cards after a gift. A card with duplicates only has its count lowered: 3 becomes 2 and
   * stays in DUPLICATES, while 2 becomes 1 and is removed from DUPLICATES by case-insensitive
   * name, reselecting that section if it is showing. A card without duplicates is removed from the
   * selected section, its page elements are reloaded, and every card with an equal global item is
   * removed from all sections.
   */
  public void reloadItems(PageSectionItem gifted) {
    CaseCart caseCart = gifted.getCaseCart();
    if (caseCart.getDuplicatedAmount() > 1) {
      caseCart.setDuplicatedAmount(caseCart.getDuplicatedAmount() - 1);

      if (caseCart.getDuplicatedAmount() == 1) {
        PageSection duplicatedPage = this.pageSectionTable.findByName(
            DefaultPageSections.DUPLICATES.getName());
        duplicatedPage.getItems().removeIf(
            sectionItem -> sectionItem.getGlobalItem().getName()
                .equalsIgnoreCase(gifted.getGlobalItem().getName()));

        if (this.selectedPageSection.equals(duplicatedPage)) {
          this.selectPageSelection(duplicatedPage);
        }
      }

      return;
    }
    this.selectedPageSection.getItems().remove(gifted);
    this.pageSectionTable.getSections()
        .stream()
        .filter(pageSection -> pageSection.equals(this.selectedPageSection))
        .findFirst()
        .ifPresent(pageSection -> pageSection.getItems().remove(gifted));
    this.inventoryComponent.cartComponent().reloadPageElements(caseCart);

    for (PageSection section : this.pageSectionTable.getSections()) {
      for (PageSectionItem item : section.getItems()) {
        if (item.getGlobalItem() != null &&
            item.getGlobalItem().equals(gifted.getGlobalItem())) {
          section.getItems().remove(item);
        }
      }
    }
  }

  /**
   * Static draw helper so the static tooltip method can draw.
   */
  protected static final IDrawHelper DRAW_HELPER = LanbeVel.getInjector().getInstance(IDrawHelper.class);

  /**
   * Built by Guice, which supplies every collaborator; none is created here.
   */
  @Inject
  public NewInventoryGui(
      ScaleHelper scaleHelper,
      CaseService caseService,
      CosmeticRegistry cosmeticRegistry,
      ActionService actionService,
      ModConfig modConfig,
      Mouse mouse,
      IntegrationService integrationService,
      PageSectionTable pageSectionTable,
      InventoryPreviewComponent previewComponent,
      InventoryComponent inventoryComponent,
      PageSectionComponent pageSectionComponent,
      IWidgetFactory widgetFactory,
      ResellRepository resellRepository) {
    this.scaleHelper = scaleHelper;
    this.caseService = caseService;
    this.cosmeticRegistry = cosmeticRegistry;
    this.actionService = actionService;
    this.modConfig = modConfig;
    this.mouse = mouse;
    this.integrationService = integrationService;
    this.pageSectionTable = pageSectionTable;
    this.previewComponent = previewComponent;
    this.inventoryComponent = inventoryComponent;
    this.pageSectionComponent = pageSectionComponent;
    this.widgetFactory = widgetFactory;
    this.resellRepository = resellRepository;
  }

  /**
   * Returns the static list stored by the most recent inventory load, not a copy.
   */
  public static List<GlobalItemEntry> getGlobalItemEntries() {
    return globalItemEntries;
  }

  public PageSectionTable getPageSectionTable() {
    return this.pageSectionTable;
  }

  public InventoryPreviewComponent getPreviewComponent() {
    return this.previewComponent;
  }

  public InventoryComponent getInventoryComponent() {
    return this.inventoryComponent;
  }

  public PageSectionComponent getPageSectionComponent() {
    return this.pageSectionComponent;
  }

  public PageSection getSelectedPageSection() {
    return this.selectedPageSection;
  }

  public PageSectionItem getSelectedItem() {
    return this.selectedItem;
  }

  /**
   * Empty until the case entries load after the item entries are done.
   */
  public List<CaseEntry> getDefaultCases() {
    return this.defaultCases;
  }
}
