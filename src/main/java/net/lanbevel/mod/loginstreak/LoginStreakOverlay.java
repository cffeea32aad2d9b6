/*
 * Builds and runs a login-streak panel. It shows a centre slot for the selected reward, up to two
 * neighbour slots on each side, and flame circles with streak numbers joined by progress bars
 * along one row, plus a streak counter and a pick-up button. lastLoginStreakResponse must be set
 * before initOverlay, which computes the panel bounds and then calls addDefaultWidgets to place
 * every widget from that response and from selectedRewardIndex. Clicking a side slot moves
 * selectedRewardIndex by one or two and rebuilds by clearing widgets and calling initOverlay
 * again. The pick-up button claims the selected reward through LoginStreakService, shows a popup,
 * refetches the streak and rebuilds on the main thread. Index -1 stands for a start position
 * before the first reward, drawn with LoginStreakRewardStartWidget, and Escape closes the overlay.
 */
package net.lanbevel.mod.loginstreak;

import com.google.gson.Gson;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.awt.Color;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import net.lanbevel.api.color.ModColor;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.api.gui.elements.CustomDrawableWidget;
import net.lanbevel.api.gui.elements.RectangleWidget;
import net.lanbevel.api.gui.elements.TextWidget;
import net.lanbevel.api.gui.elements.button.shop.CustomFontShopButton;
import net.lanbevel.api.gui.elements.button.shop.ShopButton;
import net.lanbevel.api.gui.elements.texture.TexturedRectangleWidget;
import net.lanbevel.api.gui.minecraft.IMinecraftScreen;
import net.lanbevel.api.gui.overlay.TitleOverlay;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.api.minecraft.MinecraftVersion;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.gui.cases.CaseAnimationListener;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.popup.ThreadSafePopUp;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.ScaleHelper;
import net.lanbevel.protocol.popup.PopUp;
import net.lanbevel.user.api.GetLoginStreakResponse;
import net.lanbevel.user.api.LoginStreakRewardInfo;
import net.lanbevel.user.api.RetrieveLoginStreakResponse;

/**
 * As a Guice singleton the same instance is reused on every opening, so selectedRewardIndex keeps
 * its value between openings; it is only seeded from the response while it is still null.
 */
@Singleton
@Getter
public final class LoginStreakOverlay extends TitleOverlay {
  /**
   * Flame circles use CIRCLE_GREEN_FLAME or CIRCLE_WHITE_FLAME as chosen by getFlameByRewardInfo.
   * BLACK_CIRCLE and ANIMATED_FLAME mark the centre of the row.
   */
  public static final ResourceLocation ANIMATED_FLAME =
      new ResourceLocation("lanbevel:textures/loginstreak/flame_animated.gif");

  public static final ResourceLocation FLAME =
      new ResourceLocation("lanbevel:textures/loginstreak/flame.png");

  public static final ResourceLocation CIRCLE_GREEN_FLAME =
      new ResourceLocation("lanbevel:textures/loginstreak/circle_green_flame.png");

  public static final ResourceLocation CIRCLE_WHITE_FLAME =
      new ResourceLocation("lanbevel:textures/loginstreak/circle_white_flame.png");

  public static final ResourceLocation GREEN_BACKGROUND =
      new ResourceLocation("lanbevel:textures/loginstreak/green_background.png");

  public static final ResourceLocation BLACK_CIRCLE =
      new ResourceLocation("lanbevel:textures/loginstreak/black_circle.png");

  public static final ResourceLocation BLACK_BAR =
      new ResourceLocation("lanbevel:textures/loginstreak/black_bar.png");

  private static final float BIG_WIDGET_HEIGHT = 36;
  /**
   * Centre-slot width, used to find the side slots. With centre m the side slots start at m-77,
   * m-46, m+22 and m+53, so each 24-wide small slot keeps a 7 gap to its neighbour.
   */
  private static final float BIG_WIDGET_WIDTH = 30;

  /**
   * Small side slots keep the same 1.2 height-to-width ratio as the big slot (28.8/24 and 36/30).
   */
  private static final float SMALL_WIDGET_HEIGHT = 28.8f;
  private static final float SMALL_WIDGET_WIDTH = 24;

  private static final float SMALL_WIDGET_TEXT_SCALE = 0.55f;

  /**
   * Flame circles are centred on their slot: x = slotX + 12 - 5.5 for a 24-wide slot, y =
   * textYPoint - 5.5.
   */
  private static final float CIRCLE_SIZE = 11;

  private static final float DISTANCE = 7;

  /**
   * The 18x18 black circle sits at middleWidth - 9. The bars next to the centre end or start about
   * 9 from the middle, so they meet its edge.
   */
  private static final float BLACK_CIRCLE_WIDTH = 18;
  private static final float BLACK_CIRCLE_HEIGHT = 18;

  private static final float ANIMATED_FLAME_WIDTH = 8.4f;
  private static final float ANIMATED_FLAME_HEIGHT = 10.5f;

  private static final Color CUSTOM_GRAY = Color.decode("#070707");

  private final MessageRepository messageRepository;

  private final IWidgetFactory widgetFactory;

  private final IMinecraft minecraft;

  private final LoginStreakService loginStreakService;

  private final ThreadSafePopUp threadSafePopUp;

  private final MinecraftVersion minecraftVersion;

  private final Gson gson;

  /**
   * Must be non-null before initOverlay runs, because addDefaultWidgets and both addProgressWidget
   * overloads read it without a check. It is replaced after each pick-up with a freshly fetched
   * response.
   */
  @Setter private GetLoginStreakResponse lastLoginStreakResponse;

  /**
   * middleX and middleWidth both hold the horizontal centre of the cuboid. middleHeight sits 19
   * above the vertical centre and anchors the reward row.
   */
  private float middleX;

  private float middleY;
  private float middleHeight;
  private float middleWidth;

  /**
   * Null until the first build. -1 selects the start position, and any other value is an index
   * into the response's reward list. Slot clicks add or subtract 1 or 2 before rebuilding.
   */
  private Integer selectedRewardIndex;

  private ShopButton pickUpButton;

  @Inject
  public LoginStreakOverlay(
      ScaleHelper scaleHelper,
      MessageRepository messageRepository,
      IWidgetFactory widgetFactory,
      IMinecraft minecraft,
      LoginStreakService loginStreakService,
      ThreadSafePopUp threadSafePopUp,
      MinecraftVersion minecraftVersion,
      Gson gson) {
    // The title is looked up again in initOverlay, so each rebuild picks up the current message
    // text.
    super(messageRepository.find("loginstreak-overlay-title"), 120, 170, scaleHelper);

    this.messageRepository = messageRepository;
    this.widgetFactory = widgetFactory;
    this.minecraft = minecraft;
    this.loginStreakService = loginStreakService;
    this.threadSafePopUp = threadSafePopUp;
    this.minecraftVersion = minecraftVersion;
    this.gson = gson;
  }

  /**
   * The style fields are assigned before super.initOverlay, and the cuboid is then computed here
   * from the screen size and this.height/this.width.
   */
  @Override
  public void initOverlay(IMinecraftScreen minecraftScreen) {
    this.title = this.messageRepository.find("loginstreak-overlay-title");
    this.customRatio = 5;
    this.customBoxHeight = 10;
    this.titleScale = .55f;
    this.customFont = Fonts.ARIAL_ROUNDED;
    super.initOverlay(minecraftScreen);

    // Scaled GUI dimensions are used when a ScaleHelper exists. Otherwise the raw screen size is
    // used.
    int guiHeight = scaleHelper != null ? scaleHelper.getScaledHeight() : minecraftScreen.getHeight();
    int guiWidth = scaleHelper != null ? scaleHelper.getScaledWidth() : minecraftScreen.getWidth();

    int middleOfHeight = guiHeight / 2;
    int halfHeight = this.height / 2;
    int middleOfWidth = guiWidth / 2;
    int halfWidth = this.width / 2;

    // Example with guiHeight 240 and height 170: middle 120, half 85, so top = max(120-85+15, 5) =
    // 50 and bottom = min(205, 235) = 205. The top shifts down by 15 and is kept at least 5 from
    // the edge, and the bottom is kept 5 above the screen bottom.
    this.cuboid = Cuboid.builder()
            .top(Math.max(middleOfHeight - halfHeight + 15, 5))
            .bottom(Math.min(middleOfHeight + halfHeight, guiHeight - 5))
            .left(middleOfWidth - halfWidth)
            .right(middleOfWidth + halfWidth)
            .build();

    this.customBoxColor = 0xFF070707;

    // A dark fill inset by one pixel, starting just below the 10-high title strip.
    super.addWidget(new RectangleWidget(cuboid.left() + 1, cuboid.top() + customBoxHeight + 1,
            cuboid.right() - 1, cuboid.bottom() - 1, 0xFF040404));

    // Must run after the cuboid is built, because every position in addDefaultWidgets is derived
    // from it.
    this.addDefaultWidgets();

    // Places the base class's checkbox near the top-right corner of the title strip. This runs
    // after super.initOverlay, so these coordinates are the ones kept.
    this.checkBoxWidget.setWidgetX(this.cuboid().right() - 7);
    this.checkBoxWidget.setWidgetY(this.cuboid().top() + 2f);
  }

  private void addDefaultWidgets() {
    Cuboid cuboid = super.cuboid();

    this.middleX = cuboid.middleOfWidth();
    this.middleY = cuboid.middleOfHeight();
    this.middleHeight = cuboid.middleOfHeight() - 19;
    this.middleWidth = cuboid.middleOfWidth();

    // textYPoint is the row of bars and flame circles. The small streak numbers sit 7.5 below it.
    float textYPoint = this.middleHeight + 30;
    float formattedNumberYPoint = textYPoint + 7.5f;

    List<LoginStreakRewardInfo> rewardInfoList = this.lastLoginStreakResponse.getRewardInfos();
    int streakRewardIndex = this.lastLoginStreakResponse.getStreakRewardIndex();

    // Only the first build takes the server's streak index. Later builds keep the index chosen by
    // slot clicks.
    if (this.selectedRewardIndex == null) {
      this.selectedRewardIndex = streakRewardIndex;
    }

    // A selection of -1 has no reward entry, so the centre shows a start widget instead.
    LoginStreakRewardInfo selectedReward = this.selectedRewardIndex != -1 ? rewardInfoList.get(this.selectedRewardIndex) : null;

    int nextStreakRewardIndex = this.lastLoginStreakResponse.getStreakRewardIndex();

    // nextReward is compared with equals against each displayed entry to tell its display profile
    // whether that slot is the next reward.
    LoginStreakRewardInfo nextReward = rewardInfoList.get(calculateNextRewardIndex());

    super.addWidget(new TexturedRectangleWidget(cuboid.middleOfWidth() - 60, this.middleHeight - 22.5f, 55, 60, GREEN_BACKGROUND));
    super.addWidget(new TexturedRectangleWidget(cuboid.middleOfWidth() - 80, this.middleHeight - 20, 40, 160, BLACK_BAR));

    // The button is 1.7 times the label width and centred on middleX. For a 40-wide label it is 68
    // wide, starting at middleX - 34.
    float width = this.drawHelper.getStringWidth(this.messageRepository.find("loginstreak-button-pickup"));

    super.addWidget(this.pickUpButton = new CustomFontShopButton(
        this.messageRepository.find("loginstreak-button-pickup"),
                this.middleX - (width * 1.7f) / 2,
                textYPoint + 22.2f,
                width * 1.7f,
                10,
        button -> {
          // The index is read when the button is clicked, so the current selection is claimed. The
          // request carries the reward's streakIndex, not its list position. The button is
          // disabled for a selection of -1.
          int retrievedStreakIndex = rewardInfoList.get(this.selectedRewardIndex).getLoginStreakReward().getStreakIndex();

          this.loginStreakService.retrieveLoginStreak(retrievedStreakIndex)
              .thenAccept(retrieveLoginStreakResponse -> {
                // Disabled as soon as any response arrives, whatever its state, so the claim
                // cannot be sent again before the rebuild.
                button.setEnabled(false);

                // Only SUCCESSFUL counts as a claim. Every other state falls through to the
                // failure popup.
                if (retrieveLoginStreakResponse.getRetrieveState().equals(RetrieveLoginStreakResponse.RetrieveState.SUCCESSFUL)) {
                  LanbeVel.getInjector().getInstance(CaseAnimationListener.class)
                      .load();

                  String title = this.messageRepository.find("loginstreak-retrieved-title");

                  String cant = this.messageRepository.find("loginstreak-retrieved-title-failed");

                  this.threadSafePopUp.select(new PopUp(
                               title,
                               this.messageRepository.find("loginstreak-retrieved-success"),
                               3,
                      "",
                      true,
                      ""
                  ));
                } else {
                  String title = this.messageRepository.find("loginstreak-retrieved-title-failed");

                  this.threadSafePopUp.select(new PopUp(
                               title,
                               this.messageRepository.find("loginstreak-retrieved-failed"),
                               3,
                      "",
                      true,
                      ""
                    )
                  );
                }

                // Runs after either popup. It swaps in the new response so the rebuilt track shows
                // updated states and button enablement, while selectedRewardIndex is kept.
                this.loginStreakService.getLoginStreak()
                    .thenAcceptAsync(getLoginStreakResponse -> {
                      this.lastLoginStreakResponse = getLoginStreakResponse;

                      // initOverlay only adds widgets, so without this clear every rebuild would
                      // stack a second copy of the panel.
                      this.widgets.clear();
                      // The callback runs on the game thread, so the widget list is never rebuilt
                      // while the render thread iterates it.
                      this.initOverlay(this.minecraftScreen);
                    }, this.minecraft::scheduleMainThreadTask);
              });
        },
            Fonts.ARIAL_ROUNDED
    ));

    this.pickUpButton.withTextScale(.6f);
    this.pickUpButton.setTextColor(Color.BLACK.getRGB());
    this.pickUpButton.setBorderColor(0x49FE37);

    // Enabled only when the selected entry is CAN_BE_RETRIEVED. The start position (-1) always
    // leaves it disabled.
    if (this.selectedRewardIndex != -1) {
      this.pickUpButton.setEnabled(rewardInfoList.get(selectedRewardIndex).getRetrieveState().equals(RetrieveLoginStreakResponse.StreakState.CAN_BE_RETRIEVED));
    } else this.pickUpButton.setEnabled(false);


    // The second byState argument is true only for this centre slot and false for all four side
    // slots.
    if (selectedReward != null) {
      super.addWidget(new LoginStreakRewardWidget(
          cuboid().middleOfWidth() - 15f,
          this.middleHeight - 18,
          selectedReward.getLoginStreakReward()
              .getJewels(),
              LoginStreakRewardWidget.WidgetDisplayProfile.byState(selectedReward.getRetrieveState(), true,
                      selectedReward.equals(nextReward)),
                      button -> {
          }
      ));
    } else super.addWidget(
        new LoginStreakRewardStartWidget(
            cuboid().middleOfWidth() - 15f,
            this.middleHeight - 18,
            true,
            button -> {}
        )
    );

    // nextSelectedRewardIndex is the server's streak index plus one. The "streak/target" form is
    // used while that is at most the list size, and the bare streak count otherwise.
    int nextSelectedRewardIndex = nextStreakRewardIndex + 1;

    String formattedString;

    // The target is the selected entry's streakIndex, or entry 0's when the start position is
    // selected (-1 + 1). For example, streak 5 with a selected streakIndex of 7 gives "5/7".
    if (nextSelectedRewardIndex <= rewardInfoList.size())
      formattedString =
          this.lastLoginStreakResponse.getLoginStreak()
              + "/"
              + (this.selectedRewardIndex != -1
                  ? rewardInfoList
                      .get(this.selectedRewardIndex)
                      .getLoginStreakReward()
                      .getStreakIndex()
                  : rewardInfoList.get(this.selectedRewardIndex + 1).getLoginStreakReward().getStreakIndex());
    else formattedString = "" + this.lastLoginStreakResponse.getLoginStreak();

    super.addWidget(
        new TextWidget(formattedString, Color.WHITE.getRGB(), cuboid().middleOfWidth(), textYPoint + 12, .6f));

    float leftFarRewardWidgetX = cuboid().middleOfWidth() - BIG_WIDGET_WIDTH / 2 + (-62);

    float leftRewardWidgetX = cuboid().middleOfWidth() - BIG_WIDGET_WIDTH / 2 - DISTANCE - SMALL_WIDGET_WIDTH;

    float rightRewardWidgetX = cuboid().middleOfWidth() + DISTANCE + BIG_WIDGET_WIDTH / 2;

    float rightFarRewardWidgetX = cuboid().middleOfWidth() + BIG_WIDGET_WIDTH / 2 + DISTANCE * 2 + SMALL_WIDGET_WIDTH;

    // The far-left slot exists from index 2 upward, and clicking it moves the selection two steps
    // left. The bar from its circle to the near-left circle is filled by that entry's own
    // progress.
    if (this.selectedRewardIndex - 2 >= 0) { // two streaks or more passed

      super.addWidget(
          new LoginStreakRewardWidget(
              leftFarRewardWidgetX,
              this.middleHeight - SMALL_WIDGET_HEIGHT / 2,
              rewardInfoList
                  .get(this.selectedRewardIndex - 2)
                  .getLoginStreakReward()
                  .getJewels(),
                          LoginStreakRewardWidget.WidgetDisplayProfile.byState(rewardInfoList
                  .get(this.selectedRewardIndex - 2).getRetrieveState(),false,
                            (rewardInfoList.get(this.selectedRewardIndex - 2).equals(nextReward))),
              button -> {
                this.selectedRewardIndex = this.selectedRewardIndex - 2;

                widgets.clear();

                this.initOverlay(this.minecraftScreen);
              }
          )
      );

      this.addProgressWidget(leftFarRewardWidgetX + SMALL_WIDGET_WIDTH / 2 + (CIRCLE_SIZE / 2) - .5f, textYPoint - 1.5f,
          leftRewardWidgetX + SMALL_WIDGET_WIDTH / 2 - (CIRCLE_SIZE / 2) + 0.5f, textYPoint + 1.5f,
          rewardInfoList.get(this.selectedRewardIndex - 2));

      // For index 3 and up, the bar from the panel's left edge uses entry index-3. At exactly
      // index 2 the else branch's condition holds, and the bar gets null, which addProgressWidget
      // treats as progress toward the first reward.
      if (this.selectedRewardIndex - 3 >= 0) { // third past

        this.addProgressWidget(cuboid.left() + 1, textYPoint - 1.5f, leftFarRewardWidgetX + SMALL_WIDGET_WIDTH / 2 - (CIRCLE_SIZE / 2) + 0.5f, textYPoint + 1.5f,
            rewardInfoList.get(this.selectedRewardIndex - 3));

      } else if (this.selectedRewardIndex - 4 <= 0) { // no third past

        this.addProgressWidget(cuboid.left() + 1, textYPoint - 1.5f, leftFarRewardWidgetX + SMALL_WIDGET_WIDTH / 2 - (CIRCLE_SIZE / 2) + 0.5f, textYPoint + 1.5f,
            null);
      }


      super.addWidget(new TexturedRectangleWidget(leftFarRewardWidgetX + (SMALL_WIDGET_WIDTH / 2) - (CIRCLE_SIZE / 2),
              textYPoint - (CIRCLE_SIZE / 2), CIRCLE_SIZE, CIRCLE_SIZE, this.getFlameByRewardInfo(rewardInfoList.get(this.selectedRewardIndex - 2))));

      super.addWidget(new TextWidget(String.valueOf(rewardInfoList.get(this.selectedRewardIndex - 2).getLoginStreakReward().getStreakIndex()),
              Color.WHITE.getRGB(), leftFarRewardWidgetX + SMALL_WIDGET_WIDTH / 2, formattedNumberYPoint, SMALL_WIDGET_TEXT_SCALE));

    } else {
      // At index 1 the far-left position shows the start widget with a green circle, and clicking
      // it selects -1. At index 0 or -1 nothing is drawn here.
      if (this.selectedRewardIndex - 2 == -1) {

        this.addProgressWidget(leftFarRewardWidgetX + SMALL_WIDGET_WIDTH / 2 + (CIRCLE_SIZE / 2) - .5f, textYPoint - 1.5f,
                leftRewardWidgetX + SMALL_WIDGET_WIDTH / 2 - (CIRCLE_SIZE / 2) + 0.5f, textYPoint + 1.5f,
                null);


        super.addWidget(new TexturedRectangleWidget(leftFarRewardWidgetX + (SMALL_WIDGET_WIDTH / 2) - (CIRCLE_SIZE / 2),
                textYPoint - (CIRCLE_SIZE / 2), CIRCLE_SIZE, CIRCLE_SIZE, CIRCLE_GREEN_FLAME));

        super.addWidget(
                new LoginStreakRewardStartWidget(
                        leftFarRewardWidgetX,
                        this.middleHeight - SMALL_WIDGET_HEIGHT / 2,
                        false,
                        button -> {
                          this.selectedRewardIndex = this.selectedRewardIndex - 2;

                          widgets.clear();

                          this.initOverlay(this.minecraftScreen);
                        }
                )
        );
      }
    }

    // The near-left slot exists from index 1 upward. Its bar runs to the black circle's left edge
    // and is filled from entry index-1.
    if (this.selectedRewardIndex - 1 >= 0) { //one streak left over
      super.addWidget(
          new LoginStreakRewardWidget(
              leftRewardWidgetX,
              this.middleHeight - SMALL_WIDGET_HEIGHT / 2,
              rewardInfoList
                  .get(this.selectedRewardIndex - 1)
                  .getLoginStreakReward()
                  .getJewels(),
                          LoginStreakRewardWidget.WidgetDisplayProfile.byState(rewardInfoList
                  .get(this.selectedRewardIndex - 1).getRetrieveState(),
                              false,
                            (rewardInfoList.get(this.selectedRewardIndex - 1).equals(nextReward))),
              button -> {
                this.selectedRewardIndex = this.selectedRewardIndex - 1;

                widgets.clear();

                this.initOverlay(this.minecraftScreen);
              }));

      this.addProgressWidget(leftRewardWidgetX + SMALL_WIDGET_WIDTH / 2 + (CIRCLE_SIZE / 2) - .5f, textYPoint - 1.5f,
          this.middleWidth - 9 + 0.5f, textYPoint + 1.5f, rewardInfoList.get(this.selectedRewardIndex - 1));

      super.addWidget(new TexturedRectangleWidget(leftRewardWidgetX + (SMALL_WIDGET_WIDTH / 2) - (CIRCLE_SIZE / 2),
              textYPoint - (CIRCLE_SIZE / 2), CIRCLE_SIZE, CIRCLE_SIZE, this.getFlameByRewardInfo(rewardInfoList.get(this.selectedRewardIndex - 1))));

      super.addWidget(new TextWidget(String.valueOf(rewardInfoList.get(this.selectedRewardIndex - 1).getLoginStreakReward().getStreakIndex()),
              Color.WHITE.getRGB(), leftRewardWidgetX + SMALL_WIDGET_WIDTH / 2, formattedNumberYPoint, SMALL_WIDGET_TEXT_SCALE));

    } else {
      // At index 0 the near-left position shows the start widget, and clicking it selects -1. At
      // -1 this side stays empty.
      if (this.selectedRewardIndex - 1 == -1) {
        this.addProgressWidget(leftRewardWidgetX + SMALL_WIDGET_WIDTH / 2 + (CIRCLE_SIZE / 2) - .5f, textYPoint - 1.5f,
            this.middleWidth - 9 + 0.5f, textYPoint + 1.5f, null);

        super.addWidget(new TexturedRectangleWidget(leftRewardWidgetX + (SMALL_WIDGET_WIDTH / 2) - (CIRCLE_SIZE / 2),
                textYPoint - (CIRCLE_SIZE / 2), CIRCLE_SIZE, CIRCLE_SIZE, CIRCLE_GREEN_FLAME));

        super.addWidget(
                new LoginStreakRewardStartWidget(
                        leftRewardWidgetX,
                        this.middleHeight - SMALL_WIDGET_HEIGHT / 2,
                        false,
                        button -> {
                          this.selectedRewardIndex = this.selectedRewardIndex - 1;

                          widgets.clear();

                          this.initOverlay(this.minecraftScreen);
                        }));
      }
    }

    // The near-right slot is drawn whenever index +1 exists.
    if (this.selectedRewardIndex + 1 < rewardInfoList.size()) { // 1 track to right

      // Clicking moves the selection one step right. From -1 this selects entry 0.
      super.addWidget(
          new LoginStreakRewardWidget(
              rightRewardWidgetX,
              this.middleHeight - SMALL_WIDGET_HEIGHT / 2,
              rewardInfoList.get(this.selectedRewardIndex + 1).getLoginStreakReward().getJewels(),
                          LoginStreakRewardWidget.WidgetDisplayProfile.byState(rewardInfoList
                  .get(this.selectedRewardIndex + 1).getRetrieveState(),false,
                            (rewardInfoList.get(this.selectedRewardIndex + 1).equals(nextReward))),
              button -> {
                this.selectedRewardIndex = this.selectedRewardIndex + 1;

                widgets.clear();

                this.initOverlay(this.minecraftScreen);
              }));

      // The centre-to-right bar starts just under the black circle. It is filled from the selected
      // entry, or from null (progress toward the first reward) when the start position is
      // selected.
      float start = cuboid.middleOfWidth() + 9 - .5f;

      float end = rightRewardWidgetX + SMALL_WIDGET_WIDTH / 2 - (CIRCLE_SIZE / 2) + 0.5f;

      if (this.selectedRewardIndex == -1) {
        this.addProgressWidget(start - 1, textYPoint - 1.5f, end, textYPoint + 1.5f, null);
      } else {
        this.addProgressWidget(start - 1, textYPoint - 1.5f, end, textYPoint + 1.5f,
                rewardInfoList.get(this.selectedRewardIndex));
      }

      if (this.selectedRewardIndex + 2 < rewardInfoList.size()) { //2 tracks to right

        // For -1, selectedRewardIndex + 1 is 0, so both branches pass the same entry.
        if (this.selectedRewardIndex == -1) {
          this.addProgressWidget(rightRewardWidgetX + SMALL_WIDGET_WIDTH / 2 + (CIRCLE_SIZE / 2) - .5f, textYPoint - 1.5f, rightFarRewardWidgetX + SMALL_WIDGET_WIDTH / 2 - (CIRCLE_SIZE / 2) + 0.5f, textYPoint + 1.5f,
                  rewardInfoList.get(0));
        } else {
          this.addProgressWidget(rightRewardWidgetX + SMALL_WIDGET_WIDTH / 2 + (CIRCLE_SIZE / 2) - .5f, textYPoint - 1.5f, rightFarRewardWidgetX + SMALL_WIDGET_WIDTH / 2 - (CIRCLE_SIZE / 2) + 0.5f, textYPoint + 1.5f,
                  rewardInfoList.get(this.selectedRewardIndex + 1));
        }

      }

      super.addWidget(new TexturedRectangleWidget(rightRewardWidgetX + (SMALL_WIDGET_WIDTH / 2) - (CIRCLE_SIZE / 2),
              textYPoint - (CIRCLE_SIZE / 2), CIRCLE_SIZE, CIRCLE_SIZE, this.getFlameByRewardInfo(rewardInfoList.get(this.selectedRewardIndex + 1))));

      super.addWidget(new TextWidget(String.valueOf(rewardInfoList.get(this.selectedRewardIndex + 1).getLoginStreakReward().getStreakIndex()),
              Color.WHITE.getRGB(), rightRewardWidgetX + SMALL_WIDGET_WIDTH / 2, formattedNumberYPoint, SMALL_WIDGET_TEXT_SCALE));

    }

    // The far-right slot exists when index+2 is in range, and clicking it moves the selection two
    // steps right.
    if (this.selectedRewardIndex + 2 < rewardInfoList.size()) {

      super.addWidget(
          new LoginStreakRewardWidget(
              rightFarRewardWidgetX,
              this.middleHeight - SMALL_WIDGET_HEIGHT / 2,
              rewardInfoList.get(this.selectedRewardIndex + 2).getLoginStreakReward().getJewels(),
                          LoginStreakRewardWidget.WidgetDisplayProfile.byState(rewardInfoList
                  .get(this.selectedRewardIndex + 2).getRetrieveState(),false,
                            (rewardInfoList.get(this.selectedRewardIndex + 2).equals(nextReward))),
              button -> {
                this.selectedRewardIndex = this.selectedRewardIndex + 2;

                widgets.clear();

                this.initOverlay(this.minecraftScreen);
              }));

      // The trailing bar to the panel's right edge needs entry index+4 as well as index+3. This
      // guarantees the entry after index+3 exists, which addProgressWidget reads for retrievable
      // or retrieved entries.
      if (this.selectedRewardIndex + 4 < rewardInfoList.size()) { // 2 tracks over, and right the end

        if (this.selectedRewardIndex == -1) {
          this.addProgressWidget(rightFarRewardWidgetX + SMALL_WIDGET_WIDTH / 2 + (CIRCLE_SIZE / 2) - .5f, textYPoint - 1.5f, cuboid.right() - 1, textYPoint + 1.5f,
                  rewardInfoList.get(1));
        } else {
          this.addProgressWidget(rightFarRewardWidgetX + SMALL_WIDGET_WIDTH / 2 + (CIRCLE_SIZE / 2) - .5f, textYPoint - 1.5f, cuboid.right() - 1, textYPoint + 1.5f,
                  rewardInfoList.get(this.selectedRewardIndex + 3));
        }

      }

      super.addWidget(new TexturedRectangleWidget(rightFarRewardWidgetX + (SMALL_WIDGET_WIDTH / 2) - (CIRCLE_SIZE / 2),
              textYPoint - (CIRCLE_SIZE / 2), CIRCLE_SIZE, CIRCLE_SIZE, this.getFlameByRewardInfo(rewardInfoList.get(this.selectedRewardIndex + 2))));

      super.addWidget(new TextWidget(String.valueOf(rewardInfoList.get(this.selectedRewardIndex + 2).getLoginStreakReward().getStreakIndex()),
              Color.WHITE.getRGB(), rightFarRewardWidgetX + SMALL_WIDGET_WIDTH / 2, formattedNumberYPoint, SMALL_WIDGET_TEXT_SCALE));

    }

    // Black circle and animated flame mark the centre slot's spot on the row instead of a
    // state-coloured flame circle.
    super.addWidget(new TexturedRectangleWidget(this.middleWidth - 9, textYPoint - BLACK_CIRCLE_HEIGHT / 2, BLACK_CIRCLE_WIDTH, BLACK_CIRCLE_HEIGHT, BLACK_CIRCLE));
    super.addWidget(new TexturedRectangleWidget(cuboid.middleOfWidth() - (ANIMATED_FLAME_WIDTH / 2), textYPoint - (ANIMATED_FLAME_HEIGHT / 2), ANIMATED_FLAME_HEIGHT, ANIMATED_FLAME_WIDTH, ANIMATED_FLAME));

  }

  /**
   * The border is drawn one pixel outside the cuboid, using -0x1000000 (0xFF000000 as an int) and
   * ModColor.GREEN, before super draws the widgets.
   */
  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    this.drawHelper.drawBorderRect(cuboid().left() - 1,
            cuboid().top() - 1,
            cuboid().right() + 1,
            cuboid().bottom() + 1,
            -0x1000000,
            ModColor.GREEN.getColor().getRGB());

    super.drawScreen(mouseX, mouseY, partialTicks);
  }

  /**
   * Green for CAN_BE_RETRIEVED or ALREADY_RETRIEVED, white for any other state such as IN_FUTURE.
   */
  private ResourceLocation getFlameByRewardInfo(LoginStreakRewardInfo loginStreakRewardInfo) {
    RetrieveLoginStreakResponse.StreakState state = loginStreakRewardInfo.getRetrieveState();

    return (!state.equals(RetrieveLoginStreakResponse.StreakState.CAN_BE_RETRIEVED)
            && (!state.equals(RetrieveLoginStreakResponse.StreakState.ALREADY_RETRIEVED))
        )
        ? CIRCLE_WHITE_FLAME
        : CIRCLE_GREEN_FLAME;
  }

  /**
   * Chooses the span a bar measures. A retrievable or retrieved entry measures from its own
   * streakIndex to the next list entry's. IN_FUTURE draws a fully white bar. Null or any other
   * state passes the first entry twice, which becomes progress from 0 to that entry's streakIndex.
   */
  private void addProgressWidget(float xStart, float yStart, float xEnd, float yEnd, LoginStreakRewardInfo loginStreakRewardInfo) {
    List<LoginStreakRewardInfo> rewardInfoList = this.lastLoginStreakResponse.getRewardInfos();
    float length = xEnd - xStart;

    if (loginStreakRewardInfo != null && (loginStreakRewardInfo.getRetrieveState().equals(RetrieveLoginStreakResponse.StreakState.CAN_BE_RETRIEVED)
        || loginStreakRewardInfo.getRetrieveState().equals(RetrieveLoginStreakResponse.StreakState.ALREADY_RETRIEVED) )) {

      // indexOf uses equals, so with duplicate entries the first match decides which entry counts
      // as next.
      LoginStreakRewardInfo next = rewardInfoList.get(rewardInfoList.indexOf(loginStreakRewardInfo) + 1);

      this.addProgressWidget(xStart, yStart, xEnd, yEnd, length, loginStreakRewardInfo, next );
    } else if (loginStreakRewardInfo != null && loginStreakRewardInfo.getRetrieveState().equals(RetrieveLoginStreakResponse.StreakState.IN_FUTURE)) {
      this.addProgressWidget(xStart, yStart, xEnd, yEnd, length, null, null);
    } else {
      LoginStreakRewardInfo firstRewardInfo = rewardInfoList.get(0);

      this.addProgressWidget(xStart, yStart, xEnd, yEnd, length, firstRewardInfo, firstRewardInfo);
    }
  }

  /**
   * Starts with the first entry and moves on to a later entry whose streakIndex is at least the
   * current pick's, but only while the current pick's streakIndex does not exceed the streak. For
   * ascending [1,3,7,14] with streak 5 this yields index 2 (7); past 14 it stays on the last
   * entry.
   */
  private int calculateNextRewardIndex() {
    int loginStreak = this.lastLoginStreakResponse.getLoginStreak();

    LoginStreakRewardInfo closest = null;

    for (LoginStreakRewardInfo loginStreakRewardInfo : this.lastLoginStreakResponse.getRewardInfos()) {
      if (closest == null) {
        closest = loginStreakRewardInfo;
        continue;
      }

      int closestStreakIndex = closest.getLoginStreakReward().getStreakIndex();

      if (loginStreakRewardInfo.getLoginStreakReward().getStreakIndex() < closestStreakIndex) {
        continue;
      }

      if (closestStreakIndex > loginStreak) {
        continue;
      }

      closest = loginStreakRewardInfo;
    }
    return this.lastLoginStreakResponse.getRewardInfos().indexOf(closest);
  }

  /**
   * percent = (streak - prev) / (next - prev), with prev reset to 0 when both ends are the same
   * entry. Example: prev 3, next 7, streak 5 gives 0.5, so the left half is green and the rest
   * white.
   */
  private void addProgressWidget(float xStart, float yStart, float xEnd, float yEnd, float length, LoginStreakRewardInfo loginStreakRewardInfo, LoginStreakRewardInfo nextLoginRewardInfo) {
    if (nextLoginRewardInfo != null && loginStreakRewardInfo != null) {

      int prev = loginStreakRewardInfo.getLoginStreakReward().getStreakIndex();

      int next = nextLoginRewardInfo.getLoginStreakReward().getStreakIndex();

      if (prev == next)
        prev = 0;

      int actual = this.lastLoginStreakResponse.getLoginStreak();

      float percent = (float) (actual - prev) / (next - prev);

      // When percent is above 1 the streak has passed this span, so the whole bar is green.
      if (percent <= 1.0F) {

        super.addWidget(new CustomDrawableWidget(
                (drawHelper, mouseX, mouseY, partialTicks) -> drawHelper.drawRect(
                    xStart, yStart, xStart + length * percent, yEnd, ModColor.GREEN.getColor().getRGB()
                )
        ));

        super.addWidget(new CustomDrawableWidget(
                (drawHelper, mouseX, mouseY, partialTicks) -> drawHelper.drawRect(
                        xStart + length * percent, yStart, xEnd, yEnd, ModColor.WHITE.getColor().getRGB()
                )
        ));

      } else {

        super.addWidget(new CustomDrawableWidget(
                (drawHelper, mouseX, mouseY, partialTicks) -> drawHelper.drawRect(
                        xStart, yStart, xStart + length, yEnd, ModColor.GREEN.getColor().getRGB()
                )
        ));
      }
    } else {
      super.addWidget(new CustomDrawableWidget(
              (drawHelper, mouseX, mouseY, partialTicks) -> drawHelper.drawRect(
                      xStart, yStart, xStart + length, yEnd, ModColor.WHITE.getColor().getRGB()
              )
      ));
    }
  }

  /**
   * Only Escape is handled here, and super is not called. Escape clears the screen's current
   * overlay if one is set.
   */
  @Override
  public void keyPressedNew(int key, int scanCode, int modifiers) {
    if (key != KeyCode.KEY_ESCAPE.getValue()) return;

    if (minecraftScreen.getCurrentOverlay().isPresent()) {
      minecraftScreen.setCurrentOverlay(null);
    }
  }

  @Override
  public void keyTyped(char character, int keyCode) {
    super.keyTyped(character, keyCode);
  }
}
