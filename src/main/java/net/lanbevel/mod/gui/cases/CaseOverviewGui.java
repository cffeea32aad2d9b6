/*
 * Shows one case before it is opened: a header, the case image flanked by a back button and an
 * open button, and a scrollable grid of the case's possible items below. setDefaultCase starts
 * background work that builds one CaseCart per case item on a thread pool, sorts them and only
 * then lets drawPreviewBox lay them out, so setCaseId, setDefaultCase and setPopUp must be called
 * before the screen is used. Each frame drawPreviewBox recomputes the grid, records which carts
 * were drawn for tick, and feeds its row count into totalHeight for the outer scrollbar. Clicking
 * open asks CaseService to open the case, plays CaseAnimation and then hands the response, case,
 * copied carts and popup to CaseOpeningGui.
 */
package net.lanbevel.mod.gui.cases;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.ScaleHelperGui;
import net.lanbevel.api.gui.elements.IButton;
import net.lanbevel.api.gui.elements.Scrollbar;
import net.lanbevel.api.gui.elements.button.shop.ShopButton;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.resource.LocalResourceStore;
import net.lanbevel.caseopening.cases.DefaultCase;
import net.lanbevel.caseopening.cases.DefaultCaseItem;
import net.lanbevel.caseopening.cases.DefaultGlobalItem;
import net.lanbevel.caseopening.cases.user.OpenCaseResponse;
import net.lanbevel.caseopening.cases.user.OpenCaseState;
import net.lanbevel.caseopening.item.GlobalItemEntry;
import net.lanbevel.caseopening.metadata.DefaultMetadatas;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cases.CaseService;
import net.lanbevel.mod.cases.cart.CaseCart;
import net.lanbevel.mod.cases.cart.factory.GlobalItemCaseCartFactory;
import net.lanbevel.mod.cases.cart.layer.information.TooltipInformation;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.gui.inventory.v2.NewInventoryGui;
import net.lanbevel.mod.gui.inventory.v2.page.PageSectionItem;
import net.lanbevel.mod.gui.inventory.v2.page.PageSectionItemType;
import net.lanbevel.mod.shop.gui.GuiIngameShop;
import net.lanbevel.mod.shop.gui.PlayerPreviewOverlay;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.ScaleHelper;
import net.lanbevel.popup.api.PopUp;

public class CaseOverviewGui extends ScaleHelperGui {

  private final CaseHeader caseHeader;
  private final ScaleHelper scaleHelper;
  private final CaseService caseService;
  private final CaseAnimation caseAnimation;
  private final IMinecraft minecraft;

  private final ExecutorService EXECUTOR_SERVICE = Executors.newFixedThreadPool(17);

  private Scrollbar winningsScrollbar;
  /**
   * Computed on every preview draw from the row count and vertical spacing.
   */
  private int winningsTotalHeight;
  /**
   * Sent to CaseService.openCase when the open button is pressed; it is only set through
   * setCaseId.
   */
  private int caseId;
  /**
   * Guards the open button so a second click during a pending request or animation returns early;
   * nothing in this class sets it back to false.
   */
  private boolean loadedCaseItems;
  private PopUp popUp;

  /**
   * Rebuilt on every preview draw with the names of the carts that were drawn, and read by tick to
   * decide which carts advance.
   */
  private List<String> allowed = new CopyOnWriteArrayList<>();
  private DefaultCase defaultCase;
  private List<CaseCart> caseCarts = new CopyOnWriteArrayList<>();
  /**
   * Holds the number of rows laid out in the last drawPreviewBox call rather than entries per
   * line; totalHeight loops over it.
   */
  private int lineEntries;
  /**
   * Stays false until every cart future has completed and been sorted, and the grid is not drawn
   * until then.
   */
  private boolean configuredPositions;
  private boolean opened;
  private OpenCaseResponse openCaseResponse;
  private IButton backToButton;
  private IButton openButton;
  private Scrollbar generalScrollbar;
  /**
   * Bottom edge of the header as returned by caseHeader.draw; all scissor regions start here so
   * content scrolls under the header.
   */
  private float top;

  private boolean resize;

  private void openQuickView(DefaultGlobalItem item) {
    // Any exception while building the preview is swallowed, so a failed preview leaves the
    // current overlay unchanged.
    try {
      GlobalItemEntry globalItemEntry =
          new GlobalItemEntry(
              item, false, 10L, 10L, new ArrayList<>(), DefaultMetadatas.builder().build());

      quickViewOverlay.setEntry(globalItemEntry);
      // The overlay spans the whole screen, from the origin to the current width and height.
      quickViewOverlay.setPosition(
              Cuboid.builder()
                      .left(0)
                      .top(0)
                      .right(getWidth())
                      .bottom(getHeight())
                      .build());

      quickViewOverlay.setItem(new PageSectionItem(null, PageSectionItemType.ITEM, item, null));

      setCurrentOverlay(quickViewOverlay);
    } catch (Exception exception) {
    }
  }

  /**
   * Field initializers run before the constructor body, so this overlay exists by the time any
   * draw or click reaches openQuickView.
   */
  private final PlayerPreviewOverlay quickViewOverlay =
          LanbeVel.getInjector().getInstance(PlayerPreviewOverlay.class);

  public static final boolean TEST_DATA = false;
  private final Mouse mouse = LanbeVel.getInjector().getInstance(Mouse.class);

  @Override
  protected void initGui() {
    if (defaultCase != null) caseHeader.setTitle(defaultCase.name());

    // The header band takes the top 19 percent of the height; at a height of 1080 the scrollbar
    // starts near 205.2 and fills the rest of the screen.
    float headerTop = (getHeight() - getHeight() * .81f);
    generalScrollbar = new Scrollbar(getWidth() - 5, headerTop, 5, getHeight() - headerTop);
    // Placeholder total until drawPreviewBox computes the real content height and reinitializes
    // the scrollbar when the two differ.
    generalScrollbar.initScrollbarByTotalHeight(10000);
    generalScrollbar.setScrollWheelMultiplier(40);
    caseHeader.setSubTitle(messageRepository.find("case-opening-title"));
    float caseHeight = getHeight() * 0.24814814f;
    float caseWidth = caseHeight * 1.630597f;

    // The buttons sit symmetrically: the back button ends buttonMargin left of centre and the open
    // button starts buttonMargin right of centre, leaving room for the case image between them.
    float buttonMargin = caseWidth * 0.77803206f;
    float buttonWidth = caseWidth * 0.6864989f;
    float buttonHeight = buttonWidth * 0.2f;

    float caseCenterY = 0.40925926f * getHeight();
    addWidget(
        backToButton =
            new ShopButton(
                    messageRepository.find("case-opening-back"),
                    getWidth() / 2f - buttonMargin - buttonWidth,
                    caseCenterY - buttonHeight / 2f,
                    buttonWidth,
                    buttonHeight,
                    clicked -> guiFactory.displayGui(NewInventoryGui.class, null),
                    true)
                .withCustomFont(Fonts.ARIAL_ROUNDED));
    addWidget(
        openButton =
            new ShopButton(
                    messageRepository.find("case-opening-open"),
                    getWidth() / 2f + buttonMargin,
                    caseCenterY - buttonHeight / 2f,
                    buttonWidth,
                    buttonHeight,
                    clicked -> {
                      // The check and set happen on the click callback before the request starts,
                      // so repeated clicks send only one openCase call.
                      if (opened) return;
                      opened = true;
                      // The response is handled asynchronously; both successful states start the
                      // animation, and any other state shows an overlay naming the case instead.
                      caseService.openCase(caseId).thenAcceptAsync(
                          openCaseResponse -> {
                            if (openCaseResponse.getCaseState() == OpenCaseState.SUCCESSFUL
                                || openCaseResponse.getCaseState()
                                == OpenCaseState.SUCCESSFUL_BUT_ALREADY_EXISTS) {
                              this.openCaseResponse = openCaseResponse;
                              caseAnimation.startRendering(
                                      defaultCase,
                                      () -> {
                                        CaseOpeningGui gui = LanbeVel.getInjector().getInstance(CaseOpeningGui.class);
                                        gui.setOpenResponse(openCaseResponse);
                                        gui.setDefaultCase(defaultCase);
                                        // Each cart is rebuilt through its builder so the opening
                                        // screen gets its own cart objects rather than the list
                                        // this screen keeps drawing.
                                        List<CaseCart> newCarts = caseCarts.stream().map(caseCart -> caseCart.toBuilder().build()).collect(Collectors.toList());
                                        gui.setBaseCarts(newCarts);
                                        gui.setPopUp(popUp);
                                        guiFactory.displayGui(gui);
                                      });
                            } else {
                              setCurrentOverlay(new CannotOpenCaseGuiOverlay(defaultCase.name()));
                            }
                          });
                    })
                .withCustomFont(Fonts.ARIAL_ROUNDED));
  }

  @Override
  public void preDrawScreen(int mouseX, int mouseY, float partialTicks) {
    // Opens a clip region below the header for everything drawn this frame; postDrawScreen closes
    // it.
    glUtil.prepareScissor(
        0,
        (int) top,
        getWidth(),
        (int) (getHeight() - top));
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    CaseBackground.draw(getWidth(), getHeight());
    top =  caseHeader.draw(mouseX, mouseY, getWidth(), getHeight());
    float caseHeight = getHeight() * 0.24814814f;
    float caseWidth = caseHeight * 1.630597f;

    float caseCenterY = 0.40925926f * getHeight();
    float buttonWidth = caseWidth * 0.6864989f;
    generalScrollbar.drawDefault(mouseX, mouseY);
    float buttonHeight = buttonWidth * 0.2f;
    // The buttons follow the outer scrollbar offset, so they move up with the case image when the
    // page scrolls.
    openButton.setWidgetY((float) (caseCenterY - buttonHeight / 2f + generalScrollbar.getOffset()));
    backToButton.setWidgetY((float) (caseCenterY - buttonHeight / 2f + generalScrollbar.getOffset()));

    // The case image is drawn only while its lower part is still below the header edge.
    if(caseCenterY + caseHeight + generalScrollbar.getOffset() > top) {
      openButton.setWidgetY((float) (caseCenterY - buttonHeight / 2f + generalScrollbar.getOffset()));
      backToButton.setWidgetY((float) (caseCenterY - buttonHeight / 2f + generalScrollbar.getOffset()));

      glUtil.prepareScissor(
              0,
              (int) top,
              getWidth(),
              (int) (getHeight() - top));
      if (defaultCase != null) {
        ResourceLocation texture = drawHelper.findOrStoreResource(
                "case/" + defaultCase.name() + ".png",
                defaultCase.defaultCaseSha1(), defaultCase.defaultCaseUrl());
        // While the texture is still being fetched, a spinner a third of the case width is centred
        // where the case would be.
        if (texture == LocalResourceStore.LOADING_GIF_RESOURCE) {
          float size = caseWidth / 3f;
          float x = getWidth() / 2f - size / 2;
          float y = (float) (caseCenterY - size / 2 + generalScrollbar.getOffset());
          GuiIngameShop.drawSpinner(
                  Cuboid.builder()
                          .left(x)
                          .top(y)
                          .right(x + size)
                          .bottom(y + size)
                          .build());
        } else {
          drawHelper.bindTexture(texture);
          // For three specific case names the drawn height is reduced by 3 percent of the screen
          // height; every other case uses the full case height.
          drawHelper.drawTexturedRect(
                  getWidth() / 2f - caseWidth / 2,
                  caseCenterY - caseHeight / 2f + generalScrollbar.getOffset(),
                  caseWidth,
                  caseHeight - (defaultCase.name().equalsIgnoreCase("Jewels Case")
                          || defaultCase.name().equalsIgnoreCase("Summer Case") ||
                          defaultCase.name()
                                  .equalsIgnoreCase("Autumn Case")
                          ? getHeight() * 0.03f
                          : 0));
        }
      }
      glUtil.endScissor();
    }

    drawPreviewBox(mouseX, mouseY);


    caseAnimation.draw(getWidth(), getHeight());
  }

  @Override
  public void postDrawScreen(int mouseX, int mouseY, float partialTicks) {
    super.postDrawScreen(mouseX, mouseY, partialTicks);
    // Closes the clip region opened in preDrawScreen.
    glUtil.endScissor();

    // Drawn again after the super call so the animation appears over whatever the parent draws
    // there.
    caseAnimation.draw(getWidth(), getHeight());
  }

  @Override
  protected void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    if (generalScrollbar == null) return;
    generalScrollbar.mouseClick(mouseX, mouseY, mouseButton);
  }

  /**
   * These three values are stored by drawPreviewBox and reused by totalHeight, so totalHeight
   * reflects the last frame's layout.
   */
  private float previewBoxTitleBarHeight;
  private float caseItemHeight;
  private float caseItemMargin;

  private void drawPreviewBox(int mouseX, int mouseY) {
    // Margins scale with width but never drop below 10 and 5 pixels on small screens.
    float previewBoxMargin = Math.max(getWidth() * 0.041666668f, 10);
    float previewBoxPadding = Math.max(getWidth() * 0.015625f, 5);
    float previewBoxTop = (float) (getHeight() - getHeight() * 0.41666666f + generalScrollbar.getOffset());
    float previewBoxRight = getWidth() - previewBoxMargin;
    previewBoxTitleBarHeight = 0.050925925f * getHeight();
    float previewBoxTitleScale = (0.36363637f * previewBoxTitleBarHeight) / 9f;
    caseItemHeight = 0.23703703f * getHeight();
    float caseItemWidth = CaseCart.getWidth(caseItemHeight);
    // Reset each frame so only carts drawn in this frame are ticked.
    allowed = new CopyOnWriteArrayList<>();
    CaseCart hovered = null;

    glUtil.prepareScissor(
            0,
            (int) top,
            getWidth(),
            (int) (getHeight() - top));
    // The dark box background is drawn even before the carts are ready, and is clipped to below
    // the header.
    drawHelper.drawRect(
        previewBoxMargin,
            previewBoxTop,
        previewBoxRight,
        getHeight(),
        0xFF0B0B0B);
    glUtil.endScissor();

    if (!configuredPositions) return;

    // At least two entries per row, which also keeps the divisor in the next margin calculation
    // from being zero. With 1000 pixels of inner width, carts 150 wide and a 5 pixel gap,
    // floor(1000 / 155) gives 6 per row.
    int maxEntriesPerRow =
        Math.max(
            2,
            (int)
                Math.floor(
                    (previewBoxRight - previewBoxMargin - previewBoxPadding * 2)
                        / (caseItemWidth + (0.0046296297f * getHeight()))));

    // Rounds up so a partial last row counts, for example 7 carts at 3 per row give 3 rows.
    int rowAmount = (int) Math.ceil((float) caseCarts.size() / (float) maxEntriesPerRow);

    // Spreads the leftover inner width across the gaps between entries; with the numbers above
    // (1000 - 6 * 150) / 5 gives a 20 pixel gap.
    caseItemMargin = (previewBoxRight - (previewBoxPadding) - (previewBoxMargin + previewBoxPadding) - (maxEntriesPerRow * caseItemWidth)) / (maxEntriesPerRow - 1);

    // The vertical gap follows the horizontal one but is clamped between about 0.46 and 2.3
    // percent of the screen height.
    float caseItemMarginY = Math.min(0.023148147f * getHeight(), Math.max(0.0046296297f * getHeight(), caseItemMargin));
    float scrollbarHeight = 0.36574075f * getHeight();
    // The inner scrollbar is rebuilt only when its top or height no longer match the current
    // screen height.
    if(winningsScrollbar == null || winningsScrollbar.getTop() != getHeight() - scrollbarHeight || winningsScrollbar.getHeight() != scrollbarHeight)
      this.winningsScrollbar = new Scrollbar(getWidth() - 5, getHeight() - scrollbarHeight, 5, scrollbarHeight);

    winningsTotalHeight = (int) Math.ceil(caseItemMarginY * 2 + (rowAmount - 1) * caseItemMarginY + (rowAmount * caseItemHeight));
    // Reinitialising only on change keeps the scrollbar's state intact while the content height
    // stays the same.
    if (generalScrollbar.getTotalHeight() != totalHeight()) {
      generalScrollbar.initScrollbarByTotalHeight(totalHeight());
    }
    int i = 0;
    int row = 0;

    // The outer offset grows negative as the page scrolls down, so its absolute value extends the
    // clip region far enough to keep lower rows visible.
    float offset = (float) Math.abs(generalScrollbar.getOffset());

    glUtil.prepareScissor(
            (int) previewBoxMargin,
            (int) (previewBoxTop + previewBoxTitleBarHeight),
            (int)(previewBoxRight - previewBoxMargin),
            (int) (getHeight() + offset) + 3);
    while (i < caseCarts.size()) {
      int currentEntry = 0;
      // Every row is full except possibly the last; with 7 carts at 3 per row the last row gets
      // min(1, 3) = 1 entry.
      int lineEntries = Math.min(caseCarts.size() - i, maxEntriesPerRow);
      float lineWidth = caseItemWidth * lineEntries + caseItemMargin * (lineEntries - 1);
      float y =
          previewBoxTop
              + previewBoxTitleBarHeight
              + caseItemMarginY
              + (caseItemHeight + caseItemMarginY) * row + (float)winningsScrollbar.getOffset();
      // Each row is centred within the inner width of the box, so a short last row sits in the
      // middle rather than on the left.
      float x =
          previewBoxMargin
              + previewBoxPadding
              + (((previewBoxRight - previewBoxPadding) - (previewBoxMargin + previewBoxPadding))) / 2
              - lineWidth / 2;
      int startI = i;
      while (i < startI + lineEntries && caseCarts.size() > i) {
        CaseCart caseCart = caseCarts.get(i);
        Cuboid position =
            Cuboid.builder()
                .left(x + currentEntry * (caseItemWidth + caseItemMargin))
                .top(y)
                .right(
                    x
                        + currentEntry * (caseItemWidth + caseItemMargin)
                        + CaseCart.getWidth(caseItemHeight))
                .bottom(y + caseItemHeight)
                .build();
        // The index advances before the visibility checks, so skipped carts still count toward the
        // row and the loop always finishes.
        i++;
        if (y + caseItemHeight < top) continue;
        if (y > getHeight()) continue;

        boolean enableScissor = false;
        int height = 0;
        int cartDistance = 0;
        // A cart that straddles the header edge gets its own clip region starting at the edge;
        // with top 100 and a cart from 80 to 180, cartDistance is 20 and the visible height is 80.
        if (top > position.top() && top < position.bottom()) {
          float distance = top - position.top();
          cartDistance = (int) distance;

          height = (int) (position.height() - cartDistance);

          enableScissor = true;
        }

        if (enableScissor)
          glUtil.prepareScissor(
                  (int) position.left(),
                  (int) position.top() + cartDistance,
                  (int) position.width() + 5, height);

        if (caseCart != null) {
          caseCart.setCustomView(previewBoxMargin, top, previewBoxRight, getHeight());
          caseCart.draw(mouseX, mouseY, position);
          if(caseCart.getName().contains(messageRepository.find("custom-rgb-nametag")))
            caseCart.renderAnimatedLabel();
          if(caseCart.getName().contains(messageRepository.find("emote-giant")))
            caseCart.renderTimeLimitation();
          // Names are recorded here, so tick also advances any other cart with the same name as a
          // drawn one.
          allowed.add(caseCart.getName());
          if (position.isInArea(mouseX, mouseY)) {
            // A right click on a hovered cart rebuilds the global item from the JSON written in
            // configureCaseItemBlocking and opens the quick view for it.
            if (mouse.isDown(1) && !caseCart.isCustomJewelLayer()) {
              String globalitem = caseCart.getMetadata().get("globalitem");
              DefaultGlobalItem defaultGlobalItem =
                  GuiIngameShop.GSON.fromJson(globalitem, DefaultGlobalItem.class);

                openQuickView(defaultGlobalItem);
            }
              hovered = caseCart;
          }
          if (enableScissor) glUtil.endScissor();
          currentEntry++;
        }
      }
      row++;
    }

    // Stores the row count for totalHeight.
    this.lineEntries = row;

    glUtil.endScissor();
    glUtil.prepareScissor(
            0,
            (int) top,
            getWidth(),
            getHeight());

    // The title bar is drawn after the carts so rows scrolled up under it are covered.
    drawHelper.drawRect(
            previewBoxMargin,
            previewBoxTop,
            previewBoxRight,
            previewBoxTop + previewBoxTitleBarHeight,
            0xFF050505);
    drawHelper.drawScaledFontString(
        messageRepository.find("case-opening-content-case-title"),
        getWidth() / 2f,
            previewBoxTop + previewBoxTitleBarHeight / 2,
        -1,
        previewBoxTitleScale * 1.1f,
        false,
        true);

    if (hovered != null) {
      // The hover is skipped, returning early, when the hovered cart was last drawn above the top
      // of the preview box.
      if (hovered.getLastPosition().top() < previewBoxTop) return;
      hovered.drawHover(mouseX, mouseY, hovered.getLastPosition(), false);
    }
    glUtil.endScissor();

  }

  @Override
  protected void mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
    // Scrolling updates the outer scrollbar against the current content height.
    generalScrollbar.updateByTotalHeight(totalHeight(), mouseDeltaY);
  }

  private int totalHeight() {
    // Adds a 15 pixel base, the distance from the header to the preview box, the title bar, and
    // one margin plus one cart height per stored row, with a margin before and after the rows.
    float height = 15;

    float previewBoxTop = getHeight() - 0.41666666f * getHeight();
    height += previewBoxTop - top;

    height += previewBoxTitleBarHeight;
    height += caseItemMargin;
    for (int i = 0; i < lineEntries; i++) {
      height += caseItemMargin;
      height += caseItemHeight;
    }
    height += caseItemMargin;

    return (int) height;
  }

  @Override
  public ScaleHelper getScaleHelper() {
    // The scale factor is set to 3 each time the helper is requested.
    scaleHelper.setSettingsScaleFactor(3);
    return scaleHelper;
  }

  public void configureCaseCarts(List<CaseCart> caseCarts) {
    // Replaces the list directly without sorting or setting configuredPositions.
    this.caseCarts = caseCarts;
  }

  private ExecutorService executorService = Executors.newFixedThreadPool(35);
  private ExecutorService baseWorker = Executors.newSingleThreadExecutor();

  public void setDefaultCase(DefaultCase defaultCase) {
    this.defaultCase = defaultCase;
    // Starts the background build of carts for the new case.
    configurePositions();
  }

  /**
   * Shared with the base worker thread, so it is a synchronized list; entries are added by the
   * base worker and joined once all of them are done.
   */
  private List<CompletableFuture<CaseCart>> blockingFutures =
      Collections.synchronizedList(new ArrayList<>());

  private void configurePositions() {
    // The single base worker queues cart builds in case order and then waits on all of them
    // without blocking the render thread.
    baseWorker.execute(
        () -> {
          for (DefaultCaseItem defaultCaseItem : defaultCase.caseItems()) {
            blockingFutures.add(configureCaseItem(defaultCaseItem));
          }

          CompletableFuture.allOf(
                  blockingFutures.toArray(
                      new CompletableFuture[blockingFutures.size()]))
              .thenAccept(
                  unused -> {
                    // Carts are sorted by descending sort-id, so ids 1, 5 and 3 come out as 5, 3,
                    // 1; the values come from the numeric sort id written when each cart was
                    // built.
                    List<CaseCart> collected =
                        blockingFutures.stream()
                            .map(CompletableFuture::join)
                            .sorted(
                                (o1, o2) ->
                                    Integer.compare(
                                        Integer.parseInt(o2.getMetadata().get("sort-id")),
                                        Integer.parseInt(o1.getMetadata().get("sort-id"))))
                            .collect(Collectors.toList());

                    // The finished, sorted list is assigned here, and only from this point is the
                    // grid laid out by drawPreviewBox.
                    configuredPositions = true;
                    caseCarts = collected;
                  });
        });
  }

  private CompletableFuture<CaseCart> configureCaseItem(DefaultCaseItem defaultCaseItem) {
    CompletableFuture<CaseCart> future = new CompletableFuture<>();

    // Each item is built on the larger pool and completes its own future, which configurePositions
    // collects.
    executorService.execute(() -> future.complete(configureCaseItemBlocking(defaultCaseItem)));

    return future;
  }

  private CaseCart configureCaseItemBlocking(DefaultCaseItem defaultCaseItem) {
    GlobalItemCaseCartFactory globalItemCaseCartFactory =
        GlobalItemCaseCartFactory.of(defaultCaseItem.getGlobalItem());

    CaseCart caseCart = globalItemCaseCartFactory.createCaseCart();

    // The cart is rebuilt with a tooltip carrying the item type, -1 and the item's tag name.
    caseCart =
        caseCart
            .toBuilder()
            .withTooltipInformation(
                TooltipInformation.of(
                    defaultCaseItem.getGlobalItem().getItemType(),
                    -1L,
                    defaultCaseItem.getGlobalItem().getTag().name()))
            .build();

    // The metadata keys written here are read back elsewhere: sort-id for ordering and globalitem
    // for the right-click quick view.
    caseCart.getMetadata().put("sort-id", String.valueOf(defaultCaseItem.getSortId()));
    caseCart
        .getMetadata()
        .put("globalitem", GuiIngameShop.GSON.toJson(defaultCaseItem.getGlobalItem()));
    caseCart.getMetadata().put("rarity", defaultCaseItem.getGlobalItem().getTag().name());

    caseCart.initialize();

    return caseCart;
  }

  @Override
  protected void tick() {
    for (CaseCart caseCart : caseCarts) {
      // Only carts drawn in the last preview frame advance, so scrolled-off carts do no work.
      if (!allowed.contains(caseCart.getName())) continue;
      caseCart.tick();
    }
  }

  @Override
  protected void guiClosed() {
    // All pools are shut down. The cart-building pool is shut down from the base worker, after
    // any pending loading task has submitted its work.
    EXECUTOR_SERVICE.shutdown();
    // The check keeps a second close from submitting to an already shut-down worker, which would
    // be rejected; shutdown still lets the queued shutdown task run.
    if (!baseWorker.isShutdown()) {
      baseWorker.execute(executorService::shutdown);
      baseWorker.shutdown();
    }
  }

  public void setPopUp(PopUp popUp) {
    this.popUp = popUp;
  }

  @Inject
  public CaseOverviewGui(
      CaseHeader caseHeader,
      ScaleHelper scaleHelper,
      CaseService caseService,
      CaseAnimation caseAnimation,
      IMinecraft minecraft) {
    this.caseHeader = caseHeader;
    this.scaleHelper = scaleHelper;
    this.caseService = caseService;
    this.caseAnimation = caseAnimation;
    this.minecraft = minecraft;
  }

  /**
   * Used by the open button callback, so it must be set before the user can click open.
   */
  public void setCaseId(int caseId) {
    this.caseId = caseId;
  }
}
