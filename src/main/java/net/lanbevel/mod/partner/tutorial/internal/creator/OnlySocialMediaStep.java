/*
 * Form step with two text fields for social media links, stored in the Application's
 * socialMediaLink3 and socialMediaLink4 slots. initialize adds a title and both fields, prefilled
 * from the Application. render copies the field texts back on every frame. Moving on depends on
 * the inherited isNotBlank check over both fields. render and canBeGoToTheNextStep dereference the
 * fields, so initialize has to run first.
 */
package net.lanbevel.mod.partner.tutorial.internal.creator;

import com.google.inject.Inject;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.mod.partner.tutorial.AbstractTutorialRenderStep;
import net.lanbevel.mod.partner.tutorial.context.StepRenderContext;
import net.lanbevel.mod.partner.wordpress.application.Application;
import net.lanbevel.mod.util.Cuboid;

public class OnlySocialMediaStep extends AbstractTutorialRenderStep {
    private final IDrawHelper drawHelper;
    private final IWidgetFactory widgetFactory;

    private ITextField firstSocialMediaLink;
    private ITextField secondSocialMediaLink;
    /**
     * Kept so pageName can tell settings mode apart; it is null before initialize.
     */
    private StepRenderContext renderContext;

    @Override public void initialize(StepRenderContext renderContext) {
        this.renderContext = renderContext;
        Cuboid cuboid = renderContext.cuboid();
        float textFieldLeft = cuboid.left() + 20;
        float textFieldTop = cuboid.top() + 70;
        float textFieldRight = cuboid.right() - 20;
        float width = textFieldRight - textFieldLeft;
        Application application = renderContext.application();
        renderContext.addWidget(
                widgetFactory.createTitleWidget(localizedName("partner-program-social-media"), textFieldLeft, textFieldTop, (int) width, -16514044)
        );

        // The first field is at top+95 and the second 22 below it, at top+117. That is closer than
        // CompanyStep's 30 because only the first field gets a title.
        textFieldTop+=25;

        renderContext.addWidget(
                firstSocialMediaLink = widgetFactory.createDefaultTextField((int)textFieldLeft, (int)textFieldTop, (int)width, 15, application.socialMediaLink3().isEmpty() ? "/" : application.socialMediaLink3())
        );

        if(!application.socialMediaLink3().isEmpty()) {
            firstSocialMediaLink.setStringLength(255);
            firstSocialMediaLink.setFieldText(application.socialMediaLink3());
        }

        textFieldTop += 22F;

        renderContext.addWidget(
                secondSocialMediaLink = widgetFactory.createDefaultTextField((int)textFieldLeft, (int)textFieldTop, (int)width, 15, application.socialMediaLink4().isEmpty() ? "/" : application.socialMediaLink4())
        );

        if(!application.socialMediaLink4().isEmpty()) {
            secondSocialMediaLink.setStringLength(255);
            secondSocialMediaLink.setFieldText(application.socialMediaLink4());
        }
    }

    @Override public void render(int mouseX, int mouseY, StepRenderContext renderContext) {
        // Only the first field gets a custom title, so one label heads both link fields.
        firstSocialMediaLink.setCustomTitleText(localizedName("partner-program-social-media-links"), drawHelper, .65f);

        Application application = renderContext.application();
        // Copied every frame, so the Application already holds the latest edits whenever the step
        // is left.
        application.socialMediaLink3(firstSocialMediaLink.getFieldText());
        application.socialMediaLink4(secondSocialMediaLink.getFieldText());
    }

    @Override public String pageName() {
        // In settings mode the settings title replaces the form title.
        if(renderContext != null && renderContext.settings()) {
            return localizedName("partner-program-application-form-settings");
        }
        return localizedName("partner-program-application-form");
    }

    @Override public boolean canBeGoToTheNextStep() {
        return isNotBlank(firstSocialMediaLink, secondSocialMediaLink);
    }

    @Inject public OnlySocialMediaStep(IDrawHelper drawHelper,
                                            IWidgetFactory widgetFactory) {
        this.drawHelper = drawHelper;
        this.widgetFactory = widgetFactory;
    }
}
