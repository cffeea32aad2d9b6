/*
 * Shows the applicant's name, email and address as read-only boxed text fields grouped under two
 * titles. initialize takes the values from the context's application, creates each field from edge
 * coordinates inside the cuboid, and adds the fields and titles to the context. It then turns off
 * typing on every text field the context holds. render reapplies the six field captions and clears
 * focus each frame, and it relies on initialize having set those fields and the cuboid.
 */
package net.lanbevel.mod.partner.tutorial.internal.creator.validation;

import com.google.inject.Inject;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.api.gui.elements.IWidget;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.partner.tutorial.AbstractTutorialRenderStep;
import net.lanbevel.mod.partner.tutorial.context.StepRenderContext;
import net.lanbevel.mod.partner.wordpress.application.Application;
import net.lanbevel.mod.util.Cuboid;

public class UserInfoValidationStep extends AbstractTutorialRenderStep {
  private final IDrawHelper drawHelper;
  private final IWidgetFactory widgetFactory;
  /**
   * Resolved once from the global injector when the class loads and shared by all instances.
   */
  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);
  private ITextField firstNameField;
  private ITextField emailField;
  private ITextField secondFirstName;
  private ITextField lastNameField;
  private ITextField streetTextField;
  private ITextField houseNumberTextField;
  private ITextField postCodeTextField;
  private ITextField townTextField;
  private ITextField countryTextField;
  private Cuboid cuboid;

  @Override
  public void initialize(StepRenderContext renderContext) {
    this.cuboid = renderContext.cuboid();

    // Fields keep a 20-pixel margin on each side, and the first row sits 80 below the top.
    float textFieldLeft = this.cuboid.left() + 20;
    float textFieldTop = this.cuboid.top() + 80;
    float textFieldRight = this.cuboid.right() - 20;

    Application application = renderContext.application();

    // The third and fourth arguments are right and bottom edges, not sizes. The left column ends 5
    // before the middle and the right column starts 5 after it, leaving a 10-pixel gap; with left
    // 100, right 400 and middle 250, the name spans 120 to 245 and the email 255 to 380.
    firstNameField = widgetFactory.createBoxedTextField(
        (int) textFieldLeft, (int) textFieldTop,
        (int) (cuboid.middleOfWidth() - 5), (int) (textFieldTop+ 15),
        application.name()
    );
    renderContext.addWidget(firstNameField);

    emailField = widgetFactory.createBoxedTextField(
        (int) (cuboid.middleOfWidth() + 5), (int) textFieldTop,
        (int) (cuboid.right() - 20), (int) (textFieldTop+ 15),
        application.email()
    );
    renderContext.addWidget(emailField);

    secondFirstName = widgetFactory.createBoxedTextField(
        (int) (textFieldLeft + 90), (int) textFieldTop,
        (int) (textFieldLeft + 170), (int) (textFieldTop+ 15),
        ""
    );

    lastNameField = widgetFactory.createBoxedTextField(
        (int) (textFieldLeft + 180), (int) textFieldTop,
        (int) (cuboid.right() - 20), (int) (textFieldTop+ 15),
        renderContext.application().name()
    );

    // The first title sits at top+55, above the name row, and spans the full inner width.
    renderContext.addWidget(
        widgetFactory.createTitleWidget(
            MESSAGE_REPOSITORY.find("partner-program-application-personal-first-and-second-name"),
            textFieldLeft,
            this.cuboid.top() + 55,
            (int) (textFieldRight - textFieldLeft),
            -16514044
        )
    );

    // The address title sits at top+100, between the name row and the street row.
    renderContext.addWidget(
        widgetFactory.createTitleWidget(
            MESSAGE_REPOSITORY.find("partner-program-application-personal-address"),
            textFieldLeft,
            this.cuboid.top() + 100,
            (int) (textFieldRight - textFieldLeft),
            -16514044));

    // Address rows are spaced 30 apart with 15-high fields: the full-width street at top+125,
    // postcode and town split at the middle at top+155, and country in the left column at top+185.
    textFieldTop = this.cuboid.top() + 125;
    streetTextField = widgetFactory.createBoxedTextField(
        (int) textFieldLeft, (int) textFieldTop,
        (int) this.cuboid.right() - 20, (int) (textFieldTop+ 15),
        application.address()
    );
    renderContext.addWidget(streetTextField);

    textFieldTop = this.cuboid.top() + 155;
    postCodeTextField = widgetFactory.createBoxedTextField(
        (int) textFieldLeft, (int) textFieldTop,
        (int) (cuboid.middleOfWidth() - 5), (int) (textFieldTop+ 15),
        application.zipcode()
    );
    renderContext.addWidget(postCodeTextField);

    townTextField = widgetFactory.createBoxedTextField(
        (int) (cuboid.middleOfWidth() + 5), (int) textFieldTop,
        (int) (cuboid.right() - 20), (int) (textFieldTop+ 15),
        application.city()
    );
    renderContext.addWidget(townTextField);

    textFieldTop = this.cuboid.top() + 185;
    countryTextField = widgetFactory.createBoxedTextField(
        (int) textFieldLeft, (int) textFieldTop,
        (int) (cuboid.middleOfWidth() - 5), (int) (textFieldTop+ 15),
        application.country()
    );
    renderContext.addWidget(countryTextField);

    // The loop covers every widget the context returns, not only those made here, so any text
    // field already in the context also becomes read-only; the instanceof check skips the titles.
    for (IWidget widget : renderContext.widgets()) {
      if (widget instanceof ITextField field) {
        field.setAllowingKeyTyped(false);
      }
    }
  }

  @Override
  public void render(int mouseX, int mouseY, StepRenderContext renderContext) {
    // Captions are set again every frame; the name caption uses the same message key as the first
    // title.
    firstNameField.setCustomTitleText(localizedName("partner-program-application-personal-first-and-second-name"), drawHelper, 0.65f);
    emailField.setCustomTitleText(localizedName("partner-program-application-personal-email"), drawHelper, 0.65f);
    streetTextField.setCustomTitleText(localizedName("partner-program-application-personal-street"), drawHelper, 0.65f);
    postCodeTextField.setCustomTitleText(localizedName("partner-program-application-personal-postcode"), drawHelper, 0.65f);
    townTextField.setCustomTitleText(localizedName("partner-program-application-personal-village"), drawHelper, 0.65f);
    countryTextField.setCustomTitleText(localizedName("partner-program-application-personal-country"), drawHelper, 0.65f);

    // Clearing focus on every text field each frame keeps all of them unfocused, even if one is
    // clicked.
    for (IWidget widget : renderContext.widgets()) {
      if (widget instanceof ITextField field) {
        field.setFocusedTextField(false);
      }
    }
  }

  @Override
  public String pageName() {
    // The page name comes straight from the message repository rather than through localizedName.
    return MESSAGE_REPOSITORY.find("partner-program-data-check");
  }

  @Override
  public boolean canBeGoToTheNextStep() {
    return true;
  }

  @Inject
  public UserInfoValidationStep(IDrawHelper drawHelper, IWidgetFactory widgetFactory) {
    this.drawHelper = drawHelper;
    this.widgetFactory = widgetFactory;
  }
}
