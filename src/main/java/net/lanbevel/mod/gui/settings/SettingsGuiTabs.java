/*
 * Moves keyboard focus from the focused big text field to the next one, wrapping at the end;
 * SettingsScreen calls this when Tab is pressed.
 */
package net.lanbevel.mod.gui.settings;

import java.util.List;
import java.util.stream.Collectors;

import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.component.input.BigTextFieldComponent;

public class SettingsGuiTabs {

    public static void handleTab(List<SettingsComponent> widgets) {
        List<BigTextFieldComponent> textFields = widgets.stream()
                .filter(widget -> widget instanceof BigTextFieldComponent)
                .map(widget -> (BigTextFieldComponent) widget)
                .collect(Collectors.toList());

        // Does nothing when there are no big text fields or none of them is focused; other
        // component types are skipped and never receive focus.
        if (textFields.size() > 0 && textFields.stream().anyMatch(bigTextFieldComponent -> bigTextFieldComponent.getField().isFocusedTextField())) {
            int index = -1;
            for (int i = 0; i < textFields.size(); i++) {
                if (textFields.get(i).getField().isFocusedTextField()) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                textFields.get(index).getField().setFocusedTextField(false);
                // Wraps with modulo, so with three fields focus on index 2 moves to index 0; with
                // a single field, that field is unfocused and then focused again.
                textFields.get((index + 1) % textFields.size()).getField().setFocusedTextField(true);
            }
        }
    }

}
