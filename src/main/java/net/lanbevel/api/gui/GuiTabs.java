/*
 * Moves keyboard focus among the text fields in a widget list when Tab is pressed, in list order.
 */
package net.lanbevel.api.gui;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.api.gui.elements.IWidget;

public final class GuiTabs {

  private GuiTabs() {
  }

  /**
   * Focus moves from the first focused text field to the next one, wrapping around; with three
   * fields and index 2 focused, index 0 gets focus. Without a focused field nothing changes.
   */
  public static void handleTab(final List<IWidget> widgets) {
    final List<ITextField> textFields =
            widgets.stream()
                    .filter(widget -> widget instanceof ITextField)
                    .map(widget -> (ITextField) widget)
                    .collect(Collectors.toList());

    if (textFields.size() > 0
            && textFields.stream().anyMatch(ITextField::isFocusedTextField)) {

      final int index =
              IntStream.range(0, textFields.size()).filter(i -> textFields.get(i).isFocusedTextField())
                      .findFirst()
                      .orElse(-1);

      if (index != -1) {
        textFields.get(index).setFocusedTextField(false);
        textFields.get((index + 1) % textFields.size()).setFocusedTextField(true);
      }
    }
  }
}
