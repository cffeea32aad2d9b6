/*
 * Shows the IBAN stored in the application as a read-only text field below a title. initialize
 * builds both widgets from the context's cuboid and keeps the field, and render reapplies the
 * field's caption and clears its focus on every frame. The step always allows moving on.
 */
package net.lanbevel.mod.partner.tutorial.internal.creator.validation;

import com.google.inject.Inject;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.mod.partner.tutorial.AbstractTutorialRenderStep;
import net.lanbevel.mod.partner.tutorial.context.StepRenderContext;
import net.lanbevel.mod.partner.wordpress.application.Application;
import net.lanbevel.mod.util.Cuboid;

public class IBANValidationStep extends AbstractTutorialRenderStep {
  private final IDrawHelper drawHelper;
  private final IWidgetFactory widgetFactory;
  private ITextField ibanTextField;

  @Override
  public void initialize(StepRenderContext renderContext) {
    Cuboid cuboid = renderContext.cuboid();

    float textFieldLeft = cuboid.left() + 20;
    float textFieldTop = cuboid.top() + 70;
    float textFieldRight = cuboid.right() - 20;
    float width = textFieldRight - textFieldLeft;

    Application application = renderContext.application();

    renderContext.addWidget(
        widgetFactory.createTitleWidget(
            localizedName("partner-program-bank-data"),
            textFieldLeft,
            textFieldTop,
            (int) width,
            -16514044
        )
    );
    // The field starts 25 below the title, at top+95, is 15 high and uses the same width as the
    // title.
    textFieldTop += 25;
    renderContext.addWidget(
        ibanTextField = widgetFactory.createDefaultTextField(
            (int) textFieldLeft,
            (int) textFieldTop,
            (int) width,
            15,
            application.iban()
        )
    );
    // With key typing turned off, the shown IBAN can be viewed but not changed here.
    ibanTextField.setAllowingKeyTyped(false);
  }

  @Override
  public void render(int mouseX, int mouseY, StepRenderContext renderContext) {
    // Depends on initialize having set ibanTextField, otherwise this call fails.
    ibanTextField.setCustomTitleText(localizedName("partner-program-bank-iban"), drawHelper, 0.65f);
    // Clearing focus every frame keeps the field from holding focus even after a click.
    ibanTextField.setFocusedTextField(false);
  }

  @Override
  public String pageName() {
    return localizedName("partner-dashboard-request-payout-data-validation");
  }

  @Override
  public boolean canBeGoToTheNextStep() {
    return true;
  }

  @Inject
  public IBANValidationStep(IDrawHelper drawHelper, IWidgetFactory widgetFactory) {
    this.drawHelper = drawHelper;
    this.widgetFactory = widgetFactory;
  }
}
