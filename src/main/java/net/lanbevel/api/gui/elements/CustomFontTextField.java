/*
 * A text field widget built on the text field backend that adds scaling, a custom background and
 * outline, a placeholder and key filtering. draw clips to the scaled bounds and scales about the
 * field's top-left corner. When a custom background is set, draw paints it, shifts the backend
 * position inward for drawTextBox, then restores it. keyTypedWidget passes a key to
 * textboxKeyTyped only after the keyTyped switch, the key whitelist and the numbers-only mode
 * allow it. The size getters report the unscaled size times scale, while the position accessors
 * read and write the backend's integer position.
 */
package net.lanbevel.api.gui.elements;

import java.util.List;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.gui.elements.text.CustomFontTextFieldBackend;
import net.lanbevel.api.gui.minecraft.IMinecraftTextField;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.FontRenderer;
import net.lanbevel.mod.font.Fonts;

import org.lwjgl.opengl.GL11;

public class CustomFontTextField extends CustomFontTextFieldBackend
    implements ITextField, IScalableTextField {
  private static final IDrawHelper DRAW_HELPER =
      LanbeVel.getInjector().getInstance(IDrawHelper.class);
  private static final IGLUtil GL_UTIL = LanbeVel.getInjector().getInstance(IGLUtil.class);
  /**
   * Fixed at construction; used for the background, vertical placement and getWidgetHeight.
   */
  private final int fieldHeight;
  private String placeholder;
  private float scale = 1;
  /**
   * Null leaves the background to the backend; once set, draw paints this colour and switches the
   * backend's background drawing off for good.
   */
  private Integer customBackgroundColor;
  /**
   * Zero selects the default placeholder colour; only the placeholder reads this here.
   */
  private int customTextColor;

  private boolean onlyNumbers;
  private boolean centered = false;

  private Integer customRectLineColor;
  /**
   * Null draws the outline 1 pixel wide; the outline appears only when a custom background is also
   * set.
   */
  private Float customRectLineWidth;

  /**
   * Only stored and reported; draw does not read it.
   */
  private boolean textValid = true;

  /**
   * When false, keyTypedWidget rejects every character.
   */
  private boolean keyTyped;

  /**
   * When non-null, keys that map to a KeyCode missing from this list are rejected, while keys with
   * no KeyCode mapping pass.
   */
  private List<KeyCode> filteredKeyCodes;
  private final IDrawHelper drawHelper = LanbeVel.getInjector().getInstance(IDrawHelper.class);
  private final IGLUtil iglUtil = LanbeVel.getInjector().getInstance(IGLUtil.class);
  /**
   * Draws the placeholder; configureFont replaces it along with the backend's font.
   */
  private FontRenderer fontRenderer = Fonts.ARIAL_ROUNDED.renderer();

  public CustomFontTextField(int x, int y, int width, int height) {
    super(x, y, width, height);
    keyTyped = true;
    this.fieldHeight = height;
  }

  public void configureFont(Fonts fonts) {
    this.changeFont(fonts);
    this.fontRenderer = fonts.renderer();
  }

  @Override
  public String getFieldText() {
    return this.getText();
  }

  @Override
  public void setFieldText(String text) {
    this.setText(text);
  }

  @Override
  public boolean isFocusedTextField() {
    return this.isFocused();
  }

  @Override
  public void setFocusedTextField(boolean focused) {
    this.setFocused(focused);
  }

  @Override
  public void setBackgroundDrawing(boolean state) {
    this.setEnableBackgroundDrawing(state);
  }

  @Override
  public void setStringLength(int length) {
    this.setMaxStringLength(length);
  }

  @Override
  public void setCensored(boolean censored) {
    ((IMinecraftTextField) this).setCensoredInternal(censored);
  }

  @Override
  public float getWidgetWidth() {
    return this.getWidth() * this.scale;
  }

  @Override
  public float getWidgetHeight() {
    return this.fieldHeight * this.scale;
  }

  @Override
  public float getWidgetX() {
    return this.xPosition;
  }

  @Override
  public void setWidgetX(float widgetX) {
    // Truncated because the backend position is an int, so fractional layout positions are lost.
    this.xPosition = (int) widgetX;
  }

  @Override
  public float getWidgetY() {
    return this.yPosition;
  }

  @Override
  public void setWidgetY(float widgetY) {
    this.yPosition = (int) widgetY;
  }

  @Override
  public void setCustomBackgroundColor(int customBackgroundColor) {
    this.customBackgroundColor = customBackgroundColor;
  }

  @Override
  public void setCustomTextColor(int customTextColor) {
    this.customTextColor = customTextColor;
  }

  @Override
  public void setCustomRectLineColor(int rectLineColor) {
    this.customRectLineColor = rectLineColor;
  }

  @Override
  public void setCustomRectLineWidth(float rectLineWidth) {
    this.customRectLineWidth = rectLineWidth;
  }

  @Override
  public void setFilteredKeyCodes(List<KeyCode> keyCodes) {
    this.filteredKeyCodes = keyCodes;
  }

  @Override
  public void setAllowingKeyTyped(boolean keyTyped) {
    this.keyTyped = keyTyped;
  }

  @Override
  public void setTextValid(boolean valid) {
    this.textValid = valid;
  }

  @Override
  public boolean isTextValid() {
    return textValid;
  }

  @Override
  public void setOnlyNumbers(boolean onlyNumbers) {
    this.onlyNumbers = onlyNumbers;
  }

  @Override
  public void setCentered(boolean centered) {
    this.centered = centered;
  }

  public void configureCenterText(boolean centerText) {
    this.setCenterText(centerText);
  }

  /**
   * Forwards to the backend but always returns false, so callers never see the click as consumed
   * by this widget.
   */
  @Override
  public boolean mouseClickedWidget(int mouseX, int mouseY, int mouseButton) {
    this.mouseClicked(mouseX, mouseY, mouseButton);
    return false;
  }

  @Override
  public void tickWidget() {
    this.updateCursorCounter();
  }

  @Override
  public void draw(int mouseX, int mouseY, float partialTicks) {
    int x = this.xPosition;
    int y = this.yPosition;
    // Saved so that the inward shift for a custom background can be undone after the text is
    // drawn.
    int prevX = x;
    int prevY = y;

    GL_UTIL.prepareScissor(x, y, (int) this.getWidgetWidth(), (int) this.getWidgetHeight());

    // Translating to the corner, scaling, then translating back scales about the top-left corner.
    // For example, with scale 2 and x 50, a point at 60 lands at 70.
    GL_UTIL.pushMatrix();
    GL_UTIL.translate(x, y, 0);
    GL_UTIL.scale(scale, scale, 0);
    GL_UTIL.translate(-x, -y, 0);

    if (customBackgroundColor != null) {
      this.drawHelper.drawRect(
          x, y, x + this.getWidth(), y + this.fieldHeight, this.customBackgroundColor);

      if (this.customRectLineColor != null) {
        DRAW_HELPER.drawBorderRectWithCustomWidth(x, y, x + getWidth(), y + fieldHeight,
            customBackgroundColor, customRectLineColor, this.customRectLineWidth == null ? 1 : customRectLineWidth);
      }

      // The position moves 4 pixels right and down by (fieldHeight - 8) / 2 in integer division,
      // so fields 20 and 21 high both move down 6.
      this.setEnableBackgroundDrawing(false);
      this.xPosition += 4;
      this.yPosition += (this.fieldHeight - 8) / 2;
    }

    this.drawTextBox(scale);

    // Restores the position after drawTextBox, so the shift never outlasts this frame.
    if (customBackgroundColor != null) {
      this.xPosition = prevX;
      this.yPosition = prevY;
    }

    // The placeholder shows only when it is set, the field is visible and unfocused, and the text
    // is empty.
    if (placeholder != null && this.getVisible() && !isFocused() && getText().isEmpty()) {
      iglUtil.enableAlpha();
      iglUtil.enableBlend();
      // The placeholder's alpha takes effect.
      iglUtil.tryBlendFuncSeparate(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);

      // Trimmed to the field width minus the 4 pixel inset, measured with ARIAL_ROUNDED; only the
      // left-aligned branch uses the trimmed text.
      String strippedText =
          Fonts.ARIAL_ROUNDED.renderer().trimStringToWidth(placeholder, this.getWidth() - 4);

      if (centered) {
        // Centres on the midpoint between x and the scaled right edge: x 100, width 80 and scale 1
        // give 140, less half the text width.
        int right = (int) (xPosition + getWidgetWidth());

        fontRenderer.drawString(
            placeholder,
            ((x + right) / 2f) - (DRAW_HELPER.getStringWidth(placeholder) / 2f),
            y + (this.fieldHeight - 8) / 2f,
            this.customTextColor != 0 ? this.customTextColor : 0x70FFFFFF
        );

      } else {
        // Starts at the same 4 pixel inset as the custom-background text, and is lifted 2 pixels
        // when the backend centres its text.
        fontRenderer.drawString(
            strippedText,
            x + 4,
            y + (this.fieldHeight - 8) / 2f - (this.isCenterText() ? 2 : 0),
            this.customTextColor != 0 ? this.customTextColor : 0x70FFFFFF
        );
      }

      iglUtil.disableBlend();
      iglUtil.disableAlpha();
    }

    // Pops the matrix before ending the scissor, undoing the setup in reverse order.
    GL_UTIL.popMatrix();

    GL_UTIL.endScissor();
  }

  @Override
  public boolean keyPressedNewWidget(int key, int scanCode, int modifiers) {
    return this.keyPressed(key, scanCode, modifiers);
  }

  @Override
  public boolean keyTypedWidget(char typedChar, int keyCode) {
    if (!this.keyTyped) return false;

    KeyCode kC = KeyCode.findKeyCode(keyCode);

    if (kC != null) {
      if (this.filteredKeyCodes != null && !this.filteredKeyCodes.contains(kC)) {
        return false;
      }
    }

    // Numbers-only mode still lets minus and space through by character, and return and delete by
    // key code.
    if (this.onlyNumbers) {
      if (Character.isDigit(typedChar)
          || typedChar == '-'
          || typedChar == ' '
          || kC == KeyCode.KEY_RETURN
          || kC == KeyCode.KEY_DELETE) {
        return this.textboxKeyTyped(typedChar, keyCode);
      }

      return false;
    }

    return this.textboxKeyTyped(typedChar, keyCode);
  }

  /**
   * Same effect as setScale, but returns this so calls can be chained.
   */
  @Override
  public IScalableTextField withTextScale(float scale) {
    this.scale = scale;
    return this;
  }

  @Override
  public void setPlaceholder(String placeholder) {
    this.placeholder = placeholder;
  }

  public void setScale(float scale) {
    this.scale = scale;
  }
}
