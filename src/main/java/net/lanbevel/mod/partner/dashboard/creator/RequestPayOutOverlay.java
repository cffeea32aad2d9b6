/*
 * Shows a centred panel that walks a creator through a four-step payout request (start screen,
 * user info, IBAN, confirmation), with the steps held in a StepRenderContext. initOverlay works
 * out the panel bounds from the scaled screen size. It then creates or re-initializes the step
 * context and adds the navigation, settings, payout and close widgets. Drawing, clicks, scrolls
 * and key presses go to the current step, and after navigation, clicks and key presses
 * checkButtonStates recomputes which buttons are enabled. The payout button asks PartnerService to
 * initiate payouts; on completion it opens the success overlay and runs the reload callback.
 */
package net.lanbevel.mod.partner.dashboard.creator;

import com.google.inject.Injector;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.elements.CheckBox;
import net.lanbevel.api.gui.elements.IButton;
import net.lanbevel.api.gui.elements.button.IconButton;
import net.lanbevel.api.gui.elements.button.shop.TutorialApplyButton;
import net.lanbevel.api.gui.elements.checkbox.CheckBoxWidget;
import net.lanbevel.api.gui.overlay.ScaleHelperGuiOverlay;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.mod.connection.service.UserService;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.partner.tutorial.AbstractTutorialRenderStep;
import net.lanbevel.mod.partner.tutorial.context.StepRenderContext;
import net.lanbevel.mod.partner.tutorial.internal.creator.validation.ConfirmPayOutStep;
import net.lanbevel.mod.partner.tutorial.internal.creator.validation.IBANValidationStep;
import net.lanbevel.mod.partner.tutorial.internal.creator.validation.RequestPayOutStartScreenStep;
import net.lanbevel.mod.partner.tutorial.internal.creator.validation.UserInfoValidationStep;
import net.lanbevel.mod.partner.wordpress.PartnerService;
import net.lanbevel.mod.partner.wordpress.application.Application;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.ScaleHelper;

/**
 * Guice builds this through the Lombok-generated constructor, which takes only the final fields;
 * settings, reloadPayOutRunnable and application are left to setters. reloadPayOutRunnable is run
 * without a null check after a payout and handed to the settings editor, so it must be set before
 * either button is used.
 */
@RequiredArgsConstructor(onConstructor_ = @Inject)
public class RequestPayOutOverlay extends ScaleHelperGuiOverlay {
  private final Injector injector;
  private final PartnerService partnerService;
  private final UserService userService;
  private final ScaleHelper scaleHelper;
  private final MessageRepository messageRepository;
  /**
   * When true, checkButtonStates keeps the payout button enabled and skips the step-completion
   * checks.
   */
  @Setter private boolean settings = false;
  @Getter @Setter private Runnable reloadPayOutRunnable;
  @Setter private Application application;
  /**
   * Assigned in addDefaultWidgets; checkButtonStates dereferences all three, so it must not run
   * before that.
   */
  private IButton applyButton, nextButton, previousButton;
  /**
   * Kept across initOverlay calls so that the existing steps are not recreated; only the bounds
   * are refreshed.
   */
  private StepRenderContext renderContext;

  private Cuboid cuboid;

  private static final ResourceLocation PREVIOUS_BUTTON =
      ResourceLocation.ofDefaultNamespace("textures/page/previous.png");
  private static final ResourceLocation NEXT_BUTTON =
      ResourceLocation.ofDefaultNamespace("textures/page/next.png");

  @Override
  public void initOverlay(Gui gui) {
    int guiWidth = scaleHelper.getScaledWidth();
    int guiHeight = scaleHelper.getScaledHeight();

    int heightMiddle = guiHeight / 2;
    int widthMiddle = guiWidth / 2;

    // The panel is 300 wide and up to 230 high, centred. On a 400-high screen top = max(85, 5) =
    // 85 and bottom = min(315, 395) = 315. On a 200-high screen the bounds clamp to 5 and 195,
    // keeping the panel 5 px inside the edges.
    cuboid =
        Cuboid.builder()
            .top(Math.max((heightMiddle - 115), 5))
            .bottom((Math.min(heightMiddle + 115, guiHeight - 5)))
            .left(widthMiddle - 150)
            .right(widthMiddle + 150)
            .build();

    // Must come before addDefaultWidgets, whose final checkButtonStates call reads renderContext.
    createRenderContextIfIsNull();
    addDefaultWidgets();
  }

  private void createRenderContextIfIsNull() {
    if (this.renderContext != null) {
      this.renderContext.cuboid(cuboid);
      this.renderContext.initialize(false);
      return;
    }

    // Step instances come from the injector in editRenderSteps order, and a new context starts on
    // the first page.
    this.renderContext = StepRenderContext.of(this.application, editRenderSteps(), this);

    this.renderContext.cuboid(cuboid);
    this.renderContext.setToFirstPage();
  }

  private void addDefaultWidgets() {
    // The buttons share a row 22 px above the panel bottom. The 170 px applyButtonWidth is split
    // into two 83 px buttons (85 - 2), one on each side of the middle, with a 4 px gap between
    // them.
    float bottomTop = cuboid.bottom() - 22f;
    float left = cuboid.left(), right = cuboid.right();
    float middle = (left + right) / 2f;
    int applyButtonWidth = 170;

    addWidget(
        (applyButton =
            new TutorialApplyButton(
                messageRepository.find("partner-payout-button"),
                middle + 2f,
                bottomTop,
                applyButtonWidth / 2f - 2f,
                18f,
                b ->
                    partnerService
                        .initiatePayouts()
                        .thenAccept(
                            value -> {
                              // Runs only if the payout future completes normally; on failure this
                              // overlay stays open.
                              gui.setCurrentOverlay(new SuccessfullyInitiatedPayOutOverlay());
                              this.reloadPayOutRunnable.run();
                            }))));

    addWidget(widgetFactory.createModButton(
                middle - applyButtonWidth / 2f,
                bottomTop,
                applyButtonWidth / 2f - 2f,
                18f,
                this.messageRepository.find("partner-payout-settings"),
                (button) -> {
                  // Fetches the session id, then the application data for it. The settings editor
                  // opens only if an application came back; otherwise the click has no visible
                  // effect.
                  this.userService
                      .getSessionId()
                      .thenAcceptAsync(
                          uuid -> {
                            this.partnerService
                                .getApplicationData(uuid)
                                .whenComplete(
                                    (optionalApplication, throwable) -> {
                                      if (!optionalApplication.isPresent()) {
                                        return;
                                      }
                                      EditCreatorSettingsOverlay instance =
                                          this.injector.getInstance(EditCreatorSettingsOverlay.class);

                                      instance.setApplication(optionalApplication.get());
                                      instance.setGoBackToPayOutOverlay(true);
                                      // The editor gets the same reload callback, so the payout
                                      // view can be refreshed from there.
                                      instance.setReloadPayOutRunnable(
                                          this.reloadPayOutRunnable);

                                      gui.setCurrentOverlay(instance);
                                    });
                          });
                }));

    // Payout starts disabled; the checkButtonStates call below may re-enable it.
    applyButton.setEnabled(false);
    // Prev. Button
    float previousButtonLeft = middle - (applyButtonWidth / 2f) - 24f;
    // The previous icon sits 24 px left of the button pair (18 px wide plus a 6 px gap); the next
    // icon mirrors it 6 px to the right of the pair.
    addWidget(
        (previousButton =
            new IconButton(
                PREVIOUS_BUTTON,
                previousButtonLeft,
                bottomTop,
                18f,
                18f,
                3f,
                b -> {
                  // A page change can alter what is allowed, so the button states are recomputed
                  // right away.
                  this.renderContext.previous();
                  this.checkButtonStates();
                })));

    // Next Button
    float previousButtonRight = middle + (applyButtonWidth / 2f) + 6f;
    addWidget(
        (nextButton =
            new IconButton(
                NEXT_BUTTON,
                previousButtonRight,
                bottomTop,
                18f,
                18f,
                3f,
                b -> {
                  this.renderContext.next();
                  this.checkButtonStates();
                })));

    // Sets the initial enable states; all three buttons must exist by this point.
    checkButtonStates();

    // A cross-only checkbox in the top-right corner acts as a close button: toggling it clears the
    // current overlay.
    CheckBoxWidget checkBoxWidget =
        new CheckBoxWidget(
            null,
            false,
            CheckBox.TextPosition.NONE,
            true,
            10,
            (aBoolean) -> {
              gui.setCurrentOverlay(null);
            });

    checkBoxWidget.setOnlyCross(true);

    checkBoxWidget.setWidgetX(cuboid.right() - 15f);
    checkBoxWidget.setWidgetY(cuboid.top() + 3f);
    addWidget(checkBoxWidget);
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    // Nothing is drawn until initOverlay has built the context.
    if (renderContext == null) {
      return;
    }

    drawTutorialBackground();

    AbstractTutorialRenderStep actualStep = this.renderContext.actualStep();
    if (actualStep == null) {
      return;
    }

    renderPageTitle(actualStep);

    actualStep.render(mouseX, mouseY, this.renderContext);
  }

  @Override
  public void postDrawScreen(int mouseX, int mouseY, float partialTicks) {
    if (this.renderContext == null) {
      return;
    }

    AbstractTutorialRenderStep actualStep = this.renderContext.actualStep();
    if (actualStep == null) {
      return;
    }

    actualStep.postRender(mouseX, mouseY, this.renderContext);
  }

  private void renderPageTitle(AbstractTutorialRenderStep renderStep) {
    String pageName = renderStep.pageName();
    // Steps with an empty page name get no title band.
    if (pageName.isEmpty()) {
      return;
    }
    // The title band starts 33 px below the panel top and is 22 px tall; its text is drawn 8 px
    // down into it.
    float left = this.cuboid.left(),
        right = this.cuboid.right(),
        top = this.cuboid.top() + 33f,
        bottom = top + 22f;

    float middle = (left + right) / 2f;
    this.drawHelper.drawRect(left, top, right, bottom, 0xFF08FC4C);
    this.drawHelper.drawCenteredString(pageName, middle, top + 8f, 0);
  }

  private void drawTutorialBackground() {
    float left = this.cuboid.left(),
        right = this.cuboid.right(),
        top = this.cuboid.top(),
        bottom = this.cuboid.bottom();

    this.drawHelper.drawRect(left, top, right, bottom, 0xFF000000);
    // Overdraws all but the top 17 px, leaving a black header strip where the title is centred 5
    // px down.
    this.drawHelper.drawRect(left, top + 17f, right, bottom, 0xFF070707);
    this.drawHelper.drawCenteredString(
        this.messageRepository.find("partner-payout-request"),
        (left + right) / 2f,
        top + 5f,
        0xFFFFFFFF);
  }

  @Override
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // Clicks outside the panel are not forwarded to the step.
    if (!this.cuboid.isInArea(mouseX, mouseY)) {
      return;
    }

    this.renderContext.mouseClicked(mouseX, mouseY, mouseButton);

    // Input can change whether the step is complete, so the buttons are rechecked.
    this.checkButtonStates();
  }

  @Override
  public void mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
    this.renderContext.mouseScrolled(mouseX, mouseY, mouseDeltaY);
  }

  @Override
  public void keyTyped(char typedChar, int keyCode) {
    // Raw key codes are mapped to KeyCode before they reach the step, and the buttons are
    // rechecked afterwards because typing can make a step valid.
    this.renderContext.keyTyped(KeyCode.findKeyCode(keyCode));

    this.checkButtonStates();
  }

  /**
   * Previous and next follow whether the context allows moving back or forward. If next is
   * disabled, payout is enabled only when canGoToNextStep and isLastStep both hold, and the method
   * returns. Otherwise payout is turned off, and next is also turned off while the current step
   * cannot advance, so an unfinished step cannot be skipped.
   */
  private void checkButtonStates() {
    previousButton.setEnabled(this.renderContext.checkCanBeVisitLastPage());
    nextButton.setEnabled(this.renderContext.checkCanBeVisitNextPage());

    if (!settings) {
      if (!nextButton.isEnabled()) {
        applyButton.setEnabled(
            this.renderContext.canGoToNextStep() && this.renderContext.isLastStep());
        return;
      } else if (nextButton.isEnabled()) {
        applyButton.setEnabled(false);
      }

      if (!renderContext.canGoToNextStep()) {
        nextButton.setEnabled(false);
      }
    } else {
      applyButton.setEnabled(true);
    }
  }

  /**
   * The order here is the page order the user sees.
   */
  private List<AbstractTutorialRenderStep> editRenderSteps() {
    return createSteps(
        RequestPayOutStartScreenStep.class,
        UserInfoValidationStep.class,
        IBANValidationStep.class,
        ConfirmPayOutStep.class);
  }

  private List<AbstractTutorialRenderStep> createSteps(
      Class<? extends AbstractTutorialRenderStep>... steps) {
    // Guice returns a new instance for each class unless that class is bound in a scope such as
    // singleton.
    return Arrays.stream(steps).map(this.injector::getInstance).collect(Collectors.toList());
  }

  @Override
  public ScaleHelper getScaleHelper() {
    // Each call forces the settings scale factor to 2 on the injected helper before returning it.
    this.scaleHelper.setSettingsScaleFactor(2);

    return scaleHelper;
  }
}
