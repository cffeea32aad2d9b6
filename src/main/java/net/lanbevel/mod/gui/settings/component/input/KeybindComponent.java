/*
 * Lets the user bind a key. A text field shows the current key's name, and a cross-only check box
 * beside it clears the binding. Clicking the field empties it and focuses it; the next key event
 * is then looked up as a KeyCode, stored, passed to the consumer and shown, and the field loses
 * focus. Escape and the check box both store KEY_NONE. Render places the check box relative to the
 * right edge and draws the field under a matrix translation.
 */
package net.lanbevel.mod.gui.settings.component.input;

import static net.lanbevel.api.minecraft.KeyCode.KEY_ESCAPE;
import static net.lanbevel.api.minecraft.KeyCode.KEY_NONE;

import java.util.function.Consumer;

import lombok.Getter;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.api.gui.elements.CheckBox;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.api.gui.elements.checkbox.CheckBoxWidget;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.gui.settings.ComponentRenderData;
import net.lanbevel.mod.gui.settings.component.UnfocusableComponent;
import net.lanbevel.mod.gui.settings.component.base.TextIconComponent;

public class KeybindComponent extends TextIconComponent implements UnfocusableComponent {

  @Getter private final IGLUtil glUtil = LanbeVel.getInjector().getInstance(IGLUtil.class);

  @Getter private final String title;
  @Getter private final ResourceLocation icon;
  /**
   * Each path that changes this value also resets the field's shown text, either through
   * setUnfocused or through handleKeyCode.
   */
  @Getter private KeyCode currentKeyCode;

  @Getter private final Consumer<KeyCode> keyCodeConsumer;

  @Getter private final ITextField keybindField;
  @Getter private CheckBoxWidget checkBoxWidget;

  public KeybindComponent(
      String title,
      ResourceLocation icon,
      KeyCode currentKeyCode,
      Consumer<KeyCode> keyCodeConsumer) {
    this.title = title;
    this.icon = icon;
    this.currentKeyCode = currentKeyCode;
    this.keyCodeConsumer = keyCodeConsumer;

    // The field is created at 0,0 with a size of 60 by 20 times the current scale. Render
    // positions it on screen by translating the matrix, not by moving the widget.
    this.keybindField =
        LanbeVel.getInjector()
                .getInstance(IWidgetFactory.class)
                .createDefaultTextField(
                    0,
                    0,
                    (int) (60 * currentScale()),
                    (int) (20 * currentScale()),
                    currentKeyCode == null ? "NONE" : currentKeyCode.getStringValue());

    this.checkBoxWidget =
        new CheckBoxWidget(
            null, false, CheckBox.TextPosition.NONE, true, 20, state ->
            {
                this.currentKeyCode = KEY_NONE;
                setUnfocused();
                this.keyCodeConsumer.accept(KEY_NONE);
            });
    // These starting offsets are replaced on every render.
    this.checkBoxWidget.setWidgetX(this.keybindField.getWidgetX() - 22);
    this.checkBoxWidget.setWidgetY(this.keybindField.getWidgetY());
    this.checkBoxWidget.setBackgroundColor(0xDD000000);
    this.checkBoxWidget.setOnlyCross(true);
  }

  @Override
  public void render( ComponentRenderData renderData, boolean renderedIcon ) {
    super.render( renderData, renderedIcon );

    // E.g. at scale 1 with right at 300, the box starts at 202 and the field is drawn from 235.
    this.checkBoxWidget.setWidgetX( renderData.getRight() - 38 - 60 * currentScale() );
    // The row is centred for a 20-high control: with y at 100 and height 30, the box lands at 105.
    this.checkBoxWidget.setWidgetY( renderData.getY() + (renderData.getHeight() - 20) / 2 );
    this.checkBoxWidget.draw( mouse.getX(), mouse.getY(), 1.0f );

    glUtil.pushMatrix();
    glUtil.translate(
        renderData.getRight() - 65, renderData.getY() + (renderData.getHeight() - 20) / 2, 0);
    this.keybindField.draw( 0, 0, 1f );
    glUtil.popMatrix();
  }

  @Override
  public float getTextWidth( float x, float right ) {
    // 88 units at the right are kept free for the check box and field, so the title text stops
    // before them.
    return right - x - 88;
  }

  @Override
  public boolean mouseClicked( int mouseX, int mouseY, int mouseButton ) {
    // Clicking the clear box resets the binding as if escape was pressed
    if( checkBoxWidget.wasHoveredLastRender() ) {
      // Focus is forced on briefly because handleKeyCode ignores keys while the field is
      // unfocused. Escape then maps to KEY_NONE, notifies the consumer and restores the field
      // text.
      this.keybindField.setFocusedTextField( true );

      handleKeyCode( KEY_ESCAPE.getValue() );

      this.keybindField.setFocusedTextField( false );
      return true;
    }

    // A direct click on the box clears the binding, in the same way as the check box's own
    // callback.
    if( checkBoxWidget.mouseClickedWidget( mouseX, mouseY, mouseButton ) ) {
      this.currentKeyCode = KEY_NONE;
      setUnfocused();
      this.keyCodeConsumer.accept( KEY_NONE );
      return true;
    }

    // The bounds come from lastRenderData, so a render must happen before clicks can focus the
    // field.
    if( drawHelper.isInBounds(
        keybindField.getWidgetX(),
        lastRenderData.getY(),
        lastRenderData.getRight(),
        lastRenderData.getY() + lastRenderData.getHeight(),
        mouseX,
        mouseY ) ) {
      // Emptying the text shows that the field is waiting for a key.
      this.keybindField.setFieldText( "" );
      this.keybindField.setFocusedTextField( true );
      return true;
    }

    return false;
  }

  @Override
  public boolean keyTyped( char typedChar, int keyCode ) {
    return handleKeyCode( keyCode );
  }

  @Override
  public boolean keyPressedNew( int key, int scanCode, int modifiers ) {
    return handleKeyCode( key );
  }

  @Override
  public void tick() {
    this.keybindField.tickWidget();
  }

  /**
   * Shared by both keyboard paths. It returns false, leaving the event unhandled, unless the field
   * is focused and the code matches a known KeyCode.
   */
  private boolean handleKeyCode( int keyCode ) {
    if( !this.keybindField.isFocusedTextField() ) {
      return false;
    }

    KeyCode newKeyCode = KeyCode.findKeyCode( keyCode );
    if( newKeyCode == null ) {
      return false;
    }

    // Escape is stored as KEY_NONE, so escape itself can never be bound.
    currentKeyCode = newKeyCode == KEY_ESCAPE ? KEY_NONE : newKeyCode;

    if( keyCodeConsumer != null ) {
      keyCodeConsumer.accept( currentKeyCode );
    }

    // Dropping focus here means each click on the field captures exactly one key.
    this.keybindField.setFocusedTextField( false );
    this.keybindField.setFieldText(
        currentKeyCode == null ? "NONE" : currentKeyCode.getStringValue() );
    return true;
  }

  @Override
  public void setUnfocused() {
    // Puts back the key name, replacing the empty text left by a field click that never received a
    // key.
    this.keybindField.setFocusedTextField( false );
    this.keybindField.setFieldText(
        currentKeyCode == null ? "NONE" : currentKeyCode.getStringValue() );
  }
}
