/*
 * Shows the user's emotes as a scrollable grid of cards inside a centered 400 by 220 box, and
 * passes the emote id of a clicked card to a consumer. The first initGui starts building one card
 * per emote on background threads. When every card is built, the sorted list is published through
 * caseCarts and configuredPositions; until then draw shows only the frame. Each frame lays the
 * cards out six per row at the scrollbar offset, clips cards cut by the box edges and polls the
 * mouse for clicks, then postDrawScreen draws the hovered card's extra layer. setUserEmotes must
 * be called before the first initGui; the close cross and Escape both return to PreviewGui with
 * the stored perk entry.
 */
package net.lanbevel.mod.perk.gui.preview.wave;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.gui.ScaleHelperGui;
import net.lanbevel.api.gui.elements.CheckBox;
import net.lanbevel.api.gui.elements.Scrollbar;
import net.lanbevel.api.gui.elements.checkbox.CheckBoxWidget;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.caseopening.cases.DefaultGlobalItem;
import net.lanbevel.caseopening.cases.DefaultGlobalItemTag;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cases.cart.CaseCart;
import net.lanbevel.mod.cases.cart.factory.GlobalItemCaseCartFactory;
import net.lanbevel.mod.emote.UserEmote;
import net.lanbevel.mod.perk.gui.PerkEntry;
import net.lanbevel.mod.perk.gui.preview.PreviewGui;
import net.lanbevel.mod.shop.gui.PlayerPreviewOverlay;
import net.lanbevel.mod.shop.gui.overlay.SelectCaseOverlay;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.ScaleHelper;

public class EmoteSelectionOverlay extends ScaleHelperGui {

  private final IDrawHelper drawHelper;
  private final ScaleHelper scaleHelper;
  private final Mouse mouse;
  private PerkEntry perkEntry;

  private Cuboid position;

  /**
   * Written on a worker or pool thread and read on the render thread; volatile makes the write
   * visible there.
   */
  private volatile boolean configuredPositions;
  /**
   * Cards in display order; null until configurePositions finishes, which tick checks for.
   */
  private volatile List<CaseCart> caseCarts;
  private boolean mouseWasDown;

  private Scrollbar winningsScrollbar;
  /**
   * Grid height cached by draw for mouseScrolled; zero until the first draw after the cards load.
   */
  private int winningsTotalHeight;

  private boolean initialized;
  private CaseCart hovered;

  /**
   * Names of cards skipped by the latest draw because they lie outside the box; rebuilt every
   * frame.
   */
  private List<String> disallowed;

  private long openTimestamp;

  private List<UserEmote> userEmotes;

  private Consumer<Integer> clickedEmoteId;

  private ExecutorService executorService = Executors.newFixedThreadPool(35);
  private ExecutorService baseWorker = Executors.newSingleThreadExecutor();
  /**
   * Futures in emote order; synchronized because baseWorker fills it and the thread that finishes
   * the last card streams it.
   */
  private List<CompletableFuture<CaseCart>> blockingFutures =
      Collections.synchronizedList(new ArrayList<>());

  private final PlayerPreviewOverlay quickViewOverlay =
      LanbeVel.getInjector().getInstance(PlayerPreviewOverlay.class);

  private SelectCaseOverlay selectCaseOverlay;

  @Override
  public void initGui() {
    // Later initGui calls skip this, so the cards are built once and the one-second click delay is
    // not restarted.
    if (!initialized) {
      this.openTimestamp = System.currentTimeMillis();
      configurePositions();
      initialized = true;
    }
    float middleX = scaleHelper.getScaledWidth() / 2f;
    float middleY = scaleHelper.getScaledHeight() / 2f;
    float overlayWidth = 400;
    float overlayHeight = 220;
    if (disallowed == null) {
      disallowed = new CopyOnWriteArrayList<>();
    }
    position =
        Cuboid.builder()
            .left(middleX - overlayWidth / 2)
            .bottom(middleY + overlayHeight / 2)
            .right(middleX + overlayWidth / 2)
            .top(middleY - overlayHeight / 2)
            .build();

    // Both branches build the same scrollbar 9 px from the right, below the 20 px header. On the
    // first call configurePositions supplies the content height later; on later calls the
    // replacement scrollbar gets it here.
    if (winningsScrollbar == null) {
      winningsScrollbar =
          new Scrollbar(
              position.right() - 9,
              position.top() + 20,
              5,
              position.height() - 25);
    } else {
      winningsScrollbar = new Scrollbar(
          position.right() - 9,
          position.top() + 20,
          5,
          position.height() - 25);
      winningsScrollbar.initScrollbarByTotalHeight(totalHeight());
    }

    //Close button
    CheckBoxWidget checkBoxWidget =
        new CheckBoxWidget(
            null,
            false,
            CheckBox.TextPosition.NONE,
            true,
            8,
            state -> {
              // Closing hands the perk entry to PreviewGui, as onEscape does.
              PreviewGui previewGui = LanbeVel.getInjector().getInstance(PreviewGui.class);
              previewGui.setPerkEntry(perkEntry);
              guiFactory.displayGui(previewGui);
            });
    checkBoxWidget.setOnlyCross(true);
    checkBoxWidget.setWidgetX(position.right() - 12);
    checkBoxWidget.setWidgetY(position.top() + 3);
    addWidget(checkBoxWidget);
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    drawTutorialBackground();

    if (winningsScrollbar != null) {
      winningsScrollbar.drawDefault(mouseX, mouseY);
    }
    draw(mouseX, mouseY);
  }

  private void drawTutorialBackground() {
    float left = position.left();
    float right = position.right();
    float top = position.top();
    float bottom = position.bottom();
    //Draw Border
    drawHelper.drawRect(left, top, right, bottom, 0xFF000000);
    // Inner panel inset 1.5 px, leaving a black frame and a 15 px title strip for the centered
    // title.
    drawHelper.drawRect(left + 1.5f, top + 15, right - 1.5f, bottom - 1.5f, 0xFF070707);
    drawHelper
        .fontRenderer()
            .drawCenteredScaledStringNew("W\u00e4hle ein Emote aus um die Action zu starten", (left + right) / 2,
                top + 7.5f,
                -1,
                0.8F);
  }

  private void draw(int mouseX, int mouseY) {
    disallowed = new CopyOnWriteArrayList<>();
    float caseItemHeight = 80;
    boolean mouseDown = mouse.isDown(0);
    // True only on the frame the left button goes down; the state updates before the early return,
    // so a press held during loading never counts later.
    boolean mousePressed = mouseDown && !mouseWasDown;
    mouseWasDown = mouseDown;
    hovered = null;
    if (!configuredPositions) {
      return;
    }

    if (winningsScrollbar == null) {
      winningsScrollbar =
          new Scrollbar(
              position.right() - 5, position.top(), position.width(), position.height());
    }

    float maximalItemOnRow = 6;
    float freePlace = 9;

    float width = position.width() - freePlace * 2;
    float cartHeight = 79;
    float cartWidth = CaseCart.getWidth(cartHeight);
    // With the 400 px box, width is 382; what six cards leave over is split across the five gaps
    // between them.
    float newWidth = width - cartWidth * maximalItemOnRow;
    float distancePerCart = newWidth / (maximalItemOnRow - 1);

    // Rows start below the 20 px header and shift with the scrollbar offset.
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

      // A card is skipped when it lies wholly above the box or its top is within 7 px of the box
      // bottom or below it, so no thin sliver is drawn.
      boolean shouldBeRender = true;
      //Bottom cart is higher than top
      if (pos.top() > position.bottom()) {
        shouldBeRender = false;
      }
      //Top cart is higher than bottom
      if (pos.bottom() < position.top()) {
        shouldBeRender = false;
      }
      //don't render only the half
      if (pos.top() > position.bottom() - 7f) {
        shouldBeRender = false;
      }
      if (!shouldBeRender) {
        disallowed.add(caseCart.getName());
      }
      // Lower clip line, 5 px above the box bottom.
      float bottom = position.bottom() - 5f;

      //content string - scissor
      boolean enableScissor = false;
      int height = 0;
      int cartDistance = 0;

      //scrollbar is higher than bottom - so scissor bottom
      if (bottom > pos.top() && bottom < pos.bottom()) {
        // The clip line crosses this card, so only the part above it is kept; a card at top 300
        // with the line at 330 keeps a 30 px strip.
        float distance = (bottom - pos.top());
        cartDistance = (int) distance;
        height = (int) (pos.height() - cartDistance);
        enableScissor = true;
      }
      if (enableScissor) {
        glUtil.prepareScissor((int) pos.left(), (int) pos.top(),
            pos.left() + (int) pos.width() + 5, pos.top() + cartDistance, scaleHelper);
      }

      // Scissor - String is lower than top
      boolean x = false;
      // The second test always holds because the clip line lies below the box top, so only a card
      // starting above the header line matches. Its clip begins at the header line and runs the
      // box height plus 20 downward.
      if (pos.top() < position.top() + 20 && bottom > position.top()) {
        float distance = position.bottom() - position.top() + 20;
        cartDistance = (int) distance;
        height = (int) (pos.height() - cartDistance);
        enableScissor = true;
        x = true;
      }

      if (x) {
        glUtil.prepareScissor((int) pos.left(),
            (int) (position.top() + 20),
            pos.left() + (int) pos.width() + 5, (int) (position.top() + 20) + cartDistance, scaleHelper);
      }

      caseCart.setCustomView(xOffset, position.top() + 20, xOffset + cartWidth, bottom);
      if (shouldBeRender) {
        caseCart.draw(mouseX, mouseY, pos);

        if (pos.isInArea(mouseX, mouseY) && !winningsScrollbar.isDragged()) {
          if (mousePressed) {
            // Clicks within the first second after opening are ignored. This keeps the click that
            // opened the overlay from selecting an emote. The check fires only on the frame the
            // button goes down, so one long press calls clickedEmoteId at most once.
            if (System.currentTimeMillis() - 1000 > openTimestamp) {
              if (clickedEmoteId != null) {
                // Parses the id that configureCaseItemBlocking stored in the card's metadata.
                clickedEmoteId.accept(Integer.parseInt(caseCart.getMetadata().get("clicked-emote-id")));
              }
            }
          }
          hovered = caseCart;
        }
      }

      if (enableScissor) {
        glUtil.endScissor();
      }

      xOffset += cartWidth + distancePerCart;

      // After the sixth card the next row starts 84 px lower (79 card plus 5 gap), the row height
      // totalHeight uses. Resetting to 0 before the increment makes the next card column 1.
      if (columnIndex == maximalItemOnRow) {
        xOffset = position.left() + 7;
        yOffset += 5 + cartHeight;
        columnIndex = 0;
      }

      columnIndex++;
    }

    winningsTotalHeight = totalHeight();
  }

  @Override
  public void postDrawScreen(int mouseX, int mouseY, float partialTicks) {
    // Runs after all cards are drawn; skipped when the hovered card's top has scrolled above the
    // box.
    if (hovered != null && !winningsScrollbar.isDragged()) {
      if (hovered.getLastPosition().top() < position.top()) {
        return;
      }
      hovered.drawAfter(mouseX, mouseY, hovered.getLastPosition());
    }
  }

  private int totalHeight() {
    // Rows times 84 px plus 2: 13 emotes give 3 rows and 254 px, and no emotes give 2.
    return calculateBoxLines() * 84 + 2;
  }

  public int calculateBoxLines() {
    // Six cards per row, rounded up.
    return (int) Math.ceil(userEmotes.size() / 6f);
  }

  private void configurePositions() {
    // Submitting and waiting run on baseWorker, so initGui returns at once.
    baseWorker.execute(() -> {
      for (UserEmote defaultCaseItem : userEmotes) {
        blockingFutures.add(configureCaseItem(defaultCaseItem));
      }
      // allOf completes once every card is built, at once for an empty list. The callback then
      // runs on the thread that finished the last card, or on baseWorker if all were done, so join
      // never waits.
      CompletableFuture.allOf(blockingFutures.toArray(new CompletableFuture[blockingFutures.size()])).thenAccept(unused -> {
        // Highest sort-id first; every card here has 0, and sorted is stable on this ordered
        // stream, so emote order is kept.
        List<CaseCart> collected = blockingFutures.stream()
            .map(CompletableFuture::join)
            .sorted((o1, o2) ->
                Integer.compare(
                    Integer.parseInt(o2.getMetadata().get("sort-id")),
                    Integer.parseInt(o1.getMetadata().get("sort-id"))))
            .collect(Collectors.toList());
        // caseCarts is assigned before configuredPositions is set, so a draw that sees the flag
        // also sees the card list.
        caseCarts = collected;
        configuredPositions = true;
        // Only now does the scrollbar learn the content height.
        winningsScrollbar.initScrollbarByTotalHeight(totalHeight());
      });
    });
  }

  @Override
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    if (winningsScrollbar == null) {
      return;
    }
    // Card clicks are polled in draw, so only the scrollbar needs the event.
    winningsScrollbar.mouseClick(mouseX, mouseY, mouseButton);
  }

  private CompletableFuture<CaseCart> configureCaseItem(UserEmote defaultCaseItem) {
    CompletableFuture<CaseCart> future = new CompletableFuture<>();
    executorService.execute(() -> {
      future.complete(configureCaseItemBlocking(defaultCaseItem));
    });
    return future;
  }

  private CaseCart configureCaseItemBlocking(UserEmote defaultCaseItem) {
    // Wraps the emote as an EMOTE item with a fixed Default tag and id -1, keeping the emote id as
    // the item id.
    GlobalItemCaseCartFactory globalItemCaseCartFactory = GlobalItemCaseCartFactory.of(DefaultGlobalItem.builder()
        .name(defaultCaseItem.getEmote().displayName)
        .itemType("EMOTE")
        .tag(DefaultGlobalItemTag.builder().name("Default").sortId(100).backgroundColor("#2596be")
            .borderColor("#2596be").tagColor("#2596be").build())
        .itemId(defaultCaseItem.getEmote().emoteId)
        .id(-1)
        .build()
    );
    CaseCart caseCart = globalItemCaseCartFactory.createCaseCart();
    // The key configurePositions sorts on.
    caseCart.getMetadata().put("sort-id", "0");
    caseCart.getMetadata().put("rarity", "default");
    caseCart.initialize();
    // Stored as decimal text that draw turns back into an int.
    caseCart.getMetadata().put("clicked-emote-id", "" + defaultCaseItem.getEmote().emoteId);
    return caseCart;
  }

  @Override
  public void mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
    // Uses the height cached by the last draw after loading, which is zero before then.
    winningsScrollbar.updateByTotalHeight(winningsTotalHeight, mouseDeltaY);
  }

  @Override
  public void tick() {
    if (caseCarts == null) {
      return;
    }
    for (CaseCart caseCart : caseCarts) {
      // Cards whose last drawn position crosses the box top or bottom are not ticked; cards never
      // drawn still are.
      if (caseCart.getLastPosition() != null && (caseCart.getLastPosition().top() < position.top()
          || caseCart.getLastPosition().bottom() > position.bottom())) {
        continue;
      }
      caseCart.tick();
    }
  }

  @Override
  public ScaleHelper getScaleHelper() {
    // Sets scale factor 3 on every call before returning the shared helper.
    scaleHelper.setSettingsScaleFactor(3);
    return scaleHelper;
  }

  @Override
  public boolean onEscape() {
    PreviewGui previewGui = LanbeVel.getInjector().getInstance(PreviewGui.class);
    previewGui.setPerkEntry(perkEntry);
    guiFactory.displayGui(previewGui);
    // Reports Escape as handled after switching to PreviewGui.
    return true;
  }

  public void setLastOverlay(SelectCaseOverlay selectCaseOverlay) {
    this.selectCaseOverlay = selectCaseOverlay;
  }

  @Inject
  public EmoteSelectionOverlay(IDrawHelper drawHelper, ScaleHelper scaleHelper, Mouse mouse) {
    this.drawHelper = drawHelper;
    this.scaleHelper = scaleHelper;
    this.mouse = mouse;
  }

  public void setPerkEntry(PerkEntry perkEntry) {
    this.perkEntry = perkEntry;
  }

  public void setUserEmotes(List<UserEmote> userEmotes) {
    // Must be set before the first initGui, since configurePositions and calculateBoxLines read
    // it.
    this.userEmotes = userEmotes;
  }

  public void setClickedEmoteId(Consumer<Integer> clickedEmoteId) {
    // Receives the emote id of a clicked card; when null, cards only hover.
    this.clickedEmoteId = clickedEmoteId;
  }
}
