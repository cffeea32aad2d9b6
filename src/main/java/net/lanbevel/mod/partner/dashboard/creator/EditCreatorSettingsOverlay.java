/*
 * Shows a centred, paged form for editing a saved partner application, walking through four
 * injected steps with a StepRenderContext that holds the current page. initOverlay sizes the
 * panel, builds or reuses the context and adds previous, next, save and close controls.
 * checkButtonStates runs after every page change, click and key so the controls match what the
 * current step allows. Saving sends the application through PartnerService, then either shows a
 * confirmation overlay or, when goBackToPayOutOverlay is set, reloads the application and opens
 * the pay-out overlay, which closing the form also does.
 */
package net.lanbevel.mod.partner.dashboard.creator;

import com.google.inject.Injector;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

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
import net.lanbevel.mod.partner.tutorial.ApplicationSavedOverlay;
import net.lanbevel.mod.partner.tutorial.context.StepRenderContext;
import net.lanbevel.mod.partner.tutorial.internal.ApplicationFormStep;
import net.lanbevel.mod.partner.tutorial.internal.BankInformationStep;
import net.lanbevel.mod.partner.tutorial.internal.creator.CompanyStep;
import net.lanbevel.mod.partner.tutorial.internal.creator.OnlySocialMediaStep;
import net.lanbevel.mod.partner.wordpress.PartnerService;
import net.lanbevel.mod.partner.wordpress.application.Application;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.ScaleHelper;

public class EditCreatorSettingsOverlay extends ScaleHelperGuiOverlay {

  private final Injector injector;
  private final PartnerService partnerService;
  private final ScaleHelper scaleHelper;
  private final MessageRepository messageRepository;
  private final UserService userService;

  /**
   * When true, the save button stays enabled on every page, not only on a finished last page.
   */
  @Setter private boolean alwaysSave;
  @Setter private boolean settings = false;
  /**
   * Routes both the save result and the close cross to the pay-out overlay instead of the
   * confirmation overlay or no overlay.
   */
  @Setter private boolean goBackToPayOutOverlay = false;
  @Setter private Runnable reloadPayOutRunnable;

  /**
   * Read when the render context is first built, so it must be set before the first initOverlay
   * call.
   */
  private Application application;

  private IButton applyButton;
  private IButton nextButton;
  private IButton previousButton;

  private StepRenderContext renderContext;

  //position calculation
  private Cuboid cuboid;

  private static final ResourceLocation PREVIOUS_BUTTON = ResourceLocation.ofDefaultNamespace("textures/page/previous.png");
  private static final ResourceLocation NEXT_BUTTON = ResourceLocation.ofDefaultNamespace("textures/page/next.png");

  @Override
  public void initOverlay(Gui gui) {
	int guiWidth = scaleHelper.getScaledWidth();
	int guiHeight = scaleHelper.getScaledHeight();

	int heightMiddle = guiHeight / 2;
	int widthMiddle = guiWidth / 2;

	// The panel is 300 wide around the screen centre and at most 230 tall, clamped 5 units inside
	// the screen. With a scaled height of 200 the middle is 100, so top is max(-15, 5) = 5 and
	// bottom is min(215, 195) = 195.
	this.cuboid = Cuboid.builder()
		.top(Math.max(heightMiddle - 115, 5))
		.bottom(Math.min(heightMiddle + 115, guiHeight - 5))
		.left(widthMiddle - 150)
		.right(widthMiddle + 150)
		.build();
	createRenderContextIfIsNull();
	addDefaultWidgets();
  }

  private void createRenderContextIfIsNull() {
    // On re-initialisation, such as a resize, the existing context keeps its current page and step
    // state and only receives the new panel bounds.
    if(this.renderContext != null) {
      this.renderContext.cuboid(cuboid);
      this.renderContext.initialize(true);
      return;
    }

    this.renderContext = StepRenderContext.of(application, editRenderSteps(), this);
	this.renderContext.settings(true);
	this.renderContext.cuboid(cuboid);
	this.renderContext.setToFirstPage();
  }

  private void addDefaultWidgets() {
	// Buttons sit 22 units above the panel bottom. The 95-wide save button is centred, previous
	// sits 24 units left of its left edge and next 6 units right of its right edge; with a middle
	// of 200 that gives save from 152.5 to 247.5, previous at 128.5 and next at 253.5.
	float bottomTop = cuboid.bottom() - 22;

	float left = cuboid.left();
	float right = cuboid.right();

	float middle = (left + right) / 2;

	int applyButtonWidth = 95;

	this.addWidget(
		this.applyButton = new TutorialApplyButton(
			messageRepository.find("partner-settings-save"),

			middle - applyButtonWidth / 2.0F,
			bottomTop,
			applyButtonWidth,
			18,
			button -> partnerService.saveApplication(application).thenAccept(unused -> {
			  if(goBackToPayOutOverlay) {
				openPayOutOverlay();
			  } else gui.setCurrentOverlay(new ApplicationSavedOverlay());
			}))
	);
    // Only a starting value; checkButtonStates below recomputes it.
    if (alwaysSave)
       this.applyButton.setEnabled(true);
       else this.applyButton.setEnabled(false);

	float previousButtonLeft = middle - applyButtonWidth / 2.0F - 24;
	this.addWidget(this.previousButton = new IconButton(
		PREVIOUS_BUTTON,
		previousButtonLeft,
		bottomTop,
		18,
		18, 3, button -> {
	  renderContext.previous();
	  checkButtonStates();
	}));

	float previousButtonRight = middle + applyButtonWidth / 2.0F + 6;
	this.addWidget(this.nextButton = new IconButton(
		NEXT_BUTTON,
		previousButtonRight,
		bottomTop,
		18,
		18, 3, button -> {
	  renderContext.next();
	  checkButtonStates();
	}));

    // Must come after all three buttons exist, since it touches each of them.
    this.checkButtonStates();

	// Close cross in the top-right corner of the panel.
	CheckBoxWidget checkBoxWidget = new CheckBoxWidget(null, false, CheckBox.TextPosition.NONE, true, 10, i -> {
	  if(goBackToPayOutOverlay) {
		openPayOutOverlay();
	  } else gui.setCurrentOverlay(null);
	});
	checkBoxWidget.setOnlyCross(true);
	checkBoxWidget.setWidgetX(cuboid.right() - 15);
	checkBoxWidget.setWidgetY(cuboid.top() + 3);
	this.addWidget(checkBoxWidget);
  }

  private void openPayOutOverlay() {
    // Without a session id the form just closes. When the reloaded application is missing, nothing
    // happens and this overlay stays open. Otherwise a fresh RequestPayOutOverlay from the
    // injector gets the reloaded application and the reload callback.
    userService.getSessionId().whenCompleteAsync((uuid, throwable) -> {
      if(uuid == null) {
        gui.setCurrentOverlay(null);
        return;
      }

      partnerService.getApplicationData(uuid).thenAccept(loadedApplication -> {
        if(!loadedApplication.isPresent()) return;

        RequestPayOutOverlay instance = injector.getInstance(RequestPayOutOverlay.class);
        instance.setApplication(loadedApplication.get());
        instance.setReloadPayOutRunnable(this.reloadPayOutRunnable);

        this.gui.setCurrentOverlay(instance);
      });
    });
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    if(this.renderContext == null) return;

    drawTutorialBackground();
    AbstractTutorialRenderStep actualStep = renderContext.actualStep();
    if(actualStep == null) return;
    // Editing mode is set again on every frame, so whichever step is current always draws in
    // editing mode.
    actualStep.setEditingMode(true);
    renderPageTitle(actualStep);
    actualStep.render(mouseX, mouseY, renderContext);
  }

  @Override
  public void postDrawScreen(int mouseX, int mouseY, float partialTicks) {
    if(this.renderContext == null) return;

    AbstractTutorialRenderStep actualStep = renderContext.actualStep();
    if(actualStep == null) return;

    actualStep.postRender(mouseX, mouseY, renderContext);
  }

  private void renderPageTitle(AbstractTutorialRenderStep renderStep) {
    String pageName = renderStep.pageName();
    // Steps with an empty page name get no title bar.
    if (pageName.isEmpty()) return;
	float left = cuboid.left();
	float right = cuboid.right();

	float top = cuboid.top() + 33;
	float bottom = top + 22;

	float middle = (left + right) / 2;

	drawHelper.drawRect(left, top, right, bottom, 0xFF08FC4C);
	drawHelper.drawCenteredString(pageName, middle, top + 8, 0);
  }

  private void drawTutorialBackground() {
	float left = cuboid.left();
	float right = cuboid.right();
	float top = cuboid.top();
	float bottom = cuboid.bottom();

	drawHelper.drawRect(left, top, right, bottom, 0xFF000000);//background color
	drawHelper.drawRect(left, top + 17, right, bottom, 0xFF070707);//background color
	drawHelper.drawCenteredString(messageRepository.find("partner-settings-title"),
		(left + right) / 2,
		top + 5,
		0xFFFFFFFF);
  }

  @Override
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // Clicks outside the panel are not passed to the steps, but the buttons are widgets added
    // through addWidget.
    if(!cuboid.isInArea(mouseX, mouseY)) return;

    this.renderContext.mouseClicked(mouseX, mouseY, mouseButton);
    this.checkButtonStates();
  }

  @Override
  public void mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
    this.renderContext.mouseScrolled(mouseX, mouseY, mouseDeltaY);
  }

  @Override
  public void keyTyped(char typedChar, int keyCode) {
    this.renderContext.keyTyped(KeyCode.findKeyCode(keyCode));

	this.checkButtonStates();
  }


  /**
   * Previous and next first follow whether a page exists in that direction. On the last page, save
   * depends on alwaysSave or on a completed OnlySocialMediaStep. Otherwise save is switched off
   * and next also needs the current step to be complete; for example, an unfinished second page
   * with alwaysSave false leaves both next and save disabled.
   */
  private void checkButtonStates() {
    this.previousButton.setEnabled(renderContext.checkCanBeVisitLastPage());
    this.nextButton.setEnabled(renderContext.checkCanBeVisitNextPage());

    if (!nextButton.isEnabled()) {
      this.applyButton.setEnabled(alwaysSave || (renderContext.canGoToNextStep() && renderContext.actualStep() instanceof OnlySocialMediaStep));
      return;
    }

    // Next is always enabled at this point, so this always disables save before alwaysSave can
    // turn it back on.
    if (nextButton.isEnabled()) this.applyButton.setEnabled(false);

    if (!renderContext.canGoToNextStep()) {
      this.nextButton.setEnabled(false);
    }

    if (alwaysSave) this.applyButton.setEnabled(true);
  }

  /**
   * Page order follows the order of these classes, and each step is a separate instance obtained
   * from the injector.
   */
  private List<AbstractTutorialRenderStep> editRenderSteps() {
    return createSteps(
		ApplicationFormStep.class,
		CompanyStep.class,
		BankInformationStep.class,
		OnlySocialMediaStep.class
	);
  }

  @SafeVarargs
  private List<AbstractTutorialRenderStep> createSteps(Class<? extends AbstractTutorialRenderStep>... steps) {
	return Arrays.stream(steps)
		.map(injector::getInstance)
		.collect(Collectors.toList());
  }

  @Override
  public ScaleHelper getScaleHelper() {
	// Sets the settings scale factor on the shared helper every time the overlay asks for it.
	this.scaleHelper.setSettingsScaleFactor(2);
	return this.scaleHelper;
  }

  @Inject
  public EditCreatorSettingsOverlay(
      Injector injector,
      PartnerService partnerService,
      ScaleHelper scaleHelper,
      MessageRepository messageRepository,
      UserService userService) {
    this.injector = injector;
    this.partnerService = partnerService;
    this.scaleHelper = scaleHelper;
    this.messageRepository = messageRepository;
    this.userService = userService;
  }

  public void setApplication(Application application) {
    this.application = application;
  }
}
