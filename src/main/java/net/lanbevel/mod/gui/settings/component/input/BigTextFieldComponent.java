/*
 * Shows a title above a single-line text field and passes edits on to a change listener. On each
 * render the title is drawn, and the field widget is created through the injected widget factory.
 * It is created the first time and again whenever its position or width changes, and each rebuild
 * carries over the text typed so far. Clicks, ticks and unfocus requests reach the widget only
 * once a render has created it. Key events that the widget accepts push its full current text to
 * the listener.
 */
package net.lanbevel.mod.gui.settings.component.input;

import java.util.function.Consumer;

import lombok.Getter;
import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.gui.settings.ComponentRenderData;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.component.UnfocusableComponent;

@Getter
public class BigTextFieldComponent extends SettingsComponent implements UnfocusableComponent {

  private final String title;
  private final String placeholder;
  private final int textMaxLength;
  private final String currentText;
  private final Consumer<String> changeListener;

  protected ITextField field;
  /**
   * Width the current field was built with, compared on each render alongside the widget's x and y
   * to decide whether to rebuild.
   */
  private int fieldWidth;

  public BigTextFieldComponent(
      String title,
      String placeholder,
      int textMaxLength,
      String currentText,
      Consumer<String> changeListener ) {
    this.title = title;
    this.placeholder = placeholder;
    this.textMaxLength = textMaxLength;
    this.currentText = currentText;
    this.changeListener = changeListener;
  }

  @Override
  public void render( ComponentRenderData renderData ) {
    float x = renderData.getX() + 1;
    drawHelper.drawScaledString( title, x, renderData.getY(), -1, 0.8f, true, false );

    int fieldX = (int) x;
    int fieldY = (int) renderData.getY() + 9;
    int fieldWidth = (int) (renderData.getRight() - x);

    // A rebuild happens whenever the layout moves; e.g. if renderData y changes from 40 to 50,
    // fieldY becomes 59 and a new widget is built holding the old text.
    if( field == null
        || field.getWidgetX() != fieldX
        || field.getWidgetY() != fieldY
        || this.fieldWidth != fieldWidth ) {

      field =
          LanbeVel.getInjector()
              .getInstance( IWidgetFactory.class )
              .createDefaultTextField(
                  fieldX, fieldY, fieldWidth, 16, field != null ? field.getFieldText() : currentText );

      // The length limit and placeholder must be applied again, because each rebuild produces a
      // fresh widget without them.
      field.setStringLength( textMaxLength );

      if( placeholder != null && !placeholder.isEmpty() ) {
        field.setPlaceholder( placeholder );
      }

      this.fieldWidth = fieldWidth;
    }

    field.draw( renderData.getMouseX(), renderData.getMouseY(), 1.0F );
  }

  @Override
  public float getHeight(
      float y, float left, float right, float settingsTop, float settingsBottom ) {
    // 29 covers the title plus the 16-high field, which starts 9 below the component's top,
    // leaving 4 units of spacing.
    return 29;
  }

  @Override
  public boolean mouseClicked( int mouseX, int mouseY, int mouseButton ) {

    if( field == null || !field.mouseClickedWidget( mouseX, mouseY, mouseButton ) ) {
      return false;
    }

    return true;
  }

  @Override
  public void tick() {
    if( field != null ) {
      field.tickWidget();
    }
  }

  @Override
  public void setUnfocused() {
    if( field != null ) {
      field.setFocusedTextField( false );
    }
  }

  @Override
  public boolean keyTyped( char typedChar, int keyCode ) {
    // With no listener, key events are not handed to the field at all, so typing never reaches the
    // widget.
    if( changeListener == null || field == null ) {
      return false;
    }

    boolean keyTypedSuccessful = field.keyTypedWidget( typedChar, keyCode );

    // The listener receives the whole field text after each accepted key, not just the typed
    // character.
    if( keyTypedSuccessful ) {
      changeListener.accept( field.getFieldText() );
    }

    return keyTypedSuccessful;
  }

  @Override
  public boolean keyPressedNew( int key, int scanCode, int modifiers ) {
    if( changeListener == null || field == null ) {
      return false;
    }

    boolean keyPressedSuccessful = field.keyPressedNewWidget( key, scanCode, modifiers );

    if( keyPressedSuccessful ) {
      changeListener.accept( field.getFieldText() );
    }

    return keyPressedSuccessful;
  }
}
