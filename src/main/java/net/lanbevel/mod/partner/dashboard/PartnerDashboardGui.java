/*
 * Builds the partner dashboard screen: a creator card, a stats box, a supporter row, a commission
 * graph over a chosen date range, a personal-data button and a payouts box with request and
 * history buttons. initGui lays out all widgets and, on the first init only, fetches the session
 * id and then loads orders and payouts in the background. When the orders arrive, the date fields
 * are set to the last year and searchByDate validates them, updates the preset buttons and hands
 * off to collectOrderDays. collectOrderDays builds an OrderRecord on the mod executor, orders it
 * by date, picks day, month or year buckets and feeds the provision diagram. Background callbacks
 * write response, payOutResponse, record, dayRecords and localDateTimes, and the render callbacks
 * and drawScreen read them on every frame. initGui0 saves the draw scale and forces it to 2, and
 * guiClosed restores the saved value.
 */
package net.lanbevel.mod.partner.dashboard;

import com.google.inject.Injector;
import com.mojang.authlib.GameProfile;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Clock;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.Month;
import java.time.ZoneOffset;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.OptionalInt;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javax.inject.Inject;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.ScaleHelperGui;
import net.lanbevel.api.gui.annotation.EnableOnlineWidget;
import net.lanbevel.api.gui.elements.IButton;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.api.gui.elements.IWidget;
import net.lanbevel.api.gui.elements.box.BoxWidget;
import net.lanbevel.api.gui.elements.button.BackButton;
import net.lanbevel.api.gui.elements.button.PartnerDashboardModButton;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.connection.service.UserService;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.graph.v1.BulkDiagram;
import net.lanbevel.mod.graph.v1.BulkDiagramRenderer;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.partner.dashboard.bulk.GeneralBulkPointRenderer;
import net.lanbevel.mod.partner.dashboard.creator.CreatorStatsRenderer;
import net.lanbevel.mod.partner.dashboard.creator.EditCreatorSettingsOverlay;
import net.lanbevel.mod.partner.dashboard.creator.RequestPayOutOverlay;
import net.lanbevel.mod.partner.dashboard.creator.payout.PayOutHistoryOverlay;
import net.lanbevel.mod.partner.dashboard.record.OrderRecord;
import net.lanbevel.mod.partner.dashboard.record.OrderRecordFactory;
import net.lanbevel.mod.partner.wordpress.GetCreatorOrderResponse;
import net.lanbevel.mod.partner.wordpress.GetPayOutResponse;
import net.lanbevel.mod.partner.wordpress.OrderDayRecord;
import net.lanbevel.mod.partner.wordpress.PartnerService;
import net.lanbevel.mod.partner.wordpress.TopSupporter;
import net.lanbevel.mod.shop.CreatorCodeState;
import net.lanbevel.mod.shop.gui.GuiIngameShop;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.DateFormatter;
import net.lanbevel.mod.util.DateUnit;
import net.lanbevel.mod.util.Numbers;
import net.lanbevel.mod.util.ScaleHelper;
import net.lanbevel.mod.util.date.DateComputation;
import net.lanbevel.mod.util.validation.DefaultDateFieldValidation;
import net.lanbevel.mod.util.validation.IValidation;

@EnableOnlineWidget
@RequiredArgsConstructor(onConstructor = @__(@Inject))
@Getter
public class PartnerDashboardGui extends ScaleHelperGui {

  /**
   * Injected collaborators. The injector is also used later to create overlays on demand.
   */
  private final IDrawHelper drawHelper;
  private final ScaleHelper scaleHelper;
  private final MessageRepository messageRepository;
  private final IMinecraft minecraft;
  private final PartnerService partnerService;
  private final UserService userService;
  private final CreatorStatsRenderer statsRenderer;
  private final Injector injector;
  /**
   * Holds one date per diagram point, in the same order as dayRecords. inputsForGraph replaces it
   * on each search, and the hover callback reads it by point index.
   */
  private List<LocalDateTime> localDateTimes = new ArrayList<>();
  /**
   * Null until the first load starts, then an empty placeholder, then the server's order data.
   * Render methods check it for null before drawing.
   */
  private GetCreatorOrderResponse response;
  /**
   * Follows the same pattern as response, with a zero placeholder first. reloadPayOutsOverview can
   * replace it later.
   */
  private GetPayOutResponse payOutResponse;
  /**
   * Built once by initialDiagram and kept across re-inits. Each search swaps its data and
   * re-initialises it.
   */
  private BulkDiagramRenderer provisionDiagram;
  /**
   * Written by the three preset buttons and by the first order load to mark which preset was
   * chosen last.
   */
  private SelectedTimeType timeType;
  private IButton allTimeButton, days30Button, days7Button, payOutButton;
  private int mouseX, mouseY;
  /**
   * True from initGui until postDrawScreen runs. While it is set, renderCreatorGraphStats rebuilds
   * the diagram's cuboid from the current box bounds.
   */
  private boolean mustBeInitial;
  /**
   * An empty value means the scale has not been overridden yet. Otherwise it holds the scale
   * factor that guiClosed restores.
   */
  private OptionalInt initialScale = OptionalInt.empty();
  /**
   * Chosen by computeGraphDisplayType on each search. It stays null until the first search, so the
   * hover code depends on its try block until then.
   */
  private GraphDisplayType graphDisplayType;
  /**
   * Holds one record per diagram point. In month and year mode each entry is a sum over many day
   * records, not a raw day.
   */
  private List<OrderDayRecord> dayRecords;
  /**
   * Set only when the order response arrives. collectOrderDays dereferences it, so a search can
   * only complete once orders have loaded.
   */
  private OrderRecordFactory recordFactory;
  /**
   * The result of the latest search. updateValueStates skips its work until this has been set.
   */
  private OrderRecord record;
  private ITextField fromTextField, toTextField;
  /**
   * Computed by initialDateString in the dotted field format. configureButtonStates compares them
   * with the field texts to tell which preset is active.
   */
  private String nowDateText, oneYearDateText, thirtyDaysDateText, sevenDaysText;

  /**
   * A method reference to the constructor, so each check gets a fresh validation object for the
   * given text.
   */
  private static final IValidation.Factory DATE_VALIDATION_FACTORY = DefaultDateFieldValidation::new;
  /**
   * Parses the date field text day first with dots, e.g. "05.03.2024" is 5 March 2024 at midnight
   * in the default time zone. SimpleDateFormat is lenient by default, so out-of-range days roll
   * over into the next month.
   */
  private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy");

  @Override
  public void initGui0() {
    // The first call records the current scale factor, truncated to int, and forces scale 2
    // without calling super. Any call while a saved value exists goes to super instead.
    if (!this.initialScale.isPresent()) {
      this.initialScale = OptionalInt.of((int) this.drawHelper.getScale().getScaleFactor());
      this.drawHelper.setScale(2);
      this.drawHelper.updateScale();
    } else {
      super.initGui0();
    }
  }

  @Override
  protected void initGui() {
    // Resets the stats renderer's own first-frame flag on every init, along with this screen's
    // flag below.
    this.statsRenderer.setScaleHelper(this.scaleHelper);
    this.statsRenderer.setMustBeInitial(true);
    // Makes the next frame recompute the graph cuboid for the new layout.
    this.mustBeInitial = true;

    // Offsets and size are divided by the ratio to the original scale. With a ratio of 2, for
    // example, x and y become 2.5 and the size becomes 10.
    this.addWidget(
        new BackButton(
                (float) (5 / this.scaleHelper.getRatioToOriginal()),
                (float) (5 / this.scaleHelper.getRatioToOriginal()),
                (float) (20 / this.scaleHelper.getRatioToOriginal()),
                clickedButton -> this.guiFactory.displayGui(GuiIngameShop.class))
            .withCustomFont(Fonts.ARIAL_ROUNDED));
    // The buttons and text fields must exist before configureButtonStates, which dereferences all
    // three preset buttons and both fields. The preset date strings must also be computed before
    // it runs.
    this.addTimeButtons();
    this.addBoxWidgets();
    this.initialDiagram();
    this.addSearchTextField();
    initialDateString();

    // On a re-init the fields keep their old text, so the button states are restored from that
    // text.
    this.configureButtonStates();

    // Only the first init triggers loading. Later inits, e.g. after a resize, reuse the data
    // already loaded.
    if (this.response == null && this.payOutResponse == null) {
      // Both requests share the one session id. The completion's throwable is not inspected before
      // the id is used.
      this.userService
          .getSessionId()
          .whenCompleteAsync(
              (uuid, throwable) -> {
                // Each call installs its placeholder before its request starts, so render methods
                // see empty data rather than null while loading.
                this.initialCreateOrderResponse(uuid);
                this.initialPayoutsResponse(uuid);
              });
    }
  }

  /** Configures string values for datepattern */
  private void initialDateString() {
    // Today in UTC, used as the reference for the "to" field when picking a preset button state.
    // The dashes of the default format become dots so it matches the field text.
    final LocalDateTime nowTime = LocalDateTime.now(Clock.systemUTC());
    this.nowDateText =
        DateFormatter.formatMillisToDefaultFormat(
                nowTime.toInstant(ZoneOffset.UTC).toEpochMilli())
            .replace("-", ".");

    // Each preset's start date is computed the same way setDate fills the "from" field, so exact
    // text matches are possible later.
    this.thirtyDaysDateText = configureDate(DateUnit.MONTHS, 1);
    this.sevenDaysText = configureDate(DateUnit.DAYS, 7);
    this.oneYearDateText = configureDate(DateUnit.YEARS, 1);
  }

  /**
   * Configures a date with a {@link DateUnit}
   *
   * @param unit
   * @param time
   * @return A date as {@link String} as value
   */
  private String configureDate(DateUnit unit, int time) {
    // Steps back by the given amount of the unit from now, using the same formatting and
    // dash-to-dot swap as setDate.
    final LocalDateTime then = DateComputation.computeLastUnit(unit, time);
    return DateFormatter.formatMillisToDefaultFormat(
            then.toInstant(ZoneOffset.UTC).toEpochMilli())
        .replace("-", ".");
  }

  /**
   * Sets an empty order response and loads the orders
   *
   * <p>After the response loaded, the last year is selected and searched
   *
   * @param uuid
   */
  private void initialCreateOrderResponse(final UUID uuid) {
    // The placeholder carries zero counts and empty collections, so the supporter row draws
    // nothing and the stats read zero until real data arrives. No code is set on it.
    this.response =
        GetCreatorOrderResponse.builder()
            .commissionPercentage(0)
            .days(new HashMap<>())
            .topSupporters(new ArrayList<>())
            .totalOrders(0)
            .totalProducts(0)
            .build();

    // The request is asynchronous. Everything after it runs in the completion callback, off the
    // thread that called initGui.
    this.partnerService
        .orders(uuid)
        .thenAcceptAsync(
            getCreatorOrderResponse -> {
              // The real response replaces the placeholder, and the record factory is rebuilt from
              // it. Later searches go through this factory.
              this.response = getCreatorOrderResponse;
              this.timeType = SelectedTimeType.ALLTIME;
              this.recordFactory = new OrderRecordFactory(this.response);

              // Fills the fields with a one-year range ending today, then searches, so the graph
              // is filled without user input.
              this.setDate(DateUnit.YEARS, 1);

              this.searchByDate();
            });
  }

  /**
   * Sets an empty payout response and loads the payouts
   *
   * @param uuid
   */
  private void initialPayoutsResponse(final UUID uuid) {
    // With a deductable payout of 0, checkPayOutButtonState keeps the request button disabled
    // until the real data arrives.
    this.payOutResponse =
        GetPayOutResponse.builder()
            .deductablePayout(0.0)
            .minPayout(0)
            .totalPayouts(0.0)
            .build();
    // The completion simply swaps the field. The next frame redraws and re-checks the button with
    // the new values.
    this.partnerService
        .payouts(uuid)
        .thenAcceptAsync(getPayOutResponse -> this.payOutResponse = getPayOutResponse);
  }

  /** Creates the provision diagram once */
  private void initialDiagram() {
    // On a re-init this keeps the existing diagram and its current data rather than resetting it
    // to the single zero point.
    if (this.provisionDiagram != null) {
      return;
    }

    // Starts with one zero value so the renderer has data before any search. Hover events for a
    // point index go to renderBulkGraphHoverEffect.
    this.provisionDiagram =
        BulkDiagramRenderer.builder()
            .title(this.messageRepository.find("partner-dashboard-provision"))
            .bulkDiagram(new BulkDiagram(Arrays.asList(0D)))
            .drawHelper(this.drawHelper)
            .bulkPointTitleRenderer(new GeneralBulkPointRenderer(this))
            .bulkHoverListener(this::renderBulkGraphHoverEffect)
            .build();

    // Must run after any data change, as collectOrderDays also does after setBulkDiagram.
    this.provisionDiagram.initialize();
  }

  /** Initialises the {@link BoxWidget} */
  private void addBoxWidgets() {
    float middleHeight = this.getHeight() / 2f;

    final IWidget creatorWidget;
    // The height is 20% of the screen height, but never below 85. For example, a screen 500 high
    // gives 100 and one 300 high gives 85.
    this.addWidget(
        creatorWidget =
            BoxWidget.builder()
                .widgetX(7f)
                .widgetY(40f)
                .height((float) Math.max(this.getHeight() * 0.2, 85f))
                .width(118f)
                .text(this.messageRepository.find("partner-dashboard-creator"))
                .iconLocation(
                    ResourceLocation.ofDefaultNamespace(
                        "textures/partner/dashboard/creator.png"))
                .textScale(0.7f)
                .titleHeight(18f)
                .titleColor(-16448251)
                .rendererColor(-16053493)
                .renderer(this::renderCreatorInformation)
                .build());

    final IWidget creatorStats;
    // The box starts 22 lower than the creator box and is 22 shorter, so both end at the same
    // bottom edge. Its width runs from x 132 to 7 short of the right edge.
    this.addWidget(
        creatorStats =
            BoxWidget.builder()
                .widgetX(132f)
                .widgetY(62f)
                .height(creatorWidget.getWidgetHeight() - 22)
                .width((float) (this.getWidth() - 5 - 134))
                .text(this.messageRepository.find("partner-dashboard-creator-stats"))
                .iconLocation(
                    ResourceLocation.ofDefaultNamespace(
                        "textures/partner/dashboard/creator1.png"))
                .textScale(0.7f)
                .titleHeight(18f)
                .titleColor(-16448251)
                .rendererColor(-16053493)
                .renderer(this.statsRenderer)
                .build());

    // The y value counts the stats bottom twice over its offset. With a stats box from 62 to 125,
    // the supporter box lands at 52 + 125 + 7 = 184, just below the personal-data box that spans
    // 132 to 177.
    this.addWidget(
        BoxWidget.builder()
            .widgetX(7f)
            .widgetY(52f + (creatorStats.getWidgetY() + creatorStats.getWidgetHeight()) + 7f)
            .height(50f)
            .width(118f)
            .text(this.messageRepository.find("partner-dashboard-supporter"))
            .iconLocation(
                ResourceLocation.ofDefaultNamespace("textures/partner/dashboard/supporter.png"))
            .textScale(0.7f)
            .titleHeight(21f)
            .titleColor(-16448251)
            .rendererColor(-16053493)
            .renderer(this::renderTop3Supporter)
            .build());

    // The shared top for the lower row: 7 below the stats box, e.g. 132 in the example above.
    float widgetY = creatorStats.getWidgetY() + creatorStats.getWidgetHeight() + 7f;

    // Caps the box at 115 or the space left above a 5 margin, then raises it to reach 43 above the
    // bottom if that is taller. With screen height 300 and widgetY 132: min(115, 163) = 115, then
    // max(115, 125) = 125.
    float height = Math.min(115F, this.getHeight() - 5 - widgetY);
    height = Math.max(height, (this.getHeight() - 43 - widgetY));

    // Splits the width right of x 130 into quarters. With screen width 500: the width is 365, the
    // middle 312.5, a quarter 91.25, the graph's right edge 396.75 and its width 266.75.
    float renderStatsWidth = (float) (this.getWidth() - 5 - 130);
    float renderStatsMiddle = 130F + renderStatsWidth / 2F;
    float renderStatsQuarter = renderStatsWidth / 4F;

    // The graph box spans from 130 to three quarters of the width, less 7. The payouts box takes
    // the rest.
    float creatorStatsLeftX = 130F;
    float creatorStatsRightX = renderStatsMiddle + renderStatsQuarter - 7F;
    float creatorStatsWidth = creatorStatsRightX - creatorStatsLeftX;

    // Reuses the creator-stats title text. Its content comes from renderCreatorGraphStats, which
    // draws the provision diagram inside it.
    this.addWidget(
        BoxWidget.builder()
            .widgetX(132f)
            .widgetY(
                creatorStats.getWidgetY() + creatorStats.getWidgetHeight() + 7f)
            .height(height)
            .width(creatorStatsWidth)
            .text(this.messageRepository.find("partner-dashboard-creator-stats"))
            .iconLocation(
                ResourceLocation.ofDefaultNamespace("textures/partner/dashboard/stats.png"))
            .textScale(0.7f)
            .titleHeight(18f)
            .titleColor(-16448251)
            .rendererColor(-16053493)
            .renderer(this::renderCreatorGraphStats)
            .build());

    // Opens the creator settings for the personal data
    this.addWidget(
        BoxWidget.builder()
            .widgetX(7f)
            .widgetY(
                creatorStats.getWidgetY()
                    + creatorStats.getWidgetHeight()
                    + 7F)
            .height(45f)
            .width(118f)
            .text(this.messageRepository.find("partner-dashboard-personal-data"))
            .iconLocation(
                ResourceLocation.ofDefaultNamespace("textures/profile/icons/settings.png"))
            .textScale(0.7f)
            .titleHeight(18f)
            .titleColor(-16448251)
            .rendererColor(-16053493)
            .extraWidgetCollection(this::createPersonalDataWidget)
            .build());

    // The right boundary used to size the payouts box. With width 500 the box starts at 406.75 and
    // is 495 - 401.75 - 7 = 86.25 wide.
    int rightX = this.getWidth() - 5;

    // The height is the graph height divided by 1.4, but at least 100, e.g. 125 / 1.4 gives about
    // 89, so it becomes 100. The renderer draws the amounts, and the extra widgets add the two
    // buttons at the bottom.
    this.addWidget(
        BoxWidget.builder()
            .widgetX(creatorStatsRightX + 10F)
            .widgetY(
                creatorStats.getWidgetY() + creatorStats.getWidgetHeight() + 7f)
            .height(Math.max(height / 1.4f, 100f))
            .width(rightX - (creatorStatsRightX + 5F) - 7F)
            .text(this.messageRepository.find("partner-dashboard-payouts"))
            .iconLocation(
                ResourceLocation.ofDefaultNamespace("textures/partner/dashboard/payouts.png"))
            .textScale(0.7f)
            .titleHeight(18f)
            .titleColor(-16448251)
            .rendererColor(-16053493)
            .renderer(this::renderPayOuts)
            .extraWidgetCollection(this::listPayOutsWidgets)
            .build());
  }

  /**
   * Renders the {@link TopSupporter} on the top
   *
   * @param cuboid
   */
  private void renderTop3Supporter(final Cuboid cuboid) {
    if (this.response == null) {
      return;
    }

    // The three 17-pixel heads sit at middle - 33.5, middle - 8.5 and middle + 16.5, centred
    // vertically in the box.
    final float middle = cuboid.left() + (cuboid.width() / 2);
    int index = 0;

    // Only indexes 0 to 2 draw a head. Further supporters are iterated over but not drawn.
    for (TopSupporter topSupporter : this.response.getTopSupporters()) {
      if (index == 0) {
        this.drawHelper.drawPlayerHead(
            topSupporter.getUuid(),
            middle - 8.5 - 25,
            cuboid.middleOfHeight() - 8.5,
            17,
            17,
            false);
      }

      if (index == 1) {
        this.drawHelper.drawPlayerHead(
            topSupporter.getUuid(),
            middle - 8.5,
            cuboid.middleOfHeight() - 8.5,
            17,
            17,
            false);
      }

      if (index == 2) {
        this.drawHelper.drawPlayerHead(
            topSupporter.getUuid(),
            middle + 8.5 + 8,
            cuboid.middleOfHeight() - 8.5,
            17,
            17,
            false);
      }

      index += 1;
    }
  }

  /**
   * Renders the provision amount and the total payouts
   *
   * @param cuboid
   */
  private void renderPayOuts(final Cuboid cuboid) {
    if (this.payOutResponse == null) {
      return;
    }

    // The 10-pixel side insets match the button insets in listPayOutsWidgets.
    float left = cuboid.left() + 10;
    float right = cuboid.right() - 10;

    // The bottom 45 pixels are left free for the request and history buttons at bottom - 42 and
    // bottom - 24.
    float provisionTop = cuboid.top() + 5;
    float provisionBottom = cuboid.bottom() - 45;

    // The remaining height is split into two dark panels separated by a 4-pixel gap. For example,
    // top 5 and allowedHeight 100 give a first panel from 5 to 53.
    float allowedHeight = provisionBottom - provisionTop;

    IDrawHelper drawHelper = this.drawHelper;
    drawHelper.drawRect(
        left, provisionTop, right, provisionTop + (allowedHeight / 2) - 2, -15395563);

    // Shrinks in steps of 0.05 until half the scaled label width, centred on middleLeft, no longer
    // passes the right edge.
    float provisionScale = 0.52f;
    String provisionPrefix =
        this.messageRepository.find("partner-dashboard-provision-amount");

    float middleLeft = (left + right) / 2;

    // The width is taken unscaled and multiplied by the scale here. listPayOutsWidgets passes the
    // scale into getStringWidth instead.
    while (middleLeft + drawHelper.getStringWidth(provisionPrefix) * provisionScale / 2
        > right) {
      provisionScale -= 0.05f;
    }

    // At ratio 1 the drawn scale is reduced by a further 0.1, and the y offset depends on the
    // ratio, so text sizes differ between the original and enlarged scales.
    double scaleToOriginal = this.scaleHelper.getRatioToOriginal();
    Fonts.ARIAL_ROUNDED
            .renderer()
            .drawCenteredScaledString(
                provisionPrefix,
                middleLeft,
                (float) (provisionTop + (allowedHeight / 4) - (2 * scaleToOriginal)
                        - (10F * provisionScale))
                    + 3f,
                -1,
                (float) (provisionScale - (scaleToOriginal == 1 ? 0.1 : 0.0)));

    // The upper panel shows the total payouts. The lower panel shows the deductable amount under
    // the open-amount label.
    String deductablePayOutPrefix = "EUR " + this.payOutResponse.totalPayouts();
    // The starting scale is 0.7 at ratio 1 and 1.25 otherwise, then it shrinks by 0.05 until the
    // text fits the width.
    float deductablePayOutScale = this.scaleHelper.getRatioToOriginal() == 1 ? 0.7f : 1.25f;

    while (middleLeft
            + drawHelper.getStringWidth(deductablePayOutPrefix) * deductablePayOutScale / 2
        > right) {
      deductablePayOutScale -= 0.05f;
    }

    // If the text's bottom estimate (baseline plus 10 times the scale) goes past the panel bottom,
    // the scale drops once by 0.2 more. This is a single step, not a loop.
    if (((float)
            (provisionTop
                + ((allowedHeight / 4)
                    - (1 * scaleToOriginal)
                    + 10F * deductablePayOutScale))
        > provisionTop + (allowedHeight / 2) - 2)) {
      deductablePayOutScale -= 0.2f;
    }

    Fonts.ARIAL_ROUNDED
            .renderer()
            .drawCenteredScaledString(
                deductablePayOutPrefix,
                middleLeft,
                (float) (provisionTop + (allowedHeight / 4) - (1 * scaleToOriginal)) + 6f,
                -1,
                (float) (deductablePayOutScale - (scaleToOriginal == 1 ? 0.2 : 0.0)));

    // Moves down past the first panel plus the 4-pixel gap. Every y value below is relative to
    // this new top.
    provisionTop = provisionTop + (allowedHeight / 2) + 2;

    drawHelper.drawRect(
        left, provisionTop, right, provisionTop + (allowedHeight / 2) - 2, -15395563);

    String openAmountPrefix =
        this.messageRepository.find("partner-dashboard-payouts-open-amount");
    middleLeft = (left + right) / 2;

    // Reuses the label scale fitted for the first label rather than measuring the open-amount
    // text.
    Fonts.ARIAL_ROUNDED
            .renderer()
            .drawCenteredScaledString(
                openAmountPrefix,
                middleLeft,
                (float) (provisionTop + (allowedHeight / 4)
                        - (2 * scaleToOriginal)
                        - (10F * provisionScale))
                    + 3f,
                -1,
                (float) (provisionScale - (scaleToOriginal == 1 ? 0.1 : 0.0)));

    // The same fitting as the upper amount, but with width steps of 0.1. The final draw applies no
    // extra reduction at ratio 1.
    String openAmountCountPrefix = "EUR " + this.payOutResponse.deductablePayout();
    float payoutDeductableAmountScale = this.scaleHelper.getRatioToOriginal() == 1 ? 0.7f : 1.25f;

    // Uses the scale helper from getScaleHelper, which also sets the settings scale factor to 3 as
    // a side effect.
    while (middleLeft
            + drawHelper.getStringWidth(openAmountCountPrefix) * payoutDeductableAmountScale / 2
        > right) {
      payoutDeductableAmountScale -= 0.1f;
    }

    // As above, a single 0.2 drop if the estimated text bottom passes the lower panel's bottom.
    if (((float)
        (provisionTop
                + ((allowedHeight / 4)
                    - (2 * this.getScaleHelper().getRatioToOriginal())
                    + (10F * payoutDeductableAmountScale)))
            > provisionTop + (allowedHeight / 2) - 2)) {
      payoutDeductableAmountScale -= 0.2f;
    }

    // The open amount is drawn in its own colour, unlike the white labels.
    Fonts.ARIAL_ROUNDED
            .renderer()
            .drawCenteredScaledString(
                openAmountCountPrefix,
                middleLeft,
                provisionTop + (allowedHeight / 4) + 6f,
                -16520686,
                payoutDeductableAmountScale);
  }

  /**
   * Handles the payouts buttons
   *
   * @param cuboid
   * @return List of buttons
   */
  private List<IWidget> listPayOutsWidgets(final Cuboid cuboid) {
    float left = cuboid.left() + 10;
    float right = cuboid.right() - 10;

    // Shrinks by 0.01 until middle plus the full scaled text width fits. The result is used as the
    // history button's text scale.
    float payOutHistoryScale = 0.8F;

    while (cuboid.middleOfWidth()
            + this.drawHelper.getStringWidth(
                this.messageRepository.find("partner-payout-history"), payOutHistoryScale)
        > cuboid.right()) {
      payOutHistoryScale -= 0.01F;
    }

    // Stores the request button in payOutButton so checkPayOutButtonState can toggle it on every
    // frame.
    return Arrays.asList(
        payOutButton =
            this.widgetFactory
                .createModButton(
                    left,
                    cuboid.bottom() - 42,
                    right - left,
                    14,
                    this.messageRepository.find("partner-dashboard-payouts-request"),
                    button ->
                        this.userService
                            .getSessionId()
                            .whenCompleteAsync(
                                (uuid, throwable) -> {
                                  // Gives up silently when there is no session id. The request
                                  // button then does nothing.
                                  if (uuid == null) {
                                    return;
                                  }

                                  this.partnerService
                                      .getApplicationData(uuid)
                                      .thenAccept(
                                          application -> {
                                            // Without creator application data no overlay opens.
                                            // When one opens, it gets the reload callback so a
                                            // completed request refreshes the totals shown here.
                                            if (!application.isPresent()) {
                                              return;
                                            }

                                            // Overlays come from the injector on each click, so
                                            // every click gets a new instance.
                                            final RequestPayOutOverlay requestPayOutOverlay =
                                                injector.getInstance(RequestPayOutOverlay.class);
                                            requestPayOutOverlay.setApplication(application.get());
                                            requestPayOutOverlay.setReloadPayOutRunnable(
                                                this::reloadPayOutsOverview);

                                            this.setCurrentOverlay(requestPayOutOverlay);
                                          });
                                }))
                .withTextScale(0.8F),
        this.widgetFactory
            .createModButton(
                left,
                cuboid.bottom() - 24,
                right - left,
                14,
                this.messageRepository.find("partner-payout-history"),
                button -> {
                  // A null history list from the server becomes an empty list, so the overlay
                  // always receives a list.
                  final PayOutHistoryOverlay payOutHistoryOverlay =
                      injector.getInstance(PayOutHistoryOverlay.class);
                  // Reads payOutResponse at click time, so the placeholder (no history) is shown
                  // if the payouts have not loaded yet.
                  payOutHistoryOverlay.setPreviousPayOuts(
                      this.payOutResponse.previousPayOuts() == null
                          ? new ArrayList<>()
                          : this.payOutResponse.previousPayOuts());

                  this.setCurrentOverlay(payOutHistoryOverlay);
                })
            .withTextScale(payOutHistoryScale)
            .withCustomFont(Fonts.ARIAL_ROUNDED));
  }

  /**
   * Reloads the payout data. Used for updating the total payouts and the deductable payout
   */
  private void reloadPayOutsOverview() {
    // Fetches the session id again and then the payouts. The field is replaced once the response
    // arrives, and the next frames render it.
    this.userService
        .getSessionId()
        .thenAccept(
            uuid ->
                this.partnerService
                    .payouts(uuid)
                    .thenAcceptAsync(
                        getPayOutResponse ->
                            PartnerDashboardGui.this.payOutResponse = getPayOutResponse));
  }

  /** Adds the date range buttons on the top */
  private void addTimeButtons() {

    // The three preset buttons are 35 wide at x 130, 170 and 210, leaving 5 between them. Each
    // sets its type, fills the fields and searches.
    this.addWidget(
        this.allTimeButton =
            new PartnerDashboardModButton(
                    this.messageRepository.find("partner-dashboard-button-one-year"),
                    130f,
                    40f,
                    35f,
                    12f,
                    button -> {
                      // The one-year button records the ALLTIME type, the same value the first
                      // load uses.
                      this.timeType = SelectedTimeType.ALLTIME;

                      this.setDate(DateUnit.YEARS, 1);
                      this.searchByDate();
                    })
                .withTextScale(0.55f));

    // Thirty days is computed as one month back through DateComputation, the same way as in
    // initialDateString.
    this.addWidget(
        this.days30Button =
            new PartnerDashboardModButton(
                    this.messageRepository.find("partner-dashboard-button-thirty-days"),
                    170f,
                    40f,
                    35f,
                    12f,
                    button -> {
                      this.timeType = SelectedTimeType.DAYS_30;

                      this.setDate(DateUnit.MONTHS, 1);

                      this.searchByDate();
                    })
                .withTextScale(0.55F));

    // Seven days back; its start text equals sevenDaysText on the same UTC day.
    this.addWidget(
        this.days7Button =
            new PartnerDashboardModButton(
                    this.messageRepository.find("partner-dashboard-button-seven-days"),
                    210f,
                    40f,
                    35f,
                    12f,
                    button -> {
                      this.timeType = SelectedTimeType.DAYS_7;

                      this.setDate(DateUnit.DAYS, 7);

                      this.searchByDate();
                    })
                .withTextScale(0.55f));
  }

  /** Handles the search textfield */
  private void addSearchTextField() {
    // From left to right: "from" at width - 176, "to" at width - 108 (each 65 wide, 3 apart), then
    // the search button at width - 40.
    this.addWidget(
        new PartnerDashboardModButton(
                this.messageRepository.find("partner-dashboard-search"),
                this.getWidth() - 40,
                40,
                33,
                12,
                button -> this.searchByDate())
            .withTextScale(0.55F));

    // Copies the text out of the old field before creating a new one, so a re-init keeps what the
    // user typed.
    final String currentToText = this.toTextField != null ? this.toTextField.getFieldText() : "";
    // The field is replaced on every init. Widgets holding the old instance no longer receive
    // updates.
    this.addWidget(
        this.toTextField =
            this.widgetFactory.createDefaultTextField(
                this.getWidth() - 108, 40, 65, 12, currentToText));

    this.configureTextField(this.toTextField);

    // Same preservation as for the "to" field. Both fields are styled by configureTextField.
    final String currentFromText =
        this.fromTextField != null ? this.fromTextField.getFieldText() : "";
    this.addWidget(
        this.fromTextField =
            this.widgetFactory.createDefaultTextField(
                this.getWidth() - 176, 40, 65, 12, currentFromText));

    this.configureTextField(this.fromTextField);
  }

  /**
   * Searching by the written dates
   *
   * <p>It will validate it, if it is correct, it will continue
   */
  private void searchByDate() {
    // Because of the short-circuit, an invalid "to" field stops the check before "from" is
    // re-marked. Both fields are validated only if "to" passes.
    if (this.checkTextField(this.toTextField) || this.checkTextField(this.fromTextField)) {
      return;
    }

    // A ParseException is caught and ignored, and the search then goes on to update the buttons
    // and collect data.
    try {
      // The parsed dates are at midnight local time, so a "to" date of today is not after now and
      // is accepted.
      final Date toDate = DATE_FORMAT.parse(this.toTextField.getFieldText());
      final Date fromDate = DATE_FORMAT.parse(this.fromTextField.getFieldText());
      final Date nowDate = Date.from(Instant.now());

      // A future end date marks only the "to" field. A reversed range marks both fields, and
      // neither case collects data.
      if (toDate.after(nowDate)) {
        this.changeTextFieldState(true, this.toTextField);
        return;
      }

      if (fromDate.after(toDate)) {
        this.changeTextFieldState(true, this.toTextField);
        this.changeTextFieldState(true, this.fromTextField);
        return;
      }
    } catch (ParseException ignore) {
    }

    // Button states are updated before collecting, so a preset matching the new text shows as
    // selected at once.
    this.configureButtonStates();

    // The rest runs asynchronously on the mod executor, so this returns before the diagram
    // changes.
    this.collectOrderDays();
  }

  /**
   * Sets the date by a time unit
   *
   * @param unit
   * @param time
   */
  private void setDate(DateUnit unit, int time) {
    // "to" is always now in UTC. "from" steps back by the unit from that point, e.g. YEARS with 1
    // gives the same day last year.
    final LocalDateTime nowTime = LocalDateTime.now(Clock.systemUTC());
    final LocalDateTime then = DateComputation.computeLastUnit(unit, time);

    // Replacing the dashes with dots makes the text match the dotted pattern that DATE_FORMAT
    // parses.
    this.fromTextField.setFieldText(
        DateFormatter.formatMillisToDefaultFormat(
                then.toInstant(ZoneOffset.UTC).toEpochMilli())
            .replace("-", "."));
    this.toTextField.setFieldText(
        DateFormatter.formatMillisToDefaultFormat(
                nowTime.toInstant(ZoneOffset.UTC).toEpochMilli())
            .replace("-", "."));
  }

  /**
   * Configurates the date fields
   *
   * @param textField
   */
  private void configureTextField(final ITextField textField) {
    textField.setPlaceholder(
        this.messageRepository.find("partner-dashboard-date-format"));
    // A limit of 10 characters fits exactly one dd.MM.yyyy date.
    textField.setStringLength(10);
    textField.setCustomRectLineColor(CreatorCodeState.NORMAL.getColor());
    textField.setCustomRectLineWidth(1F);
    textField.setCustomBackgroundColor(-0x1000000);
  }

  /**
   * Creates a button in order to edit personal creator data
   *
   * @param cuboid
   * @return List of buttons
   */
  private List<IWidget> createPersonalDataWidget(Cuboid cuboid) {
    // The button fills the box, less 12 on each side and 6 at top and bottom, e.g. a 118-wide box
    // gives a 94-wide button.
    int left = (int) (cuboid.left() + 12);
    int right = (int) (cuboid.right() - 12);
    int width = right - left;
    int top = (int) (cuboid.top() + 6);
    int bottom = (int) (cuboid.bottom() - 6);
    int height = bottom - top;

    // The click chains session id, application data and overlay. Both completions ignore their
    // throwable and go on with the value they received.
    return Collections.singletonList(
        this.widgetFactory
            .createModButton(
                left,
                top,
                width,
                height,
                this.messageRepository.find("partner-dashboard-settings"),
                button ->
                    this.userService
                        .getSessionId()
                        .whenCompleteAsync(
                            (uuid, throwable) ->
                                this.partnerService
                                    .getApplicationData(uuid)
                                    .whenCompleteAsync(
                                        (application, throwable1) -> {
                                          // No overlay opens without application data.
                                          if (!application.isPresent()) {
                                            return;
                                          }

                                          final EditCreatorSettingsOverlay
                                              creatorSettingsOverlay =
                                                  injector.getInstance(
                                                      EditCreatorSettingsOverlay.class);
                                          // The flags are set before the application is passed in.
                                          // Here the overlay is opened for editing existing
                                          // settings.
                                          creatorSettingsOverlay.setAlwaysSave(true);
                                          creatorSettingsOverlay.setSettings(true);
                                          creatorSettingsOverlay.setApplication(application.get());

                                          this.setCurrentOverlay(creatorSettingsOverlay);
                                        })))
            .withTextScale(0.7F)
            .withCustomFont(Fonts.ARIAL_ROUNDED));
  }

  /**
   * Renders the personal creator information
   *
   * @param cuboid
   */
  private void renderCreatorInformation(final Cuboid cuboid) {
    // Draws nothing without a session profile. The head and the name come from the local game
    // session, not from the partner data.
    final GameProfile gameProfile = this.minecraft.getCurrentSession().getSessionProfile();
    if (gameProfile == null) {
      return;
    }

    final UUID userId = gameProfile.getId();
    float middleOfWidth = cuboid.middleOfWidth();

    // Rendering the player head
    this.drawHelper.drawPlayerHead(
        userId, middleOfWidth - 12F, cuboid.top() + 8F, 24, 24, false);

    // Rendering name
    Fonts.ARIAL_ROUNDED
        .renderer()
        .drawCenteredScaledString(
            gameProfile.getName(), middleOfWidth, cuboid.top() + 42F, -1, 0.9F);

    // A 15-high dark bar sits 5 above the box bottom and 25 in from each side, holding the creator
    // code.
    float bottom = cuboid.bottom() - 5;
    float top = bottom - 15F;

    float left = cuboid.left() + 25F;
    float right = cuboid.right() - 25F;

    IDrawHelper drawHelper = this.drawHelper;
    drawHelper.drawRect(left, top, right, bottom, -0x1000000);

    // "/" stands in until the first load starts. After that the code comes from the current
    // response.
    String userCreatorCodePrefix = this.response == null ? "/" : this.response.getCode();
    float userCreatorCodeScale = 0.9F;

    float middleLeft = (left + right) / 2F;

    // Shrinks by 0.05 until half the scaled code width fits right of the centre. The width call
    // applies the scale itself.
    while (middleLeft + (drawHelper.getStringWidth(userCreatorCodePrefix, userCreatorCodeScale) / 2.0)
        > right) {
      userCreatorCodeScale -= 0.05f;
    }

    // Rendering the user creator code
    Fonts.ARIAL_ROUNDED
        .renderer()
        .drawCenteredScaledString(userCreatorCodePrefix, middleOfWidth, (bottom + top) / 2f + 2F, -1, userCreatorCodeScale);
  }

  /**
   * Renders the {@link BulkDiagramRenderer} with {@link
   * PartnerDashboardGui#renderBulkGraphHoverEffect(int, float, float, Cuboid)}
   *
   * @param cuboid
   */
  private void renderCreatorGraphStats(final Cuboid cuboid) {
    // Only in the frames before postDrawScreen clears the flag. This keeps the diagram's bounds in
    // line with the box after every init.
    if (this.mustBeInitial) {
      this.initialGraphCuboid(cuboid);
    }

    // Rendering waits until a cuboid exists. The stored mouse position drives the diagram's hover
    // handling.
    if (this.provisionDiagram == null) return;
    final Cuboid graphCuboid = this.provisionDiagram.getCuboid();
    if (graphCuboid == null) return;

    provisionDiagram.render(this.mouseX, this.mouseY);
  }

  /**
   * Initialises the cuboid for the diagram
   *
   * @param cuboid
   */
  private void initialGraphCuboid(final Cuboid cuboid) {
    // The diagram area is the box inset by 5 on every side.
    final Cuboid graphCuboid =
        Cuboid.builder()
            .left(cuboid.left() + 5F)
            .top(cuboid.top() + 5F)
            .right(cuboid.right() - 5F)
            .bottom(cuboid.bottom() - 5F)
            .build();

    // For the scaling we change the entire cuboid
    this.provisionDiagram.setCuboid(graphCuboid);
  }

  /**
   * Renders the hover text of the hovered diagram point with turnover, products, orders and
   * date
   *
   * @param pos
   * @param mouseX
   * @param mouseY
   * @param cuboid
   */
  private void renderBulkGraphHoverEffect(int pos, float mouseX, float mouseY, Cuboid cuboid) {
    try {
      // pos is a point index, and it indexes localDateTimes and dayRecords, which inputsForGraph
      // fills in step with the diagram input.
      final LocalDateTime localDateTime = this.localDateTimes.get(pos);
      List<String> printedHoverText = new ArrayList<>();

      // Any type other than DAYS, including MONTHS, goes to the yearly text, which chooses month
      // or year wording itself.
      if (!this.graphDisplayType.equals(GraphDisplayType.DAYS)) {
        printedHoverText.addAll(
            this.listYearlyHoverEffect(localDateTime, this.dayRecords.get(pos)));
      } else {
        printedHoverText.addAll(
            this.listDailyHoverEffect(localDateTime, this.dayRecords.get(pos)));
      }

      // The tooltip is drawn at 0.7 scale, bounded by the box's right edge and the scaled screen
      // height.
      this.drawHelper.drawHoveringText(
          printedHoverText,
          (int) cuboid.right(),
          this.scaleHelper.getScaledHeight(),
          mouseX,
          mouseY,
          0.7F);
    } catch (Exception ignore) {
    }
  }

  /**
   * Only called for monthly/yearly orders
   *
   * @param localDateTime
   * @param dayRecord
   * @return Turnover, products, orders and date
   */
  private List<String> listYearlyHoverEffect(
          final LocalDateTime localDateTime, final OrderDayRecord dayRecord) {
    return Arrays.asList(
        this.messageRepository.find(
            "partner-dashboard-turnover", dayRecord.getCommission() + " €"),
        this.messageRepository.find(
            "partner-dashboard-selled-products", dayRecord.getProducts()),
        this.messageRepository.find("partner-dashboard-orders", dayRecord.getOrders()),
        (this.graphDisplayType.equals(GraphDisplayType.MONTHS)
            ? this.messageRepository.find("partner-dashboard-date")
                + " "
                + localDateTime.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault())
                + " "
                + localDateTime.getYear()
            : this.messageRepository.find("partner-dashboard-year")
                + " "
                + localDateTime.getYear()));
  }

  /**
   * Only called for daily orders
   *
   * @param localDateTime
   * @param dayRecord
   * @return Turnover, products, orders and date
   */
  private List<String> listDailyHoverEffect(
          final LocalDateTime localDateTime, final OrderDayRecord dayRecord) {

    // Gives a full date in the form "day. Month year", e.g. day 5 of March gives "5. " followed by
    // the month's full name in the default locale.
    return Arrays.asList(
        this.messageRepository.find(
            "partner-dashboard-turnover", dayRecord.getCommission() + " €"),
        this.messageRepository.find(
            "partner-dashboard-selled-products", dayRecord.getProducts()),
        this.messageRepository.find("partner-dashboard-orders", dayRecord.getOrders()),
        this.messageRepository.find("partner-dashboard-date")
            + " "
            + localDateTime.getDayOfMonth()
            + ". "
            + localDateTime.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault())
            + " "
            + localDateTime.getYear());
  }

  /** Collects Order days */
  private void collectOrderDays() {
    // Heavy work runs on the mod's executor, not on the calling thread. The field texts are read
    // inside the task, at the moment it runs.
    final LanbeVel lanbeVel = LanbeVel.getInstance();

    lanbeVel
        .getExecutor()
        .execute(
            () -> {
              // The record covers the range typed in the fields. The field strings are passed
              // through unchanged to the factory.
              this.record =
                  this.recordFactory.createOrderRecord(
                      this.fromTextField.getFieldText(), this.toTextField.getFieldText());

              // A fresh formatter is made per task. Keys are expected as year-month-day with
              // dashes, e.g. "2024-03-05".
              final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
              // Sorts the record keys chronologically. If a key cannot be parsed, the comparator
              // returns -1, so the order of such keys is not consistent.
              final List<String> sortedKeys =
                  this.record.getRecords().keySet().stream()
                      .sorted(
                          (o1, o2) -> {
                            try {
                              return dateFormat.parse(o1).compareTo(dateFormat.parse(o2));
                            } catch (ParseException e) {
                              return -1;
                            }
                          })
                      .collect(Collectors.toList());

              // A LinkedHashMap keeps the sorted insertion order, so later iteration over records
              // is chronological.
              final Map<String, OrderDayRecord> recordMap = new LinkedHashMap<>();

              for (String key : sortedKeys) {
                recordMap.put(key, this.record.getRecords().get(key));
              }

              // Replaces the record's map with the ordered copy before the granularity and inputs
              // are computed from it.
              this.record.setRecords(recordMap);
              final Map<String, OrderDayRecord> records = this.record.getRecords();

              // The display type must be set before inputsForGraph, and the hover callback reads
              // it afterwards.
              this.graphDisplayType =
                  this.computeGraphDisplayType(
                      this.record.getBeginTime(), this.record.getEndTime());

              // Also replaces dayRecords and localDateTimes as a side effect, keeping them aligned
              // with this input list.
              final List<Double> input =
                  this.inputsForGraph(
                      this.graphDisplayType,
                      this.record.getBeginTime(),
                      this.record.getEndTime(),
                      records);
              // The new data is installed and then initialize is called, as initialDiagram does.
              this.provisionDiagram.setBulkDiagram(new BulkDiagram(input));
              this.provisionDiagram.initialize();
            });
  }

  /**
   * Computes and decides which {@link GraphDisplayType} is the right fit
   *
   * @param beginTime
   * @param endTime
   * @return Returns a new {@link GraphDisplayType}
   */
  private GraphDisplayType computeGraphDisplayType(
      final LocalDateTime beginTime, final LocalDateTime endTime) {
    // Only the month numbers and years of the two ends are compared. Days are counted through
    // DateComputation.
    final int beginMonth = beginTime.getMonthValue();
    final int beginYear = beginTime.getYear();

    final int endMonth = endTime.getMonthValue();
    final int endYear = endTime.getYear();

    // datesBetween is the number of days DateComputation lists for the range. It decides how fine
    // the buckets can be.
    final int datesBetween =
        DateComputation.listBetweenTwoDates(beginTime, endTime).size();

    // Same year, begin month minus end month at most 2 (never positive for an ordered range), and
    // at most 45 days gives daily points. A December-to-January range fails the year test even
    // when it is short.
    if (beginYear == endYear && Math.ceil((beginMonth - endMonth)) <= 2 && datesBetween <= 45) {
      return GraphDisplayType.DAYS;
    }

    // Ranges too long for daily points or crossing a year boundary fall through to these counts.
    final int yearsBetween =
        DateComputation.listBetweenTwoDatesYears(beginTime, endTime).size();

    final int monthsBetween =
        DateComputation.listBetweenTwoDatesMonthly(beginTime, endTime).size();

    // At most 2 listed years and at most 20 listed months gives monthly buckets. Anything longer
    // is grouped by year.
    if (yearsBetween <= 2 && monthsBetween <= 20) {
      return GraphDisplayType.MONTHS;
    }

    return GraphDisplayType.YEARS;
  }

  /**
   * Calculates and sums up the diagram data, sorting by the {@link GraphDisplayType}
   *
   * @param displayType
   * @param beginTime
   * @param endTime
   * @param recordMap
   * @return The inputs as {@link List}
   */
  private List<Double> inputsForGraph(
      final GraphDisplayType displayType,
      final LocalDateTime beginTime,
      final LocalDateTime endTime,
          final Map<String, OrderDayRecord> recordMap) {

    // Each branch builds the point values, the point dates and the point records in the same order
    // and stores the latter two in fields.
    if (displayType.equals(GraphDisplayType.DAYS)) {
      // Converts each listed day to the default formatted string before reformatting it for
      // splitting.
      List<String> dates =
          DateComputation.listBetweenTwoDates(beginTime, endTime).stream()
              .map(
                  localDateTime ->
                      DateFormatter.formatMillisToDefaultFormat(
                          localDateTime.toInstant(ZoneOffset.UTC).toEpochMilli()))
              .collect(Collectors.toList());

      final List<Double> input = new ArrayList<>();
      final List<LocalDateTime> localDateTimes = new ArrayList<>();
      final List<OrderDayRecord> orderDayRecords = new ArrayList<>();

      // formatDate's output is split on "-" and read as year, month and day. The month number
      // picks the Month enum entry, with 1 meaning JANUARY.
      for (String date : dates) {
        // Each point date is stamped at 23:59 of its day. The hover text only uses the day, month
        // and year.
        String split1[] = DateFormatter.formatDate(date).split("-");

        localDateTimes.add(
            LocalDateTime.of(
                Integer.parseInt(split1[0]),
                Month.values()[Integer.parseInt(split1[1]) - 1],
                Integer.parseInt(split1[2]),
                23,
                59));

        // Expects recordMap to hold an entry for every listed day, because the looked-up record is
        // dereferenced directly.
        OrderDayRecord orderRecord = recordMap.get(DateFormatter.formatDate(date));
        input.add(orderRecord.getCommission());
        orderDayRecords.add(orderRecord);
      }

      // Stores the lists after the loop, replacing them as whole objects for the hover code.
      this.dayRecords = orderDayRecords;
      this.localDateTimes = localDateTimes;

      return input;
    } else if (displayType.equals(GraphDisplayType.MONTHS)) {
      // One point per listed month. Each point sums every day record in that month.
      List<String> dates =
          DateComputation.listBetweenTwoDatesMonthly(beginTime, endTime).stream()
              .map(
                  localDateTime ->
                      DateFormatter.formatMillisToDefaultFormat(
                          localDateTime.toInstant(ZoneOffset.UTC).toEpochMilli()))
              .collect(Collectors.toList());

      final List<LocalDateTime> localDateTimes = new ArrayList<>();
      final List<Double> inputs = new ArrayList<>();
      final List<OrderDayRecord> orderDayRecords = new ArrayList<>();

      // The lambda below needs effectively final values, so the running totals are kept in atomic
      // holders and the date in finalDate.
      for (String date : dates) {
        date = DateFormatter.formatDate(date);
        String split1[] = date.split("-");

        localDateTimes.add(
            LocalDateTime.of(
                Integer.parseInt(split1[0]),
                Month.values()[Integer.parseInt(split1[1]) - 1],
                Integer.parseInt(split1[2]),
                23,
                59));

        final AtomicReference<Double> sum = new AtomicReference<>(0D);
        final String finalDate = date;

        final AtomicInteger products = new AtomicInteger();
        final AtomicInteger orders = new AtomicInteger();

        // Matches keys by their first two dash-separated parts. For example, "2024-03-01" with 2.5
        // and "2024-03-15" with 4 give a March 2024 commission of 6.5.
        recordMap.forEach(
            (s, orderDayRecord) -> {
              String split[] = s.split("-");

              if (split[0].equalsIgnoreCase(finalDate.split("-")[0])
                  && split[1].equalsIgnoreCase(finalDate.split("-")[1])) {
                products.updateAndGet(operand -> operand + orderDayRecord.getProducts());
                orders.updateAndGet(operand -> operand + orderDayRecord.getOrders());
                sum.updateAndGet(v -> v + orderDayRecord.getCommission());
              }
            });

        // Builds a synthetic record holding the month's sums, so the hover shows monthly totals.
        orderDayRecords.add(
            OrderDayRecord.builder()
                .orders(orders.get())
                .products(products.get())
                .commission(sum.get())
                .build());
        inputs.add(sum.get());
      }

      this.dayRecords = orderDayRecords;
      this.localDateTimes = localDateTimes;
      return inputs;
    } else if (displayType.equals(GraphDisplayType.YEARS)) {
      List<String> dates =
          DateComputation.listBetweenTwoDatesYears(beginTime, endTime).stream()
              .map(
                  localDateTime ->
                      DateFormatter.formatMillisToDefaultFormat(
                          localDateTime.toInstant(ZoneOffset.UTC).toEpochMilli()))
              .collect(Collectors.toList());

      final List<LocalDateTime> localDateTimes = new ArrayList<>();
      final List<OrderDayRecord> orderDayRecords = new ArrayList<>();
      final List<Double> inputs = new ArrayList<>();

      for (String date : dates) {
        date = DateFormatter.formatDate(date);
        String split1[] = date.split("-");

        localDateTimes.add(
            LocalDateTime.of(
                Integer.parseInt(split1[0]),
                Month.values()[Integer.parseInt(split1[1]) - 1],
                Integer.parseInt(split1[2]),
                23,
                59));

        final AtomicReference<Double> sum = new AtomicReference<>(0D);
        final String finalDate = date;
        final AtomicInteger products = new AtomicInteger();
        final AtomicInteger orders = new AtomicInteger();

        recordMap.forEach(
            (s, orderDayRecord) -> {
              String split[] = s.split("-");
              // Every day of that year in recordMap adds to this point, e.g. all 2023 keys sum
              // into the 2023 point.
              if (split[0].equalsIgnoreCase(finalDate.split("-")[0])) {
                products.updateAndGet(operand -> operand + orderDayRecord.getProducts());
                orders.updateAndGet(operand -> operand + orderDayRecord.getOrders());
                sum.updateAndGet(v -> v + orderDayRecord.getCommission());
              }
            });

        orderDayRecords.add(
            OrderDayRecord.builder()
                .orders(orders.get())
                .products(products.get())
                .commission(sum.get())
                .build());
        inputs.add(sum.get());
      }

      this.dayRecords = orderDayRecords;
      this.localDateTimes = localDateTimes;
      return inputs;
    }

    // Reached only for a null-free type outside the three handled ones. In that case dayRecords
    // and localDateTimes are left as they were.
    return new ArrayList<>();
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    // The mouse position is saved for renderCreatorGraphStats, which passes it to the diagram's
    // render.
    super.drawScreen(mouseX, mouseY, partialTicks);
    this.mouseX = mouseX;
    this.mouseY = mouseY;
    // Draws the plain background, then a version with a dark centre.
    this.drawModBackground();

    // Draw background
    this.drawModBackgroundWithDarkCenter(30, 0);
    // The payout button and the stats values are refreshed every frame, so data from background
    // callbacks shows up without an explicit trigger.
    this.checkPayOutButtonState();
    this.updateValueStates();

    IDrawHelper drawHelper = this.drawHelper;
    // The dark 30-high header strip across the full width.
    drawHelper.drawRect(0, 0, this.getWidth(), 30, -16185079);

    // Titles are set on every frame, because initGui can replace both field instances.
    this.fromTextField.setCustomTitleText(
        this.messageRepository.find("partner-dashboard-from"),
        0.6F,
        Fonts.FRANKLIN_GOTHIC_30);
    this.toTextField.setCustomTitleText(
        this.messageRepository.find("partner-dashboard-to"),
        0.6F,
        Fonts.FRANKLIN_GOTHIC_30);
  }

  @Override
  public void postDrawScreen(int mouseX, int mouseY, float partialTicks) {
    // Once the first frame after an init has run, the graph cuboid stays fixed until the next
    // init.
    if (this.mustBeInitial) {
      this.mustBeInitial = false;
    }
  }

  @Override
  protected void keyTyped(char typedChar, int keyCode) {
    // Return starts the same search as the search button. Both key callbacks handle it.
    if (keyCode == KeyCode.KEY_RETURN.getValue()) {
      this.searchByDate();
    }
  }

  @Override
  protected void keyPressedNew(int key, int scanCode, int modifiers) {
    if (key == KeyCode.KEY_RETURN.getValue()) {
      this.searchByDate();
    }
  }

  /**
   * Updates the Value Statemanagment for {@link CreatorStatsRenderer}
   * {@link CreatorStatsRenderer#updateValues(String, String, String, String)}
   */
  private void updateValueStates() {
    // Needs both the order response, for the percentage, and a record, for the totals. Before the
    // first search completes, the renderer keeps its old values.
    if (this.response == null) {
      return;
    }

    if (this.record == null) {
      return;
    }

    // Commission is rounded to two decimals with a euro sign, the counts become plain strings, and
    // the percentage comes from the response.
    this.statsRenderer.updateValues(
        Numbers.roundToTwoDecimals(this.record.getTotalCommission()) + " €",
        this.record.getTotalProducts() + "",
        this.record.getTotalOrders() + "",
        this.response.getCommissionPercentage() + "%");
  }

  /** Configures the states of the buttons */
  private void configureButtonStates() {
    // A preset is disabled only when "to" equals today's text and "from" equals that preset's
    // start. Any other combination enables all three, e.g. after the 7-day button only days7Button
    // is disabled.
    if (!this.toTextField.getFieldText().equalsIgnoreCase(nowDateText)) {
      this.allTimeButton.setEnabled(true);
      this.days30Button.setEnabled(true);
      this.days7Button.setEnabled(true);
    } else if (this.fromTextField.getFieldText().equalsIgnoreCase(this.thirtyDaysDateText)) {
      this.allTimeButton.setEnabled(true);
      this.days30Button.setEnabled(false);
      this.days7Button.setEnabled(true);
    } else if (this.fromTextField.getFieldText().equalsIgnoreCase(this.oneYearDateText)) {
      this.allTimeButton.setEnabled(false);
      this.days30Button.setEnabled(true);
      this.days7Button.setEnabled(true);
    } else if (this.fromTextField.getFieldText().equalsIgnoreCase(this.sevenDaysText)) {
      this.allTimeButton.setEnabled(true);
      this.days30Button.setEnabled(true);
      this.days7Button.setEnabled(false);
    } else {
      this.allTimeButton.setEnabled(true);
      this.days30Button.setEnabled(true);
      this.days7Button.setEnabled(true);
    }
  }

  /**
   * Checks the payOutButtonState if it can be openable
   *
   * <p>It is disabled when there is no deductable payout or it is below the minimum payout
   */
  private void checkPayOutButtonState() {
    // Skipped until both the button and payout data exist, which happens after the first layout
    // and the payout placeholder.
    if (this.payOutButton == null || this.payOutResponse == null) return;

    // Zero always disables the button. Otherwise it is enabled only at or above the minimum, e.g.
    // 15 with a minimum of 20 stays disabled.
    if (this.payOutResponse.deductablePayout() == 0) {
      this.payOutButton.setEnabled(false);
      return;
    }

    if (this.payOutResponse.deductablePayout() < this.payOutResponse.minPayout()) {
      this.payOutButton.setEnabled(false);
    } else {
      this.payOutButton.setEnabled(true);
    }
  }

  /**
   * Will verify the textField, like if the parse is valid
   *
   * @param textField
   * @return Whether the date is invalid
   */
  private boolean checkTextField(final ITextField textField) {
    // Resets the field's styling to its defaults, then sets the border from the validation result.
    textField.setCustomRectLineColor(CreatorCodeState.NORMAL.getColor());
    textField.setCustomRectLineWidth(1F);
    textField.setCustomBackgroundColor(-0x1000000);

    // The decision comes from the pattern validator, not from DATE_FORMAT. Parsing happens later
    // in searchByDate.
    final boolean invalid = this.isDateInvalid(textField.getFieldText());
    this.changeTextFieldState(invalid, textField);
    return invalid;
  }

  /**
   * Changes the textfields state
   *
   * @param invalid
   * @param textField
   */
  private void changeTextFieldState(boolean invalid, final ITextField textField) {
    // Picks one of two border colours, one for invalid text and one for accepted text.
    textField.setCustomRectLineColor(invalid ? -2093811 : -6250336);
  }

  /**
   * Will check if the datefield is correct or not.
   *
   * @param dateField
   * @return Is if the date is valid or not
   */
  private boolean isDateInvalid(String dateField) {
    // checkTextField and searchByDate rely on true meaning the text must be rejected.
    return !DATE_VALIDATION_FACTORY.createValidation(dateField).containsValidPattern();
  }

  @Override
  public ScaleHelper getScaleHelper() {
    // Every call sets the settings scale factor to 3 before returning, including calls made from
    // inside this screen.
    this.scaleHelper.setSettingsScaleFactor(3);
    return this.scaleHelper;
  }

  @Override
  protected void guiClosed() {
    // Restores the scale saved by the first initGui0 and clears it, so the next open saves a fresh
    // value and forces scale 2 again.
    if (this.initialScale.isPresent()) {
      this.drawHelper.setScale(this.initialScale.getAsInt());
      this.drawHelper.updateScale();
    }
    this.initialScale = OptionalInt.empty();
  }
}
