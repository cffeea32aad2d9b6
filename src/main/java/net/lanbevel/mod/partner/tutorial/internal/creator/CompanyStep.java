/*
 * Form step that asks whether the applicant is a company, using a yes / no / no-answer drop-down
 * and two text fields for company name and UID. initialize reads the Application to preselect the
 * drop-down and prefill the fields, then registers a title and both fields with the render
 * context. The drop-down is kept out of that list: this class draws it in postRender and forwards
 * clicks to it in mouseClicked. Every render writes the selection and both field texts back into
 * the Application.
 */
package net.lanbevel.mod.partner.tutorial.internal.creator;

import com.google.inject.Inject;

import java.util.Arrays;
import java.util.List;

import lombok.Getter;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.api.gui.elements.DropDownMenu;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.api.gui.elements.checkbox.CheckBoxWidget;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.partner.tutorial.AbstractTutorialRenderStep;
import net.lanbevel.mod.partner.tutorial.context.StepRenderContext;
import net.lanbevel.mod.partner.wordpress.application.Application;
import net.lanbevel.mod.util.Cuboid;

public class CompanyStep extends AbstractTutorialRenderStep {
    private final IDrawHelper drawHelper;
    private final IWidgetFactory widgetFactory;
    private final IMinecraft minecraft;
    private final IGLUtil iglUtil;
    /**
     * Obtained from the global injector when the class is initialized, not through the
     * constructor; the option list and every lookup here use it.
     */
    private final static MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);

    /**
     * The position of each option matters: index 0 is yes, 1 is no and 2 is no answer, and
     * selected and canBeGoToTheNextStep depend on these indexes.
     */
    private List<String> dropDownOptions = Arrays.asList(
            MESSAGE_REPOSITORY.find("partner-program-company-form-input-yes"),
            MESSAGE_REPOSITORY.find("partner-program-company-form-input-no"),
            MESSAGE_REPOSITORY.find("partner-program-company-form-input-no-answer"));

    @Getter
    private DropDownMenu dropDownMenu;

    private ITextField firstSocialMediaLink;
    private ITextField secondSocialMediaLink;
    private StepRenderContext renderContext;

    /**
     * Starts at 2 (no answer), which keeps canBeGoToTheNextStep false until a choice is made or
     * preloaded.
     */
    private int selected = 2;
    /**
     * Guards the one-time edit-mode adjustment at the start of render.
     */
    private boolean mainInit;

    @Override public void initialize(StepRenderContext renderContext) {
        this.renderContext = renderContext;
        Cuboid cuboid = renderContext.cuboid();
        float textFieldLeft = cuboid.left() + 20;
        float textFieldTop = cuboid.top() + 70;
        float textFieldRight = cuboid.right() - 20;
        float width = textFieldRight - textFieldLeft;
        Application application = renderContext.application();

        // A stored company value equal to the yes message, ignoring case, selects 0. Any other
        // non-empty value selects 1. A null or empty value leaves the default of 2.
        if(application.company() != null && !application.company().isEmpty()){
            boolean isTrue = application.company().equalsIgnoreCase(MESSAGE_REPOSITORY.find("partner-program-company-form-input-yes"));
            if(isTrue) {
                selected = 0;
            }else{
                selected = 1;
            }
        }

        renderContext.addWidget(
                widgetFactory.createTitleWidget(MESSAGE_REPOSITORY.find("partner-program-company-form-title"), textFieldLeft, textFieldTop, (int) width, -16514044)
        );

        // The title is at top+70 and the drop-down row at top+95, which matches the y that
        // postRender passes to draw. The fields go at top+130 and top+160.
        textFieldTop+=25;

        // The callback writes the picked index into selected, which render then copies into the
        // Application.
        dropDownMenu = new DropDownMenu(dropDownOptions, selected, i -> selected = i);

        textFieldTop += 35F;
        renderContext.addWidget(
                firstSocialMediaLink = widgetFactory.createDefaultTextField((int)textFieldLeft, (int)textFieldTop, (int)width, 15, application.companyName().isEmpty() ? "/" : application.companyName())
        );

        if(!application.companyName().isEmpty()) {
            firstSocialMediaLink.setStringLength(255);
            firstSocialMediaLink.setFieldText(application.companyName());
        }

        textFieldTop += 30F;

        renderContext.addWidget(
                secondSocialMediaLink = widgetFactory.createDefaultTextField((int)textFieldLeft, (int)textFieldTop, (int)width, 15, application.companyUid().isEmpty() ? "/" : application.companyUid())
        );

        if(!application.companyUid().isEmpty()) {
            secondSocialMediaLink.setStringLength(255);
            secondSocialMediaLink.setFieldText(application.companyUid());
        }
    }

    private void configureCheckBoxWidget(float x, float y, CheckBoxWidget checkBoxWidget) {
        checkBoxWidget.setWidgetX(x);
        checkBoxWidget.setWidgetY(y);
        checkBoxWidget.setBackgroundColor(-16639999);
        checkBoxWidget.setBorderColor(-15715817);
    }

    @Override public void render(int mouseX, int mouseY, StepRenderContext renderContext) {
        // Runs once, on the first frame. When editing, a step still at "no answer" is switched to
        // "no", and the drop-down is updated so it shows the same choice.
        if(!mainInit) {
            mainInit = true;
            if(isEditingMode() && selected == 2) {
                selected = 1;
                dropDownMenu.setSelected(selected);
            }
        }
        // Any index other than 0, including 2, stores the no message, so the Application holds
        // "no" until yes is picked.
        renderContext.application().company(selected == 0 ? MESSAGE_REPOSITORY.find("partner-program-company-form-input-yes") : MESSAGE_REPOSITORY.find("partner-program-company-form-input-no"));
        float textFieldLeft = firstSocialMediaLink.getWidgetX();
        // The label is only drawn after postRender has drawn the drop-down and getLastTop is no
        // longer 0; it is placed 5 below that top at scale 0.7.
        if(dropDownMenu.getLastTop() != 0) {
            drawHelper.drawScaledString(MESSAGE_REPOSITORY.find("partner-program-company-form-title-company"), textFieldLeft, (float) (dropDownMenu.getLastTop() + 5), -1, 0.7F,false, false);
        }
        firstSocialMediaLink.setCustomTitleText(MESSAGE_REPOSITORY.find("partner-program-company-form-input-company"), drawHelper, .65f);
        secondSocialMediaLink.setCustomTitleText(MESSAGE_REPOSITORY.find("partner-program-company-form-input-uid"), drawHelper, .65f);

        Application application = renderContext.application();
        application.companyName(firstSocialMediaLink.getFieldText());
        application.companyUid(secondSocialMediaLink.getFieldText());
    }

    @Override
    public void postRender(int mouseX, int mouseY, StepRenderContext renderContext) {
        Cuboid cuboid = renderContext.cuboid();
        float textFieldLeft = cuboid.left() + 20;
        float textFieldTop = cuboid.top() + 95;
        // The z translation of 100 lifts the open drop-down above the registered text fields, and
        // popMatrix restores the previous transform.
        iglUtil.pushMatrix();
        iglUtil.translate(0, 0, 100);
        // x starts 6 past the field's left edge plus the label width at 0.7 scale and ends 90
        // further right. For example, with cuboid.left() at 100 and a label width of 40, it spans
        // 166 to 256, with the screen's scaled height as the lower bound.
        dropDownMenu.draw((textFieldLeft + 6) + drawHelper.getStringWidth(MESSAGE_REPOSITORY.find("partner-program-company-form-title-company"), 0.7F), textFieldTop, (textFieldLeft + 6) +  drawHelper.getStringWidth(MESSAGE_REPOSITORY.find("partner-program-company-form-title-company"), 0.7F) + 90, minecraft.getScaledResolution().getScaledHeight(), mouseX, mouseY, 0.9F);
        iglUtil.translate(0, 0, 0);
        iglUtil.popMatrix();
    }

    @Override
    public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
        // dropDownMenu stays null until initialize runs, so earlier clicks are ignored.
        if(dropDownMenu != null) {
            // Clicks use the same scale 0.9 as drawing, so the clickable area matches what is
            // drawn.
            dropDownMenu.click(mouseX, mouseY, 0.9F);
        }
    }

    @Override public String pageName() {
        // renderContext is null before initialize, in which case the form header is returned; in
        // settings mode the settings title is used instead.
        if(renderContext != null && renderContext.settings()) {
            return localizedName("partner-program-application-form-settings");
        }
        return MESSAGE_REPOSITORY.find("partner-program-company-form-header");
    }

    @Override public boolean canBeGoToTheNextStep() {
        // Blocks moving on while "no answer" is still selected.
        return selected != 2;
    }

    @Inject public CompanyStep(IDrawHelper drawHelper,
                                            IWidgetFactory widgetFactory,
                                            IMinecraft minecraft, IGLUtil iglUtil) {
        this.drawHelper = drawHelper;
        this.widgetFactory = widgetFactory;
        this.minecraft = minecraft;
        this.iglUtil = iglUtil;
    }
}
