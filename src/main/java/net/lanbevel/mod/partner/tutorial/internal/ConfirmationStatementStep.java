/*
 * Builds a confirmation page with a title, three checkboxes and localized statement text drawn
 * beside them, and lets the tutorial advance only once all three boxes are ticked. initialize
 * creates new checkbox widgets each time it runs, seeding each one from a saved boolean. render
 * draws the text every frame and then copies the live checkbox states back into those booleans, so
 * ticks carry over when the page is initialized again. initialize must run before render or
 * canBeGoToTheNextStep, because both read the cuboid and checkbox fields that it sets.
 */
package net.lanbevel.mod.partner.tutorial.internal;

import com.google.inject.Inject;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.text.Text;
import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.api.gui.elements.CheckBox;
import net.lanbevel.api.gui.elements.checkbox.CheckBoxWidget;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.partner.tutorial.AbstractTutorialRenderStep;
import net.lanbevel.mod.partner.tutorial.context.StepRenderContext;
import net.lanbevel.mod.util.Cuboid;

public class ConfirmationStatementStep extends AbstractTutorialRenderStep {

  private final IWidgetFactory widgetFactory;
  private final IDrawHelper drawHelper;

  /**
   * Fetched from the global injector when the class is loaded, so the injector must already exist
   * before this step class is first used.
   */
  private static final MessageRepository MESSAGE_REPOSITORY =
      LanbeVel.getInjector().getInstance(MessageRepository.class);

  /**
   * Replaced by new widgets on every initialize; render and canBeGoToTheNextStep read whichever
   * set was created last.
   */
  private CheckBoxWidget firstCheckBox, secondCheckBox, thirdCheckBox;

  /**
   * Written at the end of each render and read by initialize, so a box ticked before the page is
   * rebuilt starts out ticked again.
   */
  private boolean firstState, secondState, thirdState;

  private Cuboid cuboid;
  private StepRenderContext renderContext;

  @Override
  public void initialize(StepRenderContext renderContext) {
    this.renderContext = renderContext;
    this.cuboid = renderContext.cuboid();

    // The checkbox column sits 23 px inside the left edge, starting 85 px below the top, and the
    // title width runs from there to 20 px short of the right edge; for a cuboid with left 100 and
    // right 400, left is 123 and width is 257.
    float left = this.cuboid.left() + 23, top = this.cuboid.top() + 85, width = cuboid.right() - 20 -
        left;

    // The boxes are stacked 35 px apart (top, top + 35, top + 70), which matches render, where
    // each text block advances 8 + 27 = 35 px from the same starting y.
    renderContext.addWidget(
        this.firstCheckBox = configureCheckBoxWidget(firstCheckBox, firstState,
            left, top)
    );

    renderContext.addWidget(
        this.secondCheckBox = configureCheckBoxWidget(secondCheckBox, secondState,
            left, top + 35)
    );

    renderContext.addWidget(
        this.thirdCheckBox = configureCheckBoxWidget(thirdCheckBox, thirdState,
            left,
            top + 70)
    );
    // The title is placed 20 px above the first checkbox row (65 against 85 below the top).
    renderContext.addWidget(
        widgetFactory.createTitleWidget(
            localizedName("partner-program-confirm-of-data"),
            this.cuboid.left() + 20,
            this.cuboid.top() + 65,
            (int) width,
            -16514044)
    );
  }

  @Override
  public void render(int mouseX, int mouseY, StepRenderContext renderContext) {

    // offset starts on the first checkbox's row, and text begins 42 px in, 19 px right of the
    // checkbox x, leaving room for the 9 px box.
    int offset = (int) (this.cuboid.top() + 85), left = (int) (this.cuboid.left() + 42);
    float textScale = 0.67F;

    String firstText = MESSAGE_REPOSITORY.find("partner-program-confirm-payout-line-1");
    // The width is measured unscaled and then multiplied by textScale, so the next segment, drawn
    // at the same scale, starts exactly where this one ends.
    float firstTextWidth = drawHelper.getStringWidth(firstText) * textScale;
    drawHelper.drawScaledString(
        firstText,
        left,
        offset,
        -1,
        textScale,
        false,
        false
    );
    String mySevenNumbers = MESSAGE_REPOSITORY.find("partner-program-confirm-payout-line-2");
    drawHelper.drawScaledString(
        mySevenNumbers,
        left + firstTextWidth,
        offset,
        -16188340,
        textScale,
        false,
        false
    );

    offset += 8;
    String myPersonCorrectText = MESSAGE_REPOSITORY.find(
        "partner-program-confirm-payout-line-3");
    float personCorrectTextWidth = drawHelper.getStringWidth(myPersonCorrectText) * textScale;
    drawHelper.drawScaledString(
        myPersonCorrectText,
        left,
        offset,
        -16188340,
        textScale,
        false,
        false
    );
    String iConfirm = MESSAGE_REPOSITORY.find("partner-program-confirm-payout-line-4");
    drawHelper.drawScaledString(
        iConfirm,
        left + personCorrectTextWidth,
        offset,
        -1,
        textScale,
        false,
        false
    );

    offset += 27;
    String secondText = MESSAGE_REPOSITORY.find("partner-program-confirm-payout-line-5");
    float secondTextWidth = drawHelper.getStringWidth(secondText) * textScale;
    drawHelper.drawScaledString(
        secondText,
        left,
        offset,
        -1,
        textScale,
        false,
        false
    );
    String allData = MESSAGE_REPOSITORY.find("partner-program-confirm-payout-line-6");
    float allDataWidth = drawHelper.getStringWidth(allData) * textScale;
    drawHelper.drawScaledString(
        allData,
        left + secondTextWidth,
        offset,
        -16188340,
        textScale,
        false,
        false
    );
    String secondTextLast = MESSAGE_REPOSITORY.find("partner-program-confirm-payout-line-7");
    // The third segment's x adds the widths of both earlier segments on this line.
    drawHelper.drawScaledString(
        secondTextLast,
        left + allDataWidth + secondTextWidth,
        offset,
        -1,
        textScale,
        false,
        false
    );

    offset += 8;
    String mmTeam = MESSAGE_REPOSITORY.find("partner-program-confirm-payout-line-8");
    float mmTeamWidth = drawHelper.getStringWidth(mmTeam) * textScale;
    drawHelper.drawScaledString(
        mmTeam,
        left,
        offset,
        -1,
        textScale,
        false,
        false
    );
    String mmTeamLast = MESSAGE_REPOSITORY.find("partner-program-confirm-payout-line-9");
    drawHelper.drawScaledString(
        mmTeamLast,
        left + mmTeamWidth,
        offset,
        -16188340,
        textScale,
        false,
        false
    );

    offset += 27;
    // drawText takes a sequence of colored segments and places them end to end itself, so no
    // widths are measured for this line.
    drawHelper.drawText(
        left,
        offset,
        textScale,
        Text.of(MESSAGE_REPOSITORY.find("partner-program-confirm-payout-line-10"), -1),
        Text.of(MESSAGE_REPOSITORY.find("partner-program-confirm-payout-line-11"), -16188340),
        Text.of(MESSAGE_REPOSITORY.find("partner-program-confirm-payout-line-12"), -1)
    );

    offset += 8;

    drawHelper.drawScaledString(
        MESSAGE_REPOSITORY.find("partner-program-confirm-payout-line-13"),
        left,
        offset,
        -1,
        textScale,
        false,
        false
    );

    // Saving the states here, after drawing, is what lets initialize restore them on the next
    // rebuild.
    this.firstState = this.firstCheckBox.isState();
    this.secondState = this.secondCheckBox.isState();
    this.thirdState = this.thirdCheckBox.isState();
  }

  /**
   * A new widget is built on every call, and the caller must keep the returned instance, because
   * render and canBeGoToTheNextStep read the fields.
   */
  private CheckBoxWidget configureCheckBoxWidget(CheckBoxWidget checkBoxWidget, boolean state,
                                                 float x, float y) {
    // There is no label (TextPosition.NONE) because render draws the text; the change listener
    // does nothing, since the state is read directly from the widget.
    checkBoxWidget = new CheckBoxWidget(
        null,
        state,
        CheckBox.TextPosition.NONE,
        true,
        9,
        checked -> {}
    );

    checkBoxWidget.setWidgetX(x);
    checkBoxWidget.setWidgetY(y);
    checkBoxWidget.setBackgroundColor(-16639999);
    checkBoxWidget.setBorderColor(-15715817);

    return checkBoxWidget;
  }

  @Override
  public String pageName() {
    // The null check covers calls made before initialize has stored a context; the settings flag
    // selects the alternate page title.
    if (this.renderContext != null && this.renderContext.settings()) {
      return localizedName("partner-program-application-form-settings");
    }
    return localizedName("partner-program-application-form");
  }

  @Override
  public boolean canBeGoToTheNextStep() {
    // This reads the live widgets rather than the saved booleans, so it reflects clicks made since
    // the last render.
    return this.firstCheckBox.isState()
        && this.secondCheckBox.isState()
        && this.thirdCheckBox.isState();
  }

  @Inject
  public ConfirmationStatementStep(IWidgetFactory widgetFactory, IDrawHelper drawHelper) {
    this.widgetFactory = widgetFactory;
    this.drawHelper = drawHelper;
  }
}
