/*
 * Runs the case-opening screen: a strip of 100 case carts scrolls past a centre line, slows to a
 * stop on the won item, and then gives way to a win view with two buttons. initGui records when
 * the screen opened and starts an async lookup of whether the case can be opened again. After a
 * 1.5 s delay, drawScreen calls startAnimation, which builds the strip from the pool set by
 * setBaseCarts. Each frame then derives the strip offset from elapsed time, and showWin swaps in
 * the win view that postDrawScreen renders. setDefaultCase must be called before initGui runs, and
 * setOpenResponse and setBaseCarts before the delay ends, because those methods read the values.
 */
package net.lanbevel.mod.gui.cases;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.gui.ScaleHelperGui;
import net.lanbevel.api.gui.elements.IButton;
import net.lanbevel.api.gui.elements.button.shop.ShopButton;
import net.lanbevel.caseopening.cases.DefaultCase;
import net.lanbevel.caseopening.cases.DefaultCaseItem;
import net.lanbevel.caseopening.cases.DefaultGlobalItem;
import net.lanbevel.caseopening.cases.user.OpenCaseResponse;
import net.lanbevel.caseopening.cases.user.OpenCaseState;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cases.CaseService;
import net.lanbevel.mod.cases.cart.CaseCart;
import net.lanbevel.mod.cases.cart.factory.GlobalItemCaseCartFactory;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.gui.inventory.v2.NewInventoryGui;
import net.lanbevel.mod.shop.gui.GuiIngameShop;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.ScaleHelper;
import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;
import net.lanbevel.popup.api.PopUp;

import org.apache.commons.lang3.StringUtils;

public class CaseOpeningGui extends ScaleHelperGui {

  /**
   * Length in ms of the eased scroll; drawScreen calls showWin 2500 ms before it ends, 12.5 s in.
   */
  private static final long OPEN_DURATION = 15000;
  private static final ResourceLocation CASE_BACKGROUND =
      new ResourceLocation("lanbevel:textures/casesystem/case_background.png");
  private static final ResourceLocation CASE_CENTER_LINE =
      new ResourceLocation("lanbevel:textures/casesystem/case_center_line.png");
  private final CaseHeader caseHeader;
  private final ScaleHelper scaleHelper;
  private final CaseService caseService;
  private final CaseAnimation caseAnimation;
  /**
   * Started on the first animated frame; its OUT_QUART progress scales down the per-frame step of
   * the strip offset.
   */
  private final InterpolationHelper interpolationHelper =
      new InterpolationHelper(OPEN_DURATION, EasingFunction.OUT_QUART);
  /**
   * The strip, filled by startAnimation and iterated by drawScreen and tick; a copy-on-write list
   * gives each iteration a snapshot that later appends don't disturb.
   */
  private final List<CaseCart> caseCarts = new CopyOnWriteArrayList<>();
  /**
   * Stays null until startAnimation picks one; showWin uses that null to tell the animation hasn't
   * started.
   */
  private CaseOpeningScenario currentScenario;
  /**
   * Pool from which startAnimation draws the filler carts at random.
   */
  private List<CaseCart> baseCarts = new ArrayList<>();
  private PopUp popUp;
  private IButton equipButton;
  private IButton closeButton;
  private DefaultCase defaultCase;
  private OpenCaseResponse openCaseResponse;
  /**
   * Zero until the first animated frame, which stamps it.
   */
  private long startTime;
  private int prevWidth;
  private int prevHeight;
  /**
   * Time of the last size change seen by initGui; click sounds are muted for 1000 ms after it,
   * since cart positions jump on resize.
   */
  private long lastResize;
  private boolean showingWin;
  private long showWinTime;
  private CaseCart winItem;

  /**
   * initTime ensures the screen-open time is recorded only once; checkedTime flips once the 1.5 s
   * delay has passed.
   */
  private boolean initTime;
  private boolean checkedTime;

  @Override
  protected void initGui() {
    // Only the first call stamps time, so a repeat initGui doesn't restart the startup delay.
    if (!initTime) {
      time = System.currentTimeMillis();
      initTime = true;
    }
    // The lookup runs once and checked is set right away, before the future completes;
    // canOpenNewCase turns true only if a case entry's name matches this case ignoring case, and
    // otherwise stays false so the win button leads to the shop.
    if (!checked) {
      caseService
          .caseEntries()
          .thenAcceptAsync(
              caseEntries -> {
                caseEntries.stream()
                    .filter(caseEntry -> caseEntry.getName().equalsIgnoreCase(defaultCase.name()))
                    .findFirst()
                    .ifPresent(caseEntry -> canOpenNewCase = true);
              });
      checked = true;
    }

    // The first call only records the size; later calls stamp lastResize when width or height
    // differs.
    if (prevWidth == 0 || prevHeight == 0) {
      prevWidth = getWidth();
      prevHeight = getHeight();
    } else if (prevWidth != getWidth() || prevHeight != getHeight()) {
      lastResize = System.currentTimeMillis();
      prevWidth = getWidth();
      prevHeight = getHeight();
    }

    caseHeader.setTitle(defaultCase.name());
    caseHeader.setSubTitle(messageRepository.find("case-opening-title"));

    // Layout is fractions of screen size; on 1920×1080 the skip button is about 493 wide, 60 high
    // and sits 105 above the bottom.
    float skipButtonMarginBottom = 0.097222224f * getHeight();
    float skipButtonWidth = 0.25677082f * getWidth();
    float skipButtonHeight = 0.055555556f * getHeight();

    addWidget(
        new ShopButton(
                messageRepository.find("case-opening-skip"),
                getWidth() / 2f - skipButtonWidth / 2f,
                getHeight() - skipButtonMarginBottom - skipButtonHeight,
                skipButtonWidth,
                skipButtonHeight,
                clicked -> {
                  // Skipping goes straight to the win view through showWin, which starts the
                  // animation first if it isn't running yet.
                  showWin();
                })
            .withCustomFont(Fonts.ARIAL_ROUNDED));
  }

  /**
   * Picks one of seven scenarios at random, then fills caseCarts with 100 slots: the won item's
   * cart goes at the scenario's index and a random pool cart goes everywhere else.
   */
  private void startAnimation() {
    CaseOpeningScenario[] scenarios = {
      new CaseOpeningScenario(-0.055f, 44),
      new CaseOpeningScenario(-0.061f, 45),
      new CaseOpeningScenario(-0.121f, 51),
      new CaseOpeningScenario(-0.104f, 49),
      new CaseOpeningScenario(-0.078f, 46),
      new CaseOpeningScenario(-0.246, 63),
      new CaseOpeningScenario(-0.149, 53)
    };

    int current = -1;
    while (current == -1) {
      current = new Random().nextInt(scenarios.length);
    }

    currentScenario = scenarios[current];

    final DefaultCaseItem defaultCaseItem = openCaseResponse.getWonItem();
    final DefaultGlobalItem globalItem = defaultCaseItem.getGlobalItem();
    final CaseCart caseCart = GlobalItemCaseCartFactory.of(globalItem).createCaseCart();
    caseCart.initialize();

    // 100 matches the cart count that drawScreen uses to size the whole strip.
    for (int i = 0; i < 100; i++) {
      // With a null or empty pool, the first pass returns with no carts added; showWin then falls
      // back to a new cart for the won item.
      if (baseCarts == null || baseCarts.isEmpty()) {
        return;
      }
      int randomIndex = new Random().nextInt(baseCarts.size());
      // Each slot gets the result of CaseCart.copyOf and is then initialized.
      CaseCart randomBase =
          CaseCart.copyOf(i == currentScenario.caseItemIndex ? caseCart : baseCarts.get(randomIndex));
      randomBase.initialize();

      caseCarts.add(randomBase);
    }
  }

  /**
   * canOpenNewCase picks between opening another case and going to the shop; the hovered flags are
   * captured during renderWin for mouseClicked0; time is when the screen first opened.
   */
  private boolean canOpenNewCase;
  private boolean equipButtonHovered;
  private boolean closeButtonHovered;
  private boolean checked;
  private long time;

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    // For 1500 ms after opening nothing is drawn; the frame that passes the delay starts the
    // animation once but still returns, so drawing begins on the next frame.
    if (!checkedTime) {
      if (time + 1500 < System.currentTimeMillis()) {
        if (!running) {
          running = true;
          startAnimation();
        }
        checkedTime = true;
      }
      return;
    }
    CaseBackground.draw(getWidth(), getHeight());
    caseHeader.draw(mouseX, mouseY, getWidth(), getHeight());

    float caseBackgroundMarginTop = 0.22870371f * getHeight();
    float caseBackgroundHeight = 0.5416667f * getHeight();
    // On a 1080-high screen the background is 585 high and about 1704 wide.
    float caseBackgroundWidth = 2.9128206f * caseBackgroundHeight;

    drawHelper.bindTexture(CASE_BACKGROUND);
    drawHelper.drawTexturedRect(
        getWidth() / 2f - caseBackgroundWidth / 2f,
        caseBackgroundMarginTop,
        caseBackgroundWidth,
        caseBackgroundHeight);

    drawArrow(ArrowDirection.TOP, getWidth() / 2f, 0.021296296f * getHeight());
    drawArrow(ArrowDirection.TOP, getWidth() / 2f, 0.23888889f * getHeight());
    drawArrow(
        ArrowDirection.BOTTOM, getWidth() / 2f, getHeight() - 0.22870371f * getHeight());

    // halfWidth sets the visible window; on 1080 it is about 715 each side of centre, so the
    // window is 1430 wide.
    float halfWidth = 1.2222222f * caseBackgroundHeight;
    float leftEdge = getWidth() / 2f - halfWidth;
    float rightEdge = getWidth() / 2f + halfWidth;

    long currentTime = System.currentTimeMillis();

    // Elapsed time is counted in 60 fps frames; the first frame counts as 1 and starts the
    // interpolation.
    double framesSinceStart;
    if (startTime == 0) {
      framesSinceStart = 1;
      startTime = currentTime;

      interpolationHelper.start();
    } else {
      framesSinceStart = (currentTime - startTime) / 1000d * 60d;
    }
    // 900 frames at 60 fps is the 15 s OPEN_DURATION. The offset is rebuilt every frame from
    // elapsed time alone: each virtual frame moves the strip left by 0.00216 of its width times (1
    // − eased progress). Example: near the start, progress is close to 0, so each frame moves it
    // by almost the full 0.00216.
    int maxFrames = 900;
    double centerOffset = currentScenario.getStartCenterOffset();
    // The sample time is clamped to the end of the duration, so the offset stops changing once the
    // scroll is over.
    long time =
        Math.min(
            interpolationHelper.getStartTime() + OPEN_DURATION, currentTime);
    for (double i = Math.min(maxFrames, framesSinceStart); i >= 0; i -= 1) {
      double progress = interpolationHelper.getProgressDouble(time - i * 1000 / 60D);

      // Samples run from oldest to newest, so once progress reaches 1 the rest would add no
      // movement.
      if (progress >= 1) {
        break;
      }

      centerOffset -= 0.00216178920d * (1 - progress);
    }

    float caseCenterY = 0.5277778f * getHeight();
    float caseHeight = 0.32407406f * getHeight();
    float caseWidth = CaseCart.getWidth(caseHeight);
    float caseSpace = caseWidth * 0.066f;

    // Width of the whole strip: 100 carts with 99 gaps, each gap 6.6% of a cart's width.
    double wholeWidth = caseWidth * 100 + caseSpace * 99;

    glUtil.prepareScissor((int) leftEdge, 0, (int) (rightEdge - leftEdge), getHeight());

    // The strip's left edge is centre plus offset times strip width; with the −0.055 scenario it
    // starts 5.5% of the strip left of centre.
    float caseLeft = (float) (getWidth() / 2f + centerOffset * wholeWidth);
    for (CaseCart caseCart : caseCarts) {
      Cuboid position =
          Cuboid.builder()
              .left(caseLeft)
              .top(caseCenterY - caseHeight / 2f)
              .bottom(caseCenterY - caseHeight / 2f + caseHeight)
              .right(caseLeft + CaseCart.getWidth(caseHeight))
              .build();

      // Carts are drawn only before the win view and only if they are fully inside the window or
      // straddle its left or right edge.
      if ((!showingWin)
          && ((position.left() > leftEdge && position.right() < rightEdge)
              || (position.left() < leftEdge && position.right() > leftEdge)
              || (position.left() < rightEdge && position.right() > rightEdge))) {
        if (caseCart.getLastPosition() != null) {
          Cuboid lastPosition = caseCart.getLastPosition();
          // The click plays when a cart's left edge crosses the centre from right to left between
          // frames, unless a resize happened within the last second.
          if (!showingWin
              && lastPosition.left() > getWidth() / 2f
              && position.left() < getWidth() / 2f
              && currentTime - lastResize > 1000) {
            soundHandler.playClickSound();
          }
        }

        glUtil.prepareScissor((int) leftEdge, 0, (int) (rightEdge - leftEdge), getHeight());

        caseCart.setCustomView(leftEdge, 0, rightEdge, getHeight());
        caseCart.draw(mouseX, mouseY, position);

        glUtil.endScissor();
      }

      // Last position is stored for every cart, visible or not; the crossing test and tick() read
      // it.
      caseCart.setLastPosition(position);

      caseLeft += caseWidth + caseSpace;
    }

    glUtil.endScissor();

    // Until a win item exists, gradient strips two cart widths wide cover both window edges,
    // running in opposite directions.
    if (winItem == null) {
      glUtil.disableAlpha();
      drawHelper.drawGradientRect(
          (int) leftEdge,
          caseCenterY - caseHeight / 2f,
          leftEdge + caseWidth * 2,
          caseCenterY + caseHeight / 2f,
          -16250872,
          526344,
          true);
      drawHelper.drawGradientRect(
          (int) rightEdge - caseWidth * 2,
          caseCenterY - caseHeight / 2f,
          rightEdge,
          caseCenterY + caseHeight / 2f,
          526344,
          -16250872,
          true);
      glUtil.enableAlpha();
    }

    float lineHeight = 0.45925927f * getHeight();
    float lineWidth = 0.030241935f * lineHeight;
    float lineMarginTop = 0.29074073f * getHeight();

    drawHelper.bindTexture(CASE_CENTER_LINE);
    drawHelper.drawTexturedRect(getWidth() / 2f - lineWidth / 2f, lineMarginTop, lineWidth, lineHeight);

    // Shows the win 2500 ms before the interpolation ends.
    if (!showingWin && currentTime > interpolationHelper.getStartTime() + interpolationHelper.getDuration() - 2500) {
      showWin();
    }
  }

  @Override
  public void postDrawScreen(int mouseX, int mouseY, float partialTicks) {
    super.postDrawScreen(mouseX, mouseY, partialTicks);
    // Drawn after the main pass so the case animation and the win view lie on top of the strip.
    caseAnimation.draw(getWidth(), getHeight());

    renderWin(mouseX, mouseY);
  }

  @Override
  public boolean onEscape() {
    // The first Escape skips to the win view and is consumed; once the win is shown, Escape
    // behaves normally.
    if (!showingWin) {
      showWin();
      return true;
    }
    return super.onEscape();
  }

  private boolean running;
  private boolean showPopUp;

  /**
   * Before any scenario exists, this only starts the animation and ends the delay, so the win
   * appears on a later call. The win cart is the strip slot at the scenario index if the strip
   * reaches it; otherwise it is a new cart for the won item.
   */
  private void showWin() {
    if (currentScenario == null) {
      if (!checkedTime) {
        if (!running) {
          running = true;
          startAnimation();
        }
        checkedTime = true;
      }
      return;
    }
    winItem =
        currentScenario.getCaseItemIndex() < caseCarts.size()
            ? caseCarts.get(currentScenario.getCaseItemIndex())
            : GlobalItemCaseCartFactory.of(openCaseResponse.getWonItem().getGlobalItem())
                .createCaseCart();
    winItem.initialize();

    // Anchors the 1 s grow-in that renderWin plays.
    showWinTime = System.currentTimeMillis();
    showingWin = true;
  }

  private void renderWin(int mouseX, int mouseY) {
    if (!showingWin) {
      return;
    }
    // The case-win pop-up handed in by CaseWinListener is shown once, while the win is shown.
    if (popUp != null && !showPopUp) {
      customPopUpService.configure(popUp);
      showPopUp = true;
    }

    // A new helper started at showWinTime each frame gives 1000 ms OUT_EXPO progress, which scales
    // alpha, cart size, text and buttons; at 0.5 the alpha is 127 and the cart is half of its full
    // height.
    InterpolationHelper interpolationHelper =
        new InterpolationHelper(1000, EasingFunction.OUT_EXPO);
    interpolationHelper.start(showWinTime);
    double progress = interpolationHelper.getProgress(System.currentTimeMillis());

    int alpha = (int) (progress * 255);
    CaseBackground.drawWithAlpha(getWidth(), getHeight(), alpha);

    // Full cart height on 1080 is 550, reached when progress is 1.
    float caseMaximumHeight = 0.5092593f * getHeight();

    float caseHeight = (float) (progress * caseMaximumHeight);
    float caseWidth = CaseCart.getWidth(caseHeight);

    float caseCenterY = 0.49722221f * getHeight();

    Cuboid position =
        Cuboid.builder()
            .left(getWidth() / 2f - caseWidth / 2f)
            .top(caseCenterY - caseHeight / 2f)
            .bottom(caseCenterY - caseHeight / 2f + caseHeight)
            .right(getWidth() / 2f - caseWidth / 2f + CaseCart.getWidth(caseHeight))
            .build();

    winItem.draw(mouseX, mouseY, position);

    float buttonHeight = (float) (0.05185185f * getHeight() * progress);
    // On 1080 at full progress the buttons are 56 high and about 295 wide, 40 apart.
    float buttonWidth = 5.267857f * buttonHeight;
    float buttonSpace = 0.037037037f * getHeight();

    float titleScale = (float) ((0.030555556f * getHeight() / 9.0f) * progress);
    float subTitleScale = (float) ((0.015740741f * getHeight() / 9.0f) * progress);

    drawHelper.drawScaledFontString(
        winItem.getName(),
        getWidth() / 2f,
        0.12314815f * getHeight() + 4,
        -1,
        titleScale,
        false,
        true);
    // The item type is lower-cased and then capitalised, so XYZ becomes Xyz after the category
    // label.
    drawHelper.drawScaledFontString(
        messageRepository.find("case-opening-category")
            + StringUtils.capitalize(
                openCaseResponse.getWonItem().getGlobalItem().getItemType().toLowerCase()),
        getWidth() / 2f,
        0.16666667f * getHeight(),
        -1,
        subTitleScale,
        false,
        true);

    // Both buttons are rebuilt and drawn directly each frame at the current size rather than added
    // as widgets; their hover state is saved for mouseClicked0 to act on.
    equipButton =
        new ShopButton(
                canOpenNewCase
                    ? messageRepository.find("case-opening-open-new-case")
                    : messageRepository.find("case-opening-buy-new-case"),
                getWidth() / 2f - buttonSpace / 2f - buttonWidth,
                getHeight() - 0.12407407f * getHeight() - buttonHeight / 2f,
                buttonWidth,
                buttonHeight,
                clicked -> {
                  LanbeVel.getInjector()
                      .getInstance(IGuiFactory.class)
                      .displayGui(null);
                })
            .withCustomFont(Fonts.ARIAL_ROUNDED);
    this.equipButton.draw(mouseX, mouseY, 1);
    this.equipButtonHovered = this.equipButton.isHovered();

    this.closeButton =
        new ShopButton(
                messageRepository.find("case-opening-inventory"),
                getWidth() / 2f + buttonSpace / 2f,
                getHeight() - 0.12407407f * getHeight() - buttonHeight / 2f,
                buttonWidth,
                buttonHeight,
                clicked ->
                    LanbeVel.getInjector()
                        .getInstance(IGuiFactory.class)
                        .displayGui(NewInventoryGui.class),
                true)
            .withCustomFont(Fonts.ARIAL_ROUNDED);
    this.closeButton.draw(mouseX, mouseY, 1);
    this.closeButtonHovered = closeButton.isHovered();
  }

  private boolean executed;

  /**
   * Clicks are routed by the hover flags that renderWin saved.
   */
  @Override
  public void mouseClicked0(int mouseX, int mouseY, int mouseButton) {
    if (equipButtonHovered) {
      soundHandler.playClickSound();

      IGuiFactory guiFactory = LanbeVel.getInjector().getInstance(IGuiFactory.class);
      // executed lets only one open request go out from this screen.
      if (canOpenNewCase) {
        if (executed) {
          return;
        }
        executed = true;

        caseService
            .openCase(defaultCase.caseId())
            .thenAcceptAsync(
                openCaseResponse -> {
                  // Both success states play the case animation and then reuse the injected
                  // screen: its start-up flags, timers and scenario are reset so the delay, lookup
                  // and new strip run again, and the current strip becomes its pool.
                  if (openCaseResponse.getCaseState() == OpenCaseState.SUCCESSFUL
                      || openCaseResponse.getCaseState() == OpenCaseState.SUCCESSFUL_BUT_ALREADY_EXISTS) {
                    caseAnimation.startRendering(
                        defaultCase,
                        () -> {
                          CaseOpeningGui caseOpeningGui =
                              LanbeVel.getInjector().getInstance(CaseOpeningGui.class);
                          caseOpeningGui.showWinTime = 0;
                          caseOpeningGui.showPopUp = false;
                          caseOpeningGui.checked = false;
                          caseOpeningGui.initTime = false;
                          caseOpeningGui.lastResize = 0;
                          caseOpeningGui.currentScenario = null;
                          caseOpeningGui.running = false;
                          caseOpeningGui.time = 0;
                          caseOpeningGui.openCaseResponse = openCaseResponse;
                          caseOpeningGui.defaultCase = defaultCase;
                          caseOpeningGui.baseCarts =
                              caseCarts.stream()
                                  .map(caseCart -> caseCart.toBuilder().build())
                                  .collect(Collectors.toList());
                          guiFactory.displayGui(caseOpeningGui);
                        });
                  } else {
                    // Any other state leaves this screen open under an overlay naming the case.
                    setCurrentOverlay(new CannotOpenCaseGuiOverlay(defaultCase.name()));
                  }
                });
      } else {
        // If the case can't be opened again, the in-game shop opens on its cases category.
        GuiIngameShop instance =
            LanbeVel.getInjector().getInstance(GuiIngameShop.class);
        instance.setAutoSelectedCategory("cases");
        guiFactory.displayGui(instance);
      }
    } else if (closeButtonHovered) {
      soundHandler.playClickSound();

      LanbeVel.getInjector().getInstance(IGuiFactory.class).displayGui(NewInventoryGui.class, null);
    } else if (this.showingWin) {
      return;
    } else {
      super.mouseClicked0(mouseX, mouseY, mouseButton);
    }
  }

  @Override
  public ScaleHelper getScaleHelper() {
    // The settings scale factor is set to 3 on every call before the helper is returned.
    this.scaleHelper.setSettingsScaleFactor(3);
    return this.scaleHelper;
  }

  /**
   * Arrow width is 1.3125 times its height; on 1080 that is 32 high and 42 wide, and the texture
   * name comes from the direction, as in arrow_top.png.
   */
  private void drawArrow(ArrowDirection arrowDirection, float centerX, float y) {
    float width = 1.3125f;
    float height = 0.02962963f * getHeight();
    float widthScaled = width * height;

    drawHelper.bindTexture(
        new ResourceLocation(
            "lanbevel:textures/casesystem/arrow_" + arrowDirection.name().toLowerCase() + ".png"));
    drawHelper.drawTexturedRect(centerX - widthScaled / 2f, y, widthScaled, height);
  }

  /**
   * Uses the same window maths as drawScreen: only carts whose last drawn position overlaps the
   * window tick, and none tick once the win is shown. Carts never drawn have no last position and
   * are skipped.
   */
  @Override
  protected void tick() {
    for (CaseCart caseCart : caseCarts) {
      if (caseCart.getLastPosition() != null) {

        float caseBackgroundHeight = 0.5416667f * getHeight();
        Cuboid position = caseCart.getLastPosition();

        float halfWidth = 1.2222222f * caseBackgroundHeight;
        float leftEdge = getWidth() / 2f - halfWidth;
        float rightEdge = getWidth() / 2f + halfWidth;

        if ((!showingWin) &&
            ((position.left() > leftEdge && position.right() < rightEdge) ||
            (position.left() < leftEdge && position.right() > leftEdge) ||
            (position.left() < rightEdge && position.right() > rightEdge))) {
          caseCart.tick();
        }
      }
    }

    if (winItem != null) {
      winItem.tick();
    }
  }

  public void setDefaultCase(DefaultCase defaultCase) {
    this.defaultCase = defaultCase;
  }

  public void setBaseCarts(List<CaseCart> carts) {
    this.baseCarts = carts;
  }

  public void setOpenResponse(OpenCaseResponse openCaseResponse) {
    this.openCaseResponse = openCaseResponse;
  }

  /**
   * The pop-up is configured once, on the first win frame after it is set.
   */
  public void setPopUp(PopUp popUp) {
    this.popUp = popUp;
  }

  private enum ArrowDirection {
    TOP,
    BOTTOM
  }

  /**
   * Pairs a start offset, as a fraction of strip width, with the strip slot that holds the won
   * cart; the shown slots are 44 to 63 of 100.
   */
  public static class CaseOpeningScenario {

    private final double startCenterOffset;
    private final int caseItemIndex;

    public CaseOpeningScenario(double startCenterOffset, int caseItemIndex) {
      this.startCenterOffset = startCenterOffset;
      this.caseItemIndex = caseItemIndex;
    }

    public double getStartCenterOffset() {
      return startCenterOffset;
    }

    public int getCaseItemIndex() {
      return caseItemIndex;
    }
  }

  /**
   * Dependencies come from Guice, which mouseClicked0 also uses to get the screen for the next
   * case.
   */
  @Inject
  public CaseOpeningGui(
      CaseHeader caseHeader,
      ScaleHelper scaleHelper,
      CaseService caseService,
      CaseAnimation caseAnimation) {
    this.caseHeader = caseHeader;
    this.scaleHelper = scaleHelper;
    this.caseService = caseService;
    this.caseAnimation = caseAnimation;
  }
}
