/*
 * Runs the in-game shop screen. It loads real-money products and jewel-priced shop entries in the
 * background, turns them into CaseCart tiles, and draws the tiles of the selected category in a
 * scrollable grid above a footer. initGui rebuilds the visible tile list and its ShopProduct map
 * from shared maps that loadProducts fills once per instance. The load callbacks set the loaded
 * flags and schedule initGui0 on the main thread, which is the same call the category buttons use.
 * Clicks are matched against the tiles drawn in the last frame and passed to each tile's
 * ShopProduct. A typed creator code is checked after typing pauses and is then applied to the
 * shopping cart.
 */
package net.lanbevel.mod.shop.gui;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.inject.Inject;

import java.awt.Color;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.gui.MenuTabs;
import net.lanbevel.api.gui.ScaleHelperGui;
import net.lanbevel.api.gui.elements.ButtonClickListener;
import net.lanbevel.api.gui.elements.IButton;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.api.gui.elements.Scrollbar;
import net.lanbevel.api.gui.elements.button.BackButton;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.api.system.LinkOpener;
import net.lanbevel.caseopening.cases.DefaultCase;
import net.lanbevel.caseopening.shop.DefaultShopCategory;
import net.lanbevel.caseopening.shop.DefaultShopItem;
import net.lanbevel.caseopening.shop.daily.DailyShopItem;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cases.CaseService;
import net.lanbevel.mod.cases.cart.CaseBackgrounds;
import net.lanbevel.mod.cases.cart.CaseCart;
import net.lanbevel.mod.cases.cart.CaseCartEntryType;
import net.lanbevel.mod.cases.cart.CaseCartImage;
import net.lanbevel.mod.cases.cart.CaseCartPrice;
import net.lanbevel.mod.cases.cart.CaseCartPriceType;
import net.lanbevel.mod.cases.cart.ShopImage;
import net.lanbevel.mod.cases.cart.factory.BundlePackCaseCartFactory;
import net.lanbevel.mod.cases.cart.factory.GlobalItemCaseCartFactory;
import net.lanbevel.mod.cases.cart.layer.information.general.GeneralTooltipInfo;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.connection.ModServerConnection;
import net.lanbevel.mod.connection.service.UserService;
import net.lanbevel.mod.externalrender.ExternalRenderDataService;
import net.lanbevel.mod.font.FontRenderer;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.gui.inventory.v2.NewInventoryGui;
import net.lanbevel.mod.gui.minecraft.OnlineStatusWidget;
import net.lanbevel.mod.jewel.JewelSale;
import net.lanbevel.mod.partner.apply.ApplyState;
import net.lanbevel.mod.partner.apply.ApplyStateOverlay;
import net.lanbevel.mod.partner.dashboard.PartnerDashboardGui;
import net.lanbevel.mod.partner.tutorial.TutorialOverlay;
import net.lanbevel.mod.partner.wordpress.PartnerService;
import net.lanbevel.mod.partner.wordpress.application.Application;
import net.lanbevel.mod.partner.wordpress.creator.GetCreatorStatusResponse;
import net.lanbevel.mod.profile.error.ErrorAlertOverlay;
import net.lanbevel.mod.shop.CreatorCodeState;
import net.lanbevel.mod.shop.ShopSession;
import net.lanbevel.mod.shop.gui.overlay.SelectCaseOverlay;
import net.lanbevel.mod.shop.gui.overlay.ShopButtonPopup;
import net.lanbevel.mod.shop.gui.overlay.ShopLoadingPopup;
import net.lanbevel.mod.shop.product.Product;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.ScaleHelper;
import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;

public class GuiIngameShop extends ScaleHelperGui {

  /**
   * Shared Gson that writes null fields and leaves HTML characters unescaped. The daily shop uses
   * it to store each global item as JSON in the tile's "globalitem" metadata.
   */
  public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
  /**
   * Inner and outer spinner textures. drawSpinner rotates them in opposite directions at different
   * speeds while the shop data loads.
   */
  public static final ResourceLocation FANCY_SPINNER_OUTER =
      new ResourceLocation("lanbevel:textures/icons/fancy_spinner_outer.png");
  public static final ResourceLocation FANCY_SPINNER_INNER =
      new ResourceLocation("lanbevel:textures/icons/fancy_spinner_inner.png");
  public static final ResourceLocation SPINNING_LOADER =
      new ResourceLocation("lanbevel:textures/icons/shop_static_spinner.png");
  /**
   * Left-pointing arrow drawn on both sides of the daily countdown pill. The right arrow is the
   * same texture rotated by 180 degrees.
   */
  public static final ResourceLocation TRIANGLE =
      new ResourceLocation("lanbevel:textures/drawhelper/triangle_left.png");
  public final static ResourceLocation CLOCK =
      ResourceLocation.ofDefaultNamespace("textures/shop/clock.png");
  /**
   * Payment methods image drawn centred in the footer. drawFooter derives its width from its
   * height with a fixed aspect ratio.
   */
  private static final ResourceLocation PAYMENT_METHODS =
      new ResourceLocation("lanbevel:textures/shop/bezahlarten.png");
  /**
   * Maps each localized label to the page a click opens. The LinkedHashMap keeps insertion order,
   * which becomes the left-to-right order in drawFooter. The label text is also the key stored in
   * hoveredLink, so two labels that resolve to the same text would collapse into one entry.
   */
  private final Map<String, String> FOOTER_LINKS =
      new LinkedHashMap<String, String>() {
        {
          put(messageRepository.find("shop-link-agb"), "https://vendor.example/tos");
          put(messageRepository.find("shop-link-data-protection"), "https://vendor.example/privacy");
          put(messageRepository.find("shop-link-imprint"), "https://vendor.example/imprint");
        }
      };
  /**
   * Drawn upper-cased at the right of the footer. A click opens it with a "mailto:" prefix.
   */
  private static final String FOOTER_MAIL = "support@vendor.example";
  private final ScaleHelper scaleHelper;
  private final LinkOpener linkOpener;
  private final ShopSession shopSession;
  private final PartnerService partnerService;
  private final ModConfig modConfig;
  private final CaseService caseService;
  private final ModServerConnection modServerConnection;
  private final UserService userService;
  private final ExternalRenderDataService renderDataService;
  /**
   * Every loaded jewel shop category, keyed by its exact name. The category load callback fills
   * it.
   */
  public Map<String, DefaultShopCategory> categoryStringMap = new ConcurrentHashMap<>();
  /**
   * Set through redirectToCategory. initGui applies it to selectedCategory once, after the jewel
   * categories have loaded.
   */
  private String autoSelectedCategory;
  /**
   * Stops the redirect from being applied a second time, so later re-inits keep the category the
   * user clicked.
   */
  private boolean hasBeenAutoSelectedCategory;
  /**
   * Becomes true only when the whole jewel load chain has finished. Until then the redirect
   * category is held back.
   */
  private boolean canBeSelectCategory;
  /**
   * When set, initGui opens the case selection overlay for the first "Spring Case" tile once the
   * cases category is shown.
   */
  private boolean forceOpenWinterCase;
  /**
   * Category each jewel tile came from. JewelsShopProduct receives it together with the shop
   * entry.
   */
  private final Map<CaseCart, DefaultShopCategory> caseCartDefaultShopCategoryMap = new ConcurrentHashMap<>();
  /**
   * Jewel tiles per category name. Each list is re-sorted by descending "sort-id" after every
   * insert. Daily tiles from the listener are stored under the "shop-category-daily-shop-2"
   * message key, and freshly fetched pool tiles under "DAILY-SHOP".
   */
  private final Map<String, List<CaseCart>> caseCartMap = new ConcurrentHashMap<>();
  /**
   * Shop entry that produced each jewel tile. It holds the case, item or bundle and its price
   * variations.
   */
  private final Map<CaseCart, DefaultShopItem> shopItemMap = new ConcurrentHashMap<>();
  /**
   * Font used for the footer links and the mail address.
   */
  private final FontRenderer franklin = Fonts.FRANKLIN_GOTHIC_40.renderer();
  /**
   * Buttons created by addCategoryButtons. A click disables all of them and then re-enables the
   * clicked one.
   */
  private final List<IButton> categoryButtons = new ArrayList<>();
  /**
   * Tiles of the selected category in drawing order. initGui clears and refills it, and drawScreen
   * replaces it with a sorted copy.
   */
  private List<CaseCart> currentCaseItems = new CopyOnWriteArrayList<>();
  /**
   * Tiles actually drawn in the last frame. mouseClicked only hit-tests these, so tiles scrolled
   * out of view cannot be clicked.
   */
  private final List<CaseCart> lastRenderedCaseItems = new ArrayList<>();
  /**
   * Daily tiles replaced by replace(). Their shatter animation keeps being drawn until the next
   * replace clears the list.
   */
  private final List<CaseCart> shatteredCaseItems = new ArrayList<>();
  /**
   * Click behaviour for each visible tile. A tile without an entry swallows clicks without doing
   * anything.
   */
  private final Map<CaseCart, ShopProduct> shopProductMap = new ConcurrentHashMap<>();
  /**
   * Every case tile built from an entry, grouped by case name, including entries that the category
   * list collapses into one tile.
   */
  public Map<String, List<CaseCart>> preparedCaseCarts = new ConcurrentHashMap<>();
  private ITextField creatorCodeTextField;
  private boolean initializedShopSession;
  /**
   * Tile under the mouse in the current frame. drawCaseItems resets it and postDrawScreen draws
   * its hover layer.
   */
  private CaseCart hovered;
  private String email;
  /**
   * Footer label and mail hover state from the last drawFooter. mouseClicked acts on them before
   * anything else.
   */
  private String hoveredLink;
  private boolean hoveredMail;
  /**
   * Name of the shown category. Category keys are compared sometimes exactly and sometimes
   * ignoring case, depending on the check.
   */
  private String selectedCategory = "Special";
  /**
   * Synchronized because the async load callbacks add to it while the render thread iterates it.
   * Its order sets the order of the category buttons within each pass.
   */
  private final List<String> availableCategories = Collections.synchronizedList(new ArrayList<>());
  /**
   * Set by the session and jewel stages of the load chain. The grid and the category buttons
   * appear only when both are true.
   */
  private boolean loadedRealMoneyShopItems;
  private boolean loadedJewelShopItems;
  private boolean showingScrollbar;
  private Scrollbar scrollbar;
  /**
   * Controls the outline colour of the creator code field. It also tracks whether a check is
   * pending, valid or invalid.
   */
  private CreatorCodeState creatorCodeState = CreatorCodeState.NORMAL;
  /**
   * Creator code currently applied to the cart. An invalid check result resets it to null.
   */
  private String creator;
  /**
   * Time of the last key that touched the creator code. Zero means no check is pending.
   */
  private long lastWrittenCreatorTextField;
  /**
   * Makes sure the creator status is requested only once per instance, even though initGui runs
   * many times.
   */
  private boolean requestedCreatorStatus;
  private GetCreatorStatusResponse currentCreatorStatusResponse;
  public static long endTime = 1647730799000L;
  private boolean openedFromNewInventoryGui;
  /**
   * Start time of the current init. The back and inventory buttons use it for their 300 ms guard.
   */
  private long openTimestamp;
  /**
   * Epoch milliseconds at which the daily shop countdown reaches zero.
   */
  private long dailyShopNextReload;
  /**
   * Shop entries grouped by case name. It is replaced wholesale when the jewel load chain
   * finishes.
   */
  private Map<String, List<DefaultShopItem>> casesPerCategory = new ConcurrentHashMap<>();
  /**
   * Drives the pulsing width of the Mega Bundle badge. It is started on the first grid draw.
   */
  private InterpolationHelper interpolationHelper =
      new InterpolationHelper(1000, EasingFunction.IN_OUT_SINE, true);

  /**
   * Returns true once the clock passes a fixed epoch-millisecond instant. renderJewelSale counts
   * down to the same instant.
   */
  public static boolean isDone() {
    return System.currentTimeMillis() > 1658872799000L;
  }

  @Override
  protected void initGui() {
    // The email is read from config only while the field is null. A later init keeps any value set
    // through setEmail. A null config value becomes an empty string.
    if (email == null) {
      String current = modConfig.getLastUsedEmail() == null ? "" : modConfig.getLastUsedEmail();
      email = current;
    }
    this.openTimestamp = System.currentTimeMillis();
    this.setAllowGuiTickingWhenOpenedOverlay(true);
    // The redirect category is applied only once, and only after the jewel data has loaded.
    // "Juwelen" falls back to "Jewels" when that exact name is not among the available categories.
    if (this.canBeSelectCategory
        && !this.hasBeenAutoSelectedCategory
        && this.autoSelectedCategory != null) {
      if (this.autoSelectedCategory.equals("Juwelen")) {
        if (!availableCategories.contains("Juwelen")) {
          this.selectedCategory = "Jewels";
        } else {
          this.selectedCategory = this.autoSelectedCategory;
        }
      } else {
        this.selectedCategory = this.autoSelectedCategory;
      }

      this.hasBeenAutoSelectedCategory = true;
    }

    // Until any load finishes, the list holds only the localized daily shop label. loadProducts
    // inserts real-money categories after this first slot.
    if (this.availableCategories.isEmpty()) {
      this.availableCategories.add(messageRepository.find("shop-category-daily-shop"));
    }

    // Both collections are rebuilt on every init, so a category switch never leaves tiles or
    // products from the previous category.
    shopProductMap.clear();
    currentCaseItems.clear();

    // Real-money products come from the session's category map. A category that is unknown or not
    // yet loaded gives an empty list.
    if (this.shopSession.isInitialized()) {
      List<Product> products =
          this.shopSession
              .getShopProducts()
              .getCategoriesMap()
              .getOrDefault(selectedCategory, Collections.emptyList());

      if (!products.isEmpty()) {
        // Each product becomes a euro-priced GLOBAL_ITEM tile that takes its price from the first
        // price entry, so every product needs at least one price. A sale on that entry marks the
        // tile as on sale.
        for (Product product : products) {
          CaseCart caseCart =
              CaseCart.newBuilder()
                  .withName(product.getName())
                  .withImageLayer(
                      CaseCartImage.of(
                          product.getThumbnailUrl() != null ? product.getThumbnailUrl() : "", ""))
                  .withDefaultHoverLayer()
                  .withEntryType(CaseCartEntryType.GLOBAL_ITEM)
                  // one sort id for all keeps the products' own order in drawScreen's stable sort
                  .withCustomMetadata("sort-id", "0")
                  .withTooltipInfos(
                      Arrays.asList(
                          GeneralTooltipInfo.of(
                              messageRepository.find("shop-left-click"),
                              ResourceLocation.ofDefaultNamespace("textures/symbols/left_click.png"),
                              messageRepository.find("shop-buy"))))
                  .withPrice(
                      new CaseCartPrice(
                          product.getPrices().get(0).getPrice(), CaseCartPriceType.EURO, 1F))
                  .build();

          if (product.getPrices().get(0).isSale()) {
            caseCart.configureSale(product.getPrices().get(0));
          }

          caseCart.initialize();
          // RealShopProduct links the tile to the session and the product. Its onClick receives
          // this screen.
          this.shopProductMap.put(caseCart, new RealShopProduct(shopSession, product));
          this.currentCaseItems.add(caseCart);
        }
      }
    }

    // Jewel tiles for the category come from caseCartMap, which loadProducts fills. Before that
    // stage completes there is no key, so nothing is added.
    if (caseCartMap.containsKey(selectedCategory)) {
      List<CaseCart> caseCarts = caseCartMap.get(selectedCategory);
      for (CaseCart caseCart : caseCarts) {
        this.shopProductMap.put(
            caseCart,
            new JewelsShopProduct(shopItemMap.get(caseCart), caseCartDefaultShopCategoryMap.get(caseCart)));
        this.currentCaseItems.add(caseCart);
      }
    }

    // Daily tiles are stored under a different message key than the category label. The reload
    // time is set to the coming local midnight. Both times go through the same UTC offset, so the
    // offset cancels and the difference is the local time left. Example: at 22:30 local time the
    // difference is 1.5 h, so the reload is 5,400,000 ms from now.
    if (this.selectedCategory.equalsIgnoreCase(messageRepository.find("shop-category-daily-shop"))) {
      List<CaseCart> caseCarts =
          this.caseCartMap.getOrDefault(
              messageRepository.find("shop-category-daily-shop-2"), new ArrayList<>());
      for (CaseCart caseCart : caseCarts) {

        this.shopProductMap.put(caseCart, new DailyShopProduct(caseCart));
        this.currentCaseItems.add(caseCart);
      }
      LocalDateTime targetDate = LocalDateTime.now().plusDays(1);
      targetDate = targetDate.withHour(0).withSecond(0).withMinute(0);
      LocalDateTime now = LocalDateTime.now();
      long nowMillis = now.toInstant(ZoneOffset.UTC).toEpochMilli();
      long targetMillis = targetDate.toInstant(ZoneOffset.UTC).toEpochMilli();
      this.dailyShopNextReload = System.currentTimeMillis() + (targetMillis - nowMillis);
    }

    float MULTIPLIER = 1.5F;

    // When a redirect category is set, clicks within 300 ms of opening are ignored. This keeps a
    // click that lands just as the screen opens from leaving it.
    this.addWidget(
        new BackButton(
            5,
            5,
            20,
            clickedBack -> {
              if (this.autoSelectedCategory != null
                  && System.currentTimeMillis() - openTimestamp < 300L) {
                return;
              }

              // getLastScreen chooses between the in-game menu and the inventory screen.
              this.guiFactory.displayGui(this.getLastScreen());
            }));

    this.addWidget(
        this.widgetFactory
            .createModButton(
                30,
                5,
                100,
                20,
                messageRepository.find("shop-inventory"),
                clickedInventory -> {
                  if (this.autoSelectedCategory != null
                      && System.currentTimeMillis() - openTimestamp < 300L) {
                    return;
                  }
                  NewInventoryGui newInventoryGui =
                      LanbeVel.getInjector().getInstance(NewInventoryGui.class);
                  LanbeVel.getInjector().getInstance(IGuiFactory.class).displayGui(newInventoryGui);
                })
            .withCustomFont(Fonts.ARIAL_ROUNDED));

    this.addWidget(new OnlineStatusWidget(this.getWidth(), this.getScaleHelper()));

    // Category buttons are added only after both data sources have loaded. Until then drawScreen
    // shows the spinner instead of the grid.
    if (this.loadedRealMoneyShopItems && this.loadedJewelShopItems) {
      this.addCategoryButtons();
    }

    // A null field means this is the first init of this instance. External render data is
    // refreshed and the saved creator code is checked only in that case.
    boolean firstCreatorOpen = this.creatorCodeTextField == null;

    if (firstCreatorOpen) {
      this.renderDataService.update();
    }

    // The field is recreated on every init at positions scaled from the screen height, and it
    // keeps the text of the previous field. At 1080 px high it sits 292 px from the right edge and
    // 50 px below the tab bar, and it is 250 px wide.
    this.addWidget(
        this.creatorCodeTextField =
            this.widgetFactory.createDefaultTextField(
                (int) (this.getWidth() - this.getHeight() * 0.27037036F),
                (int) (this.getTop() + this.getHeight() * 0.046296295F),
                (int) (this.getHeight() * 0.23148148F),
                14,
                this.creatorCodeTextField != null ? this.creatorCodeTextField.getFieldText() : ""));

    this.creatorCodeTextField.setPlaceholder(
        this.messageRepository.find("partner-program-creator-code-placeholder"));

    this.loadProducts(firstCreatorOpen);

    // Without an authenticated mod server connection an error overlay covers the shop. Loading has
    // already been started either way.
    if (!this.modServerConnection.isAuthenticated()) {
      this.setCurrentOverlay(
          new ErrorAlertOverlay(
              this.messageRepository.find("shop-invalid-connection"), this, true));
    }

    this.initPartnerDashboardButton();

    // Once jewel data has loaded and the flag is set, the first "Spring Case" tile in the cases
    // category opens its SelectCaseOverlay. After that, found makes later tiles be skipped.
    // autoSelectedCategory must be non-null here because it is dereferenced.
    if (this.loadedJewelShopItems
        && forceOpenWinterCase
        && this.selectedCategory.equalsIgnoreCase("cases")) {
      List<CaseCart> caseCarts = this.caseCartMap.get(this.selectedCategory);
      boolean found = false;
      for (CaseCart caseCart : caseCarts) {
        if (found) continue;
        if (autoSelectedCategory.equalsIgnoreCase("cases")
            && caseCart.getName().startsWith("Spring Case")) {
          DefaultShopItem shopItem = this.shopItemMap.get(caseCart);
          SelectCaseOverlay selectCaseOverlay =
              LanbeVel.getInjector().getInstance(SelectCaseOverlay.class);
          selectCaseOverlay.setSelectedCase(shopItem.defaultCase().name());

          selectCaseOverlay.setGuiIngameShop(this);
          this.setCurrentOverlay(selectCaseOverlay);
          found = true;
        }
      }
    }
  }

  @Override
  public Object getLastScreen() {
    // Back returns to the in-game menu only when a world is loaded and the shop was not opened
    // from the inventory. In every other case it returns to a NewInventoryGui from the injector.
    boolean ingame = this.minecraft.isIngame();
    return ingame && !openedFromNewInventoryGui
        ? this.guiFactory.guiIngameMenu()
        : LanbeVel.getInjector().getInstance(NewInventoryGui.class);
  }

  /**
   * Runs the one-time load chain: session first, then jewel categories, then the daily pool if the
   * listener holds no daily tiles. A failed session or category stage opens an error dialog whose
   * back action leaves the shop. The successful end of the chain sets the flags and schedules
   * initGui0. The creator code check at the end runs independently of the chain.
   */
  private void loadProducts(boolean firstCreatorOpen) {
    // The flag is set before the request starts, so re-inits during loading do not start a second
    // chain. A failed load is not retried by this method.
    if (!this.initializedShopSession) {
      this.initializedShopSession = true;
      this.shopSession
          .initializeSession()
          .whenComplete(
              (theVoid, throwable) -> {
                if (throwable != null) {
                  this.openErrorDialog(
                      this.messageRepository.find("shop-error-not-loading"),
                      () -> this.guiFactory.displayGui(this.getLastScreen()));
                  throwable.printStackTrace();
                  return;
                }

                this.loadedRealMoneyShopItems = true;

                // Session categories are inserted after the first slot, in map order, and names
                // already present are skipped. Example: [daily] with session categories A and B
                // becomes [daily, A, B].
                List<String> shopCategories =
                    new ArrayList<>(this.shopSession.getShopProducts().getCategoriesMap().keySet());

                int i = 0;
                for (String category : shopCategories) {
                  if (this.availableCategories.contains(category)) {
                    continue;
                  }
                  this.availableCategories.add(1 + i++, category);
                }

                this.caseService.listShopCategories(true)
                    .whenComplete((defaultShopCategories, categoryThrowable) -> {
                      // An error or an empty category list stops the chain at the error dialog.
                      // loadedJewelShopItems stays false, so the spinner remains behind the
                      // dialog.
                      if (categoryThrowable != null || defaultShopCategories.isEmpty()) {
                        if (categoryThrowable != null) {
                          categoryThrowable.printStackTrace();
                        }
                        this.openErrorDialog(
                            this.messageRepository.find("shop-error-not-loading"),
                            () -> this.guiFactory.displayGui(this.getLastScreen()));
                        return;
                      }
                      // Categories are processed in ascending sortId order. This decides the order
                      // in which their names are appended to availableCategories.
                      defaultShopCategories =
                          defaultShopCategories.stream().sorted((first, second) -> Integer.compare(first.sortId(), second.sortId())).collect(Collectors.toList());
                      Map<String, List<DefaultShopItem>> shopCaseItem = new HashMap<>();
                      for (DefaultShopCategory defaultShopCategory : defaultShopCategories) {
                        // A category named "neu", in any case, is still mapped and filled but gets
                        // no name in availableCategories.
                        if (!defaultShopCategory.name().equalsIgnoreCase("neu")) {
                          this.availableCategories.add(defaultShopCategory.name());
                        }
                        this.categoryStringMap.put(defaultShopCategory.name(), defaultShopCategory);
                        // Tracks the case names already turned into a visible tile in this
                        // category, so each case shows once per category.
                        List<String> casesAdded = new ArrayList<>();
                        // Entries are processed by descending sortId. One entry can hold a case, a
                        // global item and a bundle at once, and each non-null part produces its
                        // own tile.
                        List<DefaultShopItem> loop = defaultShopCategory.entries().stream().sorted((first, second) -> second.sortId() - first.sortId()).collect(Collectors.toList());
                        for (DefaultShopItem entry : loop) {
                          if (entry.defaultCase() != null) {
                            DefaultCase defaultCase = entry.defaultCase();
                            // Case tiles use the background colour looked up by case name and the
                            // entry's image. The name is the entry's custom name unless that is
                            // empty. The price is the jewels price of the first price variation,
                            // which must exist.
                            CaseCart caseCart =
                                CaseCart.newBuilder()
                                    .withName(defaultCase.name())
                                    .withEntryType(CaseCartEntryType.CASE)
                                    .withCustomMetadata("sort-id", entry.sortId() + "")
                                    .withDefaultLayer(null)
                                    .withShopImageLayer(
                                        ShopImage.builder()
                                            .backgroundColor(
                                                CaseBackgrounds.findHexColorByName(
                                                    defaultCase.name()))
                                            .imageSha1(entry.defaultImageSha1())
                                            .imageUrl(entry.defaultImageUrl())
                                            .build())
                                    .withTooltipInfos(
                                        Arrays.asList(
                                            GeneralTooltipInfo.of(
                                                messageRepository.find("shop-left-click"),
                                                ResourceLocation.ofDefaultNamespace(
                                                    "textures/symbols/left_click.png"),
                                                messageRepository.find("shop-buy")),
                                            GeneralTooltipInfo.of(
                                                messageRepository.find("shop-right-click"),
                                                ResourceLocation.ofDefaultNamespace(
                                                    "textures/symbols/right_click.png"),
                                                messageRepository.find("shop-case-preview"))))
                                    .withName(
                                        entry.customName().isEmpty()
                                            ? defaultCase.name()
                                            : entry.customName())
                                    .withPrice(
                                        CaseCartPrice.builder()
                                            .price(
                                                entry
                                                    .priceVariations()
                                                    .get(0)
                                                    .getJewelsPrice())
                                            .priceTagScale(1.0F)
                                            .priceType(CaseCartPriceType.JEWELS)
                                            .build())
                                    .build();
                            caseCart.initialize();

                            // Every case tile is kept under its case name here, including tiles
                            // that are not shown because a tile for that case already exists.
                            this.preparedCaseCarts.computeIfAbsent(entry.defaultCase().name(), s -> new ArrayList<>()).add(caseCart);

                            // The first entry for a case in this category becomes the visible
                            // tile, renamed to the plain case name. Later entries for the same
                            // case are only appended to shopCaseItem.
                            if (!casesAdded.contains(defaultCase.name())) {
                              caseCart.setName(defaultCase.name());
                              casesAdded.add(defaultCase.name());
                              shopCaseItem.compute(defaultCase.name(), (s, defaultShopItems) -> {
                                return new ArrayList<>();
                              }).add(entry);
                              this.caseCartMap
                                  .computeIfAbsent(defaultShopCategory.name(), s -> new ArrayList<>())
                                  .add(caseCart);
                              this.shopItemMap.put(caseCart, entry);
                              this.caseCartDefaultShopCategoryMap.put(caseCart, defaultShopCategory);

                              // After each insert the list is replaced by a copy sorted by
                              // descending sort-id, so caseCartMap always holds sorted lists.
                              // Example: sort ids 3, 10, 7 become 10, 7, 3.
                              this.caseCartMap.put(
                                  defaultShopCategory.name(),
                                  this.caseCartMap.get(defaultShopCategory.name()).stream()
                                      .sorted((first, second) -> Integer.parseInt(second.getMetadata().get("sort-id")) - Integer.parseInt(first.getMetadata().get("sort-id"))).collect(Collectors.toList()));
                            } else {
                              shopCaseItem.get(defaultCase.name()).add(entry);
                            }
                          }

                          // Global item tiles also carry the item's rarity tag name in "rarity"
                          // metadata.
                          if (entry.globalItem() != null) {
                            CaseCart caseCart =
                                GlobalItemCaseCartFactory.of(entry.globalItem())
                                    .createCaseCart()
                                    .toBuilder()
                                    .withCustomMetadata("sort-id", entry.sortId() + "")
                                    .withEntryType(CaseCartEntryType.GLOBAL_ITEM)
                                    .withCustomMetadata(
                                        "rarity", entry.globalItem().getTag().name())
                                    .withTooltipInfos(
                                        Arrays.asList(
                                            GeneralTooltipInfo.of(
                                                messageRepository.find("shop-left-click"),
                                                ResourceLocation.ofDefaultNamespace(
                                                    "textures/symbols/left_click.png"),
                                                messageRepository.find("shop-buy")),
                                            GeneralTooltipInfo.of(
                                                messageRepository.find("shop-right-click"),
                                                ResourceLocation.ofDefaultNamespace(
                                                    "textures/symbols/right_click.png"),
                                                messageRepository.find("shop-case-preview"))))
                                    .withPrice(
                                        CaseCartPrice.builder()
                                            .price(
                                                entry
                                                    .priceVariations()
                                                    .get(0)
                                                    .getJewelsPrice())
                                            .priceTagScale(1.0F)
                                            .priceType(CaseCartPriceType.JEWELS)
                                            .build())
                                    .build();
                            String name = caseCart.getName();
                            // While EasterSale has time left, listed names get a sale with the
                            // second value as the new price and the first as the old price.
                            // Example: Minime shows 1856 jewels in place of 2320.
                            if (!EasterSale.isTimeUp()) {
                              // name -> (old price, sale price)
                              Map<String, Map.Entry<Integer, Integer>> pricesmap =
                                  new HashMap<String, Map.Entry<Integer, Integer>>() {
                                    {
                                      put(
                                          "Wither Pet",
                                          new AbstractMap.SimpleEntry<>(2400, 2040));
                                      put(
                                          "RGB Wings",
                                          new AbstractMap.SimpleEntry<>(2400, 2040));
                                      put(
                                          "Minime",
                                          new AbstractMap.SimpleEntry<>(2320, 1856));
                                      put(
                                          "Hacker Wings",
                                          new AbstractMap.SimpleEntry<>(2000, 1600));
                                      put(
                                          "Blocky Pet",
                                          new AbstractMap.SimpleEntry<>(1840, 1470));
                                      put(
                                          "Colored Wings",
                                          new AbstractMap.SimpleEntry<>(1300, 1040));
                                      put(
                                          "Red Boxing Gloves",
                                          new AbstractMap.SimpleEntry<>(800, 560));
                                      put("RGB Suit", new AbstractMap.SimpleEntry<>(2000, 1600));
                                    }
                                  };
                              if (pricesmap.containsKey(name)) {
                                Map.Entry<Integer, Integer> found = pricesmap.get(name);
                                caseCart.configureNewSale(found.getValue(), found.getKey());
                              }
                            }
                            // Initialized only after any sale is configured.
                            caseCart.initialize();
                            this.caseCartMap
                                .computeIfAbsent(defaultShopCategory.name(), s -> new ArrayList<>())
                                .add(caseCart);
                            this.shopItemMap.put(caseCart, entry);
                            this.caseCartDefaultShopCategoryMap.put(caseCart, defaultShopCategory);

                            this.caseCartMap.put(
                                defaultShopCategory.name(),
                                this.caseCartMap.get(defaultShopCategory.name()).stream()
                                    .sorted((first, second) -> Integer.parseInt(second.getMetadata().get("sort-id")) - Integer.parseInt(first.getMetadata().get("sort-id"))).collect(Collectors.toList()));
                          }

                          // Bundle tiles use the CASE entry type and take their jewels price from
                          // the first price variation.
                          if (entry.bundlePack() != null) {
                            CaseCart caseCart =
                                BundlePackCaseCartFactory.of(entry.bundlePack())
                                    .createCaseCart()
                                    .toBuilder()
                                    .withCustomMetadata("sort-id", entry.sortId() + "")
                                    .withEntryType(CaseCartEntryType.CASE)
                                    .withTooltipInfos(
                                        Arrays.asList(
                                            GeneralTooltipInfo.of(
                                                messageRepository.find("shop-left-click"),
                                                ResourceLocation.ofDefaultNamespace(
                                                    "textures/symbols/left_click.png"),
                                                messageRepository.find("shop-buy")),
                                            GeneralTooltipInfo.of(
                                                messageRepository.find("shop-right-click"),
                                                ResourceLocation.ofDefaultNamespace(
                                                    "textures/symbols/right_click.png"),
                                                messageRepository.find("shop-case-preview"))))
                                    .withPrice(
                                        CaseCartPrice.builder()
                                            .price(
                                                entry
                                                    .priceVariations()
                                                    .get(0)
                                                    .getJewelsPrice())
                                            .priceTagScale(1.0F)
                                            .priceType(CaseCartPriceType.JEWELS)
                                            .build())
                                    .build();

                            caseCart.initialize();
                            String name = caseCart.getName();

                            // Bundles whose name contains "modern" in any case are dropped at this
                            // point, so they never reach caseCartMap or shopItemMap.
                            if (name.toLowerCase().contains("modern")) {
                              continue;
                            }
                            if (!EasterSale.isTimeUp()) {
                              Map<String, Map.Entry<Integer, Integer>> pricesmap =
                                  new HashMap<String, Map.Entry<Integer, Integer>>() {
                                    {
                                      put("Emote Bundle", new AbstractMap.SimpleEntry<>(500, 350));
                                      put("Medieval Bundle", new AbstractMap.SimpleEntry<>(800, 560));
                                      put(
                                          "Modern Bundle", new AbstractMap.SimpleEntry<>(2000, 1400));
                                    }
                                  };
                              if (pricesmap.containsKey(name)) {
                                Map.Entry<Integer, Integer> found = pricesmap.get(name);
                                caseCart.configureNewSale(found.getValue(), found.getKey());
                              }
                            }

                            this.caseCartMap
                                .computeIfAbsent(defaultShopCategory.name(), s -> new ArrayList<>())
                                .add(caseCart);
                            this.shopItemMap.put(caseCart, entry);
                            this.caseCartDefaultShopCategoryMap.put(caseCart, defaultShopCategory);

                            this.caseCartMap.put(
                                defaultShopCategory.name(),
                                this.caseCartMap.get(defaultShopCategory.name()).stream()
                                    .sorted((first, second) -> Integer.parseInt(second.getMetadata().get("sort-id")) - Integer.parseInt(first.getMetadata().get("sort-id"))).collect(Collectors.toList()));
                          }
                        }
                      }
                      // Daily tiles already held by DailyShopListener are reused. They are stored
                      // under the key that initGui reads for the daily shop.
                      List<CaseCart> caseCarts =
                          LanbeVel.getInjector()
                              .getInstance(DailyShopListener.class)
                              .getCurrentCaseCarts();
                      for (CaseCart caseCart : caseCarts) {
                        this.caseCartMap
                            .computeIfAbsent(
                                messageRepository.find("shop-category-daily-shop-2"), s -> new ArrayList<>())
                            .add(caseCart);
                      }
                      // When the listener holds no daily tiles, the pool is fetched. Each item
                      // becomes a tile whose "buy-id" holds its daily index and whose "globalitem"
                      // holds the item as JSON.
                      if (caseCarts.isEmpty()) {
                        this.caseService.getPool().thenAccept(dailyShopPoolResponse -> {
                          List<DailyShopItem> dailyShopItems = dailyShopPoolResponse.getDailyShopItems();
                          for (DailyShopItem entry : dailyShopItems) {
                            CaseCart caseCart =
                                GlobalItemCaseCartFactory.of(entry.getGlobalItem())
                                    .createCaseCart()
                                    .toBuilder()
                                    .withEntryType(CaseCartEntryType.GLOBAL_ITEM)
                                    .withCustomMetadata("buy-id", entry.getDailyItemIndex() + "")
                                    .withCustomMetadata(
                                        "globalitem", GSON.toJson(entry.getGlobalItem()))
                                    .withTooltipInfos(
                                        Arrays.asList(
                                            GeneralTooltipInfo.of(
                                                messageRepository.find("shop-left-click"),
                                                ResourceLocation.ofDefaultNamespace("textures/symbols/left_click.png"),
                                                messageRepository.find("shop-buy")),
                                            GeneralTooltipInfo.of(
                                                messageRepository.find("shop-right-click"),
                                                ResourceLocation.ofDefaultNamespace("textures/symbols/right_click.png"),
                                                messageRepository.find("shop-case-preview"))))
                                    .withPrice(
                                        CaseCartPrice.builder()
                                            .price(entry.getPrice())
                                            .priceTagScale(1.0F)
                                            .priceType(CaseCartPriceType.JEWELS)
                                            .build())
                                    .build();
                            caseCart.initialize();
                            this.caseCartMap
                                .computeIfAbsent("DAILY-SHOP", s -> new ArrayList<>())
                                .add(caseCart);

                          }
                          // The fetched list is handed to DailyShopListener, so a later load chain
                          // takes the cached branch above instead of fetching the pool again.
                          LanbeVel.getInjector()
                              .getInstance(DailyShopListener.class)
                              .setCurrentCaseCarts(this.caseCartMap.get("DAILY-SHOP"));
                          this.casesPerCategory = shopCaseItem;
                          this.loadedJewelShopItems = true;
                          this.canBeSelectCategory = true;
                          this.minecraft.scheduleMainThreadTask(this::initGui0);
                        });
                        // The pool callback finishes the chain itself, so the outer callback stops
                        // here and does not complete the chain twice.
                        return;
                      }
                      // casesPerCategory is replaced here, or in the pool callback above when the
                      // daily pool had to be fetched.
                      this.casesPerCategory = shopCaseItem;
                      this.loadedJewelShopItems = true;
                      this.canBeSelectCategory = true;
                      this.minecraft.scheduleMainThreadTask(this::initGui0);
                    });
              });
    }

    // On the first init with a saved creator code, the code is checked once. If it is valid and
    // the field is still empty, it fills the field, is applied to the cart, and any coupon from
    // the response is applied afterwards. An invalid saved code is still placed in the field, with
    // the NORMAL state.
    if (firstCreatorOpen && modConfig.getLastUsedCreatorCode() != null) {
      this.partnerService
          .checkCreatorCode(modConfig.getLastUsedCreatorCode())
          .whenComplete(
              (checkCreatorCodeResponse, throwable) -> {
                if (checkCreatorCodeResponse.getId() != -1
                    && this.creatorCodeTextField.getFieldText().isEmpty()) {
                  this.creatorCodeState = CreatorCodeState.SUCCESSFUL;
                  this.creatorCodeTextField.setFieldText(modConfig.getLastUsedCreatorCode());
                  this.creator = modConfig.getLastUsedCreatorCode();
                  this.shopSession
                      .getShoppingCart()
                      .applyCreatorCode(this.shopSession.getShopProducts(), creator)
                      .thenAccept(
                          unused -> {
                            if (checkCreatorCodeResponse.getCoupon() != null) {
                              String coupon = checkCreatorCodeResponse.getCoupon();
                              this.shopSession
                                  .getShoppingCart()
                                  .applyCoupon(this.shopSession.getShopProducts(), coupon, creator);
                            }
                          });
                } else if (this.creatorCodeTextField.getFieldText().isEmpty()) {
                  this.creatorCodeState = CreatorCodeState.NORMAL;
                  this.creatorCodeTextField.setFieldText(modConfig.getLastUsedCreatorCode());
                }
              });
    }
  }

  /**
   * Lays the buttons out from left to right in three passes over availableCategories. Each button
   * moves x on by its width plus a gap. The passes place the "special" button (labelled
   * "COSMETICS") first, then "jewels" and "cases" in list order, then every remaining category
   * except "Neu!" and "New!".
   */
  private void addCategoryButtons() {
    this.categoryButtons.clear();
    // Starting x is 0.0389 of the height, which is 42 px on a 1080 px high screen.
    float x = getHeight() * 0.03888889F;

    for (String category : this.availableCategories) {
      if (!category.equalsIgnoreCase("special")) continue;

      float y = this.getTop() + getHeight() * 0.046296295F;
      boolean newCategory = category.equalsIgnoreCase("special");
      Fonts font = Fonts.FRANKLIN_GOTHIC_30;
      // Width is fixed padding scaled from a 1080 px design plus the text width. At 1080 px high
      // the special button gets 60 / 1080 * 1080 * 1.75 = 105 px plus its text.
      float buttonWidth =
          ((newCategory ? 60 : 34) / 1080F) * getHeight() * 1.75F
              + font.renderer().getStringWidth(category);
      float buttonSpace = getHeight() * 0.0046296297F;
      ButtonClickListener categoryClickListener =
          button -> {
            // Clicking the category already shown does nothing. Otherwise every button is
            // disabled, the clicked one is re-enabled, and the screen is rebuilt for the new
            // category.
            if (this.selectedCategory.equals(category)) {
              return;
            }

            categoryButtons.forEach(btn -> btn.setEnabled(false));
            button.setEnabled(true);
            this.selectedCategory = category;

            this.initGui0();
          };
      IButton categoryButton =
          newCategory
              ? this.widgetFactory.createShopCategoryNewButton(
                  x,
                  y,
                  buttonWidth,
                  getHeight() * 0.05277778F,
                  newCategory ? "COSMETICS" : category,
                  categoryClickListener,
                  this.selectedCategory.equals(category))
              : this.widgetFactory.createShopCategoryButton(
                  x,
                  y,
                  buttonWidth,
                  getHeight() *
                      ((category.equalsIgnoreCase("jewels") ? 46 : 41) / 1080F),
                  newCategory ? "COSMETICS" : category,
                  categoryClickListener,
                  this.selectedCategory.equals(category),
                  font);
      this.addWidget(categoryButton);
      this.categoryButtons.add(categoryButton);
      x += categoryButton.getWidgetWidth() + buttonSpace;
      boolean shouldBreak = category.equalsIgnoreCase("cases");
      if (shouldBreak) {
        break;
      }
    }
    for (String category : this.availableCategories) {
      // Second pass: only "jewels" and "cases". Their padding is 34 units, so 59.5 px at 1080 px
      // high.
      if (!category.equalsIgnoreCase("jewels") && !category.equalsIgnoreCase("cases")) continue;
      float y = this.getTop() + getHeight() * 0.046296295F;
      boolean newCategory = category.equalsIgnoreCase("special");
      Fonts font = Fonts.FRANKLIN_GOTHIC_30;
      float buttonWidth =
          ((newCategory ? 47 : 34) / 1080F) * getHeight() * 1.75F
              + font.renderer().getStringWidth(category);
      float buttonSpace = getHeight() * 0.0046296297F;
      ButtonClickListener categoryClickListener =
          button -> {
            if (this.selectedCategory.equals(category)) {
              return;
            }

            categoryButtons.forEach(btn -> btn.setEnabled(false));
            button.setEnabled(true);
            this.selectedCategory = category;

            this.initGui0();
          };
      IButton categoryButton =
          newCategory
              ? this.widgetFactory.createShopCategoryNewButton(
                  x,
                  y,
                  buttonWidth,
                  getHeight() * 0.05277778F,
                  category,
                  categoryClickListener,
                  this.selectedCategory.equals(category))
              : this.widgetFactory.createShopCategoryButton(
                  x,
                  y,
                  buttonWidth,
                  getHeight() *
                      ((category.equalsIgnoreCase("jewels") ? 46 : 41) / 1080F),
                  category,
                  categoryClickListener,
                  this.selectedCategory.equals(category),
                  font);
      this.addWidget(categoryButton);
      this.categoryButtons.add(categoryButton);
      x += categoryButton.getWidgetWidth() + buttonSpace;
    }

    for (String category : this.availableCategories) {
      // Third pass: every category not placed by the first two passes, except the "Neu!" and
      // "New!" names.
      if (category.equalsIgnoreCase("Neu!")
          || category.equalsIgnoreCase("New!")
          || category.equalsIgnoreCase("special")
          || category.equalsIgnoreCase("jewels")
          || category.equalsIgnoreCase("cases")) continue;
      float y = this.getTop() + getHeight() * 0.046296295F;
      boolean newCategory = category.equalsIgnoreCase("special");
      Fonts font = Fonts.FRANKLIN_GOTHIC_30;
      float buttonWidth =
          ((newCategory ? 47 : 34) / 1080F) * getHeight() * 1.75F
              + font.renderer().getStringWidth(category);
      float buttonSpace = getHeight() * 0.0046296297F;
      ButtonClickListener categoryClickListener =
          button -> {
            if (this.selectedCategory.equals(category)) {
              return;
            }

            categoryButtons.forEach(btn -> btn.setEnabled(false));
            button.setEnabled(true);
            this.selectedCategory = category;

            this.initGui0();
          };
      IButton categoryButton =
          newCategory
              ? this.widgetFactory.createShopCategoryNewButton(
                  x,
                  y,
                  buttonWidth,
                  getHeight() * 0.05277778F,
                  category,
                  categoryClickListener,
                  this.selectedCategory.equals(category))
              : this.widgetFactory.createShopCategoryButton(
                  x,
                  y,
                  buttonWidth,
                  getHeight() *
                      ((category.equalsIgnoreCase("jewels") ? 46 : 41) / 1080F),
                  category,
                  categoryClickListener,
                  this.selectedCategory.equals(category),
                  font);
      this.addWidget(categoryButton);
      this.categoryButtons.add(categoryButton);
      x += categoryButton.getWidgetWidth() + buttonSpace;
    }
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {

    // Sorting and de-duplication apply to every category except jewels and the daily shop (the
    // daily carts lack "sort-id"); every cart sorted here must carry that metadata.
    if (!selectedCategory.equalsIgnoreCase("jewels")
        && !selectedCategory.equalsIgnoreCase("juwelen")
        && !selectedCategory.equalsIgnoreCase(messageRepository.find("shop-category-daily-shop"))) {
      // Sorting runs every frame on a copy, and the sorted list replaces currentCaseItems rather
      // than being sorted in place.
      List<CaseCart> finalCaseCarts = new ArrayList<>(currentCaseItems);

      this.currentCaseItems =
          finalCaseCarts.stream()
              .sorted(
                  (first, second) ->
                      Integer.parseInt(second.getMetadata().get("sort-id"))
                          - Integer.parseInt(first.getMetadata().get("sort-id")))
              .collect(Collectors.toCollection(CopyOnWriteArrayList::new));

      // drop entries with a name that was already listed
      List<String> added = new ArrayList<>();
      List<CaseCart> newCarts = new ArrayList<>();
      for (CaseCart currentCaseItem : this.currentCaseItems) {
        if (!added.contains(currentCaseItem.getName())) {
          added.add(currentCaseItem.getName());
          newCarts.add(currentCaseItem);
        }
        this.currentCaseItems = newCarts;
      }
    }
    this.drawModBackground();
    // A translucent black layer covers the area from the tab bar down to where the footer begins
    // at 85% of the height.
    this.drawHelper.drawRect(
        0D,
        this.getTop(),
        this.getWidth(),
        this.getHeight() - 0.15D * this.getHeight(),
        0xDD000000);
    // Until both data sources have loaded, a spinner 0.185 of the height wide is centred on the
    // screen instead, for example 200 px at 1080 px high.
    if (this.loadedRealMoneyShopItems && this.loadedJewelShopItems) {
      this.drawCaseItems(mouseX, mouseY);
    } else {
      float gifSize = this.getHeight() * 0.18518518F;
      Cuboid spinnerCuboid =
          Cuboid.builder()
              .left(this.getWidth() / 2F - gifSize / 2F)
              .top(this.getHeight() / 2F - gifSize / 2F)
              .right(this.getWidth() / 2F + gifSize / 2F)
              .bottom(this.getHeight() / 2F + gifSize / 2F)
              .build();

      drawSpinner(spinnerCuboid);
    }

    // The footer sets the hover state that mouseClicked reads. checkCreatorTextField runs every
    // frame because it also serves as the timer for the delayed code check.
    this.drawFooter(mouseX, mouseY);
    this.checkCreatorTextField();

    renderJewelSale();
  }

  /**
   * Restyles the field from creatorCodeState, then drives the delayed check. After a key press the
   * state stays CHECKING until 1500 ms pass with no new key. The result sets the state and the
   * applied creator, then applies the creator and any coupon to the cart. An invalid code applies
   * a null creator.
   */
  private void checkCreatorTextField() {
    this.creatorCodeTextField.setCustomRectLineColor(this.creatorCodeState.getColor());
    this.creatorCodeTextField.setCustomRectLineWidth(1);
    this.creatorCodeTextField.setCustomBackgroundColor(0xFF000000);

    if (this.lastWrittenCreatorTextField == 0L) {
      return;
    }

    // An empty field resets the state to NORMAL. The timestamp stays set, so each frame returns
    // here until the user types again.
    if (this.creatorCodeTextField.getFieldText().isEmpty()
        || Strings.isNullOrEmpty(this.creatorCodeTextField.getFieldText())) {
      this.creatorCodeState = CreatorCodeState.NORMAL;
      return;
    }

    // wait until typing has paused before checking the code
    if (this.lastWrittenCreatorTextField > System.currentTimeMillis() - 1500L) {
      this.creatorCodeState = CreatorCodeState.CHECKING;
      return;
    }

    // Clearing the timestamp before the request means only one request is sent. Example: a key at
    // t = 10,000 keeps CHECKING until the first frame after t = 11,500, and that frame sends the
    // request.
    this.lastWrittenCreatorTextField = 0;

    this.partnerService
        .checkCreatorCode(this.creatorCodeTextField.getFieldText())
        .whenComplete(
            (checkCreatorCodeResponse, throwable) -> {
              if (checkCreatorCodeResponse.getId() == -1) {
                this.creatorCodeState = CreatorCodeState.INVALID;
                this.creator = null;
              } else {
                this.creatorCodeState = CreatorCodeState.SUCCESSFUL;
                this.creator = this.creatorCodeTextField.getFieldText();
              }
              this.shopSession
                  .getShoppingCart()
                  .applyCreatorCode(this.shopSession.getShopProducts(), creator)
                  .thenAccept(
                      unused -> {
                        if (checkCreatorCodeResponse.getCoupon() != null) {
                          String coupon = checkCreatorCodeResponse.getCoupon();
                          this.shopSession
                              .getShoppingCart()
                              .applyCoupon(this.shopSession.getShopProducts(), coupon, creator);
                        }
                      });
            });
  }

  @Override
  protected void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // The footer hover flags come from the last drawFooter, so a hovered link or the mail address
    // takes precedence over the scrollbar and the tiles.
    if (this.hoveredLink != null) {
      this.linkOpener.openUrl(this.FOOTER_LINKS.get(this.hoveredLink));
      return;
    }

    if (this.hoveredMail) {
      this.linkOpener.openUrl("mailto:" + FOOTER_MAIL);
      return;
    }

    if (scrollbar != null) {
      if (scrollbar.mouseClick(mouseX, mouseY, mouseButton)) {
        return;
      }
    }

    // Same grid top as drawCaseItems, without the scroll offset. Tiles are hit-tested only between
    // this line and 85% of the height.
    float cartY = this.getTop() + this.getHeight() * 0.046296295F + 40F;
    if (mouseY < this.getHeight() * 0.85F) {
      if (mouseY > cartY) {
        // Only tiles drawn in the last frame are tested. The first hovered tile ends the click,
        // even when it has no product.
        for (CaseCart caseCart : this.lastRenderedCaseItems) {
          if (caseCart.isHovering(mouseX, mouseY)) {
            if (this.shopProductMap.containsKey(caseCart)) {
              this.shopProductMap.get(caseCart).onClick(this, mouseButton);
            }
            return;
          }
        }
      }
    }
  }

  @Override
  protected void mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
    // Scrolling reaches only a visible scrollbar. The scrollbar is null until the grid has been
    // drawn once.
    if (scrollbar != null) {
      if (scrollbar.isVisible()) {
        scrollbar.mouseScrolled(mouseDeltaY);
      }
    }
  }

  @Override
  protected void keyTyped(char typedChar, int keyCode) {
    super.keyTyped(typedChar, keyCode);

    // Any key while the field has focus, or Return anywhere, restarts the delay and stores the
    // field text as the last used creator code.
    if (this.creatorCodeTextField.isFocusedTextField()
        || keyCode == KeyCode.KEY_RETURN.getValue()) {
      this.creatorCodeState = CreatorCodeState.CHECKING;
      this.lastWrittenCreatorTextField = System.currentTimeMillis();
      this.modConfig.setLastUsedCreatorCode(this.creatorCodeTextField.getFieldText());
      this.modConfig.saveConfigAfterCooldown();
    }
  }

  @Override
  protected void keyPressedNew(int key, int scanCode, int modifiers) {
    super.keyPressedNew(key, scanCode, modifiers);

    // Same handling as keyTyped, for the key-pressed event path.
    if (this.creatorCodeTextField.isFocusedTextField() || key == KeyCode.KEY_RETURN.getValue()) {
      this.creatorCodeState = CreatorCodeState.CHECKING;
      this.lastWrittenCreatorTextField = System.currentTimeMillis();
      this.modConfig.setLastUsedCreatorCode(this.creatorCodeTextField.getFieldText());
      this.modConfig.saveConfigAfterCooldown();
    }
  }

  @Override
  public ScaleHelper getScaleHelper() {
    // Sets the settings scale factor to 3 on every call, so every caller, getTop included, sees
    // that factor.
    this.scaleHelper.setSettingsScaleFactor(3);
    return this.scaleHelper;
  }

  private int getTop() {
    // Height of the tab bar: 30 units scaled by the MenuTabs ratio. Most vertical positions on
    // this screen start from it.
    return (int) (MenuTabs.getScaleRatio(this.getScaleHelper()) * 30);
  }

  /**
   * Installs new daily tiles in DailyShopListener and under the daily key, and resets the
   * countdown to the next local midnight. If the daily shop is showing, the current tiles shatter
   * and keep drawing from shatteredCaseItems while the new tiles take their places with fresh
   * DailyShopProducts. Otherwise any leftover shatter animations are cleared.
   */
  public void replace(List<CaseCart> newCaseCarts) {
    LocalDateTime targetDate = LocalDateTime.now().plusDays(1);
    targetDate = targetDate.withHour(0).withSecond(0).withMinute(0);
    LanbeVel.getInjector().getInstance(DailyShopListener.class).setCurrentCaseCarts(newCaseCarts);
    LocalDateTime now = LocalDateTime.now();
    long nowMillis = now.toInstant(ZoneOffset.UTC).toEpochMilli();
    long targetMillis = targetDate.toInstant(ZoneOffset.UTC).toEpochMilli();
    this.caseCartMap.put(messageRepository.find("shop-category-daily-shop-2"), newCaseCarts);
    this.dailyShopNextReload = System.currentTimeMillis() + (targetMillis - nowMillis);

    if (!this.selectedCategory.equalsIgnoreCase(
        messageRepository.find("shop-category-daily-shop"))) {
      this.shatteredCaseItems.clear();
      return;
    }
    this.shatteredCaseItems.clear();
    for (CaseCart currentCaseItem : this.currentCaseItems) {
      this.shatteredCaseItems.add(currentCaseItem);
      currentCaseItem.shatter();
      this.shopProductMap.remove(currentCaseItem);
    }

    this.currentCaseItems.clear();

    for (CaseCart caseCart : newCaseCarts) {
      this.shopProductMap.put(caseCart, new DailyShopProduct(caseCart));
      this.currentCaseItems.add(caseCart);
    }
  }

  /**
   * Lays the tiles out in a 1920 px wide design scaled by width / 1920. At 1920 px wide, tiles are
   * 400 px high with 90 px horizontal and 40 px vertical gaps inside 200 px side margins, which
   * leaves 1520 px of usable width.
   */
  private void drawCaseItems(int mouseX, int mouseY) {
    if (!interpolationHelper.isStarted()) {
      interpolationHelper.start();
    }
    this.lastRenderedCaseItems.clear();

    float horizontalScale = this.getWidth() / 1920F;
    float caseCartHeight = 400F * horizontalScale;
    float caseCartWidth = CaseCart.getWidth(caseCartHeight);
    float caseHorizontalSpacing = 90F * horizontalScale;
    float caseVerticalSpacing = 40F * horizontalScale;
    float outerSpacing = 200F * horizontalScale;
    float usableSpace = this.getWidth() - (outerSpacing * 2F);

    // Adding one gap to the usable space accounts for there being one gap fewer than tiles per
    // line. Example: with 300 px tiles, (1520 + 90) / (300 + 90) = 4.1, so 4 per line, and 10
    // tiles make 3 rows.
    int casesPerLine =
        (int) Math.max(1, (usableSpace + caseHorizontalSpacing) / (caseCartWidth + caseHorizontalSpacing));
    int rows = (int) Math.ceil((float) this.currentCaseItems.size() / casesPerLine);

    float cartY = this.getTop() + this.getHeight() * 0.046296295F + 40F;
    float screenBottom = this.getHeight() * 0.85F;
    float scrollbarWidth = 8F;
    float scrollbarHeight = screenBottom - cartY;
    float scrollbarX = this.getWidth() - outerSpacing + caseHorizontalSpacing;
    float scrollbarY = cartY;
    float totalHeight = rows * (caseCartHeight + caseVerticalSpacing);

    double scrollbarOffset = this.scrollbar != null ? this.scrollbar.getOffset() : 0D;

    float dailyCountdownHeight = 44F * horizontalScale;

    // The daily shop adds its countdown bar and one vertical gap to the scrollable height.
    if (this.selectedCategory.equalsIgnoreCase(
        messageRepository.find("shop-category-daily-shop"))) {
      totalHeight += dailyCountdownHeight + caseVerticalSpacing;
    }

    // The scrollbar is rebuilt only when its geometry changes, for example after a resize, and it
    // keeps the previous offset.
    if (scrollbar == null
        || scrollbar.getLeft() != scrollbarX
        || scrollbar.getTop() != scrollbarY
        || scrollbar.getWidth() != scrollbarWidth
        || scrollbar.getHeight() != scrollbarHeight) {
      this.scrollbar = new Scrollbar(scrollbarX, scrollbarY, scrollbarWidth, scrollbarHeight);
      this.scrollbar.setOffset(scrollbarOffset);
    }
    this.scrollbar.updateByTotalHeight((int) totalHeight, 0);
    this.scrollbar.drawDefault(mouseX, mouseY);
    cartY += this.scrollbar.getFloatOffset();
    hovered = null;

    Cuboid scissor =
        Cuboid.builder().width(this.getWidth()).bottom(screenBottom).top(scrollbarY).build();

    // The loop always runs at least two rows, so the daily countdown, drawn before the second row,
    // still appears with one row of tiles or none. i indexes currentCaseItems across all rows.
    for (int y = 0, i = 0; y < rows || y <= 1; y++) {

      if (y == 1
          && this.selectedCategory.equalsIgnoreCase(
              messageRepository.find("shop-category-daily-shop"))) {
        Cuboid dailyShopCuboid =
            Cuboid.builder()
                .width(usableSpace)
                .height(dailyCountdownHeight)
                .moveAbsolute(outerSpacing, cartY)
                .build();
        cartY += dailyShopCuboid.height() + caseVerticalSpacing;

        this.renderDailyShopTimeout(
            dailyShopCuboid, this.dailyShopNextReload - System.currentTimeMillis());
      }
      if (y < rows) {
        for (int x = 0; x < casesPerLine && i < this.currentCaseItems.size(); x++, i++) {
          // Off-screen tiles are skipped while x and i still advance, so later tiles keep their
          // positions. Skipped tiles are not added to lastRenderedCaseItems.
          if (cartY > screenBottom) continue;
          if (cartY + caseCartHeight < scrollbarY) continue;

          CaseCart caseCart = this.currentCaseItems.get(i);
          this.lastRenderedCaseItems.add(caseCart);

          float cartX = outerSpacing + x * (caseCartWidth + caseHorizontalSpacing);

          // Mouse coordinates reach a tile only while the pointer is inside the scroll view.
          // Otherwise 0, 0 is passed, so tiles under the header or footer do not react.
          boolean allow =
              mouseY >= scrollbar.getTop() && mouseY < scrollbar.getTop() + scrollbar.getHeight();

          caseCart.setCustomView(scissor.left(), scissor.top(), scissor.right(), scissor.bottom());

          caseCart
              .withHeight(caseCartHeight)
              .draw(cartX, cartY, allow ? mouseX : 0, allow ? mouseY : 0);

          // The Mega Bundle badge width pulses around 0.4 of the tile width, with a factor from
          // interpolateBetween(-0.05, 0.05). Its height is 0.352 of its width, and it sits 1 px
          // above the tile. Example: a 300 px tile at factor 0 gives a 120 x 42.3 px badge.
          if (caseCart.getName().equalsIgnoreCase("Mega Bundle")) {
            Cuboid position = caseCart.getLastPosition();
            float middleOfWidth = position.middleOfWidth();
            float buttonWidth = position.width();
            float w = 0.4f;
            float factor =  (float) interpolationHelper.interpolateBetween(-0.05, 0.05F);
            w +=factor;
            float lwidth = buttonWidth * w;
            float leftPos = middleOfWidth - (lwidth / 2);
            float lHeight = 0.35238096f * lwidth;
            float yBottom = position.top() - 1F;
            float yTop = yBottom - lHeight;
            drawHelper.bindTexture(
                ResourceLocation.ofDefaultNamespace("textures/shop/limited.png"));
            drawHelper.drawTexturedRect(leftPos,
                yTop,
                lwidth,
                lHeight);
          }

          if (caseCart.getLastPosition().isInArea(mouseX, mouseY)) {
            this.hovered = caseCart;
          }


          // The sale badge is a square 0.356 of the tile height at the tile's top-left corner. It
          // is scissored so it is cut at the scroll edges like the tile.
          if (caseCart.isHasSale()) {
            float size = 0.35585043F * caseCart.getLastPosition().height();
            glUtil.prepareScissor(scissor);
            drawHelper.bindTexture(
                ResourceLocation.ofDefaultNamespace(
                    "textures/casesystem/sale.png"));

            drawHelper.drawTexturedRect(cartX, cartY, size, size);
            glUtil.endScissor();
          }
        }

        // y advances after every row, including rows whose tiles were all skipped, so scrolling
        // keeps rows aligned.
        cartY += caseCartHeight + caseVerticalSpacing;
      }
    }

    // Shatter pieces of replaced daily tiles are drawn after all tiles, clipped to the same scroll
    // view.
    glUtil.prepareScissor(scissor);

    for (CaseCart currentCaseItem : this.shatteredCaseItems) {
      currentCaseItem.getShatteredMeshPhysics().draw();
    }
    glUtil.endScissor();
  }

  public String draw(int mouseX, int mouseY) {
    // Formats the time left until dailyShopNextReload. When that time has run out, a new reload
    // time is derived before formatting.
    long timedistance = this.dailyShopNextReload - System.currentTimeMillis();

    if (timedistance <= 0L) {
      LocalDateTime tt = LocalDateTime.now().plusDays(1);
      tt = tt.withHour(0).withSecond(0).withMinute(0).minusHours(2L);
      this.dailyShopNextReload = tt.toInstant(ZoneOffset.UTC).toEpochMilli();
      timedistance = this.dailyShopNextReload - System.currentTimeMillis();
    }

    int secondsInADay = 24 * 60 * 60;

    // Hours are shown when positive or when days are shown. Minutes are shown when positive or
    // when hours are positive. Seconds are always shown. Example: 3,723,000 ms gives "1h 2m 3s",
    // 90,061,000 ms gives "1d 1h 1m 1s", and 59,000 ms gives "59s".
    long diffSec = timedistance / 1000;
    long days = diffSec / (secondsInADay);
    long secondsDay = diffSec % secondsInADay;
    long minutes = (secondsDay / 60) % 60;
    long hours = (secondsDay / 3600);
    long seconds = secondsDay % 60;
    StringBuilder stringBuilder = new StringBuilder();
    if (days > 0L) {
      stringBuilder.append(days + "d ");
    }
    if (hours > 0L) {
      stringBuilder.append(hours + "h ");
    } else {
      if (days > 0L) {
        stringBuilder.append(hours + "h ");
      }
    }

    if (minutes > 0L) {
      stringBuilder.append(minutes + "m ");
    } else {
      if (hours > 0L) {
        stringBuilder.append(minutes + "m ");
      }
    }
    stringBuilder.append(seconds + "s");
    return stringBuilder.toString();
  }

  /**
   * Draws a green band with small end caps and a centre pill 5.6 times the band height wide. The
   * pill holds a clock, the countdown text and an arrow on each side. The text comes from draw;
   * timeLeftInMs only chooses the text size.
   */
  private void renderDailyShopTimeout(Cuboid cuboid, long timeLeftInMs) {
    String text = this.draw(0, 0);

    int color = 0xFF008D15;

    Cuboid leftQuad =
        Cuboid.builder()
            .width(20F)
            .height(cuboid.height() / 4F)
            .alignLeft(cuboid)
            .centerVertically(cuboid)
            .build();

    Cuboid rightQuad = Cuboid.builder().copy(leftQuad).alignRight(cuboid).build();

    Cuboid centerQuad =
        Cuboid.builder()
            .width(cuboid.height() * 5.6F)
            .height(cuboid.height())
            .center(cuboid)
            .build();

    Cuboid clockQuad =
        Cuboid.builder()
            .size(centerQuad.height() * 0.6F)
            .alignLeft(centerQuad)
            .centerVertically(centerQuad)
            .moveAbsolute(centerQuad.height() * 0.3F, 0)
            .build();

    float triangleWidth = cuboid.height() / 5F;

    Cuboid leftTriangle =
        Cuboid.builder()
            .height(cuboid.height() / 2.5F)
            .width(triangleWidth)
            .alignLeft(centerQuad)
            .moveAbsolute(-triangleWidth, 0)
            .centerVertically(cuboid)
            .build();

    Cuboid rightTriangle =
        Cuboid.builder()
            .copy(leftTriangle)
            .alignRight(centerQuad)
            .moveAbsolute(triangleWidth, 0)
            .build();

    this.drawHelper.drawLine(
        cuboid.left() + 5F,
        cuboid.middleOfHeight(),
        cuboid.right() - 5F,
        cuboid.middleOfHeight(),
        cuboid.height() / 3F,
        color);

    this.drawHelper.drawRoundedRect(leftQuad, 1, color);
    this.drawHelper.drawRoundedRect(rightQuad, 1, color);
    this.drawHelper.drawRoundedRect(centerQuad, 3, color);

    this.drawHelper.bindTexture(CLOCK);
    this.drawHelper.drawTexturedRect(clockQuad);

    this.drawHelper.bindTexture(TRIANGLE);
    this.drawHelper.drawTexturedRectRotated(leftTriangle, 0);
    this.drawHelper.drawTexturedRectRotated(rightTriangle, 180);

    // Under one minute the text grows. Scale is height / 15 instead of height / 21, for example
    // 2.93 instead of 2.10 for a 44 px band.
    boolean biggerText = timeLeftInMs < 1000 * 60 * 1;

    Fonts.ARIAL_ROUNDED
        .renderer()
        .drawCenteredScaledStringNew(
            text,
            centerQuad.middleOfWidth(),
            centerQuad.middleOfHeight(),
            0xFFFFFFFF,
            cuboid.height() / (biggerText ? 15F : 21F));
  }

  /**
   * Draws the hover layer of this frame's hovered tile after the main pass, so it lies on top of
   * the other tiles. Nothing is drawn while the pointer is above or below the scroll view.
   */
  @Override
  public void postDrawScreen(int mouseX, int mouseY, float partialTicks) {

    if (this.hovered != null) {
      Cuboid lastPosition = hovered.getLastPosition();
      if (mouseY < scrollbar.getTop()) {
        return;
      }
      if (mouseY > scrollbar.getTop() + scrollbar.getHeight()) {
        return;
      }

      // Only a visible scrollbar can have moved a tile under the top edge, so clipping is needed
      // only in that case.
      if (scrollbar.isVisible()) {
        if (lastPosition.top() >= scrollbar.getTop()) {
          this.hovered.drawAfter(mouseX, mouseY, this.hovered.getLastPosition());
        } else {
          // clip the hover area to the top of the scroll view
          Cuboid hoveredPosition = hovered.getLastPosition();
          Cuboid cuboid =
              Cuboid.builder()
                  .left(hoveredPosition.left())
                  .top(hoveredPosition.top())
                  .right(hoveredPosition.right())
                  .bottom(hoveredPosition.bottom())
                  .build();
          cuboid.top((float) scrollbar.getTop());
          this.hovered.drawAfter(mouseX, mouseY, cuboid);
        }
      } else {
        this.hovered.drawAfter(mouseX, mouseY, this.hovered.getLastPosition());
      }
    }
  }

  /**
   * Fixed epoch-millisecond instant compared by isDone1.
   */
  private static long end = 1658440799000L;

  public static boolean isDone1() {
    return System.currentTimeMillis() > end;
  }

  /**
   * Draws a sale badge left of the partner button, or left of the creator field when there is no
   * partner button. The badge bottom sits 4 px below the field. At 1080 px high it is about 193.6
   * x 67.3 px, with a red body 40.2 px high and a white title strip inset by 12% of the width on
   * each side.
   */
  public void renderJewelSale() {
    if (JewelSale.isDone()) return;

    float rightPos =
        this.partnerDashboardButton != null
            ? this.partnerDashboardButton.getWidgetX()
            : this.creatorCodeTextField.getWidgetX();
    float rightPosWithDistance = rightPos - this.getWidth() * 0.004743083F;
    float elementHeight = this.getHeight() * 0.07164179F * 0.87f;
    float elementWidth = 3.3055556F * elementHeight * 0.87f;
    float bottomPos = this.creatorCodeTextField.getWidgetBottom() + 4F;
    float rectHeight = 0.5967742F * elementHeight;

    this.drawHelper.drawRoundedRect(
        Cuboid.fromRect(
            rightPosWithDistance - elementWidth, bottomPos - rectHeight, elementWidth, rectHeight),
        2,
        Color.RED.getRGB());
    float titleHeight = elementHeight - rectHeight;
    float distance = elementWidth * 0.12F;
    this.drawHelper.drawRect(
        rightPosWithDistance - elementWidth + distance,
        bottomPos - elementHeight,
        rightPosWithDistance - elementWidth + distance + elementWidth - 2 * distance,
        bottomPos - elementHeight + titleHeight,
        0xFFFFFFFF);

    String text = "30% SALE";

    FontRenderer fontRenderer = Fonts.ARIAL_ROUNDED.renderer();
    float title = 0.5652174F * titleHeight;
    float titleScale = title / 9F;
    float titleBegin = (titleHeight - title) / 2F;

    fontRenderer.drawCenteredScaledString(
        text,
        rightPosWithDistance - elementWidth / 2F,
        bottomPos - elementHeight + titleBegin + 7F * titleScale,
        0xFF4F4F4F,
        titleScale);
    // Corner textures are drawn 5 px square at the corners of the title strip.
    ResourceLocation roundedCorners =
        new ResourceLocation("lanbevel:textures/shop/corner_top_left.png");
    this.drawHelper.bindTexture(roundedCorners);
    this.drawHelper.drawTexturedRect(
        rightPosWithDistance - elementWidth + distance, bottomPos - elementHeight, 5.0, 5.0);

    roundedCorners = new ResourceLocation("lanbevel:textures/shop/corner_bottom_left.png");
    this.drawHelper.bindTexture(roundedCorners);
    this.drawHelper.drawTexturedRect(
        rightPosWithDistance - elementWidth + distance, bottomPos - rectHeight - 5F, 5.0, 5.0);

    roundedCorners = new ResourceLocation("lanbevel:textures/shop/corner_top_right.png");
    this.drawHelper.bindTexture(roundedCorners);
    this.drawHelper.drawTexturedRect(
        rightPosWithDistance - distance - 5F, bottomPos - elementHeight, 5.0, 5.0);

    roundedCorners = new ResourceLocation("lanbevel:textures/shop/corner_bottom_right.png");
    this.drawHelper.bindTexture(roundedCorners);
    this.drawHelper.drawTexturedRect(
        rightPosWithDistance - elementWidth + distance + elementWidth - 2 * distance - 5F,
        bottomPos - rectHeight - 5F,
        5.0,
        5.0);

    // The countdown counts down to the same instant as isDone and uses the same unit rules as
    // draw.
    long timedistance = 1658872799000L - System.currentTimeMillis();

    int secondsInADay = 24 * 60 * 60;

    long diffSec = timedistance / 1000;
    long days = diffSec / (secondsInADay);
    long secondsDay = diffSec % secondsInADay;
    long minutes = (secondsDay / 60) % 60;
    long hours = (secondsDay / 3600);
    long seconds = secondsDay % 60;
    StringBuilder stringBuilder = new StringBuilder();
    if (days > 0L) {
      stringBuilder.append(days + "d ");
    }
    if (hours > 0L) {
      stringBuilder.append(hours + "h ");
    } else {
      if (days > 0L) {
        stringBuilder.append(hours + "h ");
      }
    }

    if (minutes > 0L) {
      stringBuilder.append(minutes + "m ");
    } else {
      if (hours > 0L) {
        stringBuilder.append(minutes + "m ");
      }
    }
    stringBuilder.append(seconds + "s");
    String txt = stringBuilder.toString();

    float dateHeight = 0.47619048F * rectHeight;
    float dateScale = dateHeight / 9F;
    fontRenderer.drawCenteredScaledString(
        txt,
        rightPosWithDistance - elementWidth / 2F + 5F,
        bottomPos - rectHeight / 2F + dateScale * 3F,
        0xFFFFFFFF,
        dateScale);

    // The clock icon is 1.35 times the date text height and sits just left of the centred
    // countdown text.
    float clockRightPos =
        rightPosWithDistance - elementWidth / 2F + 3F - fontRenderer.getStringWidth(txt, dateScale) / 2F - 2F;
    ResourceLocation clockResource =
        ResourceLocation.ofDefaultNamespace("textures/shop/clock.png");
    this.drawHelper.bindTexture(clockResource);
    this.drawHelper.drawTexturedRect(
        clockRightPos - dateHeight * 1.35F + 2F,
        bottomPos - rectHeight / 2F + dateScale * 3F - 2F - (dateHeight * 1.35F) / 2F,
        dateHeight * 1.35F,
        dateHeight * 1.35F);
  }

  @Override
  protected void tick() {
    // Only the current tiles are ticked. Shattered tiles are only drawn.
    for (CaseCart currentCaseItem : this.currentCaseItems) {
      currentCaseItem.tick();
    }
  }

  /**
   * The footer fills the bottom 15% of the height under a thin separator strip. At 1080 px high
   * the payment image is 60 px high and about 902.7 px wide, centred. The links are centred in the
   * space to its left and the mail address in the space to its right.
   */
  private void drawFooter(int mouseX, int mouseY) {
    float footerTop = this.getHeight() * 0.85F;
    float footerBottom = this.getHeight();
    float footerHeight = footerBottom - footerTop;

    this.drawHelper.drawRect(
        0D, this.getHeight() * 0.846, this.getWidth(), this.getHeight() * 0.85, 0xFF0F0F0F);

    float textureWidthIncrease = 1.08344F;
    float paymentMethodsHeight = 0.055555556F * this.getHeight();
    float paymentMethodsWidth = (13.886364F * paymentMethodsHeight) * textureWidthIncrease;
    float paymentMethodsLeft = this.getWidth() / 2F - paymentMethodsWidth / 2F;
    float paymentMethodsRight = this.getWidth() / 2F + paymentMethodsWidth / 2F;
    this.drawHelper.bindTexture(PAYMENT_METHODS);
    this.drawHelper.drawTexturedRect(
        paymentMethodsLeft,
        footerTop + footerHeight / 2F - paymentMethodsHeight / 2F,
        paymentMethodsWidth,
        paymentMethodsHeight);

    // Text needs the font. Without it only the image is drawn.
    if (this.franklin == null) {
      return;
    }

    float textHeight = 0.013888889F * this.getHeight();
    float spaceBetweenText = 0.041666668F * this.getHeight();
    String joinedString = String.join("", this.FOOTER_LINKS.keySet());
    // Total width of all labels at the target text height, plus one gap between each pair of
    // neighbouring labels.
    float maximumTextWidth =
        (textHeight / this.franklin.getFontHeight()) * this.franklin.getStringWidth(joinedString);
    float textWidth = maximumTextWidth + spaceBetweenText * (this.FOOTER_LINKS.size() - 1);
    this.hoveredLink = null;

    // shrink the links so they fit left of the payment methods
    if (textWidth > paymentMethodsLeft) {
      // The scale makes the text 10 px narrower than the space left of the image. Example: 600 px
      // of text beside a 508.6 px margin gives a scale of 0.831.
      float newScale = (paymentMethodsLeft - 10F) / textWidth;
      spaceBetweenText = spaceBetweenText * newScale;
      textHeight = textHeight * newScale;

      textWidth =
          (textHeight / this.franklin.getFontHeight()) * this.franklin.getStringWidth(joinedString)
              + spaceBetweenText * (this.FOOTER_LINKS.size() - 1);
    }

    float textScale = textHeight / this.franklin.getFontHeight();
    float textLeft = paymentMethodsLeft / 2F - textWidth / 2F;
    float textY = footerTop + footerHeight / 2F - textHeight / 2F + 1F;

    for (Map.Entry<String, String> footerLinkEntry : this.FOOTER_LINKS.entrySet()) {
      float currentWidth = textScale * this.franklin.getStringWidth(footerLinkEntry.getKey());
      // The hover box extends 5 px above the text so the top of the letters also counts.
      boolean hovered =
          this.drawHelper.isInBounds(
              textLeft,
              textY - 5F,
              textLeft + currentWidth,
              textY + textHeight,
              mouseX,
              mouseY);

      this.franklin.drawScaledString(
          footerLinkEntry.getKey(), textLeft, textY, hovered ? 0xFFFFFFFF : 0xFFBABABA, textScale);

      if (hovered) {
        this.hoveredLink = footerLinkEntry.getKey();
      }

      textLeft += currentWidth + spaceBetweenText;
    }

    String mail = FOOTER_MAIL.toUpperCase();

    float mailWidth = this.franklin.getStringWidth(mail, textScale);

    float mailX =
        paymentMethodsRight
            + (this.getWidth() - paymentMethodsRight) / 2F
            - mailWidth / 2F;

    // The mail hover box reaches one text height above and one below the text line.
    this.hoveredMail =
        this.drawHelper.isInBounds(
            mailX, textY - textHeight, mailX + mailWidth, textY + textHeight, mouseX, mouseY);

    this.franklin.drawScaledString(
        mail, mailX, textY, this.hoveredMail ? 0xFFFFFFFF : 0xFFBABABA, textScale);
  }

  /**
   * The green left button, labelled "buy", runs confirmRunnable. The popup is returned so the
   * caller can change it after it is shown.
   */
  public ShopButtonPopup openBuyDialog(String confirmationText, Runnable confirmRunnable) {
    ShopButtonPopup shopCheckoutPopup =
        new ShopButtonPopup(
            this.messageRepository.find("present-confirm-title"),
            new ResourceLocation("lanbevel:textures/shop/popup/handshake.png"),
            confirmationText,
            this.messageRepository.find("shop-buy"),
            confirmRunnable::run,
            "Dummy",
            null);

    shopCheckoutPopup.setLeftButtonIsGreen(true);
    shopCheckoutPopup.setSmallText(true);

    this.setCurrentOverlay(shopCheckoutPopup);

    return shopCheckoutPopup;
  }

  /**
   * Shows an error popup whose back button runs closeRunnable. The load chain passes an action
   * that leaves the shop.
   */
  public void openErrorDialog(String errorText, Runnable closeRunnable) {
    ShopButtonPopup shopCheckoutPopup =
        new ShopButtonPopup(
            this.messageRepository.find("failed"),
            new ResourceLocation("lanbevel:textures/shop/popup/error.png"),
            errorText,
            this.messageRepository.find("back"),
            closeRunnable,
            this.messageRepository.find("retry"),
            null);

    shopCheckoutPopup.setRightButtonIsGreen(true);
    shopCheckoutPopup.setSmallText(true);

    this.setCurrentOverlay(shopCheckoutPopup);
  }

  /**
   * "Buy next" closes the popup so the user stays in the shop. The other button opens the
   * inventory screen.
   */
  public void openSuccessfulPopup() {
    this.setCurrentOverlay(
        new ShopButtonPopup(
            this.messageRepository.find("shop-order-successful"),
            new ResourceLocation("lanbevel:textures/shop/popup/successful.png"),
            this.messageRepository.find("shop-backspace-payment")
                + "\n"
                + this.messageRepository.find("shop-backspace-successful"),
            this.messageRepository.find("inventory-buy-next"),
            () -> this.setCurrentOverlay(null),
            this.messageRepository.find("case-opening-inventory"),
            () -> {
              NewInventoryGui newInventoryGui =
                  LanbeVel.getInjector().getInstance(NewInventoryGui.class);
              this.guiFactory.displayGui(newInventoryGui);
            }));
  }

  /**
   * The second button opens the payment URL again, for when the browser page was closed.
   */
  public void openPaymentPendingPopup(String url) {
    this.setCurrentOverlay(
        new ShopButtonPopup(
            this.messageRepository.find("shop-payment-step"),
            new ResourceLocation("lanbevel:textures/shop/popup/checkout.png"),
            this.messageRepository.find("shop-browser-step"),
            this.messageRepository.find("close"),
            () -> this.setCurrentOverlay(null),
            this.messageRepository.find("shop-renew-open"),
            () -> this.linkOpener.openUrl(url)));
  }

  private IButton partnerDashboardButton;

  /**
   * The first call requests the session id and then the creator status, once per instance. When
   * the status arrives it is stored and initGui0 is scheduled, and the next init builds the
   * button. Without a session id nothing happens.
   */
  private void initPartnerDashboardButton() {
    if (this.currentCreatorStatusResponse == null) {
      if (!this.requestedCreatorStatus) {
        this.userService
            .getSessionId()
            .whenCompleteAsync(
                (uuid, throwable) -> {
                  if (uuid == null) {
                    return;
                  }

                  this.partnerService
                      .status(uuid)
                      .thenAccept(
                          getCreatorStatusResponse -> {
                            this.currentCreatorStatusResponse = getCreatorStatusResponse;
                            this.minecraft.scheduleMainThreadTask(this::initGui0);
                          });
                });
        this.requestedCreatorStatus = true;
      }
      return;
    }

    String partnerButtonName = this.messageRepository.find("creator-dashboard");
    // The click callback updates the status through this holder, because a lambda cannot reassign
    // a local variable.
    AtomicReference<String> status =
        new AtomicReference<>(this.currentCreatorStatusResponse.getStatus());
    Fonts font = Fonts.FRANKLIN_GOTHIC_22;
    FontRenderer fontRenderer = font.renderer();
    float buttonHeight = 0.037037037F * this.getHeight();
    float textHeight = buttonHeight * 0.4F;
    float textScale = textHeight / fontRenderer.getFontHeight();
    float buttonWidth = buttonHeight * 0.6F + textScale * fontRenderer.getStringWidth(partnerButtonName);
    // The button sits 0.2796 of the height from the right edge, minus its own width. At 1080 px
    // high that is 302 px, which leaves it 10 px left of the creator field.
    float buttonX = this.getWidth() - 0.27962962F * this.getHeight() - buttonWidth;

    this.partnerDashboardButton =
        widgetFactory.createShopActionButton(
            buttonX,
            this.getTop() + this.getHeight() * 0.043518517F,
            buttonWidth,
            buttonHeight,
            partnerButtonName,
            button -> {
              // Each click fetches the status again. "accepted" opens the dashboard,
              // "no_application" shows the tutorial with a blank application, "denied" shows the
              // DENIED state, and any other status shows the in-progress state.
              this.userService
                  .getSessionId()
                  .whenCompleteAsync(
                      (uuid, throwable) -> {
                        if (uuid == null) {
                          return;
                        }

                        this.partnerService
                            .status(uuid)
                            .thenAccept(
                                getCreatorStatusResponse ->
                                    this.minecraft.scheduleMainThreadTask(
                                        () -> {
                                          status.set(getCreatorStatusResponse.getStatus());

                                          if (getCreatorStatusResponse.getStatus().equals("accepted")) {
                                            this.guiFactory.displayGui(PartnerDashboardGui.class);
                                            return;
                                          }

                                          if (status.get().equalsIgnoreCase("no_application")) {
                                            TutorialOverlay tutorialOverlay =
                                                LanbeVel.getInjector()
                                                    .getInstance(TutorialOverlay.class);
                                            tutorialOverlay.setApplyConsumer(
                                                (unused) -> this.guiFactory.displayGui(null));

                                            tutorialOverlay.setApplication(
                                                Application.builder()
                                                    .address("")
                                                    .applicationText("")
                                                    .country("")
                                                    .creatorCodeRequest("")
                                                    .email("")
                                                    .iban("")
                                                    .name("")
                                                    .socialMediaLink1("")
                                                    .socialMediaLink2("")
                                                    .socialMediaLink3("")
                                                    .socialMediaLink4("")
                                                    .city("")
                                                    .zipcode("")
                                                    .companyName("")
                                                    .companyUid("")
                                                    .build());

                                            this.setCurrentOverlay(tutorialOverlay);
                                            return;
                                          }

                                          boolean denied =
                                              status.get().equalsIgnoreCase("denied");
                                          this.setCurrentOverlay(
                                              new ApplyStateOverlay(
                                                  denied ? ApplyState.DENIED : ApplyState.IN_PROGRESS));
                                        }));
                      });
            },
            true,
            textScale,
            font);

    if (this.currentCreatorStatusResponse == null) {
      return;
    }
    // The label follows the status stored at build time: the dashboard label for "accepted", the
    // become-partner label for "no_application", and the partner state label otherwise.
    if (status.get().equalsIgnoreCase("accepted")) {
      this.addWidget(this.partnerDashboardButton);
    } else {
      if (status.get().equalsIgnoreCase("no_application")) {
        this.partnerDashboardButton.setLabel(this.messageRepository.find("shop-become-partner"));
        this.addWidget(this.partnerDashboardButton);
      } else {
        this.partnerDashboardButton.setLabel(this.messageRepository.find("shop-partner-state"));
        this.addWidget(this.partnerDashboardButton);
      }
    }
  }

  public void openLoadingPopup() {
    this.setCurrentOverlay(new ShopLoadingPopup());
  }

  public String getAppliedCreatorCode() {
    return this.creator;
  }

  public static void drawSpinner(Cuboid cuboid) {
    drawSpinner(cuboid, true, true);
  }

  /**
   * Rotation comes from the clock. The inner ring turns backwards at 100 degrees per second, so
   * Java's remainder keeps its angle between -360 and 0. The outer ring turns forwards at 200
   * degrees per second.
   */
  public static void drawSpinner(Cuboid cuboid, boolean outer, boolean inner) {
    IDrawHelper drawHelper = LanbeVel.getInjector().getInstance(IDrawHelper.class);

    if (inner) {
      float rotationInner = (float) ((System.currentTimeMillis() / -10D) % 360);

      drawHelper.bindTexture(FANCY_SPINNER_INNER);
      drawHelper.drawTexturedRectRotated(
          cuboid.left(), cuboid.top(), cuboid.width(), cuboid.height(), rotationInner);
    }

    if (outer) {
      float rotationOuter = (float) ((System.currentTimeMillis() / 5D) % 360);

      drawHelper.bindTexture(FANCY_SPINNER_OUTER);
      drawHelper.drawTexturedRectRotated(
          cuboid.left(), cuboid.top(), cuboid.width(), cuboid.height(), rotationOuter);
    }
  }

  public boolean isCasesCategory() {
    return this.selectedCategory.equalsIgnoreCase("cases");
  }

  public static GuiIngameShop redirectToCategory(String autoSelectedCategory) {
    // Takes the screen from the injector and sets the category that initGui applies once the jewel
    // data has loaded. The caller is responsible for displaying it.
    GuiIngameShop guiIngameShop = LanbeVel.getInjector().getInstance(GuiIngameShop.class);
    guiIngameShop.setAutoSelectedCategory(autoSelectedCategory);

    return guiIngameShop;
  }

  @Inject
  public GuiIngameShop(
          ScaleHelper scaleHelper,
          LinkOpener linkOpener,
          ShopSession shopSession,
          PartnerService partnerService,
          ModConfig modConfig,
          CaseService caseService,
          ModServerConnection modServerConnection,
          UserService userService,
          ExternalRenderDataService renderDataService) {
    this.scaleHelper = scaleHelper;
    this.linkOpener = linkOpener;
    this.shopSession = shopSession;
    this.partnerService = partnerService;
    this.modConfig = modConfig;
    this.caseService = caseService;
    this.modServerConnection = modServerConnection;
    this.userService = userService;
    this.renderDataService = renderDataService;
  }

  public void setAutoSelectedCategory(String autoSelectedCategory) {
    this.autoSelectedCategory = autoSelectedCategory;
  }

  public void setForceOpenWinterCase(boolean forceOpenWinterCase) {
    this.forceOpenWinterCase = forceOpenWinterCase;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setOpenedFromNewInventoryGui(boolean openedFromNewInventoryGui) {
    this.openedFromNewInventoryGui = openedFromNewInventoryGui;
  }

  /**
   * Epoch milliseconds that the daily countdown counts towards.
   */
  public void setDailyShopNextReload(long dailyShopNextReload) {
    this.dailyShopNextReload = dailyShopNextReload;
  }

  /**
   * Keyed by case name, holding every shop entry of that case as collected during the last
   * completed load.
   */
  public Map<String, List<DefaultShopItem>> getCasesPerCategory() {
    return casesPerCategory;
  }
}
