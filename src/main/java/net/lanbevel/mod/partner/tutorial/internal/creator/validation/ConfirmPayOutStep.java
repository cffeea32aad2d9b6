/*
 * Renders a confirmation page on which the user must tick one check box before the tutorial can
 * move on. initialize stores the context's cuboid, builds the check box and a title widget, and
 * adds both to the context. render draws two rows of scaled text beside the box, placed from that
 * stored cuboid, and copies the box state into firstState each frame. initialize must run before
 * render or canBeGoToTheNextStep, since both read firstCheckBox and cuboid.
 */
package net.lanbevel.mod.partner.tutorial.internal.creator.validation;

import com.google.inject.Inject;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.api.gui.elements.CheckBox;
import net.lanbevel.api.gui.elements.checkbox.CheckBoxWidget;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.partner.tutorial.AbstractTutorialRenderStep;
import net.lanbevel.mod.partner.tutorial.context.StepRenderContext;
import net.lanbevel.mod.util.Cuboid;

public class ConfirmPayOutStep extends AbstractTutorialRenderStep {

  /**
   * Looked up once from the global injector when the class loads and shared by every instance,
   * unlike the constructor-injected helpers.
   */
  private static final MessageRepository MESSAGE_REPOSITORY =
      LanbeVel.getInjector().getInstance(MessageRepository.class);

  private final IWidgetFactory widgetFactory;
  private final IDrawHelper drawHelper;

  private CheckBoxWidget firstCheckBox;
  /**
   * Carries the tick between initializations: render saves it each frame and initialize passes it
   * to the new CheckBoxWidget, so a rebuilt page keeps the user's choice.
   */
  private boolean firstState;
  private Cuboid cuboid;

  @Override
  public void initialize(StepRenderContext renderContext) {
    this.cuboid = renderContext.cuboid();

    // The box sits 23 in from the left edge and 85 below the top, and the width runs to 20 in from
    // the right; for a cuboid from 100 to 400 this gives left 123, right 380 and width 257.
    float right = cuboid.right() - 20;
    float left = cuboid.left() + 23;
    float top = cuboid.top() + 85;
    float width = right - left;

    this.firstCheckBox = new CheckBoxWidget(null, this.firstState, CheckBox.TextPosition.NONE,
        true, 9, aBoolean -> {});
    configureCheckBoxWidget(left, top, firstCheckBox);
    renderContext.addWidget(firstCheckBox);

    renderContext.addWidget(widgetFactory.createTitleWidget(localizedName("partner-program-confirm-of-data"),
        cuboid.left() + 20, cuboid.top() + 65, (int) width, -16514044));
  }

  @Override
  public void render(int mouseX, int mouseY, StepRenderContext renderContext) {
    // The text shares the box's top offset of 85 and starts at left+42, to the right of the box at
    // left+23.
    int offset = (int) (this.cuboid.top() + 85);
    int left = (int) (this.cuboid.left() + 42);

    float textScale = 0.67f;
    String firstText = MESSAGE_REPOSITORY.find("partner-program-confirm-payout-line-1");
    float firstTextWidth = drawHelper.getStringWidth(firstText) * textScale;
    drawHelper.drawScaledString(firstText, left, offset, -1, textScale, false, false);

    drawHelper.drawScaledString(MESSAGE_REPOSITORY.find("partner-program-confirm-payout-line-2"),
        left + firstTextWidth, offset, -16188340, textScale, false, false);

    // The second row is 8 pixels lower, and its two pieces use the colours of the first row in
    // reverse order.
    offset += 8;
    String myPersonCorrectText = MESSAGE_REPOSITORY.find("partner-program-confirm-payout-line-3");
    float personCorrectTextWidth = drawHelper.getStringWidth(myPersonCorrectText) * textScale;
    drawHelper.drawScaledString(myPersonCorrectText, left, offset, -16188340, textScale, false, false);

    drawHelper.drawScaledString(MESSAGE_REPOSITORY.find("partner-program-confirm-payout-line-4"),
        left + personCorrectTextWidth, offset, -1, textScale, false, false);

    this.firstState = firstCheckBox.isState();
  }

  private void configureCheckBoxWidget(float x, float y, CheckBoxWidget widget) {
    widget.setWidgetX(x);
    widget.setWidgetY(y);
    widget.setBackgroundColor(-16639999);
    widget.setBorderColor(-15715817);
  }

  @Override
  public String pageName() {
    return localizedName("partner-program-confirm-of-data");
  }

  @Override
  public boolean canBeGoToTheNextStep() {
    // Advancing is allowed only while the box is ticked.
    return firstCheckBox.isState();
  }

  @Inject
  public ConfirmPayOutStep(IWidgetFactory widgetFactory, IDrawHelper drawHelper) {
    this.widgetFactory = widgetFactory;
    this.drawHelper = drawHelper;
  }
}
