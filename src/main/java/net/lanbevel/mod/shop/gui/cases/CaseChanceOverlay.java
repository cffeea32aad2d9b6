/*
 * Shows a 400-by-220 panel listing every item of a case as a grid of cards, six per row, with a
 * scrollbar and a close cross. On the first init a single worker submits one build task per case
 * item to a thread pool. Once all tasks settle, the cards that built are sorted by descending sort
 * id and published through caseCarts and the volatile configuredPositions flag. Each frame, draw
 * lays out the grid, records off-screen cards in disallowed so tick skips them, remembers the
 * hovered card for the tooltip in postDrawScreen, and opens a quick view on right-click.
 * setDefaultCase must be called before initOverlay, since the build and the title both read the
 * case.
 */
package net.lanbevel.mod.shop.gui.cases;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.elements.CheckBox;
import net.lanbevel.api.gui.elements.Scrollbar;
import net.lanbevel.api.gui.elements.checkbox.CheckBoxWidget;
import net.lanbevel.api.gui.overlay.ScaleHelperGuiOverlay;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.caseopening.cases.DefaultCase;
import net.lanbevel.caseopening.cases.DefaultCaseItem;
import net.lanbevel.caseopening.cases.DefaultGlobalItem;
import net.lanbevel.caseopening.item.GlobalItemEntry;
import net.lanbevel.caseopening.metadata.DefaultMetadatas;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cases.cart.CaseCart;
import net.lanbevel.mod.cases.cart.factory.GlobalItemCaseCartFactory;
import net.lanbevel.mod.cases.cart.layer.information.general.GeneralTooltipInfo;
import net.lanbevel.mod.gui.inventory.v2.inventory.quickview.QuickViewGuiOverlay;
import net.lanbevel.mod.gui.inventory.v2.page.PageSectionItem;
import net.lanbevel.mod.gui.inventory.v2.page.PageSectionItemType;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.shop.gui.GuiIngameShop;
import net.lanbevel.mod.shop.gui.PlayerPreviewOverlay;
import net.lanbevel.mod.shop.gui.overlay.SelectCaseOverlay;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.ScaleHelper;

import org.apache.commons.lang3.StringUtils;

public class CaseChanceOverlay extends ScaleHelperGuiOverlay {

  private final IDrawHelper drawHelper;
  private final ScaleHelper scaleHelper;
  private final Mouse mouse;
  /**
   * Looked up once from the global injector and shared by every instance; supplies the title
   * prefix and the tooltip labels.
   */
  private static final MessageRepository MESSAGE_REPOSITORY =
      LanbeVel.getInjector().getInstance(MessageRepository.class);

  private DefaultCase defaultCase;
  private Cuboid position;
  /**
   * Written on a pool thread after caseCarts is assigned and read on the render thread, so once
   * draw sees true the list is visible too.
   */
  private volatile boolean configuredPositions;
  /**
   * Set by the first draw that runs after the cards are ready, when the scrollbar range can be
   * computed from the item count.
   */
  private boolean scrollbarInitialized;
  private List<CaseCart> caseCarts;
  private Scrollbar winningsScrollbar;
  /**
   * Refreshed at the end of each draw and used by mouseScrolled as the scroll range.
   */
  private int winningsTotalHeight;
  private boolean initialized;
  private CaseCart hovered;
  /**
   * Names of cards that were not rendered in the last frame; tick reads it to skip them.
   */
  private List<String> disallowed;
  /**
   * Time of the first init; right-clicks in the following 1.2 seconds are ignored.
   */
  private long openTimestamp;
  /**
   * Pool that builds cards in parallel; the single-thread worker below only submits tasks and then
   * shuts both executors down.
   */
  private ExecutorService executorService = Executors.newFixedThreadPool(35);
  private ExecutorService baseWorker = Executors.newSingleThreadExecutor();
  /**
   * Filled by the worker thread; the completion handler later reads it to collect the built cards.
   */
  private List<CompletableFuture<CaseCart>> blockingFutures = Collections.synchronizedList(new ArrayList<>());
  /**
   * Preview opened by right-clicking a card; it is told to return to this overlay.
   */
  private final PlayerPreviewOverlay quickViewOverlay =
      LanbeVel.getInjector().getInstance(PlayerPreviewOverlay.class);
  /**
   * Overlay to go back to on close, escape or the cross; when null, the overlay simply closes.
   */
  private SelectCaseOverlay selectCaseOverlay;

  @Override
  public void initOverlay(Gui gui) {
    // Only the first call records the open time and starts the card build; later calls only redo
    // the geometry.
    if (!initialized) {
      this.openTimestamp = System.currentTimeMillis();
      this.configurePositions();
      this.initialized = true;
    }

    // The panel is centred: for a 960 by 540 gui it spans left 280, right 680, top 160, bottom
    // 380.
    float middleX = (gui.getWidth() / 2.f);
    float middleY = (gui.getHeight() / 2.f);

    float overlayWidth = 400;
    float overlayHeight = 220;

    if (disallowed == null) {
      disallowed = new CopyOnWriteArrayList<String>();
    }

    this.position =
        Cuboid.builder()
            .left(middleX - overlayWidth / 2)
            .bottom(middleY + overlayHeight / 2)
            .right(middleX + overlayWidth / 2)
            .top(middleY - overlayHeight / 2)
            .build();
    // On the first pass the scrollbar is created without a range because the cards are not built
    // yet, and draw sets the range later. On later passes it is rebuilt at the new position and
    // its range is set at once. It sits 9 from the right edge, starts under the 20-unit header and
    // ends 5 above the bottom.
    if (winningsScrollbar == null) {
      this.winningsScrollbar =
          new Scrollbar(
              position.right() - 9,
              position.top() + 20,
              5,
              position.height() - 25);
    } else {
      this.winningsScrollbar = new Scrollbar(
          position.right() - 9,
          position.top() + 20,
          5,
          position.height() - 25);
      this.winningsScrollbar.initScrollbarByTotalHeight(totalHeight());
    }

    // The cross in the top right corner goes back to the case selection when one is set, and
    // otherwise clears the current overlay.
    CheckBoxWidget checkBoxWidget =
        new CheckBoxWidget(null, false, CheckBox.TextPosition.NONE, true, 8, state -> {
          if (selectCaseOverlay != null) {
            gui.setCurrentOverlay(selectCaseOverlay);
            return;
          }
          this.gui.setCurrentOverlay(null);
        });
    checkBoxWidget.setOnlyCross(true);
    checkBoxWidget.setWidgetX(position.right() - 12);
    checkBoxWidget.setWidgetY(position.top() + 3);
    this.addWidget(checkBoxWidget);
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    // The background goes first so the scrollbar and cards are painted over it.
    this.drawTutorialBackground();
    this.winningsScrollbar.drawDefault(mouseX, mouseY);

    this.draw(mouseX, mouseY);
  }

  private void drawTutorialBackground() {
    float left = position.left();
    float right = position.right();
    float top = position.top();
    float bottom = position.bottom();

    // A black frame with a darker inner fill inset by 1.5, leaving a 15-unit strip at the top for
    // the title.
    this.drawHelper.drawRect(left, top, right, bottom, 0xFF000000);
    this.drawHelper.drawRect(
        left + 1.5f, top + 15, right - 1.5f, bottom - 1.5f, 0xFF070707);

    // The localised prefix plus the case name, centred in the header strip at scale 0.8.
    this.drawHelper
        .fontRenderer()
        .drawCenteredScaledStringNew(
            MESSAGE_REPOSITORY.find("case-opening-content-title") + defaultCase.name(),
            (left + right) / 2,
            top + 7.5f,
            -1,
            0.8f);
  }

  private void draw(int mouseX, int mouseY) {
    // A fresh list each frame, so it holds only the cards hidden in this frame.
    this.disallowed = new CopyOnWriteArrayList<String>();

    float caseItemHeight = 80;

    // Cleared every frame and set again only when the mouse is over a rendered card.
    this.hovered = null;

    // Nothing is drawn until the background build has published the cards.
    if (!configuredPositions) {
      return;
    }

    if (winningsScrollbar == null) {
      winningsScrollbar = new Scrollbar(position.right() - 5, position.top(), position.width(), position.height());
    }

    if (!scrollbarInitialized) {
      this.winningsScrollbar.initScrollbarByTotalHeight(totalHeight());
      scrollbarInitialized = true;
    }


    // Six cards fill the row width minus 9 on each side, and the space left over is split across
    // the five gaps. With a width of 400 and a card width of 60, the row width is 382, 22 is left
    // over, and each gap is 4.4.
    float maximalItemOnRow = 6;
    float freePlace = 9;

    float width = ((position.width() - freePlace * 2));
    float cartHeight = caseItemHeight - 1;
    float cartWidth = CaseCart.getWidth(cartHeight);

    float newWidth = (width - (cartWidth * maximalItemOnRow));
    float distancePerCart = (newWidth / (maximalItemOnRow - 1));

    // The grid starts 20 below the panel top, under the header, shifted by the scroll offset.
    float yOffset = (float) (position.top() + 20 + this.winningsScrollbar.getOffset());
    float xOffset = position.left() + 7;
    // Counts from 1, so the check below wraps right after the sixth card of a row.
    int columnIndex = 1;

    for (CaseCart caseCart : caseCarts) {
      Cuboid pos = Cuboid.builder()
          .left(xOffset)
          .top(yOffset)
          .right(xOffset + cartWidth)
          .bottom(yOffset + cartHeight)
          .build();


      // A card is skipped if it lies wholly below or above the panel, or if its top is within 7
      // units of the panel bottom.
      boolean shouldBeRender = true;
      if (pos.top() > position.bottom()) {
        shouldBeRender = false;
      }

      if (pos.bottom() < position.top()) {
        shouldBeRender = false;
      }

      if (pos.top() > position.bottom() - 7) {
        shouldBeRender = false;
      }

      if (!shouldBeRender) {
        disallowed.add(caseCart.getName());
      }

      // Line that cards are clipped at, 5 above the panel bottom and level with the scrollbar end.
      float bottom = position.bottom() - 5;
      boolean enableScissor = false;

      // Clip carts that reach past the lower edge of the overlay
      int height = 0;
      int cartDistance = 0;
      if (bottom > pos.top() && bottom < pos.bottom()) {
        float distance = bottom - pos.top();
        cartDistance = (int) distance;
        height = (int) (pos.height() - cartDistance);
        enableScissor = true;
      }

      if (enableScissor)
        glUtil.prepareScissor(
            (int) pos.left(),
            (int) pos.top(),
            (int) pos.width() + 5,
            cartDistance
        );

      {
        // A card starting above the header line is scissored from that line downward, with a
        // height of the panel height plus 20 (240 for this panel).
        boolean topScissor = false;
        if (pos.top() < (position.top() + 20)
            && bottom > position.top()) {
          float distance = (position.bottom() - position.top()) + 20;
          cartDistance = (int) distance;
          height = (int) (pos.height() - cartDistance);
          enableScissor = true;
          topScissor = true;
        }
        if (topScissor) {
          glUtil.prepareScissor(
              (int) pos.left(),
              (int) (position.top() + 20),
              (int) pos.width() + 5,
              cartDistance
          );
        }

      }

      // Tells the card which band is visible, from the header line down to the clip line.
      caseCart.setCustomView(xOffset, position.top() + 20, xOffset + cartWidth, bottom);

      if (shouldBeRender) {

        caseCart.draw(mouseX, mouseY, pos);
        if (pos.isInArea(mouseX, mouseY)) {
          // Mouse button 1 is polled while it is held over the card. The card's global item JSON,
          // stored in its metadata when it was built, is decoded and shown in the quick view.
          if (mouse.isDown(1) && System.currentTimeMillis() - 1_200 > openTimestamp) {
            String globalitem = caseCart.getMetadata().get("globalitem");
            DefaultGlobalItem defaultGlobalItem = GuiIngameShop.GSON.fromJson(globalitem, DefaultGlobalItem.class);
            openQuickView(defaultGlobalItem);
          }

          this.hovered = caseCart;
        }

      }

      // Closes the clipping opened for this card before the next card is laid out.
      if (enableScissor) {
        glUtil.endScissor();
      }

      // Moves right by one card plus one gap. After the sixth card it returns to the left margin
      // and moves down one row of 79 plus 5; columnIndex is set to 0 so that the increment below
      // brings it back to 1.
      xOffset += (cartWidth + distancePerCart);
      if (columnIndex == maximalItemOnRow) {
        xOffset = position.left() + 7;
        yOffset += (5 + cartHeight);
        columnIndex = 0;
      }

      columnIndex++;
    }

    this.winningsTotalHeight = totalHeight();
  }

  @Override
  public void postDrawScreen(int mouseX, int mouseY, float partialTicks) {
    // Drawn after the whole screen so the tooltip sits on top. It is skipped while the scrollbar
    // is dragged and when the card's last top is above the panel.
    if (this.hovered != null && !winningsScrollbar.isDragged()) {
      if (this.hovered.getLastPosition().top() < position.top()) {
        return;
      }

      this.hovered.drawAfter(mouseX, mouseY, this.hovered.getLastPosition());
    }
  }

  private int totalHeight() {
    // Each row is 84 tall, a 79 card plus a 5 gap, plus 2 extra: 13 items make 3 rows and a height
    // of 254.
    return (this.calculateBoxLines() * 84) + 2;
  }

  public int calculateBoxLines() {
    // Rows of six, rounded up: 13 items give 3 rows and 0 items give 0.
    return (int) Math.ceil(defaultCase.caseItems().size() / 6.0F);
  }

  private void configurePositions() {
    // Runs on the worker so the render thread is not held up. shutdown lets tasks already
    // submitted finish and only refuses new ones.
    baseWorker.execute(() -> {
      for (DefaultCaseItem defaultCaseItem : defaultCase.caseItems()) {
        blockingFutures.add(this.configureCaseItem(defaultCaseItem));
      }
      executorService.shutdown();
      baseWorker.shutdown();

      // Once every cart is built, sort them by descending sort id
      CompletableFuture.allOf(blockingFutures.toArray(new CompletableFuture[blockingFutures.size()])).whenComplete((unused, throwable) -> {
        // allOf settles even when some futures fail. Failed cards are dropped and the rest are
        // ordered by their numeric sort id, highest first. With no items allOf is already
        // complete, and the list is empty.
        List<CaseCart> collected = blockingFutures.stream()
            .filter(future -> !future.isCompletedExceptionally())
            .map(CompletableFuture::join)
            .sorted((o1, o2) -> Integer.compare(Integer.parseInt(o2.getMetadata().get("sort-id")), Integer.parseInt(o1.getMetadata().get("sort-id"))))
            .collect(Collectors.toList());

        this.caseCarts = collected;
        this.configuredPositions = true;

      });
    });
  }

  @Override
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // Only the scrollbar takes clicks; card right-clicks are handled in draw by polling the mouse.
    this.winningsScrollbar.mouseClick(mouseX, mouseY, mouseButton);
  }

  private CompletableFuture<CaseCart> configureCaseItem(DefaultCaseItem defaultCaseItem) {
    // The pool task completes the future either way, so a failed build never stops allOf from
    // settling.
    CompletableFuture<CaseCart> future = new CompletableFuture<>();

    executorService.execute(() -> {
      try {
        future.complete(configureCaseItemBlocking(defaultCaseItem));
      } catch (Exception exception) {
        future.completeExceptionally(exception);
      }
    });

    return future;
  }

  private void openQuickView(DefaultGlobalItem item) {
    try {
      // Wraps the item in an entry, points the preview back at this overlay and sizes it to the
      // whole gui. If any step throws, the current overlay stays as it is.
      GlobalItemEntry globalItemEntry = new GlobalItemEntry(item, false, 10, 10, new ArrayList<>(),
          DefaultMetadatas.builder().build());
      quickViewOverlay.setEntry(globalItemEntry);
      quickViewOverlay.lastOverlay = this;
      this.quickViewOverlay.setPosition(Cuboid.builder()
          .left(0)
          .top(0)
          .right(gui.getWidth())
          .bottom(gui.getHeight())
          .build());

      this.quickViewOverlay.setItem(new PageSectionItem(null, PageSectionItemType.ITEM, item, null));
      this.gui.setCurrentOverlay(this.quickViewOverlay);
    } catch (Exception exception) {

    }
  }

  /**
   * Builds the card from the item's factory, then rebuilds it with three tooltip rows: category,
   * duration and rarity.
   */
  private CaseCart configureCaseItemBlocking(DefaultCaseItem defaultCaseItem) {
    GlobalItemCaseCartFactory globalItemCaseCartFactory = GlobalItemCaseCartFactory.of(defaultCaseItem.getGlobalItem());
    CaseCart caseCart = globalItemCaseCartFactory.createCaseCart();

    // Item types are lowercased and CAPE is shown as a cloak: "CAPE" becomes "cape", then "cloak",
    // then "Cloak" after capitalising.
    String categoryTitle = defaultCaseItem.getGlobalItem().getItemType().toLowerCase();
    categoryTitle = categoryTitle.equalsIgnoreCase("CAPE") ? "cloak": categoryTitle;

    caseCart = caseCart.toBuilder()
        .withTooltipInfos(Arrays.asList(
            GeneralTooltipInfo.of(
                MESSAGE_REPOSITORY.find("case-opening-tooltip-information-to-category"),
                QuickViewGuiOverlay.getItemCategoryIconForItemType(
                    defaultCaseItem.getGlobalItem().getItemType()
                ),
                StringUtils
                    .capitalize(categoryTitle)
                    .replace("Cape","Cloak")
            ),
            GeneralTooltipInfo.of(
                MESSAGE_REPOSITORY.find("case-opening-tooltip-information-to-duration"),
                QuickViewGuiOverlay.RUNTIME_ICON,
                "Permanent"
            ),
            GeneralTooltipInfo.of(
                MESSAGE_REPOSITORY.find("case-opening-tooltip-information-to-rarity"),
                ResourceLocation.ofDefaultNamespace("textures/symbols/rarity.png"),
                defaultCaseItem.getGlobalItem().getTag().name()
            )
        )).build();

    // These keys are read later: sort-id by the sort in configurePositions, globalitem by the
    // right-click quick view.
    caseCart.getMetadata().put("sort-id", "" + defaultCaseItem.getSortId());
    caseCart.getMetadata().put("globalitem", GuiIngameShop.GSON.toJson(defaultCaseItem.getGlobalItem()));
    caseCart.getMetadata().put("rarity", defaultCaseItem.getGlobalItem().getTag().name());

    // Called last, after the tooltips and metadata are in place.
    caseCart.initialize();
    return caseCart;

  }

  @Override
  public void mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
    // Uses the height stored by the last draw, so scrolling before the first draw uses 0.
    this.winningsScrollbar.updateByTotalHeight(this.winningsTotalHeight, mouseDeltaY);
  }

  @Override
  public void tick() {
    // Nothing to tick until the background build has published the cards.
    if (caseCarts == null) {
      return;
    }

    for (CaseCart caseCart : caseCarts) {
      // Cards hidden last frame or scrolled above the panel top are not ticked.
      if (disallowed.contains(caseCart.getName()) || (caseCart.getLastPosition() != null && caseCart.getLastPosition().top() < position.top())) {
        continue;
      }
      caseCart.tick();
    }

  }

  @Override
  public ScaleHelper getScaleHelper() {
    // The scale factor is forced to 3 on every call before the helper is handed out.
    this.scaleHelper.setSettingsScaleFactor(3);
    return this.scaleHelper;
  }

  public void setLastOverlay(SelectCaseOverlay selectCaseOverlay)
  {
    this.selectCaseOverlay = selectCaseOverlay;
  }

  @Override
  public void onEscape() {
    // Escape goes back to the case selection when one is set, instead of closing.
    if(selectCaseOverlay != null){
      this.gui.setCurrentOverlay(selectCaseOverlay);
      return;
    }
    super.onEscape();
  }

  @Override
  public void onClose0() {
    // Closing also returns to the case selection when one is set.
    if(selectCaseOverlay != null){
      this.gui.setCurrentOverlay(selectCaseOverlay);
      return;
    }
    super.onClose0();
  }

  @Inject
  public CaseChanceOverlay(IDrawHelper drawHelper, ScaleHelper scaleHelper, Mouse mouse) {
    this.drawHelper = drawHelper;
    this.scaleHelper = scaleHelper;
    this.mouse = mouse;
  }

  public void setDefaultCase(DefaultCase defaultCase) {
    this.defaultCase = defaultCase;
  }
}
