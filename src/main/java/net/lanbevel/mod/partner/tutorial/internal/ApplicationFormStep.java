/*
 * Builds the personal-details page of the partner application. It lays out text fields pre-filled
 * from the shared Application, writes their contents back into it on every render, and reports
 * whether the page may be left. initialize creates and registers the widgets through the render
 * context, so render, keyTyped and canBeGoToTheNextStep assume it has already run. The email field
 * is checked against a pattern both while typing, to mark it valid or invalid, and when deciding
 * whether to allow the next step.
 */
package net.lanbevel.mod.partner.tutorial.internal;

import com.google.inject.Inject;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.partner.tutorial.AbstractTutorialRenderStep;
import net.lanbevel.mod.partner.tutorial.context.StepRenderContext;
import net.lanbevel.mod.partner.wordpress.application.Application;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.Patterns;

public class ApplicationFormStep extends AbstractTutorialRenderStep {

  private final IDrawHelper drawHelper;
  private final IWidgetFactory widgetFactory;

  private static final MessageRepository MESSAGE_REPOSITORY =
      LanbeVel.getInjector().getInstance(MessageRepository.class);

  private ITextField
      firstNameField,
      emailField,
      secondFirstName,
      lastNameField,
      streetTextField,
      houseNumberTextField,
      postCodeTextField,
      townTextField,
      countryTextField;

  private Cuboid cuboid;
  /**
   * Kept from initialize so pageName can tell whether the page is shown in settings mode.
   */
  private StepRenderContext renderContext;

  @Override
  public void initialize(StepRenderContext renderContext) {
    this.cuboid = renderContext.cuboid();
    this.renderContext = renderContext;

    // Fields use a 20-unit margin on both sides. On a two-column row the left field ends 5 left of
    // the middle and the right one starts 5 right of it, leaving a 10-wide gap.
    float textFieldLeft = cuboid.left() + 20;
    float textFieldTop = cuboid.top() + 80;
    float textFieldRight = cuboid.right() - 20;

    Application application = renderContext.application();

    {
      // Pre-filled with the stored name; render later writes the edited text back, so reopening
      // the page shows the last input.
      firstNameField =
          widgetFactory.createBoxedTextField(
              (int) textFieldLeft,
              (int) textFieldTop,
              (int) (cuboid.middleOfWidth() - 5f),
              (int) (textFieldTop + 15),
              application.name());
      renderContext.addWidget(firstNameField);
    }

    {
      emailField =
          widgetFactory.createBoxedTextField(
              (int) (cuboid.middleOfWidth() + 5f),
              (int) textFieldTop,
              (int) (cuboid.right() - 20),
              (int) (textFieldTop + 15),
              application.email());
      renderContext.addWidget(emailField);
    }

    {
      secondFirstName =
          widgetFactory.createBoxedTextField(
              (int) (textFieldLeft + 90),
              (int) textFieldTop,
              (int) (textFieldLeft + 170),
              (int) (textFieldTop + 15),
              "");
    }

    {
      lastNameField =
          widgetFactory.createBoxedTextField(
              (int) (textFieldLeft + 180),
              (int) textFieldTop,
              (int) (cuboid.right() - 20),
              (int) (textFieldTop + 15),
              renderContext.application().name());
    }

    {

      // Section titles sit above the fields: the name title at top + 55 over the first row at top
      // + 80, and the address title at top + 100 over the street row at top + 125.
      renderContext.addWidget(
          widgetFactory.createTitleWidget(
              localizedName("partner-program-application-personal-first-and-second-name"),
              textFieldLeft,
              cuboid.top() + 55,
              (int) (textFieldRight - textFieldLeft),
              -16514044));

      renderContext.addWidget(
          widgetFactory.createTitleWidget(
              MESSAGE_REPOSITORY.find("partner-program-application-personal-address"),
              textFieldLeft,
              cuboid.top() + 100,
              (int) (textFieldRight - textFieldLeft),
              -16514044));

      // Address rows are spaced 30 apart: street at top + 125 across the full width, postcode and
      // town side by side at top + 155, and country alone in the left column at top + 185.
      textFieldTop = cuboid.top() + 125;

      streetTextField =
          widgetFactory.createBoxedTextField(
              (int) textFieldLeft,
              (int) textFieldTop,
              (int) cuboid.right() - 20,
              (int) (textFieldTop + 15),
              application.address());
      renderContext.addWidget(streetTextField);

      textFieldTop = cuboid.top() + 155;

      postCodeTextField =
          widgetFactory.createBoxedTextField(
              (int) textFieldLeft,
              (int) textFieldTop,
              (int) (cuboid.middleOfWidth() - 5f),
              (int) (textFieldTop + 15),
              application.zipcode());
      renderContext.addWidget(postCodeTextField);

      townTextField =
          widgetFactory.createBoxedTextField(
              (int) (cuboid.middleOfWidth() + 5f),
              (int) textFieldTop,
              (int) (cuboid.right() - 20),
              (int) (textFieldTop + 15),
              application.city());
      renderContext.addWidget(townTextField);

      textFieldTop = cuboid.top() + 185;

      countryTextField =
          widgetFactory.createBoxedTextField(
              (int) textFieldLeft,
              (int) textFieldTop,
              (int) (cuboid.middleOfWidth() - 5f),
              (int) (textFieldTop + 15),
              application.country());
      renderContext.addWidget(countryTextField);
    }
  }

  @Override
  public void render(int mouseX, int mouseY, StepRenderContext renderContext) {
    // Titles are set each frame, and the field contents are then copied into the application, so
    // whatever step follows reads the latest input.
    this.firstNameField.setCustomTitleText(
        localizedName("partner-program-application-personal-first-and-second-name"),
        drawHelper,
        0.65f);
    this.emailField.setCustomTitleText(
        localizedName("partner-program-application-personal-email"), drawHelper, 0.65f);
    this.streetTextField.setCustomTitleText(
        localizedName("partner-program-application-personal-street"), drawHelper, 0.65f);
    this.postCodeTextField.setCustomTitleText(
        localizedName("partner-program-application-personal-postcode"), drawHelper, 0.65f);
    this.townTextField.setCustomTitleText(
        localizedName("partner-program-application-personal-village"), drawHelper, 0.65f);
    this.countryTextField.setCustomTitleText(
        localizedName("partner-program-application-personal-country"), drawHelper, 0.65f);
    Application application = renderContext.application();
    application.name(this.firstNameField.getFieldText());
    application.email(this.emailField.getFieldText());
    application.address(streetTextField.getFieldText());
    application.zipcode(postCodeTextField.getFieldText());
    application.country(countryTextField.getFieldText());
    application.city(townTextField.getFieldText());
  }

  @Override
  public String pageName() {
    // renderContext is null until initialize runs, so before that the normal page name is
    // returned.
    if (renderContext != null && renderContext.settings()) {
      return localizedName("partner-program-application-form-settings");
    }
    return localizedName("partner-program-application-form");
  }

  @Override
  public void keyTyped(KeyCode keyCode) {
    // Revalidates on every key press, so the field's valid marker follows the text as it is typed.
    emailField.setTextValid(Patterns.EMAIL_PATTERN.matcher(emailField.getFieldText()).matches());
  }

  @Override
  public boolean canBeGoToTheNextStep() {
    // All six registered input fields must be non-blank and the email must match the pattern.
    // matches() requires the whole text to match, so a valid address with other text around it
    // fails.
    return isNotBlank(
            firstNameField,
            emailField,
            streetTextField,
            postCodeTextField,
            townTextField,
            countryTextField)
        && Patterns.EMAIL_PATTERN.matcher(emailField.getFieldText()).matches();
  }

  /**
   * Guice supplies the draw helper for field titles and the factory that creates every widget on
   * this page.
   */
  @Inject
  public ApplicationFormStep(IDrawHelper drawHelper, IWidgetFactory widgetFactory) {
    this.drawHelper = drawHelper;
    this.widgetFactory = widgetFactory;
  }
}
