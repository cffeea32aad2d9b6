/*
 * Overlay for the multi-step partner application wizard. It lays out a fixed-size panel centred on
 * the scaled screen and builds, through the injector, ten steps in a fixed order. Those steps go
 * into a StepRenderContext that tracks the current step and its widgets. Previous, next and apply
 * buttons run along the bottom, with a close cross at the top right. Each click or key is
 * forwarded to the context, and then the button states are recomputed. Apply submits the
 * application through PartnerService and, on success, swaps in the finished overlay. The
 * application should be set before the first initOverlay, because the context receives it when it
 * is created.
 */
package net.lanbevel.mod.partner.tutorial;

import com.google.inject.Injector;

import java.awt.Color;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.inject.Inject;

import net.lanbevel.api.color.ModColor;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.elements.CheckBox;
import net.lanbevel.api.gui.elements.DropDownMenu;
import net.lanbevel.api.gui.elements.IButton;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.api.gui.elements.IWidget;
import net.lanbevel.api.gui.elements.button.IconButton;
import net.lanbevel.api.gui.elements.button.shop.TutorialApplyButton;
import net.lanbevel.api.gui.elements.checkbox.CheckBoxWidget;
import net.lanbevel.api.gui.overlay.ScaleHelperGuiOverlay;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.partner.tutorial.context.StepRenderContext;
import net.lanbevel.mod.partner.tutorial.finish.ApplicationFinishedOverlay;
import net.lanbevel.mod.partner.tutorial.internal.ApplicationFormStep;
import net.lanbevel.mod.partner.tutorial.internal.ApplicationTextFormStep;
import net.lanbevel.mod.partner.tutorial.internal.BankInformationStep;
import net.lanbevel.mod.partner.tutorial.internal.CreatorCodeStep;
import net.lanbevel.mod.partner.tutorial.internal.ExplainPageStep;
import net.lanbevel.mod.partner.tutorial.internal.StartScreenStep;
import net.lanbevel.mod.partner.tutorial.internal.StreamerPartnerRequirementsStep;
import net.lanbevel.mod.partner.tutorial.internal.WhatOffersStep;
import net.lanbevel.mod.partner.tutorial.internal.YouTuberPartnerRequirementsStep;
import net.lanbevel.mod.partner.tutorial.internal.creator.CompanyStep;
import net.lanbevel.mod.partner.wordpress.PartnerService;
import net.lanbevel.mod.partner.wordpress.application.Application;
import net.lanbevel.mod.shop.CreatorCodeState;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.ScaleHelper;

public class TutorialOverlay extends ScaleHelperGuiOverlay {

  private final Injector injector;
  private final PartnerService partnerService;
  private final MessageRepository messageRepository;
  private final ScaleHelper scaleHelper;
  /**
   * Handed to the render context when it is first created, and read again at the moment apply is
   * clicked.
   */
  private Application application;
  /**
   * Optional callback run after a successful submission; when null, the call is skipped.
   */
  private Consumer<Void> applyConsumer;

  private IButton applyButton;
  private IButton nextButton;
  private IButton previousButton;

  /**
   * Created once and reused on later initOverlay calls, so re-initialising keeps the current step
   * instead of returning to the first page.
   */
  private StepRenderContext renderContext;
  private Cuboid cuboid;

  @Override
  public void initOverlay(Gui gui) {
    int guiWidth = this.scaleHelper.getScaledWidth();
    int guiHeight = this.scaleHelper.getScaledHeight();

    int heightMiddle = guiHeight / 2;
    int widthMiddle = guiWidth / 2;

    // The panel is 310 wide and 230 tall, centred. Only the vertical edges are clamped to stay 5
    // inside the screen: with guiHeight 200 the middle is 100, top is max(-15, 5) = 5 and bottom
    // is min(215, 195) = 195.
    this.cuboid = Cuboid.builder()
        .top(Math.max(heightMiddle - 115, 5))
        .bottom(Math.min(heightMiddle + 115, guiHeight - 5))
        .left(widthMiddle - 155).right(widthMiddle + 155)
        .build();

    createRenderContextIfIsNull();
    addDefaultWidgets();
  }

  /**
   * On re-init, only the new panel bounds are pushed and the context is re-initialised with false;
   * on the first init, the context is built with the step list and moved to the first page.
   */
  private void createRenderContextIfIsNull() {
    if (this.renderContext != null) {
      this.renderContext.cuboid(this.cuboid);
      this.renderContext.initialize(false);

      return;
    }

    this.renderContext = StepRenderContext.of(
        this.application,
        this.tutorialRenderSteps(),
        this
    );
    this.renderContext.cuboid(this.cuboid);
    this.renderContext.setToFirstPage();
  }

  private void addDefaultWidgets() {
    // Buttons are 18 high and start 22 above the panel bottom, which leaves a 4-pixel margin.
    float bottomTop = this.cuboid.bottom() - 22;

    float left = this.cuboid.left();
    float right = this.cuboid.right();
    float middle = (left + right) / 2;

    int applyButtonWidth = 95;
    // Apply is 95 wide and centred: its left edge is middle - 47.5.
    this.addWidget(this.applyButton = new TutorialApplyButton(
        this.messageRepository.find("partner-program-apply"),
        middle - (applyButtonWidth / 2.0F),
        bottomTop,
        applyButtonWidth,
        18.0F,
        button -> {
          // The finished overlay is shown and the consumer runs only once the request completes
          // successfully; on failure the form stays open so applying can be retried.
          this.partnerService.createApplication(this.application)
              .thenAccept(unused -> {
                gui.setCurrentOverlay(new ApplicationFinishedOverlay());
                if (this.applyConsumer != null) {
                  this.applyConsumer.accept(null);
                }
              })
              .exceptionally(throwable -> {
                // A failed request is only logged; no overlay change and no consumer call happen.
                throwable.printStackTrace();
                return null;
              });
        }
    ));
    // Starts disabled; checkButtonStates below decides whether it becomes enabled and shown.
    this.applyButton.setEnabled(false);

    // 18-wide button plus a 6 gap, so its right edge ends 6 left of the apply button's left edge.
    float previousButtonLeft = middle - (applyButtonWidth / 2.0F) - 24.0F;
    this.addWidget(this.previousButton = new IconButton(
        PREVIOUS_BUTTON,
        previousButtonLeft,
        bottomTop,
        18.0F,
        18.0F,
        3.0F,
        button -> {
          // States are computed before previous() moves the page, so they describe the step being
          // left; the next input event refreshes them.
          this.checkButtonStates();
          this.renderContext.previous();
        }
    ));

    // Mirrors the previous button: it starts 6 right of the apply button's right edge.
    float previousButtonRight = middle + (applyButtonWidth / 2.0F) + 6.0F;
    this.addWidget(this.nextButton = new IconButton(
        NEXT_BUTTON,
        previousButtonRight,
        bottomTop,
        18.0F,
        18.0F,
        3.0F,
        button -> {
          // Highlighting runs before the navigation check, so a blocked attempt still marks the
          // offending fields on the current step.
          this.checkButtonStates();
          this.highlightInvalidTextFields();
          this.highlightCheckBoxes();

          if (this.renderContext.canGoToNextStep()) {
            this.renderContext.next();
          }
        }
    ));

    this.checkButtonStates();

    // Size 10 and no text; any state change closes the whole overlay by clearing the current
    // overlay.
    CheckBoxWidget checkBoxWidget = new CheckBoxWidget(
        null,
        false,
        CheckBox.TextPosition.NONE,
        true,
        10,
        state -> gui.setCurrentOverlay(null)
    );
    checkBoxWidget.setOnlyCross(true);
    // Placed 15 in from the right edge and 3 below the top, inside the header strip above the dark
    // body fill.
    checkBoxWidget.setWidgetX(this.cuboid.right() - 15.0F);
    checkBoxWidget.setWidgetY(this.cuboid.top() + 3.0F);

    this.addWidget(checkBoxWidget);
  }

  /**
   * Applies only when the current step is a CompanyStep: if the dropdown's selected index is 2,
   * its background gets the invalid colour.
   */
  private void highlightCheckBoxes() {
    AbstractTutorialRenderStep actualStep = this.renderContext.actualStep;
    if (actualStep instanceof CompanyStep companyStep) {
      DropDownMenu dropDownMenu = companyStep.getDropDownMenu();
      if (dropDownMenu.getSelected() == 2) {
        dropDownMenu.setCustomBgColor(CreatorCodeState.INVALID.getColor());
      }
    }
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    // Nothing is drawn before initOverlay has built the context; the background is still drawn
    // when no step is current.
    if (this.renderContext == null) {
      return;
    }

    this.drawTutorialBackground();

    AbstractTutorialRenderStep actualStep = this.renderContext.actualStep();
    if (actualStep == null) {
      return;
    }

    this.renderPageTitle(actualStep);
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

  /**
   * An empty page name skips the bar entirely. Otherwise a 22-high bar starts 33 below the panel
   * top, with the name drawn 8 into it in colour 0.
   */
  private void renderPageTitle(AbstractTutorialRenderStep renderStep) {
    String pageName = renderStep.pageName();
    if (pageName.isEmpty()) {
      return;
    }

    float left = this.cuboid.left();
    float right = this.cuboid.right();

    float top = this.cuboid.top() + 33;
    float bottom = top + 22.0F;

    float middle = (left + right) / 2;

    this.drawHelper.drawRect(left, top, right, bottom, 0xFF08FC4C);
    this.drawHelper.drawCenteredString(pageName, middle, top + 8.0F, 0);
  }

  /**
   * The outer rect draws the border. The inner fill is inset 1.5 on three sides but starts 17
   * below the top, leaving a header strip where the title is drawn at top + 5.
   */
  private void drawTutorialBackground() {
    float left = this.cuboid.left();
    float right = this.cuboid.right();

    float top = this.cuboid.top();
    float bottom = this.cuboid.bottom();

    this.drawHelper.drawBorderRect(
        left,
        top,
        right,
        bottom,
        Color.BLACK.getRGB(),
        ModColor.GREEN.getColor().getRGB()
    );
    this.drawHelper.drawRect(
        left + 1.5F,
        top + 17.0F,
        right - 1.5F,
        bottom - 1.5F,
        0xFF070707
    );

    this.drawHelper.drawCenteredString(
        this.messageRepository.find("partner-program-title"),
        (left + right) / 2,
        top + 5.0F,
        Color.WHITE.getRGB()
    );
  }

  @Override
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // Clicks are ignored before layout exists or when outside the panel; otherwise the context
    // gets them and the buttons are refreshed.
    if (this.cuboid == null) {
      return;
    }

    if (!this.cuboid.isInArea(mouseX, mouseY)) {
      return;
    }

    this.renderContext.mouseClicked(mouseX, mouseY, mouseButton);
    this.checkButtonStates();
  }

  @Override
  public void mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
    // Forwarded to the context whatever the pointer position.
    this.renderContext.mouseScrolled(mouseX, mouseY, mouseDeltaY);
  }

  /**
   * Both key callbacks convert the code to a KeyCode, forward it to the current step via the
   * context and refresh the buttons, so typing can enable apply.
   */
  @Override
  public void keyTyped(char typedChar, int keyCode) {
    this.renderContext.keyTyped(KeyCode.findKeyCode(keyCode));
    this.checkButtonStates();
  }

  @Override
  public void keyPressedNew(int key, int scanCode, int modifiers) {
    this.renderContext.keyTyped(KeyCode.findKeyCode(key));
    this.checkButtonStates();
  }

  /**
   * Every text field of the current step gets a 2-wide outline on a black background: the normal
   * colour when it is non-empty and valid, the invalid colour otherwise.
   */
  private void highlightInvalidTextFields() {
    for (IWidget iWidget : this.renderContext.widgetsPerStep()) {
      if (iWidget instanceof ITextField textField) {
        if (!textField.getFieldText().isEmpty() && textField.isTextValid()) {
          textField.setCustomRectLineColor(CreatorCodeState.NORMAL.getColor());
          textField.setCustomRectLineWidth(2.0F);
          textField.setCustomBackgroundColor(Color.BLACK.getRGB());
        } else {
          textField.setCustomRectLineColor(CreatorCodeState.INVALID.getColor());
          textField.setCustomRectLineWidth(2.0F);
          textField.setCustomBackgroundColor(Color.BLACK.getRGB());
        }
      }
    }
  }

  /**
   * Previous is enabled and shown exactly when the context allows going back. Next is hidden on
   * the last step. Apply is shown only when next is disabled and the last step reports it can
   * advance, so on the final page with a valid form, next disappears and apply appears.
   */
  private void checkButtonStates() {
    this.previousButton.setEnabled(this.renderContext.checkCanBeVisitLastPage());

    boolean isLastStep = this.renderContext.isLastStep();

    this.nextButton.setEnabled(!isLastStep);
    this.nextButton.setDisplayed(!isLastStep);

    // Despite the name, this holds whether the previous page may be visited, the same value used
    // above.
    boolean isFirstStep = this.renderContext.checkCanBeVisitLastPage();
    this.previousButton.setEnabled(isFirstStep);
    this.previousButton.setDisplayed(isFirstStep);

    if (!this.nextButton.isEnabled()) {
      this.applyButton.setEnabled(this.renderContext.canGoToNextStep() && this.renderContext.isLastStep());
      this.applyButton.setDisplayed(this.renderContext.canGoToNextStep() && this.renderContext.isLastStep());
    } else if (this.nextButton.isEnabled()) {
      this.applyButton.setEnabled(false);
      this.applyButton.setDisplayed(false);
    }
  }

  /**
   * This order is the page order of the wizard; the last entry is the step on which apply can
   * appear.
   */
  private List<AbstractTutorialRenderStep> tutorialRenderSteps() {
    return this.createSteps(
        StartScreenStep.class,
        ExplainPageStep.class,
        WhatOffersStep.class,
        YouTuberPartnerRequirementsStep.class,
        StreamerPartnerRequirementsStep.class,
        ApplicationFormStep.class,
        CompanyStep.class,
        BankInformationStep.class,
        CreatorCodeStep.class,
        ApplicationTextFormStep.class
    );
  }

  /**
   * Each class is resolved through the injector, so steps receive their own injected dependencies;
   * the returned list keeps argument order.
   */
  private List<AbstractTutorialRenderStep> createSteps(
      Class<? extends AbstractTutorialRenderStep>... steps) {
    return Arrays.stream(steps)
        .map(this.injector::getInstance)
        .collect(Collectors.toList());
  }

  private static final ResourceLocation PREVIOUS_BUTTON =
      ResourceLocation.ofDefaultNamespace("textures/page/previous.png");
  private static final ResourceLocation NEXT_BUTTON =
      ResourceLocation.ofDefaultNamespace("textures/page/next.png");

  /**
   * Forces the settings factor to 2 on every fetch before returning the helper.
   */
  @Override
  public ScaleHelper getScaleHelper() {
    this.scaleHelper.setSettingsScaleFactor(2);
    return this.scaleHelper;
  }

  /**
   * Only services come through injection; the application and the apply callback are supplied
   * afterwards through the setters.
   */
  @Inject
  public TutorialOverlay(
      Injector injector,
      PartnerService partnerService,
      MessageRepository messageRepository,
      ScaleHelper scaleHelper
  ) {
    this.injector = injector;
    this.partnerService = partnerService;
    this.messageRepository = messageRepository;
    this.scaleHelper = scaleHelper;
  }

  public void setApplication(Application application) {
    this.application = application;
  }

  public void setApplyConsumer(Consumer<Void> applyConsumer) {
    this.applyConsumer = applyConsumer;
  }
}
