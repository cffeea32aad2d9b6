/*
 * Shows a creator-code text field, checks its contents against PartnerService once typing pauses,
 * and lets the tutorial advance only after a successful check. keyTyped marks the state CHECKING
 * and stamps the time of the edit. render runs every frame, copies the field text into the
 * application and calls checkCreatorTextField, which sends at most one request per pause in
 * typing. The asynchronous reply sets creatorCodeState, and later frames paint it as the field's
 * border color.
 */
package net.lanbevel.mod.partner.tutorial.internal;

import com.google.common.base.Strings;
import com.google.inject.Inject;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.mod.partner.tutorial.AbstractTutorialRenderStep;
import net.lanbevel.mod.partner.tutorial.context.StepRenderContext;
import net.lanbevel.mod.partner.wordpress.PartnerService;
import net.lanbevel.mod.partner.wordpress.application.Application;
import net.lanbevel.mod.shop.CreatorCodeState;
import net.lanbevel.mod.util.Cuboid;

public class CreatorCodeStep extends AbstractTutorialRenderStep {

  private final IDrawHelper drawHelper;
  private final IWidgetFactory widgetFactory;
  private final PartnerService partnerService;

  /**
   * Kept across initialize calls and reset to NORMAL only while it is null, so a code that was
   * already checked keeps its result when the page is rebuilt.
   */
  private CreatorCodeState creatorCodeState = null;
  private ITextField creatorCodeTextField;
  /**
   * Time of the last keystroke in milliseconds; 0 means no check is pending.
   */
  private long lastWrittenCreatorTextField;

  private StepRenderContext renderContext;

  @Override
  public void initialize(StepRenderContext renderContext) {
    Cuboid cuboid = renderContext.cuboid();

    this.renderContext = renderContext;
    if (this.creatorCodeState == null) {
      this.creatorCodeState = CreatorCodeState.NORMAL;
    }

    float x = cuboid.left() + 20;
    float y = cuboid.top() + 70;
    float rightOffset = cuboid.right() - 20;
    float width = rightOffset - x;

    Application application = renderContext.application();

    renderContext.addWidget(
        this.widgetFactory.createTitleWidget(
            localizedName("partner-program-creator-code"),
            x,
            y + 10,
            (int) width,
            -16514044)
    );
    // The field is prefilled with the code stored in the application, so revisiting the page shows
    // the earlier input.
    renderContext.addWidget(
        this.creatorCodeTextField = this.widgetFactory.createDefaultTextField((int) x,
            (int) (y + 35),
            (int) width,
            15,
            application.creatorCodeRequest()));
  }

  @Override
  public void keyTyped(KeyCode keyCode) {
    // Keys typed while the field is unfocused neither reset the state nor start a new debounce.
    if (!creatorCodeTextField.isFocusedTextField()) {
      return;
    }

    this.creatorCodeState = CreatorCodeState.CHECKING;
    this.lastWrittenCreatorTextField = System.currentTimeMillis();

    checkCreatorTextField();
  }

  private void checkCreatorTextField() {
    // Styling runs before any early return, so the border follows the current state on every
    // frame.
    this.creatorCodeTextField.setCustomRectLineColor(this.creatorCodeState.getColor());
    this.creatorCodeTextField.setCustomRectLineWidth(2f);
    this.creatorCodeTextField.setCustomBackgroundColor(-16777216);

    if (this.lastWrittenCreatorTextField == 0) {
      return;
    }

    String fieldText = this.creatorCodeTextField.getFieldText();

    if (this.creatorCodeTextField.getFieldText().isEmpty() || Strings.isNullOrEmpty(fieldText)) {
      this.creatorCodeState = CreatorCodeState.NORMAL;
      return;
    }

    // wait until typing has paused for 1.5 seconds before asking the service
    if (this.lastWrittenCreatorTextField > System.currentTimeMillis() - 1500) {
      // For example, with the last key at t = 10000, a frame at t = 11000 stays here because 10000
      // > 9500; at t = 11600, 10000 > 10100 is false and the request goes out.
      this.creatorCodeState = CreatorCodeState.CHECKING;
      return;
    }

    // Clearing the stamp before the request means later frames return early at the check above, so
    // one pause yields one request until the next keystroke.
    this.lastWrittenCreatorTextField = 0;

    this.partnerService.checkCreatorCode(this.creatorCodeTextField.getFieldText())
        .whenComplete((checkCreatorCodeResponse, throwable) -> {
          // A failed or empty reply falls back to NORMAL, which keeps canBeGoToTheNextStep false.
          if (throwable != null || checkCreatorCodeResponse == null) {
            this.creatorCodeState = CreatorCodeState.NORMAL;
            return;
          }
          // An id of -1 marks the code as SUCCESSFUL and any other id marks it INVALID.
          if (checkCreatorCodeResponse.getId() == -1) {
            this.creatorCodeState = CreatorCodeState.SUCCESSFUL;
          } else {
            this.creatorCodeState = CreatorCodeState.INVALID;
          }
        });
  }

  @Override
  public void render(int mouseX, int mouseY, StepRenderContext renderContext) {
    this.creatorCodeTextField.setCustomTitleText(
        localizedName("partner-program-creator-code-request"), this.drawHelper, 0.65F);

    Application application = renderContext.application();

    // The text is stored every frame, so the application holds the latest input even if no further
    // key event arrives.
    application.creatorCodeRequest(this.creatorCodeTextField.getFieldText());

    checkCreatorTextField();
  }

  @Override
  public String pageName() {
    if (this.renderContext != null && this.renderContext.settings()) {
      return localizedName("partner-program-application-form-settings");
    }
    return localizedName("partner-program-application-form");
  }

  @Override
  public boolean canBeGoToTheNextStep() {
    // This needs both non-blank text and a SUCCESSFUL check, so editing the code after a success
    // blocks advancing until it is checked again.
    return isNotBlank(this.creatorCodeTextField)
        && this.creatorCodeState == CreatorCodeState.SUCCESSFUL;
  }

  @Inject
  public CreatorCodeStep(IDrawHelper drawHelper,
                         IWidgetFactory widgetFactory,
                         PartnerService partnerService) {
    this.drawHelper = drawHelper;
    this.widgetFactory = widgetFactory;
    this.partnerService = partnerService;
  }
}
