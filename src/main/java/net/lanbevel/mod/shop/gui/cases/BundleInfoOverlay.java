/*
 * Shows the contents of a bundle pack as a scrollable grid of case carts, six per row, inside a
 * fixed 400 by 220 panel with a title bar and a close cross. On the first init, the carts are
 * built off the render thread: one worker queues a task per bundle item on a pool, and once all
 * tasks finish the successful carts are sorted and published. Drawing is skipped until that
 * publication sets the configured flag. Each frame, draw records hovered and off-screen carts;
 * postDrawScreen then paints the hovered cart's extra layer, and tick skips the off-screen ones.
 * setDefaultBundlePack must be called before the first initOverlay, because both the build and the
 * title read the pack.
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
import net.lanbevel.caseopening.cases.DefaultGlobalItem;
import net.lanbevel.caseopening.item.GlobalItemEntry;
import net.lanbevel.caseopening.item.bundle.DefaultBundlePack;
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
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.ScaleHelper;

import org.apache.commons.lang3.StringUtils;

public class BundleInfoOverlay extends ScaleHelperGuiOverlay {
  private final IDrawHelper drawHelper;
  private final ScaleHelper scaleHelper;

  private static final MessageRepository MESSAGE_REPOSITORY =
      LanbeVel.getInjector().getInstance(MessageRepository.class);

  private DefaultBundlePack defaultBundlePack;

  private Cuboid position;

  /**
   * Written by the completion callback on a pool thread and read by the render thread, so it is
   * volatile; draw returns early while it is false.
   */
  private volatile boolean configuredPositions;
  private List<CaseCart> caseCarts;

  private Scrollbar winningsScrollbar;
  private int winningsTotalHeight;
  private boolean initialized;
  private CaseCart hovered;
  /**
   * Names of carts that fell outside the visible area in the last draw; rebuilt every frame and
   * read by tick.
   */
  private List<String> disallowed;

  private long openTimestamp;

  private final Mouse mouse = LanbeVel.getInjector().getInstance(Mouse.class);

  private final PlayerPreviewOverlay quickViewOverlay =
      LanbeVel.getInjector().getInstance(PlayerPreviewOverlay.class);

  /**
   * Runs one build task per bundle item; both pools are shut down right after the tasks are
   * queued, so they serve a single build per overlay instance.
   */
  private ExecutorService executorService = Executors.newFixedThreadPool(30);
  private ExecutorService baseWorker = Executors.newSingleThreadExecutor();
  private List<CompletableFuture<CaseCart>> blockingFutures =
      Collections.synchronizedList(new ArrayList<>());

  @Override
  public void initOverlay(Gui gui) {

    // The build and the open timestamp happen only once per instance, because the pools are shut
    // down after the first build; later calls, such as on a resize, only recompute the layout.
    if (!initialized) {
      openTimestamp = System.currentTimeMillis();
      configurePositions();
      initialized = true;
    }

    float middleX = gui.getWidth() / 2F;
    float middleY = gui.getHeight() / 2F;

    float overlayWidth = 400F;
    float overlayHeight = 220F;

    if (disallowed == null) {
      disallowed = new CopyOnWriteArrayList<>();
    }

    position =
            Cuboid.builder()
                    .left(middleX - (overlayWidth / 2F))
                    .bottom(middleY + (overlayHeight / 2F))
                    .right(middleX + (overlayWidth / 2F))
                    .top(middleY - (overlayHeight / 2F))
                    .build();

    // On the first call the carts are not known yet, and the build callback sizes the scrollbar.
    // On later calls the scrollbar is rebuilt for the new panel and sized at once from the item
    // count.
    if (winningsScrollbar == null)
      winningsScrollbar =
          new Scrollbar(
              position.right() - 9,
              position.top() + 20,
              5,
                  position.height() - 25);
    else {
      winningsScrollbar =
              new Scrollbar(
                      position.right() - 9,
                      position.top() + 20,
                      5,
                      position.height() - 25);
      winningsScrollbar.initScrollbarByTotalHeight(totalHeight());
    }

    // Close cross at the top-right corner of the title bar; pressing it clears the gui's current
    // overlay.
    CheckBoxWidget checkBoxWidget = new CheckBoxWidget(null, false, CheckBox.TextPosition.NONE, true, 8, press ->
            gui.setCurrentOverlay(null));
    checkBoxWidget.setOnlyCross(true);
    checkBoxWidget.setWidgetX(position.right() - 12);
    checkBoxWidget.setWidgetY(position.top() + 3);
    addWidget(checkBoxWidget);

  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    drawTutorialBackground();
    this.winningsScrollbar.drawDefault(mouseX, mouseY);
    draw(mouseX, mouseY);
  }

  private void drawTutorialBackground() {
    float left = position.left();
    float right = position.right();
    float top = position.top();
    float bottom = position.bottom();

    Cuboid cuboid = position;
    // Title bar is the top 13 units of the panel, drawn over the panel's rounded body.
    Cuboid titleBar = cuboid.clone().bottom(top + 13);

    drawHelper.drawRoundedRect(cuboid, 3F, 0xFF070707);
    drawHelper.drawRoundedRect(titleBar, 2F, 0XFF000000);
    drawHelper.drawScaledFontString(MESSAGE_REPOSITORY.find("bundle-content-title") + defaultBundlePack.getName(), (left + right) / 2F, top + 7.5F, -1, 0.75F, false, true);

    drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace("textures/logo/logo_colored_32x32.png"));
    drawHelper.drawTexturedRect(left + 2F, top + 2F, 10, 10);
  }

  private void draw(int mouseX, int mouseY) {
    // Cleared each frame so that only carts hidden in this pass are skipped by tick.
    disallowed = new CopyOnWriteArrayList<>();
    float caseItemHeight = 80;
    this.hovered = null;
    if (!configuredPositions) return;

    /* Init the scrollbar if missing */
    if (winningsScrollbar == null)
      winningsScrollbar =
          new Scrollbar(
              position.right() - 5, position.top(), position.width(), position.height());

    /* Render all case carts */
    float maximalItemOnRow = 6F;

    float freePlace = 9F;
    // The usable width for six carts is the panel width minus 9 on each side. For the 400-wide
    // panel that is 382, and the leftover after six carts is split into five gaps: (382 - 6 *
    // cartWidth) / 5.
    float width = position.width() - (freePlace * 2) ;
    float cartHeight = caseItemHeight - 1;
    float cartWidth = CaseCart.getWidth(cartHeight);
    float newWidth = width - (cartWidth * maximalItemOnRow);
    float distancePerCart = newWidth / (maximalItemOnRow - 1);

    // The grid starts 20 below the panel top, below the title bar, shifted by the scroll offset.
    float yOffset = (float) (position.top() + 20 + winningsScrollbar.getOffset());
    float xOffset = position.left() + 7;

    int columnIndex = 1;
    for (CaseCart caseCart : caseCarts) {

      Cuboid pos =
          Cuboid.builder()
              .left(xOffset)
              .top(yOffset)
              .right(xOffset + cartWidth)
              .bottom(yOffset + cartHeight)
              .build();

      boolean shouldBeRender = true;

      if (pos.top() > position.bottom()) {
        shouldBeRender = false;
      }

      if (pos.bottom() < position.top()) {
        shouldBeRender = false;
      }

      // Hidden once the cart's top passes within 7 of the panel bottom, or its bottom is above the
      // panel top. The first of these checks is already covered by this one.
      if (pos.top() > position.bottom() - 7) {
        shouldBeRender = false;
      }

      if (!shouldBeRender) disallowed.add(caseCart.getName());

      float bottom = position.bottom() - 5F;

      boolean enableScissor = false;

      int height = 0, cartDistance = 0;

      if (bottom > pos.top() && bottom < pos.bottom()) {
        float distance = bottom - pos.top();

        cartDistance = (int) distance;

        height = (int) (pos.height() - cartDistance);

        enableScissor = true;
      }

      if (enableScissor)
        glUtil.prepareScissor(
            (int) pos.left(), (int) pos.top(), (int) pos.width() + 5, cartDistance);

      boolean scissorTop = false;

      // A cart whose top has scrolled above the content start (panel top + 20) is clipped from
      // that line downward. The height used is the panel height plus 20, which is 240 here.
      if (pos.top() < (position.top() + 20) && bottom > position.top()) {
        float distance = (position.bottom() - position.top()) + 20;
        cartDistance = (int) distance;

        height = (int) (pos.height() - cartDistance);

        enableScissor = true;
        scissorTop = true;
      }

      if (scissorTop) {
        glUtil.prepareScissor(
            (int) pos.left(), (int) (position.top() + 20), (int) pos.width() + 5, cartDistance);
      }

      // The view bounds span from the content start to the clip line, regardless of where this
      // cart is.
      caseCart.setCustomView(
          xOffset,
          position.top() + 20,
          xOffset + cartWidth,
          position.bottom() - 5);

      if (shouldBeRender) {
        caseCart.draw(mouseX, mouseY, pos);
        if (pos.isInArea(mouseX, mouseY)) {
          // Right-clicks are ignored for the first 1200 ms after the first init. The cart's item
          // is recovered from the JSON stored in its metadata when it was built.
          if(mouse.isDown(1) && (System.currentTimeMillis() - 1200) > this.openTimestamp) {
            String globalitem = caseCart.getMetadata().get("globalitem");
            DefaultGlobalItem defaultGlobalItem = GuiIngameShop.GSON.fromJson(globalitem, DefaultGlobalItem.class);
            this.openQuickView(defaultGlobalItem);
          }

          this.hovered = caseCart;
        }
      }

      if (enableScissor) glUtil.endScissor();

      xOffset += (cartWidth + distancePerCart);

      // After the sixth cart in a row, x resets and y moves down by one cart height plus 5.
      // columnIndex is set to 0 so that the increment below makes it 1 again.
      if (columnIndex == maximalItemOnRow) {
        xOffset = position.left() + 7;
        yOffset += (5 + cartHeight);
        columnIndex = 0;
      }

      columnIndex++;
    }

    // Cached for mouseScrolled, which runs outside the draw pass.
    winningsTotalHeight = totalHeight();
  }

  private void openQuickView(DefaultGlobalItem item) {
    try {
      // Wraps the item in an entry with fixed values so the preview overlay can show it across the
      // whole screen. An exception at any step leaves the current overlay unchanged.
      GlobalItemEntry globalItemEntry = new GlobalItemEntry(item, false, 10L, 10L, new ArrayList<>(), DefaultMetadatas.builder().build());
      this.quickViewOverlay.setEntry(globalItemEntry);
      this.quickViewOverlay.setPosition(Cuboid.builder().left(0).top(0).right(this.gui.getWidth()).bottom(this.gui.getHeight()).build());
      this.quickViewOverlay.setItem(new PageSectionItem(null, PageSectionItemType.ITEM, item, null));
      this.gui.setCurrentOverlay(this.quickViewOverlay);
    } catch (Exception exception) {
    }

  }

  @Override
  public void postDrawScreen(int mouseX, int mouseY, float partialTicks) {
    // The hovered cart's extra layer is drawn after everything else so that it sits on top. It is
    // skipped while the scrollbar is dragged, or when the cart's last top is above the panel.
    if (this.hovered != null && !winningsScrollbar.isDragged()) {
      if (this.hovered.getLastPosition().top() < position.top()) return;

      this.hovered.drawAfter(mouseX, mouseY, hovered.getLastPosition());
    }
  }

  /**
   * Uses 86 units per row plus 2. For example, 13 items give 3 rows and a height of 260.
   */
  private int totalHeight() {
    return calculateBoxLines() * 86 + 2;
  }

  public int calculateBoxLines() {
    // Rounds up, so a partly filled row still counts; 7 items give 2 rows, and 0 items give 0.
    return (int) Math.ceil((double) defaultBundlePack.getGlobalItems().size() / 6);
  }

  private void configurePositions() {
    baseWorker.execute(
        () -> {
          // Runs on the single worker, so queuing the tasks and the shutdowns never block the
          // render thread.
          for (DefaultGlobalItem defaultCaseItem : defaultBundlePack.getGlobalItems()) {
            blockingFutures.add(configureCaseItem(defaultCaseItem));
          }
          executorService.shutdown();
          baseWorker.shutdown();

          // allOf completes even when some tasks failed. Failed futures are then filtered out
          // before join, so a failing item is dropped instead of breaking the whole list.
          CompletableFuture.allOf(blockingFutures.toArray(new CompletableFuture[blockingFutures.size()]))
                  .whenComplete(
                          (unused, throwable) -> {
                            // Sorted by the numeric sort-id in descending order, because o2 is
                            // compared to o1; ids 3, 1, 5 end up as 5, 3, 1.
                            List<CaseCart> collected = blockingFutures.stream()
                                    .filter(future -> !future.isCompletedExceptionally())
                                    .map(CompletableFuture::join)
                                    .sorted((o1, o2) -> Integer.compare(Integer.parseInt(o2.getMetadata().get("sort-id")), Integer.parseInt(o1.getMetadata().get("sort-id"))))
                                    .collect(Collectors.toList());

                            // Published before the flag is set, so that draw only proceeds once
                            // the list is assigned.
                            this.caseCarts = collected;
                            configuredPositions = true;
                            winningsScrollbar.initScrollbarByTotalHeight(totalHeight());
                          });
        });
  }

  @Override
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    winningsScrollbar.mouseClick(mouseX, mouseY, mouseButton);
  }

  private CompletableFuture<CaseCart> configureCaseItem(DefaultGlobalItem defaultCaseItem) {
    // Adapts the blocking build to a future. Any exception completes it exceptionally instead of
    // being lost on the pool thread.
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

  private CaseCart configureCaseItemBlocking(DefaultGlobalItem defaultCaseItem) {
    GlobalItemCaseCartFactory globalItemCaseCartFactory =
        GlobalItemCaseCartFactory.of(defaultCaseItem);

    CaseCart caseCart = globalItemCaseCartFactory.createCaseCart();
    // The category label is the lowercased item type with its first letter capitalized, and "cape"
    // is shown as "Cloak"; for example, "HAT" becomes "Hat".
    String categoryTitle = defaultCaseItem.getItemType().toLowerCase();
    categoryTitle = categoryTitle.equalsIgnoreCase("CAPE") ? "cloak" : categoryTitle;
    // Replaces the cart's tooltip lines with three entries: category, a fixed "Permanent"
    // duration, and the rarity tag's name.
    caseCart =
        caseCart.toBuilder()
            .withTooltipInfos(
                Arrays.asList(
                    GeneralTooltipInfo.of(
                        MESSAGE_REPOSITORY.find(
                            "case-opening-tooltip-information-to-category"),
                        QuickViewGuiOverlay.getItemCategoryIconForItemType(
                            defaultCaseItem.getItemType()),
                        StringUtils.capitalize(categoryTitle).replace("Cape", "Cloak")),
                    GeneralTooltipInfo.of(
                        MESSAGE_REPOSITORY.find(
                            "case-opening-tooltip-information-to-duration"),
                        QuickViewGuiOverlay.RUNTIME_ICON,
                        "Permanent"),
                    GeneralTooltipInfo.of(
                        MESSAGE_REPOSITORY.find("case-opening-tooltip-information-to-rarity"),
                        ResourceLocation.ofDefaultNamespace("textures/symbols/rarity.png"),
                        defaultCaseItem.getTag().name())))
            .build();

    // Both metadata entries are read back later: sort-id by the sort in configurePositions, and
    // globalitem by the right-click quick view.
    caseCart.getMetadata().put("sort-id", "" + defaultCaseItem.getTag().sortId());
    caseCart.getMetadata().put("globalitem", GuiIngameShop.GSON.toJson(defaultCaseItem));
    caseCart.initialize();
    return caseCart;
  }

  @Override
  public void mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
    winningsScrollbar.updateByTotalHeight(winningsTotalHeight, mouseDeltaY);
  }

  @Override
  public void tick() {
    if (caseCarts == null) return;
    for (CaseCart caseCart : caseCarts) {
      // Carts hidden in the last draw, or scrolled above the panel, are not ticked.
      if (disallowed.contains(caseCart.getName())) continue;
      if (caseCart.getLastPosition() != null && caseCart.getLastPosition().top() < position.top())
        continue;
      caseCart.tick();
    }
  }

  @Override
  public ScaleHelper getScaleHelper() {
    // Sets the settings scale factor to 3 on every call before returning the shared helper.
    scaleHelper.setSettingsScaleFactor(3);
    return scaleHelper;
  }

  @Inject
  public BundleInfoOverlay(IDrawHelper drawHelper, ScaleHelper scaleHelper) {
    this.drawHelper = drawHelper;
    this.scaleHelper = scaleHelper;
  }

  public void setDefaultBundlePack(DefaultBundlePack defaultBundlePack) {
    this.defaultBundlePack = defaultBundlePack;
  }
}
