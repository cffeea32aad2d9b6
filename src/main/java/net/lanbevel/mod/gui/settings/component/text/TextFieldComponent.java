/*
 * Shows a titled row with a text field inside it and reports each edit to a callback. The field is
 * created once at 0,0 and moved on every render, so render must run before mouse hits line up with
 * where the field is drawn. Key events go to the field first. Only while the field has focus is
 * its text then copied into currentKeyCode and passed to the consumer.
 */
package net.lanbevel.mod.gui.settings.component.text;

import java.util.function.Consumer;

import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.gui.settings.ComponentRenderData;
import net.lanbevel.mod.gui.settings.component.UnfocusableComponent;
import net.lanbevel.mod.gui.settings.component.base.TextIconComponent;

public class TextFieldComponent extends TextIconComponent implements UnfocusableComponent {

  private final IGLUtil glUtil = LanbeVel.getInjector().getInstance(IGLUtil.class);

  private final String title;
  private final ResourceLocation icon;
  private String currentKeyCode;
  private final Consumer<String> keyCodeConsumer;

  private final ITextField keybindField;
  private ComponentRenderData renderData;

  public TextFieldComponent(String title, ResourceLocation icon, String currentKeyCode, Consumer<String> keyCodeConsumer) {
    this.title = title;
    this.icon = icon;
    this.currentKeyCode = currentKeyCode;
    this.keyCodeConsumer = keyCodeConsumer;

    // The field is 87 wide and 20 high, starts with the current key code as its text, and draws
    // that text at scale 0.45.
    keybindField = LanbeVel.getInjector().getInstance(IWidgetFactory.class).createDefaultTextField(0,0,87,20,currentKeyCode).withTextScale(0.45F);
  }

  @Override
  public void render(ComponentRenderData renderData, boolean renderedIcon) {
    super.render(renderData, renderedIcon);
    this.renderData = renderData;

    keybindField.setWidgetX(renderData.getRight() - 42F);
    // Vertical centring assumes a content height of 8, so a 24-high row places the field at y + 8.
    keybindField.setWidgetY(renderData.getY() + ((renderData.getHeight() - 8F) / 2));
    keybindField.draw(renderData.getMouseX(), renderData.getMouseY(), 1.0F);
  }

  @Override
  public float getTextWidth(float x, float right) {
    // Reserves 30 pixels on the right for the field, so text running from x 0 to right 200 gets
    // 170.
    return right - x - 30F;
  }

  @Override
  public boolean keyTyped(char typedChar, int keyCode) {
    keybindField.keyTypedWidget(typedChar, keyCode);
    // The key goes to the field before handleKeyCode runs, so handleKeyCode reads the text as it
    // stands after this key.
    return handleKeyCode(keyCode);
  }

  @Override
  public boolean keyPressedNew(int key, int scanCode, int modifiers) {
    keybindField.keyPressedNewWidget(key, scanCode, modifiers);
    return handleKeyCode(key);
  }

  @Override
  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
    return keybindField.mouseClickedWidget(mouseX, mouseY, mouseButton);
  }

  @Override
  public void tick() {
    keybindField.tickWidget();
  }

  private boolean handleKeyCode(int keyCode) {
    // When the field is unfocused, the value and consumer are left untouched and false is
    // returned, so the key is not treated as consumed.
    if (!keybindField.isFocusedTextField()) return false;

    currentKeyCode = keybindField.getFieldText();
    if (keyCodeConsumer != null) keyCodeConsumer.accept(currentKeyCode);

    return true;
  }

  @Override
  public void setUnfocused() {
  }

  public IGLUtil getGlUtil() {
    return this.glUtil;
  }

  @Override
  public String getTitle() {
    return this.title;
  }

  @Override
  public ResourceLocation getIcon() {
    return this.icon;
  }

  public String getCurrentKeyCode() {
    return this.currentKeyCode;
  }

  public Consumer<String> getKeyCodeConsumer() {
    return this.keyCodeConsumer;
  }

  public ITextField getKeybindField() {
    return this.keybindField;
  }

  public ComponentRenderData getRenderData() {
    return this.renderData;
  }
}
