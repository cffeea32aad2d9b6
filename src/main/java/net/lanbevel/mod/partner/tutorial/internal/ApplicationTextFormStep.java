/*
 * Shows the free-text application letter page: one large multi-line text field, pre-filled with
 * the stored application text and copied back into the application on every render. The page
 * counts as complete as soon as the field's backend is not empty.
 */
package net.lanbevel.mod.partner.tutorial.internal;

import com.google.inject.Inject;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.api.gui.elements.text.BigTextField;
import net.lanbevel.mod.partner.tutorial.AbstractTutorialRenderStep;
import net.lanbevel.mod.partner.tutorial.context.StepRenderContext;
import net.lanbevel.mod.util.Cuboid;

public class ApplicationTextFormStep extends AbstractTutorialRenderStep {

  private final IDrawHelper drawHelper;
  private final IWidgetFactory widgetFactory;
  private BigTextField textField;
  private StepRenderContext renderContext;

  @Override
  public void initialize(StepRenderContext renderContext) {
    this.renderContext = renderContext;
    Cuboid cuboid = renderContext.cuboid();

    float right = cuboid.right() - 20;
    float left = cuboid.left() + 20;
    float top = cuboid.top() + 80;
    // The field's height comes from the space between top + 80 and bottom - 40. For example, a
    // cuboid from 0 to 300 gives 260 - 80 = 180, although the field itself is placed at top + 95.
    float bottom = (int) (cuboid.bottom() - 40);
    float width = right - left;

    renderContext.addWidget(
        widgetFactory.createTitleWidget(
            localizedName("partner-program-application-letter"),
            cuboid.left() + 20,
            cuboid.top() + 65,
            (int) width,
            -16514044));
    renderContext.addWidget(
        textField =
            new BigTextField(
                (int) cuboid.left() + 20,
                (int) cuboid.top() + 95,
                (int) width,
                (int) (bottom - top),
                Integer.MAX_VALUE));
    // Inserting the stored text after the field is registered restores the letter kept in the
    // application from an earlier visit.
    textField.getBackend().insert(renderContext.application().applicationText());
  }

  @Override
  public void render(int mouseX, int mouseY, StepRenderContext renderContext) {
    this.textField.setCustomTitleText(
        localizedName("partner-program-application-text"), drawHelper, 0.65f);
    // The backend's lines are joined into one string each frame, so leaving the page keeps the
    // latest text in the application.
    renderContext.application().applicationText(textField.getBackend().toJoinedString());
  }

  @Override
  public String pageName() {
    if (renderContext != null && renderContext.settings()) {
      return localizedName("partner-program-application-form-settings");
    }
    return localizedName("partner-program-application-form");
  }

  @Override
  public boolean canBeGoToTheNextStep() {
    // The context's canGoToNextStep calls this for the current step, so an empty letter blocks
    // moving on from this page.
    return !textField.getBackend().isEmpty();
  }

  @Inject
  public ApplicationTextFormStep(IDrawHelper drawHelper, IWidgetFactory widgetFactory) {
    this.drawHelper = drawHelper;
    this.widgetFactory = widgetFactory;
  }
}
