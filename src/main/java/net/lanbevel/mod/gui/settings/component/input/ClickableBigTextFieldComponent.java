/*
 * Adds a small button in the lower right of the inherited text field. The button hands the field
 * to a click listener, and its enabled state is recomputed from the field on every render. Both
 * the button and the field exist only after the first render, because the button's position is
 * taken from the field that the parent creates there.
 */
package net.lanbevel.mod.gui.settings.component.input;

import java.util.function.Consumer;
import java.util.function.Function;

import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.gui.settings.ComponentRenderData;
import net.lanbevel.mod.gui.settings.chatcategory.WordAddButton;

public class ClickableBigTextFieldComponent extends BigTextFieldComponent {

  private final Consumer<ITextField> clickListener;
  private final Function<ITextField, Boolean> enabledFunction;
  private WordAddButton button;

  public ClickableBigTextFieldComponent(
      String title,
      String placeholder,
      int textMaxLength,
      String currentText,
      Consumer<String> changeListener,
      Consumer<ITextField> clickListener,
      Function<ITextField, Boolean> enabledFunction) {
    super(title, placeholder, textMaxLength, currentText, changeListener);
    this.clickListener = clickListener;
    this.enabledFunction = enabledFunction;
  }

  @Override
  public void render( ComponentRenderData renderData ) {
    super.render( renderData );

    float size = 16;
    // On legacy versions the button is placed 8 rather than 16 units in from the field's right
    // edge, while its size stays 16.
    int buttonWidth = LanbeVel.getInstance().getMinecraftVersion().isLegacy() ? 8 : 16;
    float xPos = field.getWidgetX() + field.getWidgetWidth() - buttonWidth;
    // For the parent's 16-high field this puts yPos at the field's top edge.
    float yPos = field.getWidgetY() + (int) field.getWidgetHeight() - size;

    // The button is built again each frame, so it follows the field through any rebuild done by
    // the parent render.
    button =
        new WordAddButton(
            (int) xPos,
            (int) yPos,
            (int) size,
            widget -> {
              if (field != null) {
                clickListener.accept(field);
              }
            });

    button.setEnabled(enabledFunction.apply(field));

    button.draw( renderData.getMouseX(), renderData.getMouseY(), 1.0f );
  }

  @Override
  public boolean mouseClicked( int mouseX, int mouseY, int mouseButton ) {
    if( button == null || field == null ) {
      return false;
    }

    // The button is tested before the field: a hit consumes the click and calls onClick, otherwise
    // the field gets its normal handling.
    if( button.mouseClickedWidget( mouseX, mouseY, mouseButton ) ) {
      button.onClick();
      return true;
    }

    return super.mouseClicked( mouseX, mouseY, mouseButton );
  }
}
