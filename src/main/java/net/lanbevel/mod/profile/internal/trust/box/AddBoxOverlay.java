/*
 * Shows a modal panel centred on the parent GUI, 240 by 140 units, with a title, a wrapped
 * description, a labelled text field and a send button. initOverlay computes the panel bounds and
 * creates the widgets and the close checkbox, so it has to run before drawScreen or mouseClicked,
 * which read those fields. Sending passes the field text to addToBoxConsumer and then clears the
 * parent's overlay, while ticking the checkbox only clears it. The title, description and consumer
 * come in through the Lombok builder or all-args constructor.
 */
package net.lanbevel.mod.profile.internal.trust.box;

import java.util.List;
import java.util.function.Consumer;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.elements.CheckBox;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.api.gui.overlay.GuiOverlay;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;

@Builder
@AllArgsConstructor
@NoArgsConstructor
public class AddBoxOverlay extends GuiOverlay{
    /**
     * Looked up once through the injector when the class loads, so the injector must be ready
     * before this overlay is first used.
     */
    private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);

    private String title;
    private String description;
    private Consumer<String> addToBoxConsumer;

    private CheckBox goOutCheckBox;
    private ITextField messageField;

    private int left;
    private int right;
    private int top;
    private int bottom;

    @Override
    public void initOverlay(Gui parent) {
        super.initOverlay(parent);
        // With a parent 400 wide and 300 high this gives left 80, right 320, top 80 and bottom
        // 220.
        left = parent.getWidth() / 2 - 120;
        right = parent.getWidth() / 2 + 120;
        top = parent.getHeight() / 2 - 70;
        bottom = parent.getHeight() / 2 + 70;

        widgets.add(this.messageField = widgetFactory.createDefaultTextField(left + 20, bottom - 60, right - left - 40, 15, ""));
        messageField.setPlaceholder(MESSAGE_REPOSITORY.find("profile-gui-box-name"));

        // The consumer runs before the overlay is cleared, so it still reads the text typed into
        // the field.
        widgets.add(widgetFactory.createModButton(left + 80, bottom - 35, right - left - 160, 18, MESSAGE_REPOSITORY.find("profile-gui-box-send"), button -> {
            addToBoxConsumer.accept(messageField.getFieldText());
            parent.setCurrentOverlay(null);
        }));

        // The checkbox is not added to widgets, so drawScreen and mouseClicked draw and click it
        // themselves.
        this.goOutCheckBox = new CheckBox("", false, checkbox -> parent.setCurrentOverlay(null));
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        drawDefaultBackgroundRectangles();
        goOutCheckBox.drawWithBorder(right - 19, top + 19, mouseX, mouseY);
        drawPlayerNameTitle();
        drawDescription();
    }

    @Override
    public void mouseClicked(int mouseX, int mouseY, int button) {
        goOutCheckBox.clickAndOnlyConsume(right - 25, top + 22);
    }

    private void drawDefaultBackgroundRectangles(){
        drawHelper.drawRect(left, top, right, bottom,-16777216);
        drawHelper.drawRect(left + 3, top + 18,right - 3,bottom - 5, -16316665);
        drawHelper.drawCenteredString(title,(left + right) / 2f ,top + 5,-1);
    }

    private void drawDescription(){
        // For the 240-wide panel this wraps at (240 - 90) * 1.36 = 204 units.
        int lineLength = (int) ((right - left - 90) * 1.36);
        List<String> lines = drawHelper.listFormattedStringToWidth(description, lineLength);
        int offset = top + 35;
        for (String line : lines) {
            drawHelper.drawCenteredString(line, (left + right) / 2,offset,-1);
            offset += 10;
        }
    }

    private void drawPlayerNameTitle(){
        drawHelper.drawScaledString(MESSAGE_REPOSITORY.find("profile-gui-box-name"),(left + right) / 2, bottom - 72,
                -1,0.85F, false, true);
    }
}
