/*
 * Collects payout and promotion data for the partner application: an IBAN field and two social
 * media link fields. Each field is pre-filled from the shared Application and written back into it
 * on every render. In settings mode an empty stored link is shown as "/" instead of blank. Leaving
 * the page requires a non-blank IBAN and at least one non-blank link.
 */
package net.lanbevel.mod.partner.tutorial.internal;

import com.google.inject.Inject;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.mod.partner.tutorial.AbstractTutorialRenderStep;
import net.lanbevel.mod.partner.tutorial.context.StepRenderContext;
import net.lanbevel.mod.partner.wordpress.application.Application;
import net.lanbevel.mod.util.Cuboid;

public class BankInformationStep extends AbstractTutorialRenderStep {

  private final IDrawHelper drawHelper;
  private final IWidgetFactory widgetFactory;

  private ITextField ibanTextField;
  private ITextField firstSocialMediaLink;
  private ITextField secondSocialMediaLink;

  @Override
  public void initialize(StepRenderContext renderContext) {
    Cuboid cuboid = renderContext.cuboid();

    // Rows stack downward from top + 70: the bank title, IBAN at +95, the social media title at
    // +125, the first link at +150 and the second link at +172. Each field is 15 high and spans
    // the width between the 20-unit margins.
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
            -16514044));

    textFieldTop += 25;

    {
      renderContext.addWidget(
          ibanTextField =
              widgetFactory.createDefaultTextField(
                  (int) textFieldLeft,
                  (int) textFieldTop,
                  (int) width,
                  15,
                  application.iban()));
    }

    textFieldTop += 30;
    {
      renderContext.addWidget(
          widgetFactory.createTitleWidget(
              localizedName("partner-program-social-media"),
              textFieldLeft,
              textFieldTop,
              (int) width,
              -16514044));

      textFieldTop += 25;

      boolean settings = renderContext.settings();

      renderContext.addWidget(
          firstSocialMediaLink =
              widgetFactory.createDefaultTextField(
                  (int) textFieldLeft,
                  (int) textFieldTop,
                  (int) width,
                  15,
                  settings
                      ? application.socialMediaLink1().isEmpty()
                          ? "/"
                          : application.socialMediaLink1()
                      : application.socialMediaLink1()));
      // The length limit is set before the text is applied again with setFieldText, so the initial
      // value is placed into the field after the limit exists. The context later resets the limit
      // when it restyles all text fields after initialize.
      firstSocialMediaLink.setStringLength(255);
      firstSocialMediaLink.setFieldText(
          settings
              ? application.socialMediaLink1().isEmpty()
                  ? "/"
                  : application.socialMediaLink1()
              : application.socialMediaLink1());

      textFieldTop += 22;
      renderContext.addWidget(
          secondSocialMediaLink =
              widgetFactory.createDefaultTextField(
                  (int) textFieldLeft,
                  (int) textFieldTop,
                  (int) width,
                  15,
                  settings
                      ? application.socialMediaLink2().isEmpty()
                          ? "/"
                          : application.socialMediaLink2()
                      : application.socialMediaLink2()));
      secondSocialMediaLink.setStringLength(255);
      secondSocialMediaLink.setFieldText(
          settings
              ? application.socialMediaLink2().isEmpty()
                  ? "/"
                  : application.socialMediaLink2()
              : application.socialMediaLink2());
    }
  }

  @Override
  public void render(int mouseX, int mouseY, StepRenderContext renderContext) {
    // Only the IBAN field and the first link get a title; the second link sits 22 below the first
    // without one.
    this.ibanTextField.setCustomTitleText(
        localizedName("partner-program-bank-iban"), drawHelper, 0.65f);
    this.firstSocialMediaLink.setCustomTitleText(
        localizedName("partner-program-social-media-links"), drawHelper, 0.65f);
    Application application = renderContext.application();
    // Because the fields are written back every frame, a "/" shown in settings mode is stored into
    // the application unless the user changes it.
    application.iban(this.ibanTextField.getFieldText());
    application.socialMediaLink1(this.firstSocialMediaLink.getFieldText());
    application.socialMediaLink2(this.secondSocialMediaLink.getFieldText());
  }

  @Override
  public String pageName() {
    return localizedName("partner-program-bank-information");
  }

  @Override
  public boolean canBeGoToTheNextStep() {
    // Example: a filled IBAN with only the second link filled passes; a blank IBAN fails whatever
    // the links hold.
    return isNotBlank(ibanTextField) && checkIsAnySocialMediaFieldNotEmpty();
  }

  private boolean checkIsAnySocialMediaFieldNotEmpty() {
    return isNotBlank(firstSocialMediaLink) || isNotBlank(secondSocialMediaLink);
  }

  /**
   * Guice supplies the draw helper for the field titles and the factory that builds each widget.
   */
  @Inject
  public BankInformationStep(IDrawHelper drawHelper, IWidgetFactory widgetFactory) {
    this.drawHelper = drawHelper;
    this.widgetFactory = widgetFactory;
  }
}
